/*
 * Runs a three-second splash screen. It sets up the local database and the AdMost ad SDK, blinks
 * the logo by swapping two drawables every 500 ms, and then opens HomeActivity. The blink Runnable
 * and the CountDownTimer both start in onCreate and both stop in onDestroy, which keeps them from
 * touching a finished activity.
 */
package com.renrerix.colorshooter;

import admost.sdk.base.AdMost;
import admost.sdk.base.AdMostConfiguration;
import admost.sdk.listener.AdMostInitListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

public class WelcomeActivity extends Activity{

    ImageView title;
    /**
     * Static, so the blink phase is shared across instances and survives recreation; false means
     * the next tick shows title_1.
     */
    static Boolean title_status=false;
    Handler handler;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        DatabaseHandler db = new DatabaseHandler(this);
        db.initialize();

        AdMostConfiguration.Builder builder = new AdMostConfiguration.Builder(this, "YOUR_ADMOST_APP_ID");
        // All consent and child-directed flags are set to false before build, so the configuration
        // is fixed by the time init runs.
        builder.setSubjectToGDPR(false);
        builder.setUserConsent(false);
        builder.setSubjectToCCPA(false);
        builder.setUserChild(false);
        // The init result is only logged, so the splash moves on to Home when the timer ends
        // whether or not the SDK is ready.
        AdMost.getInstance().init(builder.build(), new AdMostInitListener() {
            @Override
            public void onInitCompleted() {
                Log.d("AdMostMediation","onInitCompleted");
            }

            @Override
            public void onInitFailed(int error) {
                Log.d("AdMostMediation","onInitFailed");
            }
        });

        title = findViewById(R.id.imageViewWelcomeScreenLogo);

        handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                try {
                    // re-post itself so the logo keeps blinking every 500 ms
                    handler.postDelayed(this, 500);
                    if(title_status.equals(false)){
                        title.setImageResource(R.drawable.title_1);
                        title_status = true;
                    }else {
                        title.setImageResource(R.drawable.title_0);
                        title_status = false;
                    }
                } catch (Exception e) {
                    if(title_status.equals(false)){
                        title.setImageResource(R.drawable.title_1);
                        title_status = true;
                    }else {
                        title.setImageResource(R.drawable.title_0);
                        title_status = false;
                    }
                }
            }
        }, 500);



        // Runs 3000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish has any
        // effect.
        timer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // finish comes before starting Home so the splash leaves the back stack, and its
                // onDestroy then cancels the blink.
                finish();
                Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash stops the blink and the timer, so Home does not open after back.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
    }

}
