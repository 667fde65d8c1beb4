/*
 * Adds an app-lock keypad over an activity's content and records when it is removed. showOverlay
 * does nothing when no app-lock password is stored or the password setting screen is in setting
 * mode; otherwise it adds one LockKeypadView to the decor FrameLayout, sets the shared
 * isAppLockShowing flag and refreshes the window. onRemoved clears that flag again and refreshes
 * the window, so both paths keep the flag and the window in step.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrilor.app.browser.ui.main.incognito.applock.AppLockPWSettingActivity;

public class LockOverlayInjector {

    public static class SingletonHolder {
        /**
         * Created when the holder class is first used, giving one shared instance for all
         * activities.
         */
        public static LockOverlayInjector instance = new LockOverlayInjector();
    }

    public long lastShowTime;

    public long lastCheckTime;

    /**
     * Milliseconds from System.currentTimeMillis at the latest onRemoved call.
     */
    public long lastHideTime;

    private LockOverlayInjector() {
    }

    public void showOverlay(ThemedActivity baseActivity) {
        if (TextUtils.isEmpty(AppConfigHelper.getAppLockPassword())) {
            return;
        }
        if (baseActivity instanceof AppLockPWSettingActivity) {
            if (((AppLockPWSettingActivity) baseActivity).isSettingMode()) {
                return;
            }
        }
        View view = baseActivity.getWindow().getDecorView();
        if (view != null) {
            if (view instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) view;
                int i;
                int childCount = frameLayout.getChildCount();
                boolean hasOverlay = false;
                // The scan stops at the first keypad found, so calling showOverlay again while one
                // is shown adds nothing.
                for (i = 0; i < childCount; ++i) {
                    if (!(frameLayout.getChildAt(i) instanceof LockKeypadView)) {
                        continue;
                    }
                    hasOverlay = true;
                    break;
                }
                if (!hasOverlay) {
                    // The first child's layout params are reused so the keypad covers the same
                    // area; without them it fills the parent with match-parent sizes and, when a
                    // navigation bar exists, leaves its height free at the bottom.
                    View child = frameLayout.getChildAt(0);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                    LockKeypadView lockKeypadView = new LockKeypadView(baseActivity);
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        if (DeviceUtils.hasNavigationBar(baseActivity)) {
                            layoutParams.bottomMargin = DeviceUtils.getNavigationBarHeight();
                        }
                        frameLayout.addView(lockKeypadView, layoutParams);
                    } else {
                        frameLayout.addView(lockKeypadView, layoutParams);
                    }
                    lockKeypadView.setRemoveListener(new CallbackPair(this, baseActivity));
                    ScreenshotSettings.isAppLockShowing = true;
                    updateWindowFlags(baseActivity);
                }
            }
        }
    }

    /**
     * Called once the keypad was removed after a correct PIN: the window flags are restored.
     */
    public void onRemoved(ThemedActivity themedActivity) {
        lastHideTime = System.currentTimeMillis();
        ScreenshotSettings.isAppLockShowing = false;
        updateWindowFlags(themedActivity);
    }

    public final void updateWindowFlags(ThemedActivity themedActivity) {
        if (themedActivity != null) {
            ThemeUtils.updateWindow(themedActivity, false);
        }
    }
}
