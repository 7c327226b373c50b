/*
 * Checks the home menu: the title blink flips HomeActivity's static title_status every half second
 * while the screen lives, each menu button starts its own screen, and the share button sends a
 * plain-text store link.
 */
package com.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void menuButtonsOpenTheirScreensAndTheTitleBlinksUntilDestroyed() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // title_status is static, so the test compares it before and after idling instead of
        // against a fixed value.
        boolean before = HomeActivity.title_status;
        // Idling the main looper for 500 ms runs the blink task posted on it, so the flag must
        // have changed by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(before, HomeActivity.title_status);

        activity.play.performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // activity started by the click just before it.
        assertEquals(LevelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.settings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.about.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.help.performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After destroy the blink task must no longer run, so a further 500 ms leaves the flag as
        // it was.
        controller.destroy();
        boolean after = HomeActivity.title_status;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(after, HomeActivity.title_status);
    }

    @Test
    public void shareSendsTheStoreLink() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.share.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Rabbi Bubbles Shooter", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I found interesting game for you https://play.google.com/store/apps/details?id=com.renrerix.colorshooter",
                intent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
