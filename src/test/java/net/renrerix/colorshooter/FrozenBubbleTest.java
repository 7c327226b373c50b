/*
 * Robolectric tests for the level-select screen and the bubble game. Each test seeds the stored
 * "level" in shared preferences and may click a grid cell to launch a game activity. The game's
 * board is then swapped for an empty one and the test places bubbles by hand. A shot fired by
 * touch events follows, after which the test checks the board, whether the activity is finishing,
 * and which level was written back.
 */
package net.renrerix.colorshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.renrerix.colorshooter.LevelActivity;
import com.renrerix.colorshooter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FrozenBubbleTest {

    /**
     * Tests write with commit() so the value is stored before an activity reads it.
     */
    SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Idling the main looper lets the GridView lay out its children. getChildAt counts only
     * visible children, so the adapter position is offset by the first visible one: position 7
     * with first visible 0 gives child 7.
     */
    Button cell(LevelActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridViewLevel);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.buttonLevel);
    }

    <T extends FrozenBubble> T game(Class<T> type, Intent intent) {
        // setup() runs create, start and resume. The intent may be null, as in the burst test. The
        // board is then replaced with a zeroed ROWS×COLS array, so only bubbles the test places
        // exist.
        T game = Robolectric.buildActivity(type, intent).setup().get();
        game.board = new int[FrozenBubble.ROWS][FrozenBubble.COLS];
        return game;
    }

    /**
     * Lifts the finger straight above the launcher and lets the bubble fly until it lands.
     */
    void shootUp(FrozenBubble game, int color) {
        game.current = color;
        // The touch point takes the launcher's x and row 0's y, so the shot aims straight up.
        float x = game.launcherX(), y = game.cellY(0);
        game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Running two seconds of posted main-looper work lets the bubble fly and land before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void winningTheCurrentLevelAdvancesTheLevelScreen() {
        prefs("colorShooter").edit().putInt("level", 7).commit();
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        cell(controller.get(), 7).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FrozenBubble.class.getName(), intent.getComponent().getClassName());

        FrozenBubble game = game(FrozenBubble.class, intent);
        // Two color-1 bubbles plus the color-1 shot make a group of three. Clearing the board
        // wins, which finishes the activity and stores level 8.
        game.board[0][3] = 1;
        game.board[0][4] = 1;
        shootUp(game, 1);
        assertTrue(game.isFinishing());
        assertEquals(8, prefs("colorShooter").getInt("level", 0));

        // Pausing and resuming makes LevelActivity show the newly stored level.
        controller.pause().resume();
        assertEquals("9", cell(controller.get(), 8).getText().toString());
        assertEquals(Color.parseColor("#FF66CC"), cell(controller.get(), 8).getCurrentTextColor());
        assertEquals("6656", ((TextView) controller.get().findViewById(R.id.textViewLevelScore)).getText().toString());
    }

    @Test
    public void replayWinsOnlyTheDummyFileAndLockedCellsDoNothing() {
        prefs("colorShooter").edit().putInt("level", 5).commit();
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class).setup();
        // With level 5 stored, clicking cell 6 starts no activity.
        cell(controller.get(), 6).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Cell 2 is a replay and opens the FrozenBubble subclass in the other package at level 2.
        // Winning it writes 3 only to "colorShooterDummy".
        cell(controller.get(), 2).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(dummy.acfriendsoftwaresolutions.colorshooter.FrozenBubble.class.getName(), intent.getComponent().getClassName());
        FrozenBubble game = game(dummy.acfriendsoftwaresolutions.colorshooter.FrozenBubble.class, intent);
        assertEquals(2, game.level);
        game.board[0][3] = 2;
        game.board[0][4] = 2;
        shootUp(game, 2);
        assertTrue(game.isFinishing());
        assertEquals(3, prefs("colorShooterDummy").getInt("level", 0));
        assertEquals(5, prefs("colorShooter").getInt("level", 0));

        controller.pause().resume();
        assertEquals(5, prefs("colorShooter").getInt("level", 0));
        assertEquals(Color.parseColor("#FF66CC"), cell(controller.get(), 5).getCurrentTextColor());
    }

    @Test
    public void aGroupOfThreeBurstsAndDropsWhatHungFromItButAPairStays() {
        FrozenBubble game = game(FrozenBubble.class, null);
        // The three 1s burst, and the 2 at [1][4] hanging from them drops. The 3 at [0][0] touches
        // neither, so it stays.
        game.board[0][0] = 3;
        game.board[0][3] = 1;
        game.board[0][4] = 1;
        game.board[1][4] = 2;
        shootUp(game, 1);
        assertEquals(3, game.board[0][0]);
        assertEquals(0, game.board[0][3] + game.board[0][4] + game.board[1][3] + game.board[1][4]);
        assertFalse(game.isFinishing());

        game.board[0][3] = 1;
        game.board[0][4] = 2;
        // The shot lands at [1][3] beside only one other 1, so the pair stays and nothing bursts.
        shootUp(game, 1);
        assertEquals(1, game.board[1][3]);
        assertEquals(1, game.board[0][3]);
        assertFalse(game.isFinishing());
    }

    @Test
    public void aBubbleRestingInTheTwelfthRowLosesWithoutWriting() {
        prefs("colorShooter").edit().putInt("level", 4).commit();
        FrozenBubble game = game(FrozenBubble.class, null);
        // Column 3 alternates 1 and 2 down to the next-to-last row, so no three match. The color-2
        // shot comes to rest in the last row, which loses the game and leaves level 4 unchanged.
        for (int row = 0; row < FrozenBubble.ROWS - 1; row++) {
            game.board[row][3] = 1 + row % 2;
        }
        shootUp(game, 2);
        assertEquals(2, game.board[FrozenBubble.ROWS - 1][3]);
        assertTrue(game.isFinishing());
        assertEquals(4, prefs("colorShooter").getInt("level", 0));
    }
}
