/*
 * Second step of setting a four-digit PIN: the user types the digits again, and they are compared
 * with the PIN typed on NewPassword. That PIN is read through NewPassword's static userEntered
 * field, so this screen only works when it is opened after NewPassword has filled that field.
 * onCreate sets the background from the default preferences, shows the empty dot image, and wires
 * the ten digit buttons to one anonymous handler and the back and confirm buttons to this
 * activity's onClick. A match followed by confirm stores the PIN and marks the PIN as the chosen
 * lock type. A mismatch or an extra press sends the user back to NewPassword and closes this
 * screen.
 */
package com.cb.incoming.calllocker.free.password;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cb.incoming.calllocker.free.R;

public class ConfirmPassword  extends Activity implements View.OnClickListener {
	Button button0, button1, button2, button3,button4, button5, button6, button7,
	button8, button9,buttonback,button10,buttonconfirm;
	/**
	 * Progress indicator; its image is swapped to imag[n] as the nth digit is entered.
	 */
	ImageView dots;
	SharedPreferences pref,mpref,prefrences;
	/**
	 * Digits typed on this screen, built by appending button labels; compared with
	 * NewPassword.userEntered, not with its own earlier value.
	 */
	String userEntered; 
	RelativeLayout r1,relativeLayout;
	final int PIN_LENGTH = 4;
	public static final String GETPASSWORD = "pinlock";
	Animation myanim,myanim2;
	Context appContext;
	/**
	 * Index of the next image in imag to show; once entry starts it stays one ahead of the digit
	 * count, e.g. after 2 digits it is 3.
	 */
	int counter;
	/**
	 * Five images for 0 to 4 entered digits; indexes 0..4 match PIN_LENGTH 4, so counter must not
	 * exceed 4 when it is used as an index.
	 */
	int[]  imag={R.drawable.one, R.drawable.two, R.drawable.three,R.drawable.four, R.drawable.five}; 
	@SuppressWarnings("null")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.confirmpass);
	    r1=(RelativeLayout)findViewById(R.id.r1_main);
        // Receives the confirmed PIN under the key "password".
        pref=getSharedPreferences("mfile", MODE_PRIVATE);
       
	    userEntered = "";
	    counter=0;
	    dots = (ImageView) findViewById(R.id.img1);
	    dots.setImageResource(imag[counter]);
       
		prefrences = PreferenceManager.getDefaultSharedPreferences(this);
     	mpref=getSharedPreferences("type", MODE_PRIVATE);
		// Values "1" to "12" select a stock background, with "11" and "12" reaching the default
		// case and getting bg8; any other value is decoded as a Base64 image.
		String chk=prefrences.getString("CHK_THEME", "");
		if(chk.equals("1")||chk.equals("2")||chk.equals("3")||chk.equals("4")||chk.equals("5")
				||chk.equals("6")||chk.equals("7")||chk.equals("8")||chk.equals("9")||chk.equals("10")
				||chk.equals("11")||chk.equals("12"))
		{
		switch(prefrences.getString("CHK_THEME", "1")) 
		{
		case "1":
			r1.setBackgroundResource(R.drawable.bg1);
			break;
		case "2": 
			r1.setBackgroundResource(R.drawable.bg2);
			break;
		case "3":
			r1.setBackgroundResource(R.drawable.bg3);
			break;
		case "4": 
			r1.setBackgroundResource(R.drawable.bg4);
			break;
		case "5": 
			r1.setBackgroundResource(R.drawable.bg5);
			break;
		case "6":
			r1.setBackgroundResource(R.drawable.bg6);
			break;
		case "7": 
			r1.setBackgroundResource(R.drawable.bg7);
			break;
		case "8": 
			r1.setBackgroundResource(R.drawable.bg8);
			break;
		case "9": 
			r1.setBackgroundResource(R.drawable.bg9);
			break;
		case "10": 
			r1.setBackgroundResource(R.drawable.bg10);
			break;
		default:
			r1.setBackgroundResource(R.drawable.bg8);
			break;
	    } 
	  }else 
	  {
	 	// Any other value is a custom background stored as Base64
	 	Drawable mDrawable=null;
	 	// Decoding errors are swallowed, so mDrawable stays null and the stock bg1 is used below.
	 	try {
	 		mDrawable=new BitmapDrawable(this.getResources(),decodeBase64(prefrences.getString("CHK_THEME", null)));
	 	} catch (Exception e) {
	 	} 
	 	if(mDrawable!=null)
	 	{
	 		r1.setBackground(mDrawable);
	 	} else{
	 		r1.setBackgroundResource(R.drawable.bg1); 
	 	}
	  }
	    Typeface xpressive = Typeface.createFromAsset(getAssets(),"fonts/XpressiveBold.ttf");
	    myanim=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in); 
		myanim2=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_out); 
	    button0=(Button) findViewById(R.id.zerth);
	    // Set to 1 after the zero-digit image imag[0] is shown, so the first digit press shows
	    // imag[1].
	    counter=1;
	    // Create a Button's Event Handler
	    View.OnClickListener pinButtonHandler = new View.OnClickListener() {
	      @Override
	      public void onClick(View v) 
	      {
	    	// Each digit button carries its digit as its text, and that text is what gets appended
	    	// to the PIN.
	    	Button pressedButton = (Button) v;
	        pressedButton.startAnimation( myanim);
	        // If user entered pin length less than the pin limit
	        if (userEntered.length() < PIN_LENGTH) 
	        {
	        	  
	          	// With userEntered shorter than 4 and counter one ahead of it, counter is at most
	          	// 4 here, keeping imag[counter] in range.
	          	if(counter<=PIN_LENGTH)
	          	{
	          	userEntered += pressedButton.getText();
	        
	          	 dots.setImageResource(imag[counter]);
	        
	          	counter++;
	          	}
	         Log.v("PinView", "User entered " + userEntered.length() + " digits");
	         // If length of pin is same as the pin limit 
	         if (userEntered.length() == PIN_LENGTH) 
	         {
	             // A mismatch is caught as soon as the fourth digit lands, without waiting for
	             // confirm; a match simply waits for the confirm button.
	             if (!userEntered.equals(NewPassword.userEntered))
	             {    
	            	 
	            	Toast.makeText(ConfirmPassword.this,"password do not Matched",2000).show();
	            	startActivity(new Intent(ConfirmPassword.this, NewPassword.class));
	            	finish();
	              }
	          }
	        }// Else pin length is same as pin limit
	        else	
	        {
	          // Reached when a digit is pressed after four are already entered; the entry is
	          // cleared and the user is sent back to NewPassword to start over.
	          userEntered = "";
	          Toast.makeText(ConfirmPassword.this, "Password Do not Match",2000).show();
	          userEntered = "";
	          dots.setImageResource(imag[0]);
	          counter=1;
        	   startActivity(new Intent(ConfirmPassword.this, NewPassword.class));
        	   finish();
	        }
	      }
	    };
	    button0.setTypeface(xpressive);
	    button0.setOnClickListener(pinButtonHandler);
	    button1 = (Button) findViewById(R.id.first);
	    button1.setTypeface(xpressive);
	    button1.setOnClickListener(pinButtonHandler);
	    button2 = (Button) findViewById(R.id.second);
	    button2.setTypeface(xpressive);
	    button2.setOnClickListener(pinButtonHandler);
	    button3 = (Button) findViewById(R.id.third);
	    button3.setTypeface(xpressive);
	    button3.setOnClickListener(pinButtonHandler);
	    button4 = (Button) findViewById(R.id.fourth);
	    button4.setTypeface(xpressive);
	    button4.setOnClickListener(pinButtonHandler);
	    button5 = (Button) findViewById(R.id.fifth);
	    button5.setTypeface(xpressive);
	    button5.setOnClickListener(pinButtonHandler);
	    button6 = (Button) findViewById(R.id.sixth);
	    button6.setTypeface(xpressive);
	    button6.setOnClickListener(pinButtonHandler);
	    button7 = (Button) findViewById(R.id.seventh);
	    button7.setTypeface(xpressive);
	    button7.setOnClickListener(pinButtonHandler);
	    button8 = (Button) findViewById(R.id.eighth);
	    button8.setTypeface(xpressive);
	    button8.setOnClickListener(pinButtonHandler);
	    button9 = (Button) findViewById(R.id.ninth);
	    button9.setTypeface(xpressive);
	    button9.setOnClickListener(pinButtonHandler);
	    buttonback = (Button) findViewById(R.id.back);
	    buttonconfirm = (Button) findViewById(R.id.confirm);
	    buttonback.setOnClickListener(this);
	    buttonconfirm.setOnClickListener(this);
	    
	}

	@Override
	public void onClick(View v){
		// Handles only the back and confirm buttons; digit presses go to pinButtonHandler.
		switch (v.getId()) {
       case R.id.back:
    	   startActivity(new Intent(ConfirmPassword.this, NewPassword.class));
    	   finish();
			break;
       case R.id.confirm:
		
           // With fewer than 4 digits, confirm does nothing and the entry is kept.
           if (userEntered.length() == PIN_LENGTH) 
	         {
	        	 
	             if (userEntered.equals(NewPassword.userEntered))
	           	 {
	        	   // commit writes synchronously, so the PIN is stored before finish closes the
	        	   // screen.
	        	   SharedPreferences.Editor editor = pref.edit();
	                 editor.putString("password", userEntered);
	                 editor.commit();	
	                 
	                 // Records in the "type" preferences which lock kind is active, here the PIN.
	                 SharedPreferences.Editor typeEditor = mpref.edit();
	                 typeEditor.putString("choose", "password");
	                 typeEditor.commit();
	                 finish();
	             }
	             else
	             {    
	            	 
	            	Toast.makeText(ConfirmPassword.this,"password do not Match",2000).show();
	            	 startActivity(new Intent(ConfirmPassword.this, NewPassword.class));
	            	 finish();
	              }
	          }
	          break;
		}
	    
	}
	/**
	 * Turns the Base64 theme preference into a Bitmap; BitmapFactory returns null rather than
	 * throwing when the bytes are not an image.
	 */
	public static Bitmap decodeBase64(String input) throws Exception
	{
		// Malformed input throws, and callers catch that and fall back to a stock background.
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}
}
