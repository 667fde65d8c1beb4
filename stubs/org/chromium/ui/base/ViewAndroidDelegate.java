/*
 * Stand-in for the embedded web engine: places the anchor views (for popups and the like) inside
 * a container view. Nothing is rendered in the stand-in, so nothing asks for an anchor; the
 * members are what subclasses build on.
 */
package org.chromium.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewAndroidDelegate {

    /** The container view. */
    protected ViewGroup a;

    public ViewAndroidDelegate(ViewGroup containerView) {
        a = containerView;
    }

    public ViewGroup getContainerView() {
        return a;
    }

    public View acquireView() {
        if (a == null) {
            return null;
        }
        View anchorView = new View(a.getContext());
        a.addView(anchorView);
        return anchorView;
    }

    /** Told that the container view changed; the old one is passed. */
    public void b(ViewGroup oldContainerView) {
    }

    public void onBackgroundColorChanged(int color) {
    }

    public void removeView(View anchorView) {
        if (a != null) {
            a.removeView(anchorView);
        }
    }

    public void setViewPosition(View anchorView, float left, float top, float width, float height,
            int leftMargin, int topMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(width), Math.round(height));
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        anchorView.setLayoutParams(params);
    }
}
