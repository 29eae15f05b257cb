/*
 * Shared base for the pattern screens, which must set their layout before calling the two setters
 * so the views can be found.
 */
package com.cb.incoming.calllocker.free.pattern.lock;

import android.app.Activity;
import android.widget.TextView;

import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView;

/**
 * The pattern screens' base: the info text and the pattern view, found by id once the layout is
 * set.
 */
public class LockPtrn extends Activity
{
	/**
	 * Both fields stay null until their setter is called after setContentView.
	 */
	protected TextView lockTextInfo;
	protected PatternView lockPatternView;

	protected void setLockTextInfo(int id)
	{
		// findViewById searches the current layout, so before setContentView this stores null.
		lockTextInfo = (TextView) findViewById(id);
	}

	protected void setLockPatternView(int id)
	{
		lockPatternView = (PatternView) findViewById(id);
	}
}
