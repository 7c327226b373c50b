/*
 * Runs the main menu screen: a blinking title, five buttons that slide in, and an AdMost banner
 * and interstitial. onCreate posts a Runnable on a Handler that reschedules itself every 500 ms
 * and toggles the title image from the static title_status flag. It then starts the slide
 * animations and attaches the click listeners, each of which plays the optional click sound before
 * opening a screen or the share sheet. The banner view follows the activity lifecycle through
 * onPause, onResume and onDestroy, and onDestroy also clears the Handler so the blink loop stops.
 */
package com.renrerix.colorshooter;

import admost.sdk.AdMostInterstitial;
import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostBannerCallBack;
import admost.sdk.listener.AdMostFullScreenCallBack;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

public class HomeActivity extends Activity {
    private static final int PERMISSION_REQUEST_READ_PHONE_STATE = 0;
    Button play, settings, about, help, share;
    AdMostView adMostView;
    ImageView title;
    /**
     * Static, so one value is shared by every HomeActivity instance; a recreated screen resumes
     * blinking from the last frame shown rather than from title_1.
     */
    static Boolean title_status = false;
    AppConfig app_config = new AppConfig();
    String serial_number = "";
    /**
     * Created in onCreate on the main thread, so its posted Runnables run on the UI thread, where
     * changing the ImageView is allowed.
     */
    Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        play = findViewById(R.id.imageButtonPlay);
        settings = findViewById(R.id.imageButtonSettings);
        about = findViewById(R.id.imageButtonAbout);
        help = findViewById(R.id.imageButtonHelp);
        share = findViewById(R.id.imageButtonShare);
        title = findViewById(R.id.imageViewMainLogo);

        handler = new Handler();

        // Swaps the title image every 500 ms to make it blink
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {

                    // Reposting comes before the image swap, so the next tick is already queued
                    // even if the swap throws. Trace: with the flag false the title becomes
                    // title_1 and the flag turns true; 500 ms later it becomes title_0 and the
                    // flag turns false again.
                    handler.postDelayed(this, 500);

                    if (title_status.equals(false)) {
                        title.setImageResource(R.drawable.title_1);
                        title_status = true;
                    } else {
                        title.setImageResource(R.drawable.title_0);
                        title_status = false;
                    }

                } catch (Exception e) {
                    // If the swap in the try block threw, the same toggle is attempted once more;
                    // an exception thrown here is not caught.
                    if (title_status.equals(false)) {
                        title.setImageResource(R.drawable.title_1);
                        title_status = true;
                    } else {
                        title.setImageResource(R.drawable.title_0);
                        title_status = false;
                    }
                }
            }
        }, 500);

        // Each animation is loaded once and shared between buttons. Buttons alternate between
        // left_move and right_move, so consecutive rows enter from opposite sides.
        Animation leftMove = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.left_move);

        Animation rightMove = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.right_move);

        play.startAnimation(leftMove);
        settings.startAnimation(rightMove);
        about.startAnimation(leftMove);
        help.startAnimation(rightMove);
        share.startAnimation(leftMove);


        // Every menu button follows the same order: click sound, startActivity, then
        // overridePendingTransition. The transition call must follow startActivity to apply to
        // that launch.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                Intent i = new Intent(HomeActivity.this, LevelActivity.class);
                startActivity(i);

                overridePendingTransition(R.anim.abc_slide_in_bottom,
                        R.anim.abc_slide_out_top);
            }
        });


        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                Intent i = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(i);

                overridePendingTransition(R.anim.abc_slide_in_bottom,
                        R.anim.abc_slide_out_top);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                Intent i = new Intent(HomeActivity.this, AboutActivity.class);
                startActivity(i);

                overridePendingTransition(R.anim.abc_slide_in_bottom,
                        R.anim.abc_slide_out_top);
            }
        });


        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();
                Intent i = new Intent(HomeActivity.this, HelpActivity.class);
                startActivity(i);

                overridePendingTransition(R.anim.abc_slide_in_bottom,
                        R.anim.abc_slide_out_top);
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound();

                // A plain-text ACTION_SEND: the subject is the application name and the body
                // carries the store URL, both taken from AppConfig. It is started directly with
                // startActivity, without a chooser intent.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, app_config.getApplicationName());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I found interesting game for you " + app_config.getGooglePlayURL());

                startActivity(sharingIntent);

            }
        });


        // The banner callbacks only log readiness, the network and ad type, or failure. Clicks and
        // revenue events are ignored.
        adMostView = new AdMostView
                (this, "YOUR_ADMOST_BANNER_ZONE_ID", new AdMostBannerCallBack() {
                    @Override
                    public void onReady(String network, int adsType, View adView) {
                        Log.d("AdMostMediation", "onReady");
                        Log.d("AdMostMediation", String.valueOf(network));
                        Log.d("AdMostMediation", String.valueOf(adsType));
                    }

                    @Override
                    public void onFail(int i) {
                        Log.d("AdMostMediation", "onFail");
                    }

                    @Override
                    public void onClick(String s) {

                    }

                    @Override
                    public void onAdRevenuePaid(AdMostFullScreenCallBack.AdMostImpressionData adMostImpressionData) {
                    }
                }, true);
        // Requests the banner as soon as the screen is created; pause, resume and destroy are then
        // forwarded to it from the lifecycle methods below.
        adMostView.load();


        // Kept in a local variable, so nothing else in this class refers to it after onCreate. Its
        // callback logs only ready and fail events.
        AdMostInterstitial admostInterstitial = new AdMostInterstitial(this, "YOUR_ADMOST_INTERSTITIAL_ZONE_ID", new AdMostFullScreenCallBack() {
            @Override
            public void onStatusChanged(int status) {

            }

            @Override
            public void onFail(int i) {
                Log.d("AdMostMediation", "AdMostInterstitial onFail");
            }

            @Override
            public void onReady(String adspaceName, int networkTypeId) {
                Log.d("AdMostMediation", "AdMostInterstitial onReady");
            }

            @Override
            public void onShown(String s) {

            }

            @Override
            public void onClicked(String s) {

            }

            @Override
            public void onComplete(String s) {

            }

            @Override
            public void onDismiss(String s) {

            }


            @Override
            public void onAdRevenuePaid(AdMostFullScreenCallBack.AdMostImpressionData adMostImpressionData) {
            }
        });
        admostInterstitial.refreshAd(true);

    }

    /**
     * Same rule as elsewhere: a click plays only when the "sound" preference is 1, each player
     * releases itself on completion, and failures are swallowed.
     */
    public void clickSound() {
        SharedPreferences prefs = getSharedPreferences("colorShooter", MODE_PRIVATE);
        int sound = prefs.getInt("sound", 0);

        if (sound == 1) {
            try {
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonclick);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            } catch (Exception e) {

            }
        }
    }


    /**
     * Forwarding pause and resume keeps the banner in step with the screen's visibility.
     */
    @Override
    protected void onPause() {
        super.onPause();

        adMostView.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();

        adMostView.resume();

    }

    /**
     * removeCallbacksAndMessages(null) matches every pending item, so the self-reposting blink
     * Runnable is dropped and cannot touch the title after the activity is gone.
     */
    public void onDestroy() {
        super.onDestroy();
        adMostView.destroy();
        handler.removeCallbacksAndMessages(null);
    }
}
