/*
 * Handles the security question in four modes chosen by the "from" extra. "confirm" and
 * "notconfirm" save a new answer, while "show" and "newold" check a typed answer against the saved
 * one. Answers are stored under "security" in the "secpref" preferences. A correct answer in
 * "show" mode writes "clear" as "pass" in "newpref", so PatternActive opens AdPtrn on its next
 * start instead of asking for the pattern. Each save or cancel in the setup modes writes
 * "choose"="pattren" to the "type" preferences. The interstitial is created before any mode is
 * handled and reloaded after every close, so the click handlers can show it.
 */
package com.cb.incoming.calllocker.free.pattern.lock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cb.incoming.calllocker.free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SecurityQues extends Activity {

    private EditText et;
    private Button set, cancel;
    private Button sub;
    SharedPreferences mpref;
    KeyguardManager km;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the mode branches so the first ad is already loading when a handler checks
        // isLoaded().
        InterstitialAdmob();


        mpref=getSharedPreferences("type", Context.MODE_PRIVATE);
        // Callers must supply "from"; a value other than the four tested below leaves the activity
        // with no content view and no listeners.
        String from=getIntent().getExtras().getString("from");


        // Setup mode that saves the typed text as the answer, finishes AdPtrn.fa and closes with a
        // "Lock Activated" toast.
        if(from.equals("confirm")){

            setContentView(R.layout.activity_security_ques);
            mpref=getSharedPreferences("type", Context.MODE_PRIVATE);
            set=(Button)findViewById(R.id.button2);
            cancel=(Button)findViewById(R.id.button1);
            et=(EditText)findViewById(R.id.editText1);

            set.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor typeEditor = mpref.edit();
                    typeEditor.putString("choose", "pattren");
                    typeEditor.commit();

                    SharedPreferences pref = getApplicationContext().getSharedPreferences("secpref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();

                    // Empty input only shows a toast and keeps the screen open; "choose" has
                    // already been committed above, so it is written even when the answer is
                    // rejected.
                    if(!et.getText().toString().isEmpty()){
                        editor.putString("security", et.getText().toString());
                        editor.commit();
                        AdPtrn.fa.finish();
                        Toast.makeText(getApplicationContext(),  "Lock Activated", Toast.LENGTH_SHORT).show();
                        finish();

                    }
                    else{

                        Toast.makeText(getApplicationContext(), "Security Question should not empty", Toast.LENGTH_SHORT).show();
                    }

                }

            });

            // Cancel still records "choose" but saves no answer, so any earlier "security" value
            // stays in force.
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor typeEditor = mpref.edit();
                    typeEditor.putString("choose", "pattren");
                    typeEditor.commit();

                    finish();

                }

            });

        }

        // Same flow as "confirm", except that it finishes AdNewPatrn.fa and offers the
        // interstitial.
        if(from.equals("notconfirm")){

            setContentView(R.layout.activity_security_ques);
            set=(Button)findViewById(R.id.button2);
            cancel=(Button)findViewById(R.id.button1);
            et=(EditText)findViewById(R.id.editText1);

            set.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor typeEditor = mpref.edit();
                    typeEditor.putString("choose", "pattren");
                    typeEditor.commit();

                    SharedPreferences pref = getApplicationContext().getSharedPreferences("secpref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();


                    if(!et.getText().toString().isEmpty()){
                        editor.putString("security", et.getText().toString());
                        editor.commit();

                        // Each show() is guarded by isLoaded(); if loading has not finished, the
                        // screen closes without an ad.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        AdNewPatrn.fa.finish();
                        Toast.makeText(getApplicationContext(),  "Lock Activated", Toast.LENGTH_SHORT).show();


                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        finish();

                    }
                    else{

                        Toast.makeText(getApplicationContext(), "Security Question should not empty", Toast.LENGTH_SHORT).show();
                    }

                }

            });

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor typeEditor = mpref.edit();
                    typeEditor.putString("choose", "pattren");
                    typeEditor.commit();

                    finish();

                }

            });

        }

        // Opened from PatternActive's forget button. The typed answer is compared with
        // String.equals, so case and spacing must match exactly, and a missing saved answer (null)
        // never matches.
        if (from.equals("show")){

            setContentView(R.layout.show_security);
            sub=(Button)findViewById(R.id.button1);
            et=(EditText)findViewById(R.id.editText1);

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("secpref",Context.MODE_PRIVATE);
            final String restoredText = prefs.getString("security", null);

            sub.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(et.getText().toString()!=null){

                        if (et.getText().toString().equals(restoredText)){

                            // Writing "clear" makes PatternActive open AdPtrn instead of the
                            // pattern prompt on its next start.
                            SharedPreferences pref = getApplicationContext().getSharedPreferences("newpref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("pass","clear");
                            editor.commit();

                            // Read back only to write the new value to the log.
                            String restoredText1 = pref.getString("pass", null);

                            Log.d("sharred:","value"+":"+restoredText1);

                            // Closes the pattern prompt that opened this screen before AdNewPatrn
                            // starts, so returning does not land on it again.
                            PatternActive.fa.finish();
                            Intent in = new Intent(SecurityQues.this, AdNewPatrn.class);
                            startActivity(in);
                            finish();

                        }

                        else{
                            Toast.makeText(SecurityQues.this.getApplicationContext(), "Security Answer not correct",
                                    Toast.LENGTH_SHORT).show();
                        }


                    }

                }

            });



        }

        // Checks the answer in the same way as "show", but on success opens AdNewPatrn and
        // finishes OldPswrd.fa; a wrong answer does nothing at all, with no toast.
        if (from.equals("newold")){

            setContentView(R.layout.show_security);
            sub=(Button)findViewById(R.id.button1);
            et=(EditText)findViewById(R.id.editText1);

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("secpref",Context.MODE_PRIVATE);
            final String restoredText = prefs.getString("security", null);

            sub.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(et.getText().toString()!=null){

                        if (et.getText().toString().equals(restoredText)){

                            Intent in = new Intent(SecurityQues.this, AdNewPatrn.class);
                            startActivity(in);
                            OldPswrd.fa.finish();

                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                            finish();

                        }

                    }

                }

            });

        }




    }


    /**
     * Creates the interstitial and starts its first load; the close listener requests a fresh ad
     * so that later show() calls have one ready.
     */
    public void InterstitialAdmob(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
            }
        });


        requestNewInterstitial();
    }
    /**
     * Shared by the first load and the close listener; each call sends a new, empty AdRequest.
     */
    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
    }

}
