/*
 * Applies image tinting on top of an ImageView. The attribute pass loads a srcCompat drawable when
 * the view has none and copies tint and tintMode attributes onto the view. Setters for the image
 * resource, tint list and tint mode each end by calling a(), which reapplies tint to the current
 * drawable. a() prefers the tint the view itself holds when its SDK branch runs, and otherwise
 * falls back to field c, which the setters fill, then to b.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class tj {

    public final ImageView a;

    public sl d;
    public sl c;
    public sl b;

    public tj(ImageView a) {
        this.a = a;
    }

    /**
     * Attributes are read with defStyleAttr and no default style resource. The array's b is
     * recycled in finally, even when a read throws.
     */
    public void a(AttributeSet attrs, int defStyleAttr) {
        final ul array = ul.a(this.a.getContext(), attrs,
                StyleableIds.AppCompatImageView, defStyleAttr, 0);
        try {
            Drawable drawable = this.a.getDrawable();
            // srcCompat is consulted only when the view has no drawable yet, so a drawable already
            // on the view wins; -1 marks the attribute as absent.
            if (drawable == null) {
                final int id = array.f(StyleableIds.AppCompatImageView_srcCompat, -1);
                if (id != -1) {
                    drawable = ei.c(this.a.getContext(), id);
                    if (drawable != null) {
                        this.a.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable);
            }
            if (array.f(StyleableIds.AppCompatImageView_tint)) {
                ImageView view = this.a;
                view.setImageTintList(array.a(StyleableIds.AppCompatImageView_tint));
                // on API 21 the drawable has to be set again for the tint to show
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable current = view.getDrawable();
                    // The drawable is re-set only when the view holds both a tint list and a mode.
                    // Stateful drawables first receive the view's current state, so the tint
                    // matches it.
                    boolean hasTint = view.getImageTintList() != null && view.getImageTintMode() != null;
                    if (current != null && hasTint) {
                        if (current.isStateful()) {
                            current.setState(view.getDrawableState());
                        }
                        view.setImageDrawable(current);
                    }
                }
            }
            if (array.f(StyleableIds.AppCompatImageView_tintMode)) {
                ImageView view = this.a;
                // tintMode is read as an int, with -1 when missing, and converted by parseTintMode
                // with null as the fallback mode.
                view.setImageTintMode(DrawableHelper.parseTintMode(array.d(StyleableIds.AppCompatImageView_tintMode, -1), null));
                // Repeats the API 21 refresh above, after the mode has been set.
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable current = view.getDrawable();
                    boolean hasTint = view.getImageTintList() != null && view.getImageTintMode() != null;
                    if (current != null && hasTint) {
                        if (current.isStateful()) {
                            current.setState(view.getDrawableState());
                        }
                        view.setImageDrawable(current);
                    }
                }
            }
        } finally {
            array.b.recycle();
        }
    }

    /**
     * resId 0 clears the image. Otherwise the drawable is loaded through ei.c, and a null result
     * is still set, which also clears the image. Tint is reapplied afterwards either way.
     */
    public void a(int resId) {
        if (resId != 0) {
            Drawable d = ei.c(this.a.getContext(), resId);
            if (d != null) {
                DrawableHelper.fixDrawable(d);
            }
            a.setImageDrawable(d);
        } else {
            a.setImageDrawable(null);
        }
        a();
    }

    public void a(ColorStateList tint) {
        // c is created lazily and keeps the last tint list and mode set through these two setters
        // independently; its d and c flags record which of the two has been set.
        if (c == null) {
            c = new sl();
        }
        c.a = tint;
        c.d = true;

        a();
    }

    public void a(PorterDuff.Mode tintMode) {
        if (c == null) {
            c = new sl();
        }
        c.b = tintMode;
        c.c = true;

        a();
    }

    /**
     * Nothing is tinted when the view has no drawable.
     */
    public void a() {
        Drawable drawable = a.getDrawable();
        if (drawable != null) {
            DrawableHelper.fixDrawable(drawable);
        }

        if (drawable != null) {
            boolean hasTint = false;
            // This branch always runs on API 21, runs above 21 only when b is set, and never runs
            // below 21.
            if (Build.VERSION.SDK_INT > 21 ?
                    b != null : Build.VERSION.SDK_INT == 21) {
                if (d == null) {
                    d = new sl();
                }
                // d is allocated once and reused across calls instead of being created each time.
                final sl tintValues = d;
                tintValues.a();

                // read the tint the view currently holds
                final ColorStateList imageTintList = a.getImageTintList();
                if (imageTintList != null) {
                    tintValues.d = true;
                    tintValues.a = imageTintList;
                }
                final PorterDuff.Mode imageTintMode = a.getImageTintMode();
                if (imageTintMode != null) {
                    tintValues.c = true;
                    tintValues.b = imageTintMode;
                }

                // If the view holds a tint list or a mode, that tint is applied and c and b are
                // skipped. For example, a view with only a tint mode set still returns here.
                if (tintValues.d || tintValues.c) {
                    rj.a(drawable, tintValues, a.getDrawableState());
                    hasTint = true;
                }

                if (hasTint) {
                    return;
                }
            }

            // Fallback order puts c, filled by the tint setters, ahead of b.
            if (c != null) {
                rj.a(drawable, c, a.getDrawableState());
            } else if (b != null) {
                rj.a(drawable, b, a.getDrawableState());
            }
        }
    }

}
