/*
 * Shows ten background thumbnails and records the one tapped as the theme choice. A tap stores the
 * thumbnail's number, "1" to "10", as a string under CHK_THEME in the default shared preferences,
 * commits it, and closes the screen. Whatever reads CHK_THEME must parse that string.
 */
package com.cb.incoming.calllocker.free.pattern;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.cb.incoming.calllocker.free.R;

public class SetWallpaper extends Activity implements View.OnClickListener
{

	SharedPreferences sharedPrefs;
	/**
	 * Only bg1 to bg10 are looked up and given the listener; bg11 and bg12 stay null.
	 */
	ImageView bg1,bg2,bg3,bg4,bg5,bg6,bg7,bg8,bg9,bg10,bg11,bg12;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wal);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		bg1=(ImageView)findViewById(R.id.backs1);
		bg2=(ImageView)findViewById(R.id.backs2);
		bg3=(ImageView)findViewById(R.id.backs3);
		bg4=(ImageView)findViewById(R.id.backs4);
		bg5=(ImageView)findViewById(R.id.backs5);
		bg6=(ImageView)findViewById(R.id.backs6);
		bg7=(ImageView)findViewById(R.id.backs7);
		bg8=(ImageView)findViewById(R.id.backs8);
		bg9=(ImageView)findViewById(R.id.backs9);
		bg10=(ImageView)findViewById(R.id.backs10);
		
		bg1.setOnClickListener(this);
		bg2.setOnClickListener(this);
		bg3.setOnClickListener(this);
		bg4.setOnClickListener(this);
		bg5.setOnClickListener(this);
		bg6.setOnClickListener(this);
		bg7.setOnClickListener(this);
		bg8.setOnClickListener(this);
		bg9.setOnClickListener(this);
		bg10.setOnClickListener(this);
		
		
		
		
	}
	public void onClick(View v){
		// An editor is opened on every click, but the default branch writes and commits nothing.
		SharedPreferences.Editor localEditor = sharedPrefs.edit();
		switch (v.getId()) {
		case R.id.backs1:
			// The theme number is stored as text, not as an int, so readers must use getString
			// with this key.
			localEditor.putString("CHK_THEME", "1");
			localEditor.commit();
			// finish follows commit so the choice is already saved when the previous screen
			// resumes.
			finish();
			break;
		case R.id.backs2:
			localEditor.putString("CHK_THEME", "2");
			localEditor.commit();
			finish();
			break;
		case R.id.backs3:
			localEditor.putString("CHK_THEME", "3");
			localEditor.commit();
			finish();
			break;
		case R.id.backs4:
			localEditor.putString("CHK_THEME", "4");
			localEditor.commit();
			finish();
			break;
		case R.id.backs5:
			localEditor.putString("CHK_THEME", "5");
			localEditor.commit();
			finish();
			break;
		case R.id.backs6:	
			localEditor.putString("CHK_THEME", "6");
			localEditor.commit();
			finish();
			break;
		case R.id.backs7:
			localEditor.putString("CHK_THEME", "7");
			localEditor.commit();
			finish();
			break;
		case R.id.backs8:
			localEditor.putString("CHK_THEME", "8");
			localEditor.commit();
			finish();
			break;
		case R.id.backs9:
			localEditor.putString("CHK_THEME", "9");
			localEditor.commit();
			finish();
			break;
		case R.id.backs10:
			localEditor.putString("CHK_THEME", "10");
			localEditor.commit();
			finish();
			break;
		default:
			break;
		}
		
		
	}

}
