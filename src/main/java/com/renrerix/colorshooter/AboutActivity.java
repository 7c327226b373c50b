/*
 * Shows an about screen whose body text comes from an HTML snippet in a bundled JSON asset, with a
 * back button and a tappable privacy line that opens a web page in the browser. onCreate looks up
 * the views, starts the back button's entry animation, fills the text through loadJSON and wires
 * the two click handlers. The back button and the system back key both end in loadPage, which
 * plays an optional click sound, finishes the activity and applies a slide transition.
 */
package com.renrerix.colorshooter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.Uri;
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

public class AboutActivity extends Activity {
    Button back;
    TextView info;
    TextView privacy;
    AppConfig app_config=new AppConfig();
    public int aPosition = -1;

    private Boolean isShownAds = false;

    private String interstitialPlacementId;
    private String bannerPlacementId;
    private String incentivizedPlacementId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This call exists only from API 19.
        // It is made only in a debuggable build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        isShownAds = false;
        back = findViewById(R.id.buttonAboutBack);
        info = findViewById(R.id.textViewAbout);
        privacy = findViewById(R.id.textViewAboutPrivacy);

        Animation downMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_move);
        back.startAnimation(downMove);

        // The views must be looked up before this call, because loadJSON writes its result into
        // info.
        loadJSON("info.json");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close screen
                onBackPressed();
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Privacy policy
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-host.example/privacy-policy.html"));
                startActivity(browserIntent);
            }
        });
    }

    //region Parse JSON
    public void loadJSON(String path) {

        String json = null;
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        String strLine = "";

        // Reads the whole asset line by line into one buffer with the line breaks dropped; if the
        // asset cannot be opened, the buffer stays empty.
        try {
            br = new BufferedReader(new InputStreamReader(getAssets().open(path)));
            try {
                while ((strLine = br.readLine()) != null) {
                    sb.append(strLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // br is still null when opening the asset failed, so there is nothing to close.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        json = sb.toString();
        JSONObject jsonObj = null;
        try {
            // The asset is expected to be an object with an "info" array whose entries each hold a
            // "details" HTML string; an empty or malformed buffer throws here and the text view
            // keeps its layout text.
            jsonObj = new JSONObject(json);
            JSONArray entries = jsonObj.getJSONArray("info");
            // looping through all entries
            for (int i = 0; i < entries.length(); i++) {
                JSONObject c = entries.getJSONObject(i);
                // Each entry overwrites the previous text, so only the last entry's details stay
                // on screen.
                info.setText(Html.fromHtml(c.getString("details")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //endregion

    public void loadPage() {
        // The player is built on the application context, so the click can keep sounding after
        // finish closes this screen.
        clickSound();

        finish();
        // The transition override has to follow finish to apply to this close.
        overridePendingTransition(R.anim.abc_slide_in_top,
                R.anim.abc_slide_out_bottom);
    }

    public void clickSound() {
        // Sound plays only when the stored "sound" value is 1; a missing key reads as 0 and stays
        // silent.
        SharedPreferences prefs = getSharedPreferences("colorShooter", MODE_PRIVATE);
        int isSound = prefs.getInt("sound", 0);
        if (isSound == 1) {
            try {
                // Any failure to create or start the player is swallowed, so the screen still
                // closes, just without sound.
                MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.buttonclick);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // A new player is created per click, so each one is released once its
                        // playback completes.
                        player.release();
                    }
                });
                mp.start();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same path as the back button, so both get the
        // sound and the slide transition.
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
