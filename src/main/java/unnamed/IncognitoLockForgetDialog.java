/*
 * Floating dialog used when the incognito lock password is forgotten. Cancel only dismisses it.
 * Confirm removes all bookmarks and download records, opens the password setting screen with
 * request code 1001, dismisses the dialog, sets the restart-after-reset flag and posts an
 * AppLockResetEvent.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.incognito.applock.AppLockPWSettingActivity;

/**
 * 私密模式下设置接触密码弹出框
 */
public class IncognitoLockForgetDialog extends BaseFloatingDialog {
    public TextView cancelButton;
    public TextView confirmButton;

    public static final String TAG = "Coa";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_incognito_lock_forget;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Night mode takes precedence over the enabled flag when choosing the background.
        view.setBackgroundResource(ScreenshotSettings.isNightMode ?
                R.drawable.shape_dialog_folating_night : ScreenshotSettings.isEnabled ?
                R.drawable.shape_dialog_folating_default : R.drawable.shape_dialog_folating);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_dialog);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel_dialog);

        cancelButton.setOnClickListener(v -> {
            dismissDialog();
        });
        confirmButton.setOnClickListener(v -> {
            // Bookmarks and download records are wiped as soon as the user confirms, before any
            // new password is set.
            BookmarkRepository.InstanceHolder.instance.removeAll();
            DownloadDatabase.Holder.INSTANCE.clearAll();
            AppLockPWSettingActivity.launch(getHostActivity(), 1001);
            dismissInternal(false);
            ScreenshotSettings.restartAfterPasswordReset = true;
            EventBus.getDefault().post(new AppLockResetEvent());
        });
    }


}
