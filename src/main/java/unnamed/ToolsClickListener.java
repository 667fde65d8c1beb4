/*
 * Handles the menu's tools entry. It closes the menu dialog, builds the tools bottom sheet once
 * and caches it in the menu's shareDialog field. On every open it refreshes which rows are enabled
 * and the no-picture label. Find-in-page and the no-picture toggle are handled here; the other
 * rows delegate to MoreMenu.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

/**
 * The menu's tools item: closes the menu and opens the tools panel (the menu's shareDialog), whose
 * items call the existing entry points: share, reload, find in page, save offline and no-picture
 * mode.
 */
public class ToolsClickListener implements View.OnClickListener {
    public final MoreMenu menu;

    public ToolsClickListener(MoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.moreDialog.dismiss();
        // The sheet is built lazily and reused, so its listeners are attached only once. Later
        // opens only run the state refresh below.
        if (menu.shareDialog == null) {
            menu.shareDialog = new BottomDialog(menu.activity, R.layout.dialog_tools, Gravity.BOTTOM, true);
            menu.shareDialog.getWindow().setWindowAnimations(R.style.dialog_anim_from_bottom_menu);
            menu.shareDialog.findView(R.id.tv_tools_share).setOnClickListener(menu::onShareClick);
            menu.shareDialog.findView(R.id.tv_tools_reload).setOnClickListener(menu::onReloadClick);
            menu.shareDialog.findView(R.id.tv_tools_find_in_page).setOnClickListener(this::onFindInPageClick);
            menu.shareDialog.findView(R.id.tv_tools_save_offline).setOnClickListener(view -> {
                menu.shareDialog.dismiss();
                menu.onSaveArchiveClick(view);
            });
            menu.shareDialog.findView(R.id.tv_tools_no_picture).setOnClickListener(this::onNoPictureClick);
            menu.shareDialog.findView(R.id.tv_tools_cancel).setOnClickListener(menu::onDismissClick);
        }
        // Share, find and save-offline need a loaded page, so they stay disabled until the
        // presenter reports one is ready. Reload and the no-picture row stay enabled.
        boolean webPage = menu.webPresenter.isWebPageReady();
        menu.shareDialog.findView(R.id.tv_tools_share).setEnabled(webPage);
        menu.shareDialog.findView(R.id.tv_tools_find_in_page).setEnabled(webPage);
        menu.shareDialog.findView(R.id.tv_tools_save_offline).setEnabled(webPage);
        ((TextView) menu.shareDialog.findView(R.id.tv_tools_no_picture)).setText(
                AppConfigHelper.isNoPicMode() ? R.string.tools_show_pictures : R.string.tools_no_pictures);
        // Showing a dialog on a finishing activity can fail, so the sheet is not shown then.
        if (!menu.activity.isFinishing()) {
            menu.shareDialog.show();
        }
    }

    public void onFindInPageClick(View view) {
        // The sheet closes first. The find bar is reached only through MainActivity's phone
        // navigation bar, so with any other host, or when the bar is null, the tap only closes the
        // sheet.
        menu.shareDialog.dismiss();
        if (menu.activity instanceof MainActivity) {
            NavigationBarPhone bar = ((MainActivity) menu.activity).getNavigationBarPhone();
            if (bar != null) {
                bar.showFindInPage();
            }
        }
    }

    /**
     * Flips no-picture mode, saves it and applies it to every open tab.
     */
    public void onNoPictureClick(View view) {
        menu.shareDialog.dismiss();
        AppConfig config = AppConfigHelper.loadConfig();
        // A missing config is initialised and loaded again before the flag is flipped.
        if (config == null) {
            AppConfigHelper.initConfig();
            config = AppConfigHelper.loadConfig();
        }
        config.noPicMode = !config.noPicMode;
        AppConfigHelper.saveConfig(config);
        // The new value is applied to the open pages after it is saved, so they match the stored
        // flag. True blocks network images.
        menu.webPresenter.setBlockNetworkImages(config.noPicMode);
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.noPic, -1, null, false);
    }
}
