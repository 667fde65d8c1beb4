/*
 * Handles a tap on the feedback entry of the more menu. It marks feedback as clicked in the saved
 * app config, logs the menu click, opens ProblemFeedBackActivity from the menu's activity and then
 * dismisses the menu dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.setting.activity.ProblemFeedBackActivity;

public class FeedbackClickListener implements View.OnClickListener {
    public final MoreMenu menu;

    public FeedbackClickListener(MoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        ScreenshotSettings.isPaused = true;
        // The config is loaded, flagged and saved back through AppConfigHelper before the feedback
        // screen starts.
        AppConfig loadConfig = AppConfigHelper.loadConfig();
        loadConfig.clickFeedBack = true;
        AppConfigHelper.saveConfig(loadConfig);
        AnalyticsLogger.logToolmenuItemClick(AnalyticsLogger.feedBack, -1, null, false);
        Intent intent = new Intent(this.menu.activity, ProblemFeedBackActivity.class);
        this.menu.activity.startActivity(intent);
        // The dialog is dismissed after startActivity has been called.
        this.menu.moreDialog.dismiss();
    }
}
