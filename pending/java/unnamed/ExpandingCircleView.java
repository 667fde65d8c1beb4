/*
 * One update listener serves two 0-to-1 animators played in sequence. Each frame stores the
 * animator and its fraction, then updateAnimation turns them into a clipped width (scaleX) and
 * offset (translationX) within the track length held in radius. show() refreshes durations from
 * that length and starts the sweep, hide() cancels it and zeroes progress and length, and
 * setRadius redraws the current frame.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import org.chromium.ui.base.LocalizationUtils;

/**
 * A bar that sweeps across the given width, moved and resized through this
 * View's scaleX and translationX by two animators played one after another.
 */
public class ExpandingCircleView extends AppCompatImageView {
    public final ColorDrawable colorDrawable;
    public final AnimatorSet animatorSet;
    public final ValueAnimator expandAnimator;
    public final ValueAnimator contractAnimator;
    public final CurveInterpolator interpolator = CurveInterpolator.SWEEP_CURVE;

    /**
     * Fraction last reported by the running animator, kept so setRadius can redraw the same frame.
     */
    public float progress;
    public boolean hidden;
    /**
     * Track length in pixels; 0 until setRadius is called and again after hide().
     */
    public float radius;
    public boolean rtl;
    public float density;
    public UpdateListener updateListener;
    public ValueAnimator currentAnimator;

    public ExpandingCircleView(Context context, FrameLayout.LayoutParams layoutParams) {
        super(context, null, 0);
        setLayoutParams(layoutParams);
        hidden = true;
        rtl = LocalizationUtils.isLayoutRtl();
        density = getResources().getDisplayMetrics().density;
        colorDrawable = new ColorDrawable(-1);
        setImageDrawable(colorDrawable);

        updateListener = new UpdateListener(null);
        animatorSet = new AnimatorSet();
        expandAnimator = new ValueAnimator();
        expandAnimator.setFloatValues(0.0F, 1.0F);
        expandAnimator.addUpdateListener(updateListener);
        contractAnimator = new ValueAnimator();
        contractAnimator.setFloatValues(0.0F, 1.0F);
        contractAnimator.addUpdateListener(updateListener);
        updateDurations();
        animatorSet.playSequentially(expandAnimator, contractAnimator);
        SweepAnimationListener backgroundAlphaAnimator = new SweepAnimationListener(this);
        expandAnimator.addListener(backgroundAlphaAnimator);
        contractAnimator.addListener(backgroundAlphaAnimator);
    }

    public static ValueAnimator getCurrentAnimator(ExpandingCircleView view) {
        return view.currentAnimator;
    }

    public static float getProgress(ExpandingCircleView view) {
        return view.progress;
    }

    public static boolean isHidden(ExpandingCircleView view) {
        return view.hidden;
    }

    public static AnimatorSet getAnimatorSet(ExpandingCircleView view) {
        return view.animatorSet;
    }

    public static void refreshDurations(ExpandingCircleView view) {
        view.updateDurations();
    }

    public static ValueAnimator getContractAnimator(ExpandingCircleView view) {
        return view.contractAnimator;
    }

    public static ValueAnimator setCurrentAnimator(ExpandingCircleView view, ValueAnimator animator) {
        view.currentAnimator = animator;
        return animator;
    }

    public static float setProgress(ExpandingCircleView view, float progress) {
        view.progress = progress;
        return progress;
    }

    public static void applyAnimation(ExpandingCircleView view, ValueAnimator animator, float fraction) {
        view.updateAnimation(animator, fraction);
    }

    public void setColor(int color) {
        colorDrawable.setColor(color);
    }

    /**
     * Only a set not already started is reset and restarted; a call mid-sweep just clears hidden,
     * so later frames draw again.
     */
    public void show() {
        hidden = false;
        if (!animatorSet.isStarted()) {
            updateDurations();
            animatorSet.setStartDelay(0L);
            setScaleX(0.0F);
            setTranslationX(0.0F);
            animatorSet.start();
            animate().alpha(1.0F).setDuration(500L).setInterpolator(CurveInterpolator.FADE_IN_CURVE);
        }
    }

    public final void updateDurations() {
        // With no length yet the durations keep their previous values; show() calls this again.
        if (radius <= 0.0F) {
            return;
        }
        // duration grows with the logarithm of the width in dp
        long expandDuration = 260L * (long) (Math.log(radius / density) / Math.log(2.718281828459045));
        // The cast truncates the logarithm before multiplying, so durations step in 260 ms units:
        // 600 px at density 3 is 200 dp, ln 200 ≈ 5.30 → 5 → 1300 ms, giving expand 780, contract
        // delay 26 and contract 494 ms. Under about 2.72 dp the result is 0 and nothing changes.
        if (expandDuration <= 0L) {
            return;
        }
        expandAnimator.setDuration((long) ((float) expandDuration * 0.6F));
        contractAnimator.setStartDelay((long) ((float) expandDuration * 0.02F));
        contractAnimator.setDuration((long) ((float) expandDuration * 0.38F));
    }

    public final void updateAnimation(ValueAnimator animator, float progress) {
        if (hidden) {
            return;
        }

        float cappedProgress = interpolator.getInterpolation(progress);
        float leftCap = rtl ? -radius : 0.0F;
        float rightCap = rtl ? 0.0F : radius;
        float scaleSize = 0.3F;
        // The width ramps only in the first 60% of expand, from 10% to 30% of the track, e.g.
        // progress 0.3 gives 0.1 + 0.5 × 0.2 = 0.2; the rest of expand and all of contract use
        // 30%. The ramp uses raw progress, while position uses the curve.
        if (animator == expandAnimator && progress <= 0.6F) {
            scaleSize = 0.1F + progress / 0.6F * 0.20000002F;
        }

        // Width is capped at 400 dp; since the centre travels to the track length plus one width,
        // at curve value 1 the bar sits one width past the far edge and the clip below cuts it to
        // 0.
        float pixelSize = Math.min(density * 400.0F, radius * scaleSize);
        float centerX = (radius + pixelSize) * cappedProgress;
        float scale = pixelSize;
        float halfScale = scale / 2.0F;
        float translationX = centerX - halfScale;
        if (rtl) {
            translationX *= -1.0F;
        }

        // clip the bar where it runs past either edge
        float rightBounds = translationX + halfScale;
        float leftBounds = translationX - halfScale;
        float inc;
        // One edge is clipped per frame: the overflow comes off the width and the centre moves
        // half of it inward, keeping the inner edge fixed. Example, track 1000, width 200, curve
        // 0.1: centre 120, translation 20, left edge −80, so width 120 and translation 60,
        // spanning 0 to 120.
        if (rightBounds > rightCap) {
            inc = rightBounds - rightCap;
            scale -= Math.abs(inc);
            translationX -= Math.abs(inc) / 2.0F;
        } else if (leftBounds < leftCap) {
            inc = leftBounds - leftCap;
            scale -= Math.abs(inc);
            translationX += Math.abs(inc) / 2.0F;
        }

        setScaleX(scale);
        setTranslationX(translationX);
    }

    /**
     * Zeroing radius also stops updateDurations until setRadius gives a length again.
     */
    public void hide() {
        hidden = true;
        animatorSet.cancel();
        setScaleX(0.0F);
        setTranslationX(0.0F);
        animate().cancel();
        setAlpha(0.0F);
        progress = 0.0F;
        radius = 0.0F;
    }

    /**
     * Has no visible effect while hidden; durations are recomputed only by the next show().
     */
    public void setRadius(float radius) {
        this.radius = radius;
        updateAnimation(currentAnimator, progress);
    }

    private class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public UpdateListener(SweepAnimationListener backgroundAlphaAnimator) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Recording which animator fired lets the width ramp tell the expand phase from
            // contract.
            currentAnimator = animation;
            progress = animation.getAnimatedFraction();
            updateAnimation(currentAnimator, progress);
        }
    }
}
