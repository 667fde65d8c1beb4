/*
 * Turns touch gestures on an InputExpandView into mode changes and horizontal position updates.
 * Down, long press and single tap set modes 11, 12 and 13, and a long press also vibrates through
 * the observer's help view. Scrolls move the position to the finger's x, then snap or clamp it.
 * Moves larger than 25 pixels are reported to the observer as a width fraction and a delta.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ralrilor.app.browser.ui.inputhelper.InputExpandView;

public class InputExpandGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final InputExpandView expandView;

    public InputExpandGestureListener(InputExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        InputExpandView.setMode(expandView, 11);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        InputExpandView.setMode(expandView, 12);
        InputHelpScrollListener observer = (InputHelpScrollListener) InputExpandView.getObserver(expandView);
        if (observer != null) {
            ThemeUtils.vibrate(observer.helpView.getContext(), 60);
        }
        InputExpandView.invokeInitializeWidth(expandView);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A true result from width initialisation consumes the event without moving anything.
        if (InputExpandView.invokeInitializeWidth(expandView)) return true;
        InputExpandView.setPositionX(expandView , e2.getX());
        if (InputExpandView.invokeSnapToEdge(expandView , false)) return true;
        InputExpandView.invokeClampPosition(expandView );
        // Moves of 25 pixels or less return early without updating lastX, so small steps add up
        // until they pass the threshold.
        if (Math.abs(InputExpandView.getPositionX(expandView ) - InputExpandView.getLastX(expandView)) <= 25)
            return true;
        if (InputExpandView.getObserver(expandView ) != null) {
            InputExpandView.ExpandObserver observer = InputExpandView.getObserver(expandView);
            // A fraction of the view width, e.g. position 300 in a 600-pixel view gives 0.5.
            float x = InputExpandView.getPositionX(expandView) / expandView.getWidth();
            boolean equals = Float.isNaN(InputExpandView.getLastX(expandView));
            // With no previous x (NaN) the delta is reported as 1; otherwise position 300 and
            // lastX 260 give 40.
            int i = equals ? 1: (int) (InputExpandView.getPositionX(expandView ) - InputExpandView.getLastX(expandView));
            ((InputHelpScrollListener) observer).onScroll(x, false, i);
        }
        InputExpandView.setLastX(expandView , InputExpandView.getPositionX(expandView));
        expandView.invalidate();
        return true;
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        InputExpandView.setMode(expandView, 13);
        return super.onSingleTapUp(e);
    }
}
