/*
 * Lets the user draw a replacement unlock pattern twice. Once both drawings match, it saves the
 * pattern as "pass" in the private "newpref" preferences and opens SecurityQues with from set to
 * "notconfirm". The pattern listener passes each finished drawing to doCreatePattern. That method
 * keeps the first accepted drawing in lastPattern and checks later ones against it by SHA-1. The
 * button's text drives a two-step order: while it reads Continue, a new drawing restarts capture,
 * and confirmButtonAction then relabels it Confirm so a second press saves lastPattern. OldPswrd
 * opens this screen after the old pattern is verified.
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

// this is reset Screen
public class AdNewPatrn extends LockPtrn {
	/**
	 * The listener, doCreatePattern and confirmButtonAction all share this button, and its text,
	 * Continue or Confirm, tells which step the screen is in.
	 */
	private Button confirmButton;
	/**
	 * Holds the first accepted drawing as a copy; null means no drawing is held yet.
	 */
	List<Cell> lastPattern;
	/**
	 * Static, so the last saved pattern string stays readable on the class after this activity
	 * finishes.
	 */
	public static String save;
	/**
	 * Static reference to the most recently created instance, set near the end of onCreate.
	 */
	public static Activity fa;
	SharedPreferences prefrences,pref;
	RelativeLayout backgroundLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_pattern);
		pref=getApplicationContext().getSharedPreferences("newpref", MODE_PRIVATE);
		backgroundLayout = (RelativeLayout)findViewById(R.id.laybg);
		
		prefrences = PreferenceManager.getDefaultSharedPreferences(AdNewPatrn.this);
		// A value of "1" through "12" names a bundled background, and any other value is treated
		// as a Base64-encoded image.
		String chk=prefrences.getString("CHK_THEME","");
		if(chk.equals("1")||chk.equals("2")||chk.equals("3")||chk.equals("4")||chk.equals("5")||chk.equals("6")
				||chk.equals("7")||chk.equals("8")||chk.equals("9")||chk.equals("10")||chk.equals("11")||chk.equals("12"))
		{
		// "11" and "12" pass the check above but have no case here, so they reach default and get
		// bg8.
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
				 
         // Any exception while decoding is swallowed and leaves mDrawable null, so the bg8
         // fallback below applies.
         mDrawable = new BitmapDrawable(getResources(), decodeBase64(prefrences.getString("CHK_THEME", null)));
       } catch (Exception e) { } 
			if(mDrawable!=null)
			backgroundLayout.setBackground(mDrawable);
			else
				backgroundLayout.setBackgroundResource(R.drawable.bg8);
		}
		// Passes the layout's text and pattern view ids to the LockPtrn base class before
		// lockTextInfo and lockPatternView are used below.
		setLockTextInfo(R.id.lock_text_info);
		setLockPatternView(R.id.lock_pattern_view);
		fa = this;
		confirmButton = (Button) findViewById(R.id.insert_pattern_continue);
		lockTextInfo.setText("Draw New Pattern here");
		lockPatternView.setOnPatternListener(mPatternViewListener);
	}
	/**
	 * This final field is built with the instance, so it exists before onCreate registers it on
	 * the pattern view.
	 */
	private final OnPatternListener mPatternViewListener = new OnPatternListener() {

		@Override
		public void onPatternStart() {
			// Each new drawing clears any Wrong state and disables the button until
			// doCreatePattern accepts the drawing.
			lockPatternView.setDisplayMode(DisplayMode.Correct);
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.btn_continue);
			// lastPattern is dropped only in the first step, so redrawing before Continue replaces
			// the held pattern; in the Confirm step it is kept for comparison.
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
		// Drawings of fewer than four cells are rejected and lastPattern is left alone. For
		// example, three cells flash Wrong and clear, while five cells go on to the branches
		// below.
		if (pattern.size() < 4) {
			lockPatternView.setDisplayMode(DisplayMode.Wrong);
			lockPatternView.clearPattern();
		} else {
			if (lastPattern == null) {
				// The cells are copied into a list this screen owns rather than keeping the view's
				// list.
				lastPattern = new ArrayList<PatternView.Cell>();
				lastPattern.addAll(pattern);
				confirmButton.setEnabled(true);
				lockPatternView.clearPattern();
				confirmButton.setBackgroundResource(R.drawable.btn_cancel);
			} else {
				// The second drawing is compared with the held one through PatternUtils SHA-1
				// digests, and a match re-enables the button so Confirm can save.
				if (PatternUtils.patternToSha1(lastPattern).equals(
						PatternUtils.patternToSha1(pattern))) {
					confirmButton.setEnabled(true);
					lockPatternView.clearPattern();
					confirmButton.setBackgroundResource(R.drawable.btn_cancel);
				} else {                                                   
					// On a mismatch the button stays disabled and lastPattern is kept, so the user
					// can redraw to match the first pattern.
					lockPatternView.clearFocus();
					lockTextInfo.setText("Confirm Pattern here");
					confirmButton.setEnabled(false);
					confirmButton.setBackgroundResource(R.drawable.btn_continue);
					lockPatternView.setDisplayMode(DisplayMode.Wrong);

				}
			}
		}
	}

	public void confirmButtonAction(View view) {
		// The first press starts the Confirm step: the button is relabelled and stays disabled
		// until a matching second drawing re-enables it.
		if ("Continue".equals(confirmButton.getText())) {
			lockPatternView.clearPattern();
			lockTextInfo.setText("Confirm Pattern here");
			confirmButton.setText("Confirm");
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.btn_continue);
		} else {
			
			// In the Confirm step the button is enabled only after a drawing matches lastPattern,
			// so the string saved here is that confirmed pattern.
			save = PatternUtils.patternToString(lastPattern);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("pass", save); // Storing string
		    // commit writes synchronously, so "pass" is stored before SecurityQues starts.
		    editor.commit();
		    Intent in = new Intent(AdNewPatrn.this, SecurityQues.class);
			in.putExtra("from", "notconfirm");
			startActivity(in);
			finish();
		}
	}
	public void cancelButtonAction(View view) {
		finish();
	}
	
				/**
				 * Turns a Base64 image string, such as a custom CHK_THEME value, into a Bitmap.
				 */
				public static Bitmap decodeBase64(String input) throws Exception
		{
		  // Invalid Base64 throws, and bytes that are not an image make decodeByteArray return
		  // null.
		  byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		  return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
		}
}
