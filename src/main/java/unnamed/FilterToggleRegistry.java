/*
 * Holds the shared, duplicate-free list of colour-filter toggles behind Holder.instance. register
 * adds a toggle only if it is not already in the list, and unregister removes it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour-filter toggles that follow a theme change (MainActivity.applyTheme2 switches them).
 */
public class FilterToggleRegistry {
    public static class Holder {
        public static final FilterToggleRegistry instance = new FilterToggleRegistry();
    }

    public final List<ColorFilterToggle> toggles = new ArrayList<>();

    public void register(ColorFilterToggle toggle) {
        if (!toggles.contains(toggle)) toggles.add(toggle);
    }

    public void unregister(ColorFilterToggle toggle) {
        toggles.remove(toggle);
    }
}
