/*
 * Home menu of the app, showing a banner ad and an interstitial ad that reloads itself after each
 * close. Each button is routed by its id: settings, wallpaper choice, a lock-type dialog that
 * opens NewPassword or AdPtrn, rating and publisher pages in the market app, and a share chooser.
 * The interstitial is shown on the settings, wallpaper and lock-type paths only when it has
 * finished loading. On destroy, firstRun is set to false in the "prefs" preferences.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cb.incoming.calllocker.free.R;
import com.cb.incoming.calllocker.free.password.NewPassword;
import com.cb.incoming.calllocker.free.pattern.lock.AdPtrn;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class StartActivity extends Activity implements View.OnClickListener
{
	Button btn_moreapps, btn_password, btn_rate_us, btn_setting, btn_share, btn_wallpaper;
	ImageView exit, rateus;
	Context ct;
	SharedPreferences mpref;
	public static String kill = "";
	
	//	Google Ad---
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startact);

		AdView adview = (AdView)findViewById(R.id.adV);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adview.loadAd(adRequest);  
		
    	// This must run before any click is handled, because onClick calls
    	// mInterstitialAd.isLoaded and the field is only assigned here.
    	InterstitialAdmob();
    	btn_moreapps = (Button)findViewById(R.id.moreapps);
    	btn_password = (Button)findViewById(R.id.pass);
		btn_rate_us = (Button)findViewById(R.id.rate);
		btn_setting = (Button)findViewById(R.id.setting);
		btn_share = (Button)findViewById(R.id.share);
		btn_wallpaper = (Button)findViewById(R.id.wall);

		btn_moreapps.setOnClickListener(this);
		btn_password.setOnClickListener(this);
		btn_rate_us.setOnClickListener(this);
		btn_setting.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_wallpaper.setOnClickListener(this);

		// settings is read again in onDestroy, so it has to be assigned during creation.
		settings = getSharedPreferences("prefs", MODE_PRIVATE);

		ct = this;

		mpref = getSharedPreferences("type", MODE_PRIVATE);
	}

	public void InterstitialAdmob()
	{
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Define a listener to create a new Interstitial Ad 
		// and load request
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Loading a new ad as soon as one closes keeps one ready for the next button
				// press.
				requestNewInterstitial();
			}
		});
		// The first load is started here; until it finishes, isLoaded is false and clicks navigate
		// without an ad.
		requestNewInterstitial();
	}
	
	protected void requestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.setting:
				Intent it = new Intent(this, FrontActivity.class);
				startActivity(it);
				// The target activity is started first and the ad is then shown over it, so a
				// missing ad never blocks navigation.
				if (mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				}
				break;

			case R.id.wall:
				startActivity(new Intent(this, SetWallpaper.class));
				if (mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				}
				break;

			case R.id.pass:
				if (mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.old_main_choose_lock_type);
				builder.setItems(R.array.lock_type_names, new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// which is the tapped item's index in R.array.lock_type_names: 0 opens
						// NewPassword, 1 opens AdPtrn, and any other index does nothing.
						if (which == 0)
							startActivity(new Intent(StartActivity.this, NewPassword.class));
						else if (which == 1)
							startActivity(new Intent(StartActivity.this, AdPtrn.class));
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
				break;

			case R.id.rate:
				String url = "market://details?id=" + getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// A market: link needs a store app to handle it; without one, startActivity throws
				// ActivityNotFoundException, which becomes a toast instead of a crash.
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(this, "Could,t Lunch the market", Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.moreapps:
				final String url1 = "market://search?q=pub:\"Example Publisher\"";
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url1)));
				}
				catch (ActivityNotFoundException ex)
				{
					Toast.makeText(StartActivity.this, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.share:
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				// With this flag, the shared app's screen is cleared from the task if the task is
				// reset from the launcher.
				share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				share.putExtra(Intent.EXTRA_SUBJECT, "C-Lock Incoming Call Locker");
				share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
				// createChooser lets the user pick the target app each time rather than using a
				// saved default.
				startActivity(Intent.createChooser(share, "Share link!"));
				break;

		}

	}

	protected void onDestroy()
	{
		super.onDestroy();
		// firstRun is set to false on every destroy, not just the first, so once this screen has
		// been destroyed the flag stays false.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("firstRun", false);
		editor.commit();
	}

	public void onBackPressed()
	{

		// Back closes this screen directly through finish.
		finish();
	}

	/**
	 * Declared here but assigned in onCreate, so it is set before onDestroy uses it.
	 */
	SharedPreferences settings;
}
