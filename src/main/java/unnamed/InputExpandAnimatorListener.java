/*
 * Per-frame listener for the input expand animation. It passes each animated value to the view's
 * layout and then requests a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.ralrilor.app.browser.ui.inputhelper.InputExpandView;

public class InputExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final InputExpandView view;
    public final ValueAnimator animator;

    public InputExpandAnimatorListener(InputExpandView view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // On the exact final value of 1.0, marks the view as not expanded and detaches this
        // listener, so later runs of the same animator do not call it.
        if (value == 1.0f) {
            InputExpandView.setExpanded(view, false);
            animator.removeUpdateListener(this);
        }
        // This runs after the check, so the final frame still updates the layout.
        InputExpandView.invokeLayoutRects(view, value);
        // postInvalidate can be called from any thread.
        view.postInvalidate();
    }
}
