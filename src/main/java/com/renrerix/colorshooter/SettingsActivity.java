/*
 * Shows a settings screen with a sound toggle, a reset button and a back button, all stored in the
 * private "colorShooter" preferences file. The sound checkbox writes the integer key "sound" (1
 * on, 0 off). clickSound reads that same key before it plays the click, so turning sound on plays
 * a click at once. Reset asks for confirmation and then sets "level" to 0 in both "colorShooter"
 * and "colorShooterDummy". Back, from either the on-screen button or the system key, goes through
 * loadPage, which plays the click, finishes the activity and applies a slide transition.
 */
package com.renrerix.colorshooter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

public class SettingsActivity extends Activity {
    Button back,reset;
    CheckBox sound;
    private String interstitialPlacementId = "";
    private String incentivizedPlacementId = "";
    private String bannerPlacementId = "";
    private Boolean isShownAds = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Remote WebView debugging is turned on only for debuggable builds on API 19 or later,
        // because the static method does not exist below KitKat.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {

            WebView.setWebContentsDebuggingEnabled(true);

        }

        isShownAds = false;
        back = findViewById(R.id.buttonSettingsBack);
        reset = findViewById(R.id.buttonSettingsReset);
        sound = findViewById(R.id.checkBoxSettingsSound);

        // Sound and back share one left-move Animation instance and reset gets the right-move one,
        // so the two left-side views slide in together.
        final Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_move);
        final Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_move);
        sound.startAnimation(anim);
        reset.startAnimation(anim1);
        back.startAnimation(anim);

        SharedPreferences pref = getSharedPreferences("colorShooter",Context.MODE_PRIVATE);
        // A missing key defaults to 0, so the box starts unchecked on first run until the user
        // turns sound on.
        if(pref.getInt("sound",0)==1)   {   sound.setChecked(true); }   else    {   sound.setChecked(false);    }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when this listener runs, so the stored
                // flag is written to match it. commit is synchronous, so clickSound then reads 1
                // and plays the click right away.
                if (sound.isChecked()) {
                    //    EDIT SHARED PREFERENCE
                    SharedPreferences.Editor pref = getSharedPreferences("colorShooter", Context.MODE_PRIVATE).edit();
                    pref.putInt("sound", 1);
                    pref.commit();
                    clickSound();
                } else {
                    //    EDIT SHARED PREFERENCE
                    SharedPreferences.Editor pref = getSharedPreferences("colorShooter", Context.MODE_PRIVATE).edit();
                    pref.putInt("sound", 0);
                    pref.commit();
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                // The builder takes the activity rather than the application context because a
                // dialog needs a window token.
                AlertDialog.Builder adb = new AlertDialog.Builder(SettingsActivity.this);
                adb.setTitle("Reset");
                adb.setMessage("Do you want to reset?");
                adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only "level" is reset in each file; other keys such as "sound" keep
                        // their values.
                        SharedPreferences.Editor pref1 = getSharedPreferences("colorShooter", Context.MODE_PRIVATE).edit();
                        pref1.putInt("level", 0);
                        pref1.commit();
                        SharedPreferences.Editor pref2 = getSharedPreferences("colorShooterDummy", Context.MODE_PRIVATE).edit();
                        pref2.putInt("level", 0);
                        pref2.commit();
                    }
                });
                adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
                adb.show();
            }
        });
    }
    /**
     * Plays the button click only when the stored sound flag is 1. Each call creates a new
     * MediaPlayer, and the completion listener releases it once playback ends. Any exception from
     * creating or starting the player is caught and ignored, so a click never crashes the screen
     * when the sound cannot play.
     */
    public void clickSound(){
        SharedPreferences pref = getSharedPreferences("colorShooter",Context.MODE_PRIVATE);
        if(pref.getInt("sound",0)==1)   {
            try{
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonclick);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }catch(Exception e){
            }
        }
    }
    /**
     * finish is called before overridePendingTransition so that the slide animation applies to
     * this activity's exit.
     */
    public void loadPage(){
        clickSound();
        finish();

        overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
    }
    /**
     * System back is redirected here so it gets the same click sound and exit animation as the
     * on-screen back button.
     */
    @Override
    public void onBackPressed() {
        loadPage();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
