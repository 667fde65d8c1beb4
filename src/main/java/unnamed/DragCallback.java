/*
 * Drives a ViewDragHelper for the ball inside a DragContentView by reading and writing that view's
 * public fields. Capture is refused while the view is locked, dragX follows the ball's centre,
 * dragging mirrors the helper's state, and settling is set on release before the helper animates
 * the snap to a side.
 */
package unnamed;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.ralrilor.app.browser.ui.download.anim.DragContentView;

/**
 * Lets the user drag the download ball inside its container; released, it settles against the
 * nearer side.
 */
public class DragCallback extends ViewDragHelper.Callback {
    public final DragContentView view;

    public DragCallback(DragContentView view) {
        this.view = view;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == view.ballView && !view.locked;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Stores the centre x of the unclamped position, so dragX can lie outside the container
        // while the returned left is clamped.
        view.dragX = left + child.getWidth() / 2;
        return Math.max(0, Math.min(left, view.getWidth() - child.getWidth()));
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return Math.max(0, Math.min(top, view.getHeight() - child.getHeight()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return view.getWidth() - child.getWidth();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return view.getHeight() - child.getHeight();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        view.dragging = state == ViewDragHelper.STATE_DRAGGING;
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        // Example: container 1000 wide, ball 100 wide at left 380: centre 430 < 500, so it snaps
        // to 0; at left 460 the centre is 510, so it snaps to 900.
        int left = child.getLeft() + child.getWidth() / 2 < view.getWidth() / 2 ? 0 : view.getWidth() - child.getWidth();
        view.settling = true;
        view.dragHelper.settleCapturedViewAt(left, child.getTop());
        view.invalidate();
    }
}
