/*
 * Reuses OptionAdapter for the theme list and forwards each chosen position to an optional theme
 * listener.
 */
package unnamed;

import java.util.List;

/**
 * The theme choices; the listener receives the chosen switchThemeType (the position).
 */
public class ThemeAdapter extends OptionAdapter {
    public interface OnThemeClickListener {
        void onThemeClick(int switchThemeType);
    }

    public OnThemeClickListener themeClickListener;

    public ThemeAdapter(List<String> themeNames, int switchThemeType) {
        super(themeNames, switchThemeType);
        // The wrapper reads themeClickListener at click time, so a listener set after construction
        // is still reached. With no listener set, a click does nothing.
        listener = position -> {
            if (themeClickListener != null) {
                themeClickListener.onThemeClick(position);
            }
        };
    }
}
