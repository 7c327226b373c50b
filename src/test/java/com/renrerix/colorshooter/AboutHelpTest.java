/*
 * Drives the about and help screens through Robolectric and checks their opening text, the privacy
 * link and that each back button ends its screen.
 */
package com.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

    @Test
    public void aboutShowsInfoOpensPrivacyAndBackCloses() {
        // setup() runs the activity through create, start and resume, so its views are bound
        // before the test reads them.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(activity.info.getText().toString().startsWith("Rabbi Bubbles Shooter 4.3"));

        activity.privacy.performClick();
        // Robolectric records a started activity instead of opening it, so the privacy intent is
        // read back from the shadow.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://privacy-host.example/privacy-policy.html", intent.getDataString());

        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpShowsHowToPlayAndBackCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(activity.help.getText().toString().startsWith("How to play"));
        activity.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
