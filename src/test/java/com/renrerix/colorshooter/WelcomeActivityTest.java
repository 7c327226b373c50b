/*
 * Checks the splash screen: launching it creates the four database tables, its title blink flips
 * the static title_status every half second, after three seconds it starts the home screen and
 * finishes, and destroying it stops the blink.
 */
package com.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launchCreatesTablesBlinksAndOpensHomeAfterThreeSecondsAndTheBlinkStopsAtDestroy() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();

        SQLiteDatabase database = new DatabaseHandler(activity).getReadableDatabase();
        // Counting matching names in sqlite_master shows that all four tables exist without
        // reading any of them.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN ('PREFERENCE','USER','AD_REPORT','AD_ADMIN_REPORT')", null);
        assertEquals(4, cursor.getCount());
        cursor.close();

        boolean before = WelcomeActivity.title_status;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(!before, WelcomeActivity.title_status);

        // 500 plus 2500 ms makes up the three seconds after which the home screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        controller.destroy();
        // The flag is sampled after destroy, so a later change could only come from a blink left
        // running.
        boolean after = WelcomeActivity.title_status;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(after, WelcomeActivity.title_status);
    }
}
