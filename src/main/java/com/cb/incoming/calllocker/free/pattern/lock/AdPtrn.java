/*
 * First-time pattern setup screen. If "newpref" already holds a "pass" other than "clear", it
 * hands off to OldPswrd; otherwise it asks for a pattern drawn twice. Drawings go from the pattern
 * listener into doCreatePattern, which stores the first accepted one in lastPattern and compares
 * later ones by SHA-1. The confirm button's text marks the step: pressing it as Continue moves to
 * the Confirm step. Pressing it as Confirm writes "pass" and a true "pvalue" flag, then opens
 * SecurityQues with from set to "confirm". The background comes from the CHK_THEME preference,
 * either a bundled drawable or a Base64 image.
 */
package com.cb.incoming.calllocker.free.pattern.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cb.incoming.calllocker.free.R;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternUtils;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView.Cell;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView.DisplayMode;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView.OnPatternListener;

import java.util.ArrayList;
import java.util.List;

// this is set password screen
public class AdPtrn extends LockPtrn {
	/**
	 * Its text, Continue or Confirm, is the step state that onPatternStart, doCreatePattern and
	 * confirmButtonAction read.
	 */
	private Button confirmButton;
	/**
	 * A copy of the first accepted drawing; it stays null until a drawing of at least four cells
	 * arrives.
	 */
	List<Cell> lastPattern;
	/**
	 * Static copy of the saved pattern string, which stays set after the activity finishes.
	 */
	public static String save;
	/**
	 * Written as "pvalue" on save and set to true just before it is written.
	 */
	private Boolean pattren_valu = false;
	/**
	 * Static handle to the latest instance, assigned near the end of onCreate.
	 */
	public static Activity fa;
	/**
	 * prefs is the private "newpref" file that holds the pattern; prefrences is the default file
	 * that holds the theme.
	 */
	SharedPreferences prefs,prefrences;
	RelativeLayout backgroundLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getApplicationContext().getSharedPreferences("newpref", MODE_PRIVATE);
		String restoredText = prefs.getString("pass", null);
		// A stored pattern other than "clear" means one is already set, so the user is sent to
		// verify it in OldPswrd. finish only schedules the close, and the setup below still runs
		// for this instance.
		if (restoredText != null && !restoredText.equals("clear")) {
			Intent in = new Intent(this, OldPswrd.class);
			startActivity(in);
			finish();
		}
		setContentView(R.layout.insert_pattern);
		backgroundLayout = (RelativeLayout)findViewById(R.id.laybg);
		prefrences = PreferenceManager.getDefaultSharedPreferences(AdPtrn.this);
		// "1" to "12" pick a bundled background, with "11" and "12" falling to default and bg8;
		// any other value is decoded as a Base64 image.
		String chk=prefrences.getString("CHK_THEME","");
		if(chk.equals("1")||chk.equals("2")||chk.equals("3")||chk.equals("4")||chk.equals("5")||chk.equals("6")
				||chk.equals("7")||chk.equals("8")||chk.equals("9")||chk.equals("10")||chk.equals("11")||chk.equals("12"))
		{
		switch (prefrences.getString("CHK_THEME", "1")) {
		case "1":
			backgroundLayout.setBackgroundResource(R.drawable.bg1);
			break;
		case "2":
			backgroundLayout.setBackgroundResource(R.drawable.bg2);
			break;
		case "3":
			backgroundLayout.setBackgroundResource(R.drawable.bg3);
			break;
		case "4":
			backgroundLayout.setBackgroundResource(R.drawable.bg4);
			break;
		case "5":
			backgroundLayout.setBackgroundResource(R.drawable.bg5);
			break;
		case "6":
			backgroundLayout.setBackgroundResource(R.drawable.bg6);
			break;
		case "7":
			backgroundLayout.setBackgroundResource(R.drawable.bg7);
			break;
		case "8":
			backgroundLayout.setBackgroundResource(R.drawable.bg8);
			break;
		case "9":
			backgroundLayout.setBackgroundResource(R.drawable.bg9);
			break;
		case "10":
			backgroundLayout.setBackgroundResource(R.drawable.bg10);
			break;
		default:
			backgroundLayout.setBackgroundResource(R.drawable.bg8);
			break;
		}
		}
		else
		{
			Drawable mDrawable = null;
			try {
				 
         // An exception while decoding is swallowed and leaves mDrawable null, so bg1 is used
         // instead.
         mDrawable = new BitmapDrawable(getResources(), decodeBase64(prefrences.getString("CHK_THEME", null)));
       } catch (Exception e) { } 
			if(mDrawable!=null)
			backgroundLayout.setBackground(mDrawable);
			else
				backgroundLayout.setBackgroundResource(R.drawable.bg1);
		}
		Log.d("invew","invew");
		// Gives the LockPtrn base class the text and pattern view ids before lockTextInfo and
		// lockPatternView are used below.
		setLockTextInfo(R.id.lock_text_info);
		setLockPatternView(R.id.lock_pattern_view);
		fa = this;
		confirmButton = (Button) findViewById(R.id.insert_pattern_continue);
		lockTextInfo.setText("Draw Pattern here");
		lockPatternView.setOnPatternListener(mPatternViewListener);
	}

	/**
	 * Created with the instance, so it is ready when onCreate registers it.
	 */
	private final OnPatternListener mPatternViewListener = new OnPatternListener() {

		@Override
		public void onPatternStart() {
			lockPatternView.setDisplayMode(DisplayMode.Correct);
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.btn_continue);
			// In the Continue step a new drawing discards the held pattern; in the Confirm step
			// the held pattern is kept for comparison.
			if ("Continue".equals(confirmButton.getText())) {
				lastPattern = null;
			}
		}

		@Override
		public void onPatternDetected(List<Cell> pattern) {
			doCreatePattern(pattern);
		}

		@Override
		public void onPatternCellAdded(List<Cell> pattern) {
		}

		@Override
		public void onPatternCleared() {
		}

		@Override
		public void onPatternCellAdded(List<Cell> pattern,
				MotionEvent last_event) {
		}
	};

	private void doCreatePattern(List<Cell> pattern) {
		// A drawing of fewer than four cells is rejected and lastPattern stays unchanged. For
		// example, three cells show Wrong and clear, while four or more continue.
		if (pattern.size() < 4) {
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			lockPatternView.clearPattern();
		} else {
			if (lastPattern == null) {
				// The drawing is copied into a list this screen owns rather than keeping the
				// view's list.
				lastPattern = new ArrayList<PatternView.Cell>();
				lastPattern.addAll(pattern);
				confirmButton.setEnabled(true);
				lockPatternView.clearPattern();
				confirmButton.setBackgroundResource(R.drawable.btn_cancel);
			} else {
				// A second drawing whose SHA-1 matches the held one re-enables the button so
				// Confirm can save.
				if (PatternUtils.patternToSha1(lastPattern).equals(
						PatternUtils.patternToSha1(pattern))) {
					confirmButton.setEnabled(true);
					lockPatternView.clearPattern();
					
					confirmButton.setBackgroundResource(R.drawable.btn_cancel);
				} else {

					// On a mismatch the held pattern stays, the drawing is cleared, and the button
					// stays disabled until a drawing matches.
					lockTextInfo.setText("Confirm Pattern here");
					confirmButton.setEnabled(false);
					confirmButton.setBackgroundResource(R.drawable.btn_continue);
					lockPatternView.setDisplayMode(DisplayMode.Wrong);
					lockPatternView.clearPattern();

				}
			}
		}
	}

	public void confirmButtonAction(View view) {
		// The first press relabels the button Confirm and disables it until doCreatePattern sees a
		// matching redraw.
		if ("Continue".equals(confirmButton.getText())) {
			lockPatternView.clearPattern();
			lockTextInfo.setText("Confirm Pattern here");
			confirmButton.setText("Confirm");
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.btn_continue);
		} else {
			
			// Reached in the Confirm step once a redraw has matched, so lastPattern holds the
			// confirmed pattern.
			save = PatternUtils.patternToString(lastPattern);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("pass", save); // Storing string
			
			pattren_valu = true;
			editor.putBoolean("pvalue", pattren_valu);
			// commit writes both keys synchronously before SecurityQues opens.
			editor.commit();
			Intent in = new Intent(AdPtrn.this, SecurityQues.class);
			// Marks this launch with "confirm", where AdNewPatrn passes "notconfirm".
			in.putExtra("from", "confirm");
			startActivity(in);
			finish();
		}
	}

	public void cancelButtonAction(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
		/**
		 * Decodes a Base64 string, such as a custom CHK_THEME value, into a Bitmap.
		 */
		public static Bitmap decodeBase64(String input) throws Exception
		{
		  // Invalid Base64 throws, and non-image bytes make decodeByteArray return null.
		  byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		  return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
		}
}
