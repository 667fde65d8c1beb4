/*
 * Shows the action mode popup across the top of the window. It then either fades the action mode
 * view in from transparent or makes it visible at once, depending on shouldAnimateActionModeView.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

public class PopupShowRunnable implements Runnable {
    public final ViewHolderCallback presenter;

    public PopupShowRunnable(ViewHolderCallback presenter){
        this.presenter = presenter;
    }
    @Override
    public void run() {
        presenter.actionModePopup.showAtLocation(presenter.actionModeView, Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
        // Ends any earlier fade before fadeAnimator may be replaced below.
        presenter.endFadeAnimation();
        if (presenter.shouldAnimateActionModeView()) {
            presenter.actionModeView.setAlpha(0f);
            PropertyAnimatorCompat animator = KeyEventUtils.animate(presenter.actionModeView);
            animator.alpha(1f);
            presenter.fadeAnimator = animator;
            presenter.fadeAnimator.setListener(new ViewHideListener(this));
        }else{
            presenter.actionModeView.setAlpha(1f);
            presenter.actionModeView.setVisibility(View.VISIBLE);
        }
    }
}
