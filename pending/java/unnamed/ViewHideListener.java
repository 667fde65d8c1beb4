package unnamed;

import android.view.View;

/**
 * Callbacks for a fade on the presenter's action mode view. The view is made visible when the
 * animation starts. When it ends, full alpha is restored and the presenter's fade animation is
 * detached and cleared.
 */
public class ViewHideListener extends AnimatorUpdateListener {

    public final PopupShowRunnable owner;

    public ViewHideListener(PopupShowRunnable showRunnable) {
        this.owner = showRunnable;
    }

    @Override
    public void onAnimationEnd(View view) {
        owner.presenter.actionModeView.setAlpha(1.0f);
        owner.presenter.fadeAnimation.setListener((AnimationListener) null);
        owner.presenter.fadeAnimation = null;
    }

    @Override
    public void onAnimationStart(View view) {
        owner.presenter.actionModeView.setVisibility(View.VISIBLE);
    }

}
