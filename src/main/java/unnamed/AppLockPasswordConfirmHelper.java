/*
 * Compares the digits entered here with those the host activity kept from the first entry; on a
 * match it joins them into a digit string stored in AppConfig.
 */
package unnamed;

import android.app.Activity;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.main.incognito.applock.AppLockPWSettingActivity;

import java.util.List;

/**
 * Second step of setting the incognito password: the same four digits again. A match saves the
 * password, turns the lock on and closes the screen; a mismatch clears the input.
 */
public class AppLockPasswordConfirmHelper extends BasePasswordDialog {

    public static final String TAG = "AppLockPasswordConfirmHelper";

    @Override
    public void onPasswordEntered() {
        Activity host = getHostActivity();
        // Any other host holds no first entry to compare with, so the input is ignored.
        if (!(host instanceof AppLockPWSettingActivity)) {
            return;
        }
        List<Integer> first = ((AppLockPWSettingActivity) host).getSelectedIds();
        // List equality checks size and each digit in order, so 1,2,3,4 matches only 1,2,3,4.
        if (first.equals(inputNumbers)) {
            // Digits are appended without separators: 0,4,2,7 is stored as "0427".
            StringBuilder sb = new StringBuilder();
            for (Integer digit : inputNumbers) {
                sb.append(digit.intValue());
            }
            AppConfig config = AppConfigHelper.loadConfig();
            // With no saved config yet, one is created and read back so the fields below can be
            // set.
            if (config == null) {
                AppConfigHelper.initConfig();
                config = AppConfigHelper.loadConfig();
            }
            config.appLockPassWord = sb.toString();
            config.openIncognitoLock = true;
            AppConfigHelper.saveConfig(config);
            ToastUtils.show(getHostContext(), R.string.c9_password_saved);
            host.finish();
        } else {
            // Cleared before the refresh so the input view shows no digits again.
            inputNumbers.clear();
            refreshInputView();
            ToastUtils.show(getHostContext(), R.string.reinput_again_please);
        }
    }

    @Override
    public String getTitleText() {
        return getHostContext().getString(R.string.c9_confirm_password);
    }
}
