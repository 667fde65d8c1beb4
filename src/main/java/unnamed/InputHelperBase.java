package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that the theme switch reaches through setTheme; themeResId stays -1 when no theme
 * resource is given.
 */
public class InputHelperBase extends FrameLayout implements ThemeAware {

    public int themeResId = -1;

    public InputHelperBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public android.view.View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
    }
}
