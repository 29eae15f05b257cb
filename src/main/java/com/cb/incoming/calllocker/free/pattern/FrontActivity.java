/*
 * Settings screen for the lock mode: it shows the stored mode as the checked radio button, writes
 * a new mode to the "myPrefs" file on every change, and starts ContactLoader from the pick button.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.cb.incoming.calllocker.free.R;

/**
 * Lock mode settings: stores "myPrefs"/mode as BroadCReciver reads it, and opens ContactLoader
 * to pick the contacts for "list".
 */
public class FrontActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener
{
	/**
	 * Opened in onCreate and used by onCheckedChanged, so that callback relies on onCreate having
	 * run first.
	 */
	SharedPreferences myPrefs;
	/**
	 * MODES and IDS are parallel arrays: index i pairs a stored mode word with its radio button,
	 * so reordering one without the other stores the wrong mode.
	 */
	static final String[] MODES = { "all", "unsaved", "list", "cancel" };
	static final int[] IDS = { R.id.mode_all, R.id.mode_unsaved, R.id.mode_list, R.id.mode_cancel };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front);
		myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		RadioGroup modes = (RadioGroup) findViewById(R.id.modes);
		// With nothing stored the mode reads as "list", so a fresh install shows the list button
		// checked.
		String mode = myPrefs.getString("mode", "list");
		for (int i = 0; i < MODES.length; i++)
			if (MODES[i].equals(mode))
				modes.check(IDS[i]);
		// The listener is attached only after the stored mode is checked; RadioGroup.check fires
		// the listener, so attaching it earlier would write the same mode straight back.
		modes.setOnCheckedChangeListener(this);
		findViewById(R.id.pick_contacts).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// An id that is in no slot of IDS matches nothing and stores nothing; commit writes
		// synchronously, so the receiver sees the new mode at once.
		for (int i = 0; i < IDS.length; i++)
			if (IDS[i] == checkedId)
				myPrefs.edit().putString("mode", MODES[i]).commit();
	}

	@Override
	public void onClick(View v)
	{
		startActivity(new Intent(this, ContactLoader.class));
	}
}
