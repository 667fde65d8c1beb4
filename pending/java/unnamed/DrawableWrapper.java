/*
 * Forwards drawing and most Drawable settings to one wrapped Drawable, and passes the wrapped
 * drawable's invalidate and schedule requests on as its own. The constructor makes the wrapper the
 * wrapped drawable's callback. As a result, the wrapped drawable's animation and redraw requests
 * travel up through invalidateDrawable, scheduleDrawable and unscheduleDrawable to whoever holds
 * this wrapper. Bounds and level reach the wrapped drawable through the framework hooks
 * onBoundsChange and onLevelChange, not through overridden setters.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * A simple decorator class for {@link Drawable}s.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {
    public Drawable drawable;

    public DrawableWrapper(Drawable wrapped) {
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        // A null argument leaves drawable null, so every forwarding method below would then throw
        // NullPointerException.
        this.drawable = wrapped;
        if (wrapped != null) {
            // Registering as callback is what lets the wrapped drawable's invalidateSelf and
            // scheduleSelf calls reach the methods of this wrapper that handle them.
            wrapped.setCallback(this);
        }
    }

    public boolean setVisible(boolean z, boolean z2) {
        // Returns true when the wrapper's own visibility changed; otherwise the result is whatever
        // the wrapped drawable's setVisible reports.
        if (!super.setVisible(z, z2)) {
            return this.drawable.setVisible(z, z2);
        }
        return true;
    }

    public void setAlpha(int i) {
        this.drawable.setAlpha(i);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public boolean getPadding(Rect rect) {
        return this.drawable.getPadding(rect);
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * The drawable argument is ignored; the wrapper invalidates itself so its own callback redraws
     * it.
     */
    public void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Drawable.setBounds calls this hook, so each bounds change on the wrapper is copied to the
     * wrapped drawable.
     */
    public void onBoundsChange(Rect rect) {
        this.drawable.setBounds(rect);
    }

    /**
     * Drawable.setLevel calls this hook; the wrapped drawable's answer decides whether the wrapper
     * reports a level change.
     */
    public boolean onLevelChange(int i) {
        return this.drawable.setLevel(i);
    }

    /**
     * Reschedules under the wrapper's identity, so its own callback sees the wrapper rather than
     * the inner drawable.
     */
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        scheduleSelf(runnable, j);
    }

    public void setChangingConfigurations(int i) {
        this.drawable.setChangingConfigurations(i);
    }

    public void setDither(boolean z) {
        this.drawable.setDither(z);
    }

    public void setFilterBitmap(boolean z) {
        this.drawable.setFilterBitmap(z);
    }

    public boolean setState(int[] iArr) {
        return this.drawable.setState(iArr);
    }

    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }

    public boolean isAutoMirrored() {
        // Asks the static helper rather than the wrapped drawable directly.
        return ColorStateListInflater.isAutoMirrored(this.drawable);
    }

    public void setAutoMirrored(boolean z) {
        this.drawable.setAutoMirrored(z);
    }

    public void setHotspot(float f, float f2) {
        this.drawable.setHotspot(f, f2);
    }

    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        this.drawable.setHotspotBounds(i, i2, i3, i4);
    }

    public void setTint(int i) {
        this.drawable.setTint(i);
    }

    public void setTintList(ColorStateList colorStateList) {
        this.drawable.setTintList(colorStateList);
    }

    public void setTintMode(PorterDuff.Mode mode) {
        this.drawable.setTintMode(mode);
    }

    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }
}
