package unnamed;

import android.animation.ValueAnimator;

import com.ralrilor.app.browser.widget.BlinkView;

/**
 * One blink of a BlinkView: the ovals close over the first half of the animation and open over the
 * second; at its end the next step of the sequence is queued, and after the last step the
 * sequence starts again.
 */
public class BlinkViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BlinkView view;
    public final boolean first;
    public final boolean shift;
    public final boolean last;

    public BlinkViewUpdateListener(BlinkView view, boolean first, boolean shift, boolean last) {
        this.view = view;
        this.first = first;
        this.shift = shift;
        this.last = last;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        BlinkView.updateRects(view, value <= 0.5f ? value : 1.0f - value);
        if (value >= 1.0f && BlinkView.isBlinking(view)) {
            BlinkView.getBlinkHandler(view).sendEmptyMessageDelayed(first ? 2 : shift ? 3 : 1,
                    last ? 1000 : 300);
        }
    }
}
