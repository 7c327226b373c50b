/*
 * Shows help text taken from a JSON asset and closes itself with a slide transition. onCreate
 * binds the views, animates the back button in, and calls loadJSON. loadJSON reads the asset into
 * one string, parses its "info" array and renders the HTML in each entry's "details" into the help
 * TextView. The on-screen back button and the system back key both go through loadPage, which
 * plays the optional click sound and then finishes the activity with the slide-out animation.
 */
package com.renrerix.colorshooter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends Activity {

    Button back;
    TextView help;
    AppConfig app_config = new AppConfig();
    /**
     * Set back to -1 by loadPage when the screen closes.
     */
    public int aPosition = -1;

    private String interstitialPlacementId;
    private String bannerPlacementId;
    private String incentivizedPlacementId;
    private Boolean isShownAds = false;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // setWebContentsDebuggingEnabled exists only from API 19, so older devices skip it.
        // It is made only in a debuggable build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        isShownAds = false;
        back = findViewById(R.id.buttonHelpBack);
        help = findViewById(R.id.textViewHelp);

        Animation downMove = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.down_move);

        back.startAnimation(downMove);

        loadJSON("help.json");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });


    }


    /**
     * Reads the whole asset before parsing. If opening or reading fails, the IOException is only
     * printed and parsing runs on whatever was read. An empty or partial string then makes
     * JSONObject throw JSONException, which is also printed, so the help text stays as the layout
     * set it.
     */
    public void loadJSON(String file) {
        StringBuffer sBuffer = new StringBuffer();
        BufferedReader bReader = null;

        try {
            bReader = new BufferedReader(new InputStreamReader(getAssets().open(file)));
            String mLine;
            while ((mLine = bReader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them;
                // JSON treats newlines outside strings as plain whitespace, so parsing is
                // unaffected.
                sBuffer.append(mLine);
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether or not reading succeeded.
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String data = sBuffer.toString();


        try {
            JSONObject json = new JSONObject(data);

            JSONArray info = json.getJSONArray("info");

            // Every pass replaces the TextView's text rather than appending to it, so with three
            // entries only the third entry's details stays on screen.
            for (int i = 0; i < info.length(); i++) {
                JSONObject c = info.getJSONObject(i);

                String details = c.getString("details");

                help.setText(Html.fromHtml(details));


            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * The click plays only when the stored "sound" int is exactly 1; a missing key reads as 0 and
     * stays silent. The completion listener releases each player after one play. Any exception,
     * including the NullPointerException when MediaPlayer.create returns null, is swallowed so a
     * sound failure cannot crash the screen.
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
     * overridePendingTransition has to come right after finish so the slide animation applies to
     * this close instead of the default one.
     */
    public void loadPage() {
        clickSound();
        finish();
        overridePendingTransition(R.anim.abc_slide_in_top,
                R.anim.abc_slide_out_bottom);
        aPosition = -1;

    }


    /**
     * super is not called here; loadPage does the finish, so the back key gets the same sound and
     * transition as the on-screen button.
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


    public void onDestroy() {
        super.onDestroy();

    }


}
