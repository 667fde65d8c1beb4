/*
 * Tracks the anchor views that this delegate adds to its container, and the last position of each,
 * in an insertion-ordered map. acquireView adds a view with no position yet. setViewPosition
 * records a position and applies it: a FrameLayout container goes through the superclass, any
 * other container gets AbsoluteLayout parameters shifted by the container offsets. b moves every
 * anchor into a and applies the recorded positions again. removeView forgets a view and detaches
 * it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import org.chromium.ui.base.ViewAndroidDelegate;

public class PositionedViewDelegate extends ViewAndroidDelegate {

    // Receives the background color reported to this delegate.
    public final ContentsClient mContentsClient;
    // The offsets values for the container view. Only used when the container view isn't a
    // FrameLayout.
    public final ContainerOffset mOffsets;
    // Maps all the anchor views created by acquireView() to their current position.
    public final Map<View, ViewPosition> mViewPositionMap = new LinkedHashMap<>();

    public PositionedViewDelegate(
            ViewGroup containerView, ContentsClient contentsClient, ContainerOffset offsets) {
        super(containerView);
        mContentsClient = contentsClient;
        mOffsets = offsets;
    }

    @Override
    public View acquireView() {
        ViewGroup containerView = getContainerView();
        // With no container, no view is created and nothing is tracked.
        if (containerView == null) return null;

        View anchorView = new View(containerView.getContext());
        containerView.addView(anchorView);
        mViewPositionMap.put(anchorView, null);
        return anchorView;
    }

    @Override
    public void b(ViewGroup containerView) {
        // Views whose position is null are moved but left unpositioned.
        for (Map.Entry<View, ViewPosition> entry : mViewPositionMap.entrySet()) {
            View anchorView = entry.getKey();
            ViewPosition pos = entry.getValue();
            if (containerView != null) containerView.removeView(anchorView);
            a.addView(anchorView);

            if (pos != null) {
                final float left = pos.left;
                final float top = pos.top;
                final float width = pos.width;
                final float height = pos.height;
                final int leftMargin = pos.marginLeft;
                final int topMargin = pos.marginTop;
                ViewGroup currentContainerView = getContainerView();

                // Putting a new value for a key that already exists is not a structural change to
                // the LinkedHashMap, so the iteration over entrySet continues without
                // ConcurrentModificationException.
                if (mViewPositionMap.containsKey(anchorView) && currentContainerView != null) {
                    // The anchor view was re-added, so apply its stored position again.
                    mViewPositionMap.put(anchorView,
                            new ViewPosition(left, top, width, height, leftMargin, topMargin));

                    if (currentContainerView instanceof FrameLayout) {
                        super.setViewPosition(
                                anchorView, left, top, width, height, leftMargin, topMargin);
                    } else {
                        // The container view is an AbsoluteLayout.
                        final int x = mOffsets.getOffsetX() + leftMargin;
                        // For example, an x offset of 10 with leftMargin 5 gives x = 15, and a
                        // width of 20.6 rounds to w = 21. The float left and top are not used in
                        // this branch.
                        final int y = mOffsets.getOffsetY() + topMargin;

                        int w = Math.round(width);
                        int h = Math.round(height);
                        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(w, h, x, y);
                        anchorView.setLayoutParams(lp);
                    }
                }
            }
        }
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        // A color of 0 is stored as 1.
        mContentsClient.state = color == 0 ? 1 : color;
    }

    @Override
    public void removeView(View anchorView) {
        // Removing the view from the map first makes any later setViewPosition for it return
        // without doing anything.
        mViewPositionMap.remove(anchorView);

        ViewGroup containerView = getContainerView();
        if (containerView != null) containerView.removeView(anchorView);
    }

    @Override
    public void setViewPosition(View anchorView, float left, float top, float width, float height,
            int leftMargin, int topMargin) {
        ViewGroup containerView = getContainerView();
        // Views that are not tracked, or a missing container, return before anything is recorded,
        // so no position is kept for them.
        if (!mViewPositionMap.containsKey(anchorView) || containerView == null) return;

        mViewPositionMap.put(anchorView,
                new ViewPosition(left, top, width, height, leftMargin, topMargin));
        if (containerView instanceof FrameLayout) {
            super.setViewPosition(anchorView, left, top, width, height, leftMargin, topMargin);
        } else {
            // The container view is an AbsoluteLayout.
            final int x = mOffsets.offsetX + leftMargin;
            final int y = mOffsets.offsetY + topMargin;

            int w = Math.round(width);
            int h = Math.round(height);
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(w, h, x, y);
            anchorView.setLayoutParams(lp);
        }
    }

    /**
     * An immutable snapshot of one position; each update replaces the map value with a new
     * snapshot rather than changing the old one.
     */
    private static class ViewPosition {
        public final float left;
        public final float top;
        public final float width;
        public final float height;
        public final int marginLeft;
        public final int marginTop;

        public ViewPosition(float left, float top, float width, float height, int marginLeft,
                int marginTop) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.marginLeft = marginLeft;
            this.marginTop = marginTop;
        }
    }
}
