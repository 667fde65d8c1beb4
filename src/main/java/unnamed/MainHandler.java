package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.MainActivity;

/**
 * MainActivity's delayed messages. 114 asks once to make this the default browser; the others
 * (111 unlock, 112 lock, 113 splash) have no handling of their own here.
 */
public class MainHandler extends Handler {
    public static final int MSG_SET_DEFAULT_BROWSER_DIALOG = 114;

    public final MainActivity activity;

    public MainHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SET_DEFAULT_BROWSER_DIALOG) {
            if (activity.isFinishing() || DefaultBrowserHelper.isDefaultBrowser(activity)) return;
            // 1 means never prompt again.
            AppConfig config = AppConfigHelper.loadConfig();
            if (config != null) {
                config.showSetDefaultDialog = 1;
                AppConfigHelper.saveConfig(config);
            }
            DefaultBrowserHelper.showPrompt(activity);
        }
    }
}
