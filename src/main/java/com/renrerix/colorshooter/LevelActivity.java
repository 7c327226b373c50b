/*
 * Shows the level-select screen. It has a grid of 500 level buttons, a score derived from the
 * highest unlocked level, and five diamond icons lit in steps of 100 levels. refreshLevelView
 * reads progress from two preferences files, keeps the larger value and rebuilds the grid adapter.
 * It runs in onCreate and again in onResume, so progress made in the game screen shows on return.
 * Tapping an unlocked level starts the game activity. Leaving goes through onBackPressed, and
 * static counters in AppConfig decide on which visits an interstitial or rewarded ad is requested.
 */
package com.renrerix.colorshooter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

import dummy.acfriendsoftwaresolutions.colorshooter.FrozenBubble;

public class LevelActivity extends Activity {
    GridView level;
    Button back;
    /**
     * currentLevel is the 0-based index of the first level not yet completed, so it also equals
     * the number of completed levels; the adapter reads it for every cell. currentLevelDummy holds
     * the value read from the second preferences file. totalLevel sets both the grid size and the
     * diamond thresholds.
     */
    int currentLevel = 0, currentLevelDummy = 0, totalLevel = 500;
    TextView levelScore;
    long currentScore = 0;
    int currentStar = 0;
    ImageView star1, star2, star3, star4, star5;
    LinearLayout layout1;
    /**
     * Animation objects are built once in onCreate and shared by every grid cell and diamond icon.
     */
    Animation animation_level, animation_star, no_animation;

    private DatabaseHandler databaseHandler;

    private String bannerPlacementId, incentivizedPlacementId, interstitialPlacementId;
    private StartAppAd rewardedVideo;
    private Boolean isShownAds = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        // Remote WebView debugging is turned on only from API 19, where the call exists, and only
        // when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        isShownAds = false;

        databaseHandler = new DatabaseHandler(this);

        level = findViewById(R.id.gridViewLevel);
        back = findViewById(R.id.buttonLevelBack);

        levelScore = findViewById(R.id.textViewLevelScore);
        star1 = findViewById(R.id.imageViewLevelStar1);
        star2 = findViewById(R.id.imageViewLevelStar2);
        star3 = findViewById(R.id.imageViewLevelStar3);
        star4 = findViewById(R.id.imageViewLevelStar4);
        star5 = findViewById(R.id.imageViewLevelStar5);
        layout1 = findViewById(R.id.linearLayoutLevel1);

        // If the font asset is missing or fails to load, the exception is ignored and the score
        // keeps its default typeface.
        try {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Fun-Raiser.ttf");
            levelScore.setTypeface(myTypeface);
        }catch (Exception e){}

        Animation anim_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down_move);
        layout1.startAnimation(anim_down);

        Animation anim_fade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        level.startAnimation(anim_fade);

        // Fades a view from opaque to transparent over one second and back, forever; it pulses the
        // current level's button.
        animation_level = new AlphaAnimation(1, 0);
        animation_level.setDuration(1000);
        animation_level.setInterpolator(new LinearInterpolator());
        animation_level.setRepeatCount(Animation.INFINITE);
        animation_level.setRepeatMode(Animation.REVERSE);

        // The same endless pulse at twice the speed, used for lit diamonds.
        animation_star = new AlphaAnimation(1, 0);
        animation_star.setDuration(500);
        animation_star.setInterpolator(new LinearInterpolator());
        animation_star.setRepeatCount(Animation.INFINITE);
        animation_star.setRepeatMode(Animation.REVERSE);

        // Alpha stays at 1, so the view looks still; applying it replaces any pulsing animation
        // left on a reused button or icon.
        no_animation = new AlphaAnimation(1, 1);
        no_animation.setDuration(1000);
        no_animation.setInterpolator(new LinearInterpolator());
        no_animation.setRepeatCount(Animation.INFINITE);
        no_animation.setRepeatMode(Animation.REVERSE);

        // Must run after the views and animations above are assigned, since it uses all of them.
        refreshLevelView();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The counter is shared across visits. Each visit adds one, an interstitial is requested
        // when it reaches 1, and it resets to 0 at 2, so starting from 0 the ad is requested on
        // every other visit.
        AppConfig.INTERSTITIAL_POSITION++;
        if(AppConfig.INTERSTITIAL_POSITION == 1)
            StartAppAd.showAd(this);
        else if(AppConfig.INTERSTITIAL_POSITION == 2)
            AppConfig.INTERSTITIAL_POSITION = 0;

        // Created here so that onBackPressed can later load a rewarded video into it.
        rewardedVideo = new StartAppAd(this);
    }

    /**
     * Rebuilds the grid and header from stored progress kept under key "level" in both
     * "colorShooter" and "colorShooterDummy". When the second value is higher it wins and is
     * written back to the first, so this method only raises the first. A new adapter is set each
     * time so every cell is redrawn against the new currentLevel, and the grid then scrolls to the
     * current level's cell.
     */
    public void refreshLevelView() {
        SharedPreferences prefs_level = getSharedPreferences("colorShooter", MODE_PRIVATE);
        currentLevel = prefs_level.getInt("level", 0);

        SharedPreferences prefs_level_dummy = getSharedPreferences("colorShooterDummy", MODE_PRIVATE);
        currentLevelDummy = prefs_level_dummy.getInt("level", 0);

        if (currentLevelDummy > currentLevel) {
            currentLevel = currentLevelDummy;
            SharedPreferences.Editor editor = prefs_level.edit();
            editor.putInt("level", currentLevel);
            // commit writes synchronously, so the raised value is stored before the grid is built
            // from it.
            editor.commit();
        }

        LevelAdapter levelAdapter = new LevelAdapter(this);
        level.setAdapter(levelAdapter);
        levelAdapter.notifyDataSetChanged();
        level.setSelection(currentLevel);

        // The score grows quadratically with progress and is computed in int before widening.
        // Level 3 gives (300 + 32) * 3 = 996, and level 500 gives 25,016,000, well inside int
        // range.
        currentScore = (currentLevel * 100 + 32) * currentLevel;
        levelScore.setText(String.valueOf(currentScore));

        // totalLevel / 5 is 100, so the branches light 0 to 4 diamonds for levels below 100, 200,
        // 300, 400 and 500, all five at exactly 500, and none above 500. For example, level 250
        // lights the first two. Every branch sets all five icons, because each refresh must
        // overwrite what the previous one drew.
        if (currentLevel < totalLevel / 5 * 1) {
            star1.setImageResource(R.drawable.diamond_0);
            star2.setImageResource(R.drawable.diamond_0);
            star3.setImageResource(R.drawable.diamond_0);
            star4.setImageResource(R.drawable.diamond_0);
            star5.setImageResource(R.drawable.diamond_0);

            star1.setAnimation(no_animation);
            star2.setAnimation(no_animation);
            star3.setAnimation(no_animation);
            star4.setAnimation(no_animation);
            star5.setAnimation(no_animation);
        } else if (currentLevel < totalLevel / 5 * 2) {
            star1.setImageResource(R.drawable.diamond_1);
            star2.setImageResource(R.drawable.diamond_0);
            star3.setImageResource(R.drawable.diamond_0);
            star4.setImageResource(R.drawable.diamond_0);
            star5.setImageResource(R.drawable.diamond_0);

            star1.setAnimation(animation_star);
            star2.setAnimation(no_animation);
            star3.setAnimation(no_animation);
            star4.setAnimation(no_animation);
            star5.setAnimation(no_animation);
        } else if (currentLevel < totalLevel / 5 * 3) {
            star1.setImageResource(R.drawable.diamond_1);
            star2.setImageResource(R.drawable.diamond_1);
            star3.setImageResource(R.drawable.diamond_0);
            star4.setImageResource(R.drawable.diamond_0);
            star5.setImageResource(R.drawable.diamond_0);

            star1.setAnimation(animation_star);
            star2.setAnimation(animation_star);
            star3.setAnimation(no_animation);
            star4.setAnimation(no_animation);
            star5.setAnimation(no_animation);
        } else if (currentLevel < totalLevel / 5 * 4) {
            star1.setImageResource(R.drawable.diamond_1);
            star2.setImageResource(R.drawable.diamond_1);
            star3.setImageResource(R.drawable.diamond_1);
            star4.setImageResource(R.drawable.diamond_0);
            star5.setImageResource(R.drawable.diamond_0);

            star1.setAnimation(animation_star);
            star2.setAnimation(animation_star);
            star3.setAnimation(animation_star);
            star4.setAnimation(no_animation);
            star5.setAnimation(no_animation);
        } else if (currentLevel < totalLevel) {
            star1.setImageResource(R.drawable.diamond_1);
            star2.setImageResource(R.drawable.diamond_1);
            star3.setImageResource(R.drawable.diamond_1);
            star4.setImageResource(R.drawable.diamond_1);
            star5.setImageResource(R.drawable.diamond_0);

            star1.setAnimation(animation_star);
            star2.setAnimation(animation_star);
            star3.setAnimation(animation_star);
            star4.setAnimation(animation_star);
            star5.setAnimation(no_animation);
        } else if (currentLevel == totalLevel) {
            star1.setImageResource(R.drawable.diamond_1);
            star2.setImageResource(R.drawable.diamond_1);
            star3.setImageResource(R.drawable.diamond_1);
            star4.setImageResource(R.drawable.diamond_1);
            star5.setImageResource(R.drawable.diamond_1);

            star1.setAnimation(animation_star);
            star2.setAnimation(animation_star);
            star3.setAnimation(animation_star);
            star4.setAnimation(animation_star);
            star5.setAnimation(animation_star);
        } else {
            star1.setImageResource(R.drawable.diamond_0);
            star2.setImageResource(R.drawable.diamond_0);
            star3.setImageResource(R.drawable.diamond_0);
            star4.setImageResource(R.drawable.diamond_0);
            star5.setImageResource(R.drawable.diamond_0);

            star1.setAnimation(no_animation);
            star2.setAnimation(no_animation);
            star3.setAnimation(no_animation);
            star4.setAnimation(no_animation);
            star5.setAnimation(no_animation);
        }
    }

    /**
     * Plays the button click only when preference "sound" equals 1; a missing value reads as 0 and
     * stays silent. Each click makes its own MediaPlayer and releases it on completion so players
     * do not pile up. Any failure to create or start one is ignored.
     */
    public void clickSound() {
        SharedPreferences shared = getSharedPreferences("colorShooter", MODE_PRIVATE);
        int isSound = shared.getInt("sound", 0);
        if (isSound == 1) {
            try {
                MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.buttonclick);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mediaPlayer.start();
            }catch (Exception e){}
        }
    }

    /**
     * Adapter for the level grid, with one cell per level: positions 0 to totalLevel - 1 are
     * labelled 1 to totalLevel. It holds no data of its own and reads the activity's currentLevel
     * each time a cell is drawn.
     */
    public class LevelAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        LevelAdapter(Context c) {
            layoutInflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return totalLevel;
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data; each cell is defined by its position alone.
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so every branch below resets the background, label and animation
            // that a previous position may have left.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_item, null);
            }
            // Any exception while filling a cell is swallowed, and the cell is returned as it
            // stands.
            try {
                Button button = convertView.findViewById(R.id.buttonLevel);

                // Positions below currentLevel are completed, the one equal to it is the current
                // level and pulses, and the rest are locked with no label. With currentLevel 4,
                // cells labelled 1 to 4 show as completed, 5 pulses and 6 onward are locked.
                if (position < currentLevel) {
                    button.setBackgroundResource(R.drawable.button_completed_level);
                    button.setText(String.valueOf(position + 1));
                    button.setTextColor(Color.parseColor("#FFFFFF"));
                    button.startAnimation(no_animation);
                } else if (position == currentLevel) {
                    button.setBackgroundResource(R.drawable.button_current_level);
                    button.setText(String.valueOf(position + 1));
                    button.setTextColor(Color.parseColor("#FF66CC"));
                    button.startAnimation(animation_level);
                } else {
                    button.setBackgroundResource(R.drawable.button_locked_level);
                    button.setText("");
                    button.startAnimation(no_animation);
                }

                // The listener captures this cell's position, and the comparison with currentLevel
                // runs at tap time. Locked cells get a listener too, but it does nothing for them.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaying a completed level stores its index under "level" in
                        // "colorShooterDummy" before starting the game activity. Since that index
                        // is below currentLevel, the next refresh does not raise progress from it.
                        if (position < currentLevel) {
                            clickSound();
                            SharedPreferences prefs_level_dummy = getSharedPreferences("colorShooterDummy", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs_level_dummy.edit();
                            editor.putInt("level", position);
                            editor.commit();

                            Intent intent_game = new Intent(LevelActivity.this, FrozenBubble.class);
                            startActivity(intent_game);
                            LevelActivity.this.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                        } else if (position == currentLevel) {
                            clickSound();
                            if (currentLevel == totalLevel) {
                                Toast.makeText(getApplicationContext(), "Game Over!", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent_game = new Intent(LevelActivity.this, net.renrerix.colorshooter.FrozenBubble.class);
                                startActivity(intent_game);
                                LevelActivity.this.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
                            }
                        }
                    }
                });
            }catch (Exception e){}
            return convertView;
        }
    }

    /**
     * Plays the click, closes this screen and sets a slide-down transition;
     * overridePendingTransition is called after finish so that it applies to the closing
     * animation.
     */
    public void loadPage() {
        clickSound();
        finish();
        LevelActivity.this.overridePendingTransition(R.anim.abc_slide_in_top, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // The counter is shared across exits: the rewarded video is requested only when it reaches
        // 1, and it resets at 2, so from 0 every other exit asks for one. If loading fails the
        // counter drops back to 0, so the next exit tries again.
        AppConfig.REWARDED_AD++;
        if(AppConfig.REWARDED_AD == 1) {
            rewardedVideo.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    Log.d("StartAppRewarded","onVideoCompleted");
                }
            });
            // Loading is asynchronous, and the ad is shown from onReceiveAd, possibly after this
            // screen has already closed.
            rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    rewardedVideo.showAd();
                }
                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // Error occurred while loading ad
                    AppConfig.REWARDED_AD = 0;
                }
            });
        }else if(AppConfig.REWARDED_AD == 2){
            AppConfig.REWARDED_AD = 0;
        }
        // Runs on every path without waiting for the ad callbacks.
        loadPage();
    }

    @Override
    protected void onResume() {
        // Refreshing on resume picks up progress saved while the game activity was in front.
        refreshLevelView();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
