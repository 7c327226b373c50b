/*
 * Checks the settings screen: the sound checkbox mirrors and stores an int "sound" in the
 * "colorShooter" file, and the reset dialog either keeps or zeroes "level" in both preference
 * files.
 */
package com.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void soundCheckboxShowsAndStoresTheSetting() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("colorShooter", Context.MODE_PRIVATE);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no stored setting the box starts unchecked; each click writes 1 or 0, and a new
        // activity reads a stored 1 back as checked.
        assertFalse(activity.sound.isChecked());
        activity.sound.performClick();
        assertEquals(1, prefs.getInt("sound", -1));
        assertTrue(Robolectric.buildActivity(SettingsActivity.class).setup().get().sound.isChecked());
        activity.sound.performClick();
        assertEquals(0, prefs.getInt("sound", -1));
    }

    @Test
    public void resetYesClearsBothFilesAndNoKeepsThem() {
        LevelActivityTest.setLevel("colorShooter", 7);
        LevelActivityTest.setLevel("colorShooterDummy", 3);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.reset.performClick();
        // getLatestDialog returns the dialog the reset click just showed; idling the looper after
        // each button runs any work it posted before the files are read.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, LevelActivityTest.getLevel("colorShooter"));
        assertEquals(3, LevelActivityTest.getLevel("colorShooterDummy"));

        activity.reset.performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes stores 0 rather than removing the key, since getLevel would return -1 for a missing
        // key.
        assertEquals(0, LevelActivityTest.getLevel("colorShooter"));
        assertEquals(0, LevelActivityTest.getLevel("colorShooterDummy"));

        // After the reset the first cell is again the next level to play, shown in pink.
        LevelActivity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        assertEquals(Color.parseColor("#FF66CC"), LevelActivityTest.cell(level, 0).getCurrentTextColor());
    }
}
