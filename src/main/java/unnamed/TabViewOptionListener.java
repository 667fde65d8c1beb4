/*
 * Applies the tab view choice. It stores the list or card mode in the config and saves it, then
 * announces the change on the event bus and closes the screen.
 */
package unnamed;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.setting.activity.ChangeTabViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab view choice: position 0 is the list view, 1 the card view.
 */
public class TabViewOptionListener implements OptionAdapter.OnOptionClickListener {
    public final ChangeTabViewActivity activity;
    public final AppConfig config;

    public TabViewOptionListener(ChangeTabViewActivity activity, AppConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onOptionClick(int position) {
        // Any position other than 0 selects the card view.
        config.switchTabUseListMode = position == 0;
        AppConfigHelper.saveConfig(config);
        // The config is saved before these events are posted, so the stored config already holds
        // the new mode when they go out.
        EventBus.getDefault().post(new ConfigChangedEvent());
        EventBus.getDefault().post(new SwitchTabModeEvent());
        activity.finish();
    }
}
