/*
 * Password check step of the app lock flow. The entered digits are joined into a string and
 * compared with the stored app lock password. A match opens the password setting page and clears
 * the input. A mismatch shakes the input and hint views, vibrates except on one device model,
 * clears the digits and shows a retry toast.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.animation.BounceInterpolator;

import com.ralrilor.app.browser.R;

public class PasswordVerifyDialog extends BasePasswordDialog {

    public static final String TAG = "toa";

    @Override
    public void onPasswordEntered() {
        String psd = AppConfigHelper.getAppLockPassword();
        StringBuilder sb = new StringBuilder();
        // Each digit is appended by its int value, so entered digits 1, 2 and 3 give "123".
        for (Integer integer : inputNumbers) {
            sb.append(integer.intValue());
        }
        String number = sb.toString();
        if (psd.equals(number.trim())) {
            showPage(new AppLockPasswordSettingHelper(), AppLockPasswordSettingHelper.TAG);
            inputNumbers.clear();
            refreshInputView();
        }else {
            // Both views move 50 right and left twice over 500 ms with a bounce interpolator and
            // end back at 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(passwordInputView, "translationX", 0f, 50f, -50f, 50f, -50f, 0);
            animator.setDuration(500);
            animator.setInterpolator(new BounceInterpolator());
            animator.start();
            ObjectAnimator animator1= ObjectAnimator.ofFloat(passwordHintView, "translationX", 0f, 50f, -50f, 50f, -50f, 0);
            animator1.setDuration(500);
            animator1.setInterpolator(new BounceInterpolator());
            animator1.start();
            inputNumbers.clear();
            refreshInputView();
            // Vibration with 180 is skipped only when the device model matches this one string.
            if (!TextUtils.equals("Galaxy J7 Prime", DeviceUtils.getDeviceModel())){
                ThemeUtils.vibrate(getContext(), 180);
            }
            inputNumbers.clear();
            refreshInputView();
            ToastUtils.show(getContext(), R.string.reinput_again_please);
        }
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.input_old_pass_word);
    }
}
