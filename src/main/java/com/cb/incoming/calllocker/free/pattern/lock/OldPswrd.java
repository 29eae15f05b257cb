/*
 * Checks a drawn pattern against the one saved as "pass" in "newpref". On a match it opens
 * AdNewPatrn so a new pattern can be drawn. onCreate calls finish when the stored value is "clear"
 * or the intent carries a kill extra of 1. Otherwise it shows the layout, an ad banner and the
 * themed background. The listener forwards each finished drawing to doCreatePattern, which parses
 * the stored string back into cells and compares SHA-1 digests. The cancel button sends the user
 * to SecurityQues with from set to "newold".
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cb.incoming.calllocker.free.R;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternUtils;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView.Cell;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView.DisplayMode;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView.OnPatternListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

// this is pattren screen
public class OldPswrd extends LockPtrn {
	/**
	 * Enabled on a successful match just before this activity closes.
	 */
	private Button forget;
	/**
	 * Static handle to the latest instance, assigned in onCreate.
	 */
	public static Activity fa;
	/**
	 * The stored pattern string, read once in onCreate and parsed again on each attempt.
	 */
	String restoredText;
	SharedPreferences prefrences;
	RelativeLayout backgroundLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this window show over the device lock screen and fill the screen.
		getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		SharedPreferences prefs = getApplicationContext().getSharedPreferences(
				"newpref", MODE_PRIVATE);
		restoredText = prefs.getString("pass", null);
		// AdPtrn treats "clear" as no pattern set, and here it closes the screen; finish does not
		// stop the rest of onCreate.
		if(restoredText.equals("clear"))
		finish();
		setContentView(R.layout.show);
		backgroundLayout = (RelativeLayout)findViewById(R.id.laybg);
		
		AdView mAdView = (AdView) findViewById(R.id.addd);
		// Builds a default Google Mobile Ads request and loads it into the banner from the layout.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		prefrences = PreferenceManager.getDefaultSharedPreferences(OldPswrd.this);
		// Unlike the two setup screens, a missing CHK_THEME defaults to "1" here, so it passes the
		// check and the switch shows bg1.
		String chk=prefrences.getString("CHK_THEME","1");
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
				 
         // An exception while decoding is swallowed, and the bg1 fallback below is used.
         mDrawable = new BitmapDrawable(getResources(), decodeBase64(prefrences.getString("CHK_THEME", null)));
       } catch (Exception e) { } 
			if(mDrawable!=null)
			backgroundLayout.setBackground(mDrawable);
			else
				backgroundLayout.setBackgroundResource(R.drawable.bg1);
		}
		// A caller can pass an int extra "kill" of 1 to close this screen as it starts. hasExtra
		// is checked first, so getExtras is only read when the extra is present.
		if (getIntent() != null && getIntent().hasExtra("kill")
				&& getIntent().getExtras().getInt("kill") == 1){
			finish();
		}
		setLockTextInfo(R.id.lock_text_info);
		setLockPatternView(R.id.lock_pattern_view);
		fa = this;
		forget = (Button) findViewById(R.id.insert_pattern_cancel);
		lockTextInfo.setText("Enter Old Password");
		lockPatternView.setOnPatternListener(mPatternViewListener);
	}
	private final OnPatternListener mPatternViewListener = new OnPatternListener() {

		@Override
		public void onPatternStart() {
			lockPatternView.setDisplayMode(DisplayMode.Correct);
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
		// Drawings under four cells are rejected with a retry message before any comparison with
		// the stored pattern.
		if (pattern.size() < 4) {
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			lockTextInfo.setText("Wrong Pattern,try again!");
			lockPatternView.clearPattern();
			
		} else {
			// The stored string is parsed back into cells on each attempt, then both lists are
			// hashed by PatternUtils and compared.
			List<Cell> oldpass = PatternUtils.stringToPattern(restoredText);
			if (PatternUtils.patternToSha1(oldpass).equals(
					PatternUtils.patternToSha1(pattern))) {
				forget.setEnabled(true);
				lockPatternView.clearPattern();
				// A match opens AdNewPatrn to draw the replacement and finishes this screen, so
				// back does not return here.
				Intent in = new Intent(OldPswrd.this, AdNewPatrn.class);
				startActivity(in);
				finish();
			} else {
				
				// A wrong pattern flashes and clears, and the user can draw again.
				lockPatternView.setDisplayMode(DisplayMode.Wrong);
				lockPatternView.clearPattern();
			}
		}
	}

	public void cancelButtonAction(View view) {
		// Unlike a match, this path leaves OldPswrd open beneath SecurityQues.
		Intent in = new Intent(OldPswrd.this, SecurityQues.class);
		in.putExtra("from", "newold");
		startActivity(in);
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
	 * Decodes a Base64 string from CHK_THEME into a Bitmap for the custom background.
	 */
	public static Bitmap decodeBase64(String input) throws Exception
	{
	  // Invalid Base64 throws, and non-image bytes make decodeByteArray return null.
	  byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
	  return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}
}
