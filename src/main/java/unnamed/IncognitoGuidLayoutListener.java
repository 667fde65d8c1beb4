/*
 * A one-shot global layout listener. Once the guide view's arch view has a measured width, it
 * centers the guide on that view's on-screen middle, moved up by the status bar height. It then
 * redraws, realigns the point view and unregisters itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ralrilor.app.browser.ui.main.incognito.IncognitoGuidView;

public class IncognitoGuidLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final IncognitoGuidView guidView;

    public final View anchor;

    public IncognitoGuidLayoutListener(IncognitoGuidView guidView, View anchor) {
        this.guidView = guidView;
        this.anchor = anchor;
    }

    @Override
    public void onGlobalLayout() {
        int width = IncognitoGuidView.getArchView(guidView).getMeasuredWidth();
        int height = IncognitoGuidView.getArchView(guidView).getMeasuredHeight();
        // While the width is still 0, the listener stays registered and runs again on the next
        // layout pass.
        if (width > 0) {
            int[] point = new int[2];
            IncognitoGuidView.getArchView(guidView).getLocationOnScreen(point);

            float centerX = point[0];
            float centerY = point[1] - DeviceUtils.getStatusBarHeight();

            // Shifting right by 1 halves the size. For example, a left edge at 100 with width 60
            // gives a center X of 130.
            IncognitoGuidView.setCenterX(guidView, centerX + (width >> 1));
            IncognitoGuidView.setCenterY(guidView, centerY + (height >> 1));
            guidView.invalidate();
            IncognitoGuidView.alignPointViewOf(guidView);

            // The listener is removed through the anchor's observer, so it acts only once, on the
            // first measured pass.
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

}
