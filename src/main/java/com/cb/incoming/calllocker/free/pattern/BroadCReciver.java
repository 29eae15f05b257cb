/*
 * Reacts to phone-state broadcasts. When a call is ringing, it decides whether to cover the call
 * with the pattern screen or the PIN pad and starts that activity after a short delay. The lock
 * kind comes from "choose" in the "type" preferences. The scope comes from "mode" in "myPrefs":
 * every caller, callers with no saved contact name, or callers whose number is found in the user
 * table. A "cancel" mode, or any other lock kind, starts nothing. The two branches are parallel
 * and differ only in the target activity and the delay.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cb.incoming.calllocker.free.password.PasswordView;
import com.cb.incoming.calllocker.free.pattern.lock.PatternActive;

import java.util.ArrayList;

public class BroadCReciver extends BroadcastReceiver
{
	Context context;
	private DbHelper mHelper;
	private SQLiteDatabase dataBase;
	private String incommingNumber;
	private String lock_type;
	private SharedPreferences myPrefs;
	private SharedPreferences Prefs;
	private final static int MODE_WORLD_READABLE = 1;
	private ArrayList<String> storedNumbers = new ArrayList<String>();
	private String incommingName = null;
	Intent passwordIntent, patternIntent;

	@Override
	public void onReceive(final Context context, Intent intent)
	{
		mHelper = new DbHelper(context);
		this.context = context;
		myPrefs = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		Prefs = context.getSharedPreferences("type", Context.MODE_PRIVATE);
		lock_type = Prefs.getString("choose", "");
		// Defaults to "list" when no mode has been saved.
		final String mode = myPrefs.getString("mode", "list");
		if (lock_type.equals("pattren") && !mode.equals("cancel"))
		{
			patternIntent = new Intent(context, PatternActive.class);
			// NEW_TASK is needed to start an activity from a receiver's Context; the other flags
			// bring an existing instance forward instead of stacking another.
			patternIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			patternIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			patternIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			patternIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			patternIntent.setAction(Intent.ACTION_MAIN);
			patternIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Bundle extras = intent.getExtras();
			// Only the ringing state acts; other phone states fall through doing nothing.
			String state = extras.getString(TelephonyManager.EXTRA_STATE);
			if ((state != null) && (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)))
			{
				incommingNumber = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
				if (mode.equals("all"))
				{
					// A Handler created here binds to the main looper that onReceive runs on, so
					// the activity starts 800 ms after the broadcast rather than inside onReceive.
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							context.startActivity(patternIntent);
						}
					}, 800);
				}
				else if (mode.equals("unsaved"))
				{
					incommingName = getContactDisplayNameByNumber(incommingNumber, context);
					// A missing name, or one of a single character, counts as unsaved; an unknown
					// number gives null from the lookup.
					if (incommingName == null || incommingName.length() <= 1)
					{
						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								context.startActivity(patternIntent);
							}
						}, 800);
					}
				}
				else if (mode.equals("list"))
				{
					Log.d("matched outside", "" + incommingNumber);
					dataBase = mHelper.getWritableDatabase();
					// Each row's lname column holds one stored number.
					Cursor mCursor = dataBase.rawQuery("SELECT * FROM user", null);
					if (mCursor != null)
					{

						try
						{
							if (mCursor.moveToFirst())
							{
								do
								{
									storedNumbers.add(mCursor.getString(mCursor.getColumnIndex("lname")));
								}
								while (mCursor.moveToNext());
							}
							// With an empty table this get(0) throws, the catch below prints it,
							// and no lock screen is started.
							Log.d("listvlaue", "" + storedNumbers.get(0));
							for (String no : storedNumbers)
							{
								// A substring test of the incoming number within the stored one:
								// stored "+910123456789" contains incoming "0123456789". Each
								// matching row posts its own start.
								if (no.contains(incommingNumber))
								{
									Log.d("matched no", "" + incommingNumber);
									new Handler().postDelayed(new Runnable()
									{
										public void run()
										{
											context.startActivity(patternIntent);
										}
									}, 800);
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						finally
						{
							// Closed in finally so the cursor is released even when the loop or
							// get(0) throws.
							mCursor.close();
						}
					}
				}
			}
		}
		else if (lock_type.equals("password") && !mode.equals("cancel"))
		{
			// Same intent setup as the pattern branch, targeting PasswordView.
			passwordIntent = new Intent(context, PasswordView.class);
			passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			passwordIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			passwordIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			passwordIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			passwordIntent.setAction(Intent.ACTION_MAIN);
			passwordIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Bundle extras = intent.getExtras();
			String state = extras.getString(TelephonyManager.EXTRA_STATE);
			if ((state != null) && (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)))
			{
				incommingNumber = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
				if (mode.equals("all"))
				{
					// Posted after 200 ms, against the pattern branch's 800 ms.
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							context.startActivity(passwordIntent);
						}
					}, 200);
				}
				else if (mode.equals("unsaved"))
				{
					incommingName = getContactDisplayNameByNumber(incommingNumber, context);
					if (incommingName == null || incommingName.length() <= 1)
					{
						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								context.startActivity(passwordIntent);
							}
						}, 200);
					}
				}
				else if (mode.equals("list"))
				{
					Log.d("matched outside", "" + incommingNumber);
					dataBase = mHelper.getWritableDatabase();
					Cursor mCursor = dataBase.rawQuery("SELECT * FROM user", null);
					if (mCursor != null)
					{
						try
						{
							if (mCursor.moveToFirst())
							{
								do
								{
									storedNumbers.add(mCursor.getString(mCursor.getColumnIndex("lname")));
								}
								while (mCursor.moveToNext());
							}
							Log.d("listvlaue", "" + storedNumbers.get(0));
							for (String no : storedNumbers)
							{
								if (no.contains(incommingNumber))
								{
									Log.d("matched no", "" + incommingNumber);
									new Handler().postDelayed(new Runnable()
									{
										public void run()
										{
											context.startActivity(passwordIntent);
										}
									}, 200);
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						finally
						{
							mCursor.close();
						}
					}
				}
			}
		}
	}

	/**
	 * Looks the number up in the contacts PhoneLookup table and returns the first row's display
	 * name, or null when nothing matches or the query gives no cursor.
	 */
	public String getContactDisplayNameByNumber(String number, Context c)
	{
		// The number is URL-encoded so characters such as '+' or '#' survive being appended as a
		// path segment.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		String name = null;
		ContentResolver contentResolver = c.getContentResolver();
		Cursor contactLookup = contentResolver.query(uri, new String[]
		{ BaseColumns._ID, ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		try
		{
			if (contactLookup != null && contactLookup.getCount() > 0)
			{
				// moveToNext from the cursor's starting position lands on the first row.
				contactLookup.moveToNext();
				name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			}
		}
		finally
		{
			if (contactLookup != null)
			{
				contactLookup.close();
			}
		}
		return name;
	}
}
