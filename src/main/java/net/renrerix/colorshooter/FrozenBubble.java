package net.renrerix.colorshooter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

/**
 * The game: a hex-packed board of bubbles under the ceiling and a launcher at the bottom. The level
 * is read from "level" in the preference file; clearing the board stores the next level there.
 */
public class FrozenBubble extends Activity {
    static final int ROWS = 12, COLS = 8;
    static final int[] COLORS = {Color.TRANSPARENT, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW,
            Color.MAGENTA, Color.CYAN, Color.WHITE};
    /**
     * Colour index per cell, 0 when empty. Odd rows are shifted by half a bubble and hold only
     * COLS - 1 bubbles.
     */
    int[][] board = new int[ROWS][COLS];
    int level = 0, current, next;
    float shotX, shotY, stepX, stepY;
    boolean flying = false;
    Random random;
    View view;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Handler handler = new Handler();

    /**
     * The flying bubble moves a third of a bubble each tick, bounces off the side walls and lands
     * when it touches the ceiling or a resting bubble.
     */
    final Runnable move = new Runnable() {
        @Override
        public void run() {
            float size = size();
            shotX += stepX;
            shotY += stepY;
            if (shotX < left() + size / 2) {
                stepX = Math.abs(stepX);
            } else if (shotX > left() + COLS * size - size / 2) {
                stepX = -Math.abs(stepX);
            }
            if (shotY <= size / 2 || touches()) {
                land();
            } else {
                handler.postDelayed(this, 10);
            }
            view.invalidate();
        }
    };

    /**
     * The dummy game replays a level from its own file, so the furthest level is never lowered.
     */
    protected String preferenceFile() {
        return "colorShooter";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs_level = getSharedPreferences(preferenceFile(), MODE_PRIVATE);
        level = prefs_level.getInt("level", 0);

        // More colours every 100 levels and one more filled row every 25, laid out the same way
        // each time the level is played.
        int colors = Math.min(3 + level / 100, COLORS.length - 1);
        int rows = 3 + (level % 100) / 25;
        random = new Random(level);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns(row); col++) {
                board[row][col] = 1 + random.nextInt(colors);
            }
        }
        current = nextColor();
        next = nextColor();

        view = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(Color.DKGRAY);
                for (int row = 0; row < ROWS; row++) {
                    for (int col = 0; col < columns(row); col++) {
                        if (board[row][col] != 0) {
                            drawBubble(canvas, cellX(row, col), cellY(row), board[row][col]);
                        }
                    }
                }
                if (flying) {
                    drawBubble(canvas, shotX, shotY, current);
                } else {
                    drawBubble(canvas, launcherX(), launcherY(), current);
                }
                drawBubble(canvas, launcherX() + 2 * size(), launcherY(), next);
            }
        };
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A shot goes toward the point where the finger lifts, if it is above the launcher.
                if (event.getAction() == MotionEvent.ACTION_UP && !flying && event.getY() < launcherY() - size() / 2) {
                    float dx = event.getX() - launcherX(), dy = event.getY() - launcherY();
                    float length = (float) Math.sqrt(dx * dx + dy * dy);
                    stepX = dx / length * size() / 3;
                    stepY = dy / length * size() / 3;
                    shotX = launcherX();
                    shotY = launcherY();
                    flying = true;
                    handler.post(move);
                }
                return true;
            }
        });
        setContentView(view);
    }

    @Override
    public void onDestroy() {
        // A bubble still flying when the game closes lands nowhere, so it can't win or lose.
        handler.removeCallbacks(move);
        super.onDestroy();
    }

    void drawBubble(Canvas canvas, float x, float y, int color) {
        paint.setColor(COLORS[color]);
        canvas.drawCircle(x, y, size() / 2 - 1, paint);
    }

    int columns(int row) {
        return row % 2 == 0 ? COLS : COLS - 1;
    }

    /**
     * Bubble size: the board is 8 bubbles wide, and 12 rows plus the launcher fit in the height.
     */
    float size() {
        return Math.min(view.getWidth() / (float) COLS, view.getHeight() / 13f);
    }

    float left() {
        return (view.getWidth() - COLS * size()) / 2;
    }

    float cellX(int row, int col) {
        return left() + size() * (col + 0.5f + (row % 2) * 0.5f);
    }

    float cellY(int row) {
        return size() * (0.5f + row * 0.866f);
    }

    float launcherX() {
        return view.getWidth() / 2f;
    }

    float launcherY() {
        return view.getHeight() - size();
    }

    boolean touches() {
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < columns(row); col++) {
                if (board[row][col] != 0 && Math.hypot(cellX(row, col) - shotX, cellY(row) - shotY) < size() * 0.9) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts the flying bubble in the nearest free cell, bursts its group of three or more, drops
     * what no longer hangs from the top row, then checks for a win or a loss.
     */
    void land() {
        flying = false;
        int landRow = 0, landCol = 0;
        double best = Double.MAX_VALUE;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < columns(row); col++) {
                double distance = Math.hypot(cellX(row, col) - shotX, cellY(row) - shotY);
                if (board[row][col] == 0 && distance < best) {
                    best = distance;
                    landRow = row;
                    landCol = col;
                }
            }
        }
        board[landRow][landCol] = current;

        ArrayList<int[]> group = new ArrayList<>();
        collect(landRow, landCol, current, new boolean[ROWS][COLS], group);
        if (group.size() >= 3) {
            for (int[] cell : group) {
                board[cell[0]][cell[1]] = 0;
            }
            boolean[][] hanging = new boolean[ROWS][COLS];
            for (int col = 0; col < COLS; col++) {
                collect(0, col, 0, hanging, new ArrayList<int[]>());
            }
            for (int row = 0; row < ROWS; row++) {
                for (int col = 0; col < COLS; col++) {
                    if (!hanging[row][col]) {
                        board[row][col] = 0;
                    }
                }
            }
        }

        current = next;
        next = nextColor();
        if (next == 0) {
            SharedPreferences.Editor editor = getSharedPreferences(preferenceFile(), MODE_PRIVATE).edit();
            editor.putInt("level", level + 1);
            editor.commit();
            Toast.makeText(getApplicationContext(), "Level complete!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            for (int col = 0; col < COLS; col++) {
                if (board[ROWS - 1][col] != 0) {
                    Toast.makeText(getApplicationContext(), "Game Over!", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }
    }

    /**
     * Gathers the touching bubbles of one colour from a cell, or of any colour when color is 0.
     */
    void collect(int row, int col, int color, boolean[][] seen, ArrayList<int[]> cells) {
        if (row < 0 || row >= ROWS || col < 0 || col >= columns(row) || seen[row][col]
                || board[row][col] == 0 || (color != 0 && board[row][col] != color)) {
            return;
        }
        seen[row][col] = true;
        cells.add(new int[]{row, col});
        // Neighbours in the rows above and below are shifted by half a bubble.
        int shift = row % 2 == 0 ? -1 : 0;
        collect(row, col - 1, color, seen, cells);
        collect(row, col + 1, color, seen, cells);
        collect(row - 1, col + shift, color, seen, cells);
        collect(row - 1, col + shift + 1, color, seen, cells);
        collect(row + 1, col + shift, color, seen, cells);
        collect(row + 1, col + shift + 1, color, seen, cells);
    }

    /**
     * A colour still on the board, or 0 when the board is empty.
     */
    int nextColor() {
        ArrayList<Integer> left = new ArrayList<>();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                if (board[row][col] != 0 && !left.contains(board[row][col])) {
                    left.add(board[row][col]);
                }
            }
        }
        return left.isEmpty() ? 0 : left.get(random.nextInt(left.size()));
    }
}
