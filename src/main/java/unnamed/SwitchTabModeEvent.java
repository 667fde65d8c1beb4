package unnamed;

/**
 * Posted when the tab switcher's mode (card or list) changed; with showPage the new page opens at
 * once.
 */
public class SwitchTabModeEvent {
    public boolean showPage;
}
