/*
 * Turns drags on a TabIndicateView into indicator moves: each scroll passes the finger's current x
 * position to TabIndicateView.handleScroll.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrilor.app.browser.ui.main.switchtab.widget.TabIndicateView;

/**
 * Drags along the indicator move it to the tab under the finger.
 */
public class TabIndicateGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TabIndicateView view;

    public TabIndicateGestureListener(TabIndicateView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The detector reports the scroll events that follow only when the down event is claimed.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        TabIndicateView.handleScroll(view, e2.getX());
        return true;
    }
}
