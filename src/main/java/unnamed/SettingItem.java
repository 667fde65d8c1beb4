package unnamed;

/**
 * One row of the settings list. type 1: opens a screen (arrow, optional desc), 3: switch,
 * 4 and 5: plain rows that open a screen or a dialog. id routes the click in
 * SettingsItemClickListener.
 */
public class SettingItem {
    public String title;
    public boolean enabled;
    public int type;
    public String desc;
    public int id;

    public SettingItem(String title, boolean enabled, int type, String desc, int id) {
        this.title = title;
        this.enabled = enabled;
        this.type = type;
        this.desc = desc;
        this.id = id;
    }
}
