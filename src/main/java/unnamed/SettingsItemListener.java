package unnamed;

/**
 * Receives the clicks and switch changes of the settings list.
 */
public interface SettingsItemListener {
    void onItemClick(int position, SettingItem settingsItem);

    void onToggleChanged(boolean isChecked, SettingItem settingsItem);
}
