/*
 * On every animation frame, stores the animator's current animated fraction into field m of the
 * ItemTouchHelper.c given at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ItemTouchHelper.c target;

    public FractionUpdateListener(ItemTouchHelper.c animation) {
        this.target = animation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.target.m = valueAnimator.getAnimatedFraction();
    }
}
