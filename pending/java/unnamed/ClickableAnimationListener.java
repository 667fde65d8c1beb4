/*
 * Blocks clicks on a DownloadIndicatorView while its animation runs, then restores clicking and
 * refreshes the view's state view once the animation ends.
 */
package unnamed;

import android.view.animation.Animation;

public class ClickableAnimationListener implements Animation.AnimationListener {

    public final DownloadIndicatorView clickableView;

    public ClickableAnimationListener(DownloadIndicatorView clickableView) {
        this.clickableView = clickableView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.clickableView.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clicking comes back only at the end, because a repeat leaves the view unclickable.
        this.clickableView.setClickable(true);
        DownloadIndicatorView.getStateView(this.clickableView).refresh();
    }
}
