/*
 * First step of setting an app-lock password: the typed digits go into the host settings activity
 * and the confirm page opens next. The title asks to set a password when none is saved, otherwise
 * to enter a new one.
 */
package unnamed;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.incognito.applock.AppLockPWSettingActivity;

import java.util.List;

public class AppLockPasswordSettingHelper extends BasePasswordDialog {

    public static final String TAG = "voa";

    @Override
    public void onPasswordEntered() {
        // With any other host, or none, nothing happens and the typed digits stay.
        if (getHostActivity() != null && getHostActivity() instanceof AppLockPWSettingActivity) {
            List<Integer> selectedIds = ((AppLockPWSettingActivity) getHostActivity()).getSelectedIds();
            // The list is replaced rather than appended, and filled before inputNumbers is
            // cleared, so the digits survive for the confirm step.
            selectedIds.clear();
            selectedIds.addAll(inputNumbers);
            showPage(new AppLockPasswordConfirmHelper(), AppLockPasswordConfirmHelper.TAG);
            inputNumbers.clear();
            refreshInputView();
        }
    }

    @Override
    public String getTitleText() {
        String password = AppConfigHelper.getAppLockPassword();
        return getHostContext().getString(password == null ? R.string.set_incognito_pass_word_please : R.string.input_new_pass_word_please);
    }

    public static AppLockPasswordSettingHelper create() {
        AppLockPasswordSettingHelper helper = new AppLockPasswordSettingHelper();
        return helper;
    }
}
