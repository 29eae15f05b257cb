/*
 * First step of setting a four-digit PIN: digit presses are collected into the static userEntered
 * field, so ConfirmPassword can read them after this activity finishes. onCreate clears that field
 * and sets the background from the "CHK_THEME" preference: a stock image for "1" to "12",
 * otherwise a decoded Base64 image, with bg1 as the fallback. It then shows the empty dot image
 * and hooks the ten digit buttons to one handler. The next button hands over to ConfirmPassword
 * only when exactly four digits were typed, while cancel closes the screen without saving
 * anything.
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

public class NewPassword extends Activity implements View.OnClickListener {
	Button button0, button1, button2, button3,button4, button5, button6, button7,
	button8, button9,buttoncancle,buttonnext,button10;
	ImageView dots;
	SharedPreferences pref,prefrences;
	/**
	 * Static so it outlives this activity and stays visible to ConfirmPassword.
	 */
	public static String userEntered; 
	RelativeLayout r1,relativeLayout;
	final int PIN_LENGTH = 4;
	public static final String GETPASSWORD = "pinlock";
	Animation myanim,myanim2;
	Activity activity;
	Context appContext;
	int[]  imag={R.drawable.one, R.drawable.two, R.drawable.three,R.drawable.four, R.drawable.five};
	/**
	 * Next index into imag; once entry starts it is kept one above the digit count, e.g. 4 digits
	 * leave it at 5.
	 */
	int counter;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
        setContentView(R.layout.newpass); 
        r1=(RelativeLayout)findViewById(R.id.r1_main); 
		
	    // Clears any PIN left from an earlier run, since a static field survives between instances
	    // of this activity.
	    userEntered = "";
	    counter=0;
		dots = (ImageView) findViewById(R.id.img1);
		dots.setImageResource(imag[counter]);
	      
		prefrences = PreferenceManager.getDefaultSharedPreferences(this);
		// "11" and "12" pass this check but fall to the switch's default, bg8.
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
	 	// Exceptions from decoding are ignored; mDrawable stays null and bg1 is used.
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
	  // Moves past imag[0], which marks zero digits, so the first press shows imag[1].
	  counter=1;
	  // Create a Button's Event Handler
	    View.OnClickListener pinButtonHandler = new View.OnClickListener() {
	      @Override
	      public void onClick(View v) 
	      {
	        Button pressedButton = (Button) v;
	        pressedButton.startAnimation(myanim); 
	        // If user entered pin length less than the pin limit
	        if (userEntered.length() < PIN_LENGTH) 
	        {
	        	// Since counter equals userEntered.length()+1 here, it is at most 4, which is
	        	// within imag's five entries.
	        	if(counter<=PIN_LENGTH)
	          	{
	          	userEntered += pressedButton.getText();
	          	 dots.setImageResource(imag[counter]);
	          	 counter++;
	          	}
	         Log.v("PinView", "User entered " + userEntered.length() + " digits");
	        }// Else pin length is same as pin limit
	        else   {
	        	Toast.makeText(NewPassword.this, "Password must be 4 digits",2000).show();
	        	userEntered = ""; 
	        	dots.setImageResource(imag[0]);
	        	counter=1;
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
	    buttoncancle = (Button) findViewById(R.id.cancle);
	    buttonnext = (Button) findViewById(R.id.next);
	    buttoncancle.setOnClickListener(this);
	    buttonnext.setOnClickListener(this);
	   
}

	@Override
	public void onClick(View v){
		// Only cancel and next are routed here; digit buttons use pinButtonHandler.
		switch (v.getId()) {
       case R.id.cancle:
    	   finish();
			break;
       case R.id.next:
		
           // Fewer than four digits resets the entry; more cannot occur, because the digit handler
           // caps it at four.
           if (userEntered.length() == PIN_LENGTH) 
	         {
        	   // finish removes this screen from the back stack, while the static userEntered
        	   // still holds the four digits for ConfirmPassword to compare.
        	   startActivity(new Intent(NewPassword.this, ConfirmPassword.class));
        	   finish();
	         }else {
	        	userEntered = ""; 
	        	dots.setImageResource(imag[0]);
	        	counter=1;
	  
	            Toast.makeText(NewPassword.this, "Password must be 4 digits",2000).show();
	        }
           break;
		}
	    
	}
	/**
	 * Same Base64-to-Bitmap helper as in ConfirmPassword; Base64.decode throws on malformed text,
	 * and onCreate catches that.
	 */
	public static Bitmap decodeBase64(String input) throws Exception
	{
		byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}
	
}
