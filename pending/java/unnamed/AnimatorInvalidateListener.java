/*
 * Redraws the parent of an animated view on every animation frame, reaching the view through the
 * holder's delegate.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 动画监听刷新
 */
public class AnimatorInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedViewHolder target;
    public final View view;

    public AnimatorInvalidateListener(final ViewAnimatorCompat viewAnimatorCompat, final AnimatedViewHolder target, final View view) {
        this.target = target;
        this.view = view;
    }

    /**
     * The holder is cast to ProviderWrapper, so any other holder type throws ClassCastException on
     * the first frame.
     */
    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        ((View)((ProviderWrapper)this.target).delegate.targetView.getParent()).invalidate();
    }
}
