package unnamed;

import android.content.res.Resources;
import android.view.View;

/**
 * A view that re-colours itself from theme attributes when the app's theme changes.
 */
public interface ThemeAware {
    View getView();

    void setTheme(Resources.Theme theme);
}
