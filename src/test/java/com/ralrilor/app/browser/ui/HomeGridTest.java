/*
 * One test drives the home page's tile grid through touch events, a delete and a restart. The grid
 * helper drains the main looper before reading the RecyclerView from the browser page, and titles
 * reads each child's title, so both reflect only what is laid out. touch sends motion events that
 * all share one down time and idles 20 ms after each one, which lets the grid's long-press and
 * drag handling run between events.
 */
package com.ralrilor.app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserPage;

/**
 * The home page's speed-dial tiles: a long press enters edit mode and drags a tile to a new place,
 * a delete badge removes one, and the order is the same after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    private static RecyclerView grid(MainActivity activity) {
        // Idling first lets pending layout and adapter updates land before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BrowserPage) activity.getTabController().callbacks).getSuggestionLayout().recyclerView;
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only attached children are read, in their on-screen order.
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_home_site_title)).getText().toString());
        }
        return titles;
    }

    private static void touch(RecyclerView grid, long down, int action, float x, float y, long after) {
        // The event time is down + after, so the gesture's timing is set in the event rather than
        // waited out.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + after, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void tilesAreDraggedAndDeletedInEditModeAndKeptAfterRestart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = grid(activity);
        assertEquals(Arrays.asList("Google", "YouTube", "Wikipedia", "Amazon", "Add"), titles(grid));

        // Hold the first tile until the long press, then drag it right past the third tile.
        View first = grid.getChildAt(0);
        // Touch point at the centre of the first tile.
        float x = first.getWidth() / 2f;
        float y = first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // Holding for 700 ms with no movement produces the long press, and edit mode shows the
        // delete badges, checked here on the second tile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_home_site_delete).getVisibility());
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a quarter tile width each, at event times 720 to 900 ms: the last one
            // reaches x + 2.5 widths, past the third tile and the same point as the UP event.
            touch(grid, down, MotionEvent.ACTION_MOVE, x + step * first.getWidth() / 4f, y, 700 + step * 20);
        }
        touch(grid, down, MotionEvent.ACTION_UP, x + 2.5f * first.getWidth(), y, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Google lands at position 2, and the two tiles it passed shift left.
        assertEquals(Arrays.asList("YouTube", "Wikipedia", "Google", "Amazon", "Add"), titles(grid));

        // Position 1 now holds Wikipedia, so its badge removes that tile and leaves four tiles.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_home_site_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("YouTube", "Google", "Amazon", "Add"), titles(grid));

        // A second activity rebuilds the grid from the stored order, not from the first activity's
        // views.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("YouTube", "Google", "Amazon", "Add"), titles(grid(restarted)));

        // The home page's search box starts editing in the omnibox (with no suggestion server).
        LocalEngines.use("http://127.0.0.1", null, "Bing");
        restarted.findViewById(R.id.tv_main_pagesearch_box_text).performClick();
        assertTrue(restarted.getTabController().getUrlBar().isInputActive());
    }
}
