/*
 * Floating dialog that asks the user to set an app lock. initView picks a background for the
 * current display flags, then wires the two buttons. Cancel logs its event and closes the dialog.
 * Confirm opens the lock password setup screen, logs its event and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.incognito.applock.AppLockPWSettingActivity;

public class AppLockGuideDialog extends BaseFloatingDialog {

    public static final String TAG = "Doa";

    public TextView confirmButton;
    public TextView cancelButton;

    @Override
    public void initView(View rootView) {
        // The base setup runs before this method adjusts the root view.
        super.initView(rootView);
        // isNightMode is checked first, so it wins when both flags are set. The plain
        // drawable is used only when neither flag is set.
        int drawableRes;
        if (ScreenshotSettings.isNightMode) {
            drawableRes = R.drawable.shape_dialog_folating_night;
        } else if (ScreenshotSettings.isEnabled) {
            drawableRes = R.drawable.shape_dialog_folating_default;
        } else {
            drawableRes = R.drawable.shape_dialog_folating;
        }
        rootView.setBackgroundResource(drawableRes);
        // The layout from getLayoutId must contain both ids. If one is missing, its field stays
        // null and the listener call below throws.
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm_dialog);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel_dialog);
        cancelButton.setOnClickListener(v -> {
            AnalyticsLogger.logRawEvent("app_lock_guid_to_set_lock_cancel");
            dismissInternal(false);
        });
        confirmButton.setOnClickListener(v -> {
            // The setup screen is launched from the host activity before the dialog is dismissed.
            AppLockPWSettingActivity.launch(getHostActivity(), 1002);
            AnalyticsLogger.logRawEvent("app_lock_guid_to_set_lock_confirm");
            dismissInternal(false);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_incognito_lock_guid;
    }

}
