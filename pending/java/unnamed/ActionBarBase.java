/*
 * Declares the abstract operations an action bar implementation must provide: display options,
 * home and up buttons, window title, key shortcuts, support action modes, visibility and a themed
 * context. onDestroy is the only concrete method and does nothing. Nested types add a
 * menu-visibility listener, a deprecated abstract Tab, and LayoutParams that carry a gravity value
 * on top of margin layout params.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActionBarBase {

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void setHomeButtonEnabled(boolean enabled);

    public abstract void setHomeAsUpEnabled(boolean enabled);

    public abstract int getDisplayOptions();

    public abstract void setDisplayShowCustomEnabled(boolean enabled);

    public abstract void setWindowTitle(CharSequence title);

    public abstract boolean onKeyShortcut(int keyCode, KeyEvent keyEvent);

    public abstract SupportActionMode startSupportActionMode(SupportActionMode.Callback callback);

    public abstract boolean isShowing();

    public abstract Context getThemedContext();

    /**
     * Empty by default, so a subclass overrides it only when it has something to release.
     */
    public void onDestroy() {
    }

    public static interface OnMenuVisibilityListener {
        void onMenuVisibilityChanged(boolean isVisible);
    }

    @Deprecated
    public abstract static class Tab {
        public abstract CharSequence getTitle();

        public abstract CharSequence getSubtitle();

        public abstract Drawable getIcon();

        public abstract View getCustomView();

        public abstract void select();
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Reads layout_gravity from the XML attributes and falls back to NO_GRAVITY when it is
            // absent; the TypedArray must be recycled once the value has been read.
            TypedArray a = c.obtainStyledAttributes(attrs, Styleable.ActionBarLayout);
            gravity = a.getInt(
                    Styleable.ActionBarLayout_android_layout_gravity,
                    Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            // Size-only construction defaults to vertically centred at the start edge, unlike the
            // XML path, which defaults to NO_GRAVITY.
            this.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Generic params carry no gravity, so the field keeps its NO_GRAVITY initializer.
            super(source);
        }

    }

}
