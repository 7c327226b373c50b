/*
 * Checks the level grid: the stored "level" counts cleared levels, so cell n shows n + 1 in pink
 * when it is next to play, earlier cells show white numbers and later ones stay blank, with score
 * and diamonds derived from progress; also the merge of the two preference files and the static ad
 * counters.
 */
package com.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    /**
     * Writes straight to a preference file with commit, so the value is stored before the next
     * activity reads it.
     */
    static void setLevel(String file, int level) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt("level", level).commit();
    }

    /**
     * Returns -1 when the file has no "level" key, telling an absent value apart from level 0.
     */
    static int getLevel(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getInt("level", -1);
    }

    /**
     * The cell as LevelActivity's adapter binds it.
     */
    static Button cell(LevelActivity activity, int position) {
        // Asks the adapter for a fresh view of the position instead of a laid-out child, so any of
        // the 500 cells can be checked without scrolling.
        return (Button) activity.level.getAdapter().getView(position, null, activity.level).findViewById(R.id.buttonLevel);
    }

    static int diamonds(LevelActivity activity) {
        int earned = 0;
        for (ImageView star : new ImageView[]{activity.star1, activity.star2, activity.star3, activity.star4, activity.star5}) {
            // A star counts as earned only when its drawable was made from diamond_1.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.diamond_1) {
                earned++;
            }
        }
        return earned;
    }

    @Test
    public void cellsScoreAndDiamondsFollowProgress() {
        setLevel("colorShooter", 0);
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertEquals(500, activity.level.getAdapter().getCount());
        assertEquals("1", cell(activity, 0).getText().toString());
        assertEquals(Color.parseColor("#FF66CC"), cell(activity, 0).getCurrentTextColor());
        assertEquals("", cell(activity, 1).getText().toString());
        assertEquals("0", activity.levelScore.getText().toString());
        assertEquals(0, diamonds(activity));

        // At 150 cleared levels cells 0 to 149 are white, cell 150 is pink showing 151 and cell
        // 151 is blank, with score 2254800 and one diamond; at 500 every cell is white, the score
        // is 25016000 and all five diamonds show.
        setLevel("colorShooter", 150);
        activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertEquals("150", cell(activity, 149).getText().toString());
        assertEquals(Color.WHITE, cell(activity, 149).getCurrentTextColor());
        assertEquals("151", cell(activity, 150).getText().toString());
        assertEquals(Color.parseColor("#FF66CC"), cell(activity, 150).getCurrentTextColor());
        assertEquals("", cell(activity, 151).getText().toString());
        assertEquals("2254800", activity.levelScore.getText().toString());
        assertEquals(1, diamonds(activity));

        setLevel("colorShooter", 500);
        activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertEquals("500", cell(activity, 499).getText().toString());
        assertEquals(Color.WHITE, cell(activity, 499).getCurrentTextColor());
        assertEquals("25016000", activity.levelScore.getText().toString());
        assertEquals(5, diamonds(activity));
    }

    @Test
    public void progressIsTheLargerFileAndIsWrittenBack() {
        setLevel("colorShooter", 10);
        setLevel("colorShooterDummy", 20);
        // With 10 in the main file and 20 in the dummy file the activity keeps 20, writes it back
        // to the main file and marks cell 20 as next.
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertEquals(20, getLevel("colorShooter"));
        assertEquals(Color.parseColor("#FF66CC"), cell(activity, 20).getCurrentTextColor());
    }

    @Test
    public void interstitialShowsEveryOtherVisitAndAFailedVideoRetriesOnTheNextBack() {
        // The ad counters are static and outlive each activity, so they are set first; each new
        // LevelActivity flips INTERSTITIAL_POSITION between 0 and 1.
        AppConfig.INTERSTITIAL_POSITION = 0;
        Robolectric.buildActivity(LevelActivity.class).setup();
        assertEquals(1, AppConfig.INTERSTITIAL_POSITION);
        Robolectric.buildActivity(LevelActivity.class).setup();
        assertEquals(0, AppConfig.INTERSTITIAL_POSITION);

        AppConfig.REWARDED_AD = 0;
        LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        activity.back.performClick();
        assertEquals(0, AppConfig.REWARDED_AD);
        assertTrue(activity.isFinishing());
    }
}
