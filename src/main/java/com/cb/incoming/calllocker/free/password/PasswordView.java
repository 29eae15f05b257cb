/*
 * Full-screen PIN pad that shows over the lock screen and closes itself only when four entered
 * digits match the stored password. onCreate picks a background from the theme preference and
 * writes the weekday, day and month. It then attaches one shared handler to the digit and accept
 * buttons. That handler appends digits and advances the dot image through imag; on the fourth
 * digit it either finishes or locks the pad. A wrong entry starts LockKeyPadOperation, which waits
 * about two seconds off the UI thread and then clears the entry and unlocks. Back does nothing,
 * and leaving the screen pulls its task back to the front.
 */
package com.cb.incoming.calllocker.free.password;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cb.incoming.calllocker.free.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PasswordView extends Activity
{
	public static final String GETPASSWORD = "pinlock";
	private String getpassword;
	SharedPreferences prefrences;
	private Animation shakeAnimation;
	ImageView dots;
	ImageView sho;
	Button buttonAccept, buttonDelete, button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, button10;
	RelativeLayout relativeLayout;
	Context appContext;
	/**
	 * Index into imag of the next dot image to show: 1 after a reset, 5 after four digits, and 0
	 * after a wrong PIN until the pad is reset.
	 */
	int counter;
	String userEntered;
	SharedPreferences pref;
	final int PIN_LENGTH = 4;
	Animation myanim, myanim2;
	TextView dateview;
	String mon[];
	String days[];
	int year;
	int month;
	int day;
	String weekdayName;
	String monthName;
	SharedPreferences mPref;
	/**
	 * True from a wrong four-digit entry until LockKeyPadOperation finishes; while it is set,
	 * digit, accept and clear taps are ignored.
	 */
	boolean keyPadLockedFlag = false;
	RelativeLayout mainLayout;
	String weekdayLabel;
	SimpleDateFormat sdf;

	/**
	 * Dot images indexed by how many digits have been entered, 0 through 4.
	 */
	int imag[] = { R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The keyguard-dialog window type and these flags let the pad show on top of, and dismiss,
		// the device lock screen.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.password_view);
		mainLayout = (RelativeLayout) findViewById(R.id.r1_main);
		mPref = getSharedPreferences("mfile", MODE_PRIVATE);
		// Stored PIN that the entry is compared against; a fixed default is used when none has
		// been saved.
		getpassword = mPref.getString("password", "8888");
		prefrences = PreferenceManager.getDefaultSharedPreferences(this);
		String chk_p = prefrences.getString("CHK_THEME", "");
		// Values "1" to "12" are built-in theme numbers; anything else, including an unset
		// preference, is treated as a Base64-encoded custom image.
		if (!(chk_p.equals("1") || chk_p.equals("2") || chk_p.equals("3") || chk_p.equals("4") || chk_p.equals("5") || chk_p.equals("6") || chk_p.equals("7") || chk_p.equals("8") || chk_p.equals("9")
			|| chk_p.equals("10") || chk_p.equals("11") || chk_p.equals("12")))
		{
			// Custom theme: the preference holds a Base64-encoded background image
			Drawable mDrawable = null;
			try
			{
				// Any exception from decoding is swallowed and leaves mDrawable null, so the
				// layout falls back to bg1.
				mDrawable = new BitmapDrawable(getResources(), decodeBase64(prefrences.getString("CHK_THEME", null)));
			}
			catch (Exception e1)
			{
			}
			if (mDrawable != null)
			{
				mainLayout.setBackground(mDrawable);
			}
			else
			{
				mainLayout.setBackgroundResource(R.drawable.bg1);
			}
		}
		else
		{
			// Only "1" to "10" have their own backgrounds here; "11", "12" and anything unmatched
			// reach the default and get bg8.
			String chk = prefrences.getString("CHK_THEME", "1");
			switch (chk)
			{
			case "1":
				mainLayout.setBackgroundResource(R.drawable.bg1);
				break;
			case "2":
				mainLayout.setBackgroundResource(R.drawable.bg2);
				break;
			case "3":
				mainLayout.setBackgroundResource(R.drawable.bg3);
				break;
			case "4":
				mainLayout.setBackgroundResource(R.drawable.bg4);
				break;
			case "5":
				mainLayout.setBackgroundResource(R.drawable.bg5);
				break;
			case "6":
				mainLayout.setBackgroundResource(R.drawable.bg6);
				break;
			case "7":
				mainLayout.setBackgroundResource(R.drawable.bg7);
				break;
			case "8":
				mainLayout.setBackgroundResource(R.drawable.bg8);
				break;
			case "9":
				mainLayout.setBackgroundResource(R.drawable.bg9);
				break;
			case "10":
				mainLayout.setBackgroundResource(R.drawable.bg10);
				break;
			default:
				mainLayout.setBackgroundResource(R.drawable.bg8);
				break;
			}
		}
		dateview = (TextView) findViewById(R.id.date_view);
		pref = getSharedPreferences("password", Context.MODE_PRIVATE);
		appContext = this;
		userEntered = "";
		counter = 0;
		dots = (ImageView) findViewById(R.id.img1);
		dots.setImageResource(imag[counter]);
		Typeface x_font = Typeface.createFromAsset(this.getAssets(), "fonts/XpressiveBold.ttf");
		mon = appContext.getResources().getStringArray(R.array.mon);
		days = appContext.getResources().getStringArray(R.array.days);
		Calendar cal_day = Calendar.getInstance();
		year = cal_day.get(Calendar.YEAR);
		month = cal_day.get(Calendar.MONTH);
		day = cal_day.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so days needs seven entries starting on Sunday;
		// for a Wednesday, 4 - 1 gives days[3]. MONTH is already zero-based and indexes mon
		// directly.
		weekdayName = days[cal_day.get(Calendar.DAY_OF_WEEK) - 1];
		monthName = mon[month];
		dateview.setText(weekdayName + ", " + day + " " + monthName);
		dateview.setTypeface(x_font);
		Date d = new Date();
		int hours = d.getHours();
		int minutes = d.getMinutes();
		int seconds = d.getSeconds();
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		weekdayLabel = days[cal.get(Calendar.DAY_OF_WEEK) - 1];
		monthName = mon[month];
		int sec = cal_day.get(Calendar.SECOND);
		sdf = new SimpleDateFormat("HH:mm");
		// Overrides the 0 set above so the first digit pressed shows imag[1]; imag[0], the empty
		// state, is already on screen.
		counter = 1;
		OnClickListener numberButtonHandler = new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (!keyPadLockedFlag)
				{
					Button pressedButton = (Button) view;
					pressedButton.startAnimation(myanim);
					// Once four digits are held, this branch is skipped and the else below clears
					// the entry instead of adding to it.
					if (userEntered.length() < PIN_LENGTH)
					{
						// Keeps the imag index within its five entries; after the fourth digit
						// counter reaches 5.
						if (counter <= 4)
						{
							// The button's own label is appended, so the accept button, which
							// shares this handler, adds whatever its text is.
							userEntered += pressedButton.getText();
							dots.setImageResource(imag[counter]);
							counter++;
						}
						Log.v("PinView", "User entered length=" + userEntered.length());
						// The check runs as soon as the fourth digit lands; there is no separate
						// submit step.
						if (userEntered.length() == PIN_LENGTH)
						{
							if (userEntered.equals(getpassword))
							{
								finish();
							}
							else
							{
								{
									// counter stays 0 until LockKeyPadOperation sets it back to 1;
									// keyPadLockedFlag, set below, blocks input in between.
									counter = 0;
									shakeAnimation = AnimationUtils.loadAnimation(appContext, R.anim.shake_x);
									shakeAnimation.setAnimationListener(new AnimationListener()
									{
										@Override
										public void onAnimationEnd(Animation animation)
										{
										}

										@Override
										public void onAnimationRepeat(Animation animation)
										{
										}

										@Override
										public void onAnimationStart(Animation animation)
										{
										}
									});
									dots.startAnimation(shakeAnimation);
									// Set after the shake starts, so the wrong-entry image is what
									// shakes.
									dots.setImageResource(R.drawable.wrong_p);
									Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
									// Vibrates for 1000 ms on each wrong entry.
									vibrator.vibrate(1000);
									Toast.makeText(PasswordView.this, "Wrong Password enter", Toast.LENGTH_LONG).show();
									keyPadLockedFlag = true;
									// Runs the two-second wait on a background thread; the reset
									// happens in its onPostExecute on the UI thread.
									new LockKeyPadOperation().execute("");
								}
							}
						}

					}
					else
					{
						// Reached only when four digits are already held: the tap is used up
						// clearing the entry, showing the empty dots and setting counter back to
						// 1.
						userEntered = "";
						dots.setImageResource(imag[0]);
						counter = 1;
						Log.v("PinView", "User entered=" + userEntered);
					}

				}

			}
		};
		// Loaded after the listener is built but before any tap can occur, since click handlers
		// run only once onCreate has returned.
		myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in);
		myanim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_out);
		button0 = (Button) findViewById(R.id.zerth);
		button0.setTypeface(x_font);
		button0.setOnClickListener(numberButtonHandler);
		button1 = (Button) findViewById(R.id.first);
		button1.setTypeface(x_font);
		button1.setOnClickListener(numberButtonHandler);
		button2 = (Button) findViewById(R.id.second);
		button2.setTypeface(x_font);
		button2.setOnClickListener(numberButtonHandler);
		button3 = (Button) findViewById(R.id.third);
		button3.setTypeface(x_font);
		button3.setOnClickListener(numberButtonHandler);
		button4 = (Button) findViewById(R.id.fourth);
		button4.setTypeface(x_font);
		button4.setOnClickListener(numberButtonHandler);
		button5 = (Button) findViewById(R.id.fifth);
		button5.setTypeface(x_font);
		button5.setOnClickListener(numberButtonHandler);
		button6 = (Button) findViewById(R.id.sixth);
		button6.setTypeface(x_font);
		button6.setOnClickListener(numberButtonHandler);
		button7 = (Button) findViewById(R.id.seventh);
		button7.setTypeface(x_font);
		button7.setOnClickListener(numberButtonHandler);
		button8 = (Button) findViewById(R.id.eighth);
		button8.setTypeface(x_font);
		button8.setOnClickListener(numberButtonHandler);
		button9 = (Button) findViewById(R.id.ninth);
		button9.setTypeface(x_font);
		button9.setOnClickListener(numberButtonHandler);
		buttonDelete = (Button) findViewById(R.id.clear);
		buttonDelete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Clear takes back the last entered character; the dots and counter follow the entry.
				if (!keyPadLockedFlag && userEntered.length() > 0)
				{
					userEntered = userEntered.substring(0, userEntered.length() - 1);
					// Example: from "123" the entry becomes "12", imag[2] is shown and counter
					// becomes 3, so the next digit shows imag[3].
					dots.setImageResource(imag[userEntered.length()]);
					counter = userEntered.length() + 1;
				}
			}
		});
		buttonAccept = (Button) findViewById(R.id.accept);
		// Accept shares the digit handler rather than having a submit action of its own.
		buttonAccept.setOnClickListener(numberButtonHandler);
	}

	@Override
	protected void onPause()
	{
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		// Moving this task back to the front whenever the activity pauses keeps the pad on screen;
		// onUserLeaveHint does the same when the user leaves.
		am.moveTaskToFront(getTaskId(), 0);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed()
	{
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onUserLeaveHint()
	{
		// Called when the user leaves by choice, such as pressing Home; the task is brought
		// straight back.
		super.onUserLeaveHint();
		ActivityManager mngr = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		mngr.moveTaskToFront(getTaskId(), 0);
	}

	/**
	 * Waits about two seconds (two 1000 ms sleeps) in doInBackground, then clears the entry and
	 * unlocks the pad in onPostExecute.
	 */
	private class LockKeyPadOperation extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			for (int i = 0; i < 2; i++)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					// An interrupt is only printed; the loop goes on, so only the sleep in
					// progress is cut short.
					e.printStackTrace();
				}
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Runs on the UI thread, so these changes to the views and keyPadLockedFlag stay in
			// step with the click handlers.
			userEntered = "";
			counter = 1;
			dots.setImageResource(imag[0]);
			keyPadLockedFlag = false;
		}

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{
		}
	}

	/**
	 * Throws on invalid Base64 and returns null when the bytes are not a decodable image.
	 */
	public static Bitmap decodeBase64(String input) throws Exception
	{
		// Base64.DEFAULT decodes the standard alphabet; the resulting bytes go straight to
		// BitmapFactory.
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}
}
