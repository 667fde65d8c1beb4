/*
 * Finishes hiding an action bar container once its hide animation ends. It undoes the content
 * offset, hides the container and clears its transition state. It then delivers any action-mode
 * destroy that was held back until the animation finished, and asks the overlay layout to reapply
 * insets.
 */
package unnamed;

import android.support.v7.widget.ActionBarOverlayLayout;
import android.view.View;

public class ActionModeFinishListener extends AnimatorUpdateListener {
    public final DecorActionBar host;

    public ActionModeFinishListener(DecorActionBar actionBar) {
        this.host = actionBar;
    }

    @Override
    public void onAnimationEnd(View view) {
        DecorActionBar actionBar = this.host;
        // The content view and the container are reset to zero offset only when content animations
        // are on and a content view exists, so the next show starts from rest.
        if (actionBar.contentAnimations) {
            View contentView = actionBar.contentView;
            if (contentView != null) {
                contentView.setTranslationY(0.0F);
                this.host.containerView.setTranslationY(0.0F);
            }
        }
        // 8 is View.GONE, so the container stops taking layout space as well as becoming
        // invisible.
        this.host.containerView.setVisibility(8);
        this.host.containerView.setTransitioning(false);
        DecorActionBar actionBar2 = this.host;
        actionBar2.currentShowAnim = null;
        // The destroy callback fires once, and only after the animation ends. Both deferred fields
        // are then cleared so a later animation end cannot repeat it.
        CompatActionMode.Callback callback = actionBar2.deferredModeDestroyCallback;
        if (callback != null) {
            callback.onDestroyActionMode(actionBar2.deferredDestroyActionMode);
            actionBar2.deferredDestroyActionMode = null;
            actionBar2.deferredModeDestroyCallback = null;
        }
        ActionBarOverlayLayout actionBarOverlayLayout = this.host.overlayLayout;
        if (actionBarOverlayLayout != null) {
            ViewHelper.requestApplyInsets(actionBarOverlayLayout);
        }
    }
}
