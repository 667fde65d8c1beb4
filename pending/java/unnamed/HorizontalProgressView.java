/*
 * Draws a thin, full-width progress bar as an image view whose drawable is a ClipDrawable wrapping
 * a solid ColorDrawable. setProgress turns a fraction into the clip level, so only that share of
 * the width shows the foreground color. The visibility that callers ask for is stored in
 * visibilityState, and updateVisibility applies it. updateVisibility also runs on alpha changes,
 * so a bar that is fully transparent is made INVISIBLE.
 */
package unnamed;

import android.support.v7.widget.AppCompatImageView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;

public class HorizontalProgressView extends AppCompatImageView {
    /**
     * Filled fraction, expected from 0 to 1, because it is scaled by 10000 to become a drawable
     * level.
     */
    public float progress;
    public ColorDrawable foregroundDrawable;
    /**
     * Visibility last requested through setVisibility; it can differ from the applied visibility
     * while alpha is zero.
     */
    public int visibilityState;
    public int backgroundColor = Color.TRANSPARENT;

    public HorizontalProgressView(Context context) {
        super(context, null, 0);
        init();
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        visibilityState = getVisibility();
        int foregroundColor = ColorResolver.getColor(getResources(), R.color.progress_bar_foreground);
        backgroundColor = ColorResolver.getColor(getResources(), R.color.progress_bar_background);
        // This drawable is kept in a field so that setForegroundColor can recolor the bar without
        // replacing the clip wrapper.
        foregroundDrawable = new ColorDrawable(foregroundColor);
        ClipDrawable clip = new ClipDrawable(foregroundDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        setImageDrawable(clip);
        setBackgroundColor(backgroundColor);
        // The height of 8 is in raw pixels, because LayoutParams sizes are pixel values.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
    }

    /**
     * An alpha change can reach or leave zero, so the applied visibility is recomputed before the
     * platform handles the new alpha.
     */
    @Override public boolean onSetAlpha(int alpha) {
        updateVisibility();
        return super.onSetAlpha(alpha);
    }

    // A fully transparent view that should be visible is made invisible instead.
    public final void updateVisibility() {
        int applied = getVisibility();
        int requested = visibilityState;
        if (getAlpha() == 0f && visibilityState == View.VISIBLE) {
            requested = View.INVISIBLE;
        }
        if (applied != requested) {
            // Calls super directly, because the overridden setVisibility would replace
            // visibilityState with this derived value.
            super.setVisibility(requested);
        }
    }

    @Override public void setVisibility(int visibility) {
        visibilityState = visibility;
        updateVisibility();
    }

    @Override public void setBackgroundColor(int color) {
        // A transparent color removes the background drawable entirely rather than setting a
        // transparent color drawable.
        if (color == Color.TRANSPARENT) {
            setBackground(null);
        } else {
            super.setBackgroundColor(color);
        }
        backgroundColor = color;
    }

    public int getForegroundColor() {
        return foregroundDrawable.getColor();
    }

    public void setForegroundColor(int foregroundColor) {
        foregroundDrawable.setColor(foregroundColor);
    }

    public void setProgress(float progress) {
        if (this.progress == progress) return;
        this.progress = progress;
        // ClipDrawable levels run from 0 to 10000, so a progress of 0.25 gives level 2500 and
        // fills a quarter of the width from the start edge.
        getDrawable().setLevel(Math.round(progress * 10000));
    }

    public float getProgress() {
        return progress;
    }

    interface ProgressBarObserver {
    }

    /**
     * Has no effect.
     */
    public void setProgressBarObserver(ProgressBarObserver observer) {
    }
}
