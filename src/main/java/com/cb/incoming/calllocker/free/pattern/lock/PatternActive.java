/*
 * Shows a full-screen pattern prompt that closes only after the stored pattern is drawn. onCreate
 * reads the saved pattern string from the "newpref" preferences and opens AdPtrn instead when that
 * value is "clear". It then sets a background from the CHK_THEME preference, using either a
 * bundled drawable or a Base64 image, and attaches the pattern listener. A finished drawing
 * reaches doCreatePattern, which compares SHA-1 digests of the drawn and stored patterns and
 * finishes the activity on a match. The forget button opens SecurityQues in "show" mode, and that
 * screen closes this one through the static fa field.
 */
package com.cb.incoming.calllocker.free.pattern.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cb.incoming.calllocker.free.R;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternUtils;
import com.cb.incoming.calllocker.free.pattern.lock.view.PatternView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class PatternActive extends LockPtrn {

    /**
     * Set to this instance in onCreate so SecurityQues can call finish() on it from another
     * activity; it holds whichever instance was created last.
     */
    public static Activity fa;
    private Button forget;
    /**
     * Stored pattern in string form, read once in onCreate and parsed again on every attempt; it
     * becomes "null" when nothing is saved under "pass".
     */
    String restoredText;
    SharedPreferences prefrences;
    RelativeLayout backgroundLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("IncomingCallActivity: onCreate: ", "flagy");

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("newpref", Context.MODE_PRIVATE);
        restoredText = prefs.getString("pass", "null");
        // "clear" is written by SecurityQues after a correct security answer; finish() only
        // schedules the close, so the rest of onCreate still runs.
        if (restoredText.equals("clear")) {
            Intent in = new Intent(this, AdPtrn.class);
            startActivity(in);
            finish();
        }
        setContentView(R.layout.show);

        backgroundLayout=(RelativeLayout)findViewById(R.id.laybg);

        AdView mAdView = (AdView) findViewById(R.id.addd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The theme lives in the default preferences, separate from the "newpref" file that holds
        // the pattern.
        prefrences= PreferenceManager.getDefaultSharedPreferences(this);

        // A missing key yields the empty string here, which fails every numeric test and takes the
        // custom-image branch.
        String chk=prefrences.getString("CHK_THEME", "");

        // Numbered themes use bundled backgrounds; anything else is a Base64-encoded custom image
        if (chk.equals("1") || chk.equals("2") || chk.equals("3") || chk.equals("4") || chk.equals("5") || chk.equals("6")|| chk.equals("7") || chk.equals("8") || chk.equals("9") || chk.equals("10") || chk.equals("11") || chk.equals("12")){


            // "11" and "12" pass the check above but have no case, so they land in default and get
            // bg8.
            switch (prefrences.getString("CHK_THEME","1") ) {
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

        else {

            // If decoding throws, the exception is swallowed and mDrawable stays null, so the
            // bundled bg1 is used instead.
            Drawable mDrawable=null;
            try{
                mDrawable = new BitmapDrawable(getResources(), decodeBase64(prefrences.getString("CHK_THEME", null)));
            }catch (Exception e){

            }
            if (mDrawable!=null){
                backgroundLayout.setBackground(mDrawable); }
            else{
                backgroundLayout.setBackgroundResource(R.drawable.bg1);
            }

        }

        // An extra "kill" equal to 1 closes the prompt at once, but the setup below still runs
        // before the close takes effect.
        if (getIntent() != null && getIntent().hasExtra("kill")) {
            if (getIntent().getExtras().getInt("kill") == 1)
                this.finish();
        }
        // These bind the inherited lockTextInfo and lockPatternView fields, which are used only
        // after these calls.
        setLockTextInfo(R.id.lock_text_info);
        setLockPatternView(R.id.lock_pattern_view);

        fa = this;


        forget = (Button) findViewById(R.id.insert_pattern_cancel);


        lockTextInfo.setText("Draw Pattern to unlock");

        lockPatternView.setOnPatternListener(mPatternViewListener);
    }

    /**
     * Rejects drawings of fewer than 4 cells, then hashes both the stored pattern (parsed by
     * PatternUtils.stringToPattern) and the drawn cells with patternToSha1 and compares the
     * digests. For example, a 3-cell drawing shows "Wrong Pattern,try again!", and a 5-cell
     * drawing that differs only switches to Wrong mode, leaving the text as it was.
     */
    private void doCreatePattern(final List<PatternView.Cell> pattern) {

        if (pattern.size() < 4) {
            lockPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            lockTextInfo.setText("Wrong Pattern,try again!");
            lockPatternView.clearPattern();
        } else if (PatternUtils.patternToSha1(PatternUtils
                .stringToPattern(restoredText)).equals(
                PatternUtils.patternToSha1(pattern))) {
            // The button is re-enabled and the view cleared just before the activity finishes.
            forget.setEnabled(true);
            lockPatternView.clearPattern();

            finish();
        } else {
            lockPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);

            lockPatternView.clearPattern();
        }
    }

    /**
     * Only two callbacks act: start puts the view back into Correct mode so an earlier Wrong
     * display goes away, and detection passes the finished cells to doCreatePattern.
     */
    private final PatternView.OnPatternListener mPatternViewListener = new PatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            lockPatternView.setDisplayMode(PatternView.DisplayMode.Correct);
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<PatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<PatternView.Cell> pattern) {
            doCreatePattern(pattern);
        }

        @Override
        public void onPatternCellAdded(List<PatternView.Cell> pattern,
                                       MotionEvent last_event) {

        }

    };

    /**
     * Opens SecurityQues in "show" mode, where the saved answer is checked; this prompt stays open
     * underneath until that screen finishes it.
     */
    public void cancelButtonAction(View view) {
        Intent in = new Intent(this, SecurityQues.class);
        in.putExtra("from", "show");
        startActivity(in);
    }

    /**
     * Left empty so the back key cannot close the prompt.
     */
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns true, consuming the key, for volume, power, camera and home codes; every other key
     * returns false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                || (keyCode == KeyEvent.KEYCODE_POWER)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_CAMERA) || (keyCode == KeyEvent.KEYCODE_HOME));

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Taken together these tests hold only for KEYCODE_HOME, so only that event is consumed
        // here and all others go through normal dispatch.
        if (event.getKeyCode() != KeyEvent.KEYCODE_POWER
                && event.getKeyCode() != KeyEvent.KEYCODE_VOLUME_DOWN
                && event.getKeyCode() != KeyEvent.KEYCODE_POWER
                && event.getKeyCode() == KeyEvent.KEYCODE_HOME)
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * Turns the Base64 theme string into a bitmap; BitmapFactory returns null when the bytes are
     * not an image, and onCreate catches anything thrown here.
     */
    public static Bitmap decodeBase64(String input)
            throws Exception {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

}
