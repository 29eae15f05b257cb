/*
 * Checks the home screen's buttons: each opens its screen, the lock type dialog leads to PIN or
 * pattern setup, rate and more apps open the market or toast when none can be launched, share
 * wraps the store link in a chooser, and the chosen wallpaper becomes the lock screen background.
 */
package com.cb.incoming.calllocker.free.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cb.incoming.calllocker.free.R;
import com.cb.incoming.calllocker.free.password.NewPassword;
import com.cb.incoming.calllocker.free.password.PasswordView;
import com.cb.incoming.calllocker.free.pattern.lock.AdPtrn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
	private StartActivity home;

	@Before
	public void setUp()
	{
		home = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	/**
	 * Clicks the view with this id on the home screen and returns the next activity it started, or
	 * null.
	 */
	private Intent click(int id)
	{
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void settingsAndWallpaperOpenTheirScreens()
	{
		assertEquals(FrontActivity.class.getName(), click(R.id.setting).getComponent().getClassName());
		assertEquals(SetWallpaper.class.getName(), click(R.id.wall).getComponent().getClassName());
	}

	@Test
	public void lockTypeDialogOpensPinOrPatternSetup()
	{
		String[] screens = { NewPassword.class.getName(), AdPtrn.class.getName() };
		// Item 0 of the dialog leads to PIN setup and item 1 to pattern setup, matching the order
		// in screens.
		for (int item = 0; item < 2; item++)
		{
			click(R.id.pass);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Choose lock type", shadowOf(dialog).getTitle().toString());
			shadowOf(dialog).clickOnItem(item);
			assertEquals(screens[item], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void rateAndMoreAppsOpenTheMarketOrToast()
	{
		Intent rate = click(R.id.rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.cb.incoming.calllocker.free", rate.getDataString());
		// More apps searches the market by publisher instead of opening one app's page.
		assertTrue(click(R.id.moreapps).getDataString().startsWith("market://search?q=pub:"));

		// With activity checking on, an intent that no installed activity handles fails, so both
		// buttons fall back to a toast.
		shadowOf(home.getApplication()).checkActivities(true);
		click(R.id.rate);
		assertEquals("Could,t Lunch the market", ShadowToast.getTextOfLatestToast());
		click(R.id.moreapps);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheStoreLink()
	{
		Intent chooser = click(R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text travels in the intent that the chooser wraps.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.cb.incoming.calllocker.free", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void chosenWallpaperBecomesTheLockScreenBackground()
	{
		// Before any choice the lock screen uses the first background.
		assertEquals(R.drawable.bg1, background(Robolectric.buildActivity(PasswordView.class).setup().get()));
		SetWallpaper wallpaper = Robolectric.buildActivity(SetWallpaper.class).setup().get();
		wallpaper.findViewById(R.id.backs3).performClick();
		// The choice is stored as a string under CHK_THEME in the default preferences, and the
		// screen closes.
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(wallpaper).getString("CHK_THEME", null));
		assertTrue(wallpaper.isFinishing());
		assertEquals(R.drawable.bg3, background(Robolectric.buildActivity(PasswordView.class).setup().get()));
	}

	static int background(Activity lock)
	{
		// Returns the resource id the background drawable of the lock screen's root view was
		// created from.
		return shadowOf(lock.findViewById(R.id.r1_main).getBackground()).getCreatedFromResId();
	}
}
