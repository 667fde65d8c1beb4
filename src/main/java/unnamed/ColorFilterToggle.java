package unnamed;

import android.view.View;

/**
 * Something that switches its colour filter for night mode; registered in FilterToggleRegistry.
 */
public interface ColorFilterToggle {
    void setColorFilterEnabled(boolean enabled);

    default View getView() {
        return null;
    }
}
