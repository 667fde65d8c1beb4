/*
 * Exercises incognito and its PIN lock through MainActivity, with @Before resetting the static
 * incognito flag and the stored lock settings before each test. Helpers flip the menu's incognito
 * toggle, store a PIN with the lock turned on, type digits on LockKeypadView and advance the main
 * looper in 100 ms steps. The first test turns incognito on, relaunches from the launcher to bring
 * up the keypad, enters a wrong PIN and then the right one, and turns incognito off again. The
 * second test brings up the keypad and follows the forgot-PIN dialog to the PIN setting screen.
 */
package com.ralrilor.app.browser.ui.incognito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.appmenu.incognito.IncognitoAnimView;
import com.ralrilor.app.browser.ui.main.incognito.applock.AppLockPWSettingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfigHelper;
import unnamed.IncognitoLockForgetDialog;
import unnamed.LockKeypadView;
import unnamed.ScreenshotSettings;

/**
 * Incognito from the menu, its lock keypad on relaunch and the forgot-PIN dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class IncognitoTest {

    @Before
    public void dayModeWithoutLock() {
        // The flags and the store outlive a test in this process.
        ScreenshotSettings.isIncognito = false;
        AppConfig config = AppConfigHelper.loadConfig();
        config.openIncognitoLock = false;
        config.appLockPassWord = null;
        AppConfigHelper.saveConfig(config);
    }

    private static void idle() {
        // Runs the tasks due within the next 100 ms of looper time, so n calls advance n × 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Looks only at direct children of group, so the checks on decor see only views added straight
     * to it.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    /**
     * Each character indexes the key table by c - '0': '4' gives index 4, the four key; a
     * non-digit falls outside 0 to 9 and throws.
     */
    private static void type(LockKeypadView keypad, String pin) {
        int[] keys = {R.id.tv_num_zero, R.id.tv_num_one, R.id.tv_num_two, R.id.tv_num_three, R.id.tv_num_four,
                R.id.tv_num_five, R.id.tv_num_six, R.id.tv_num_seven, R.id.tv_num_eight, R.id.tv_num_nine};
        for (char c : pin.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
        // Ten rounds give the keypad one second of looper time to act on the entry.
        for (int i = 0; i < 10; i++) idle();
    }

    private static void menuIncognito(MainActivity activity) {
        activity.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        // Idling lets the opened menu show before its incognito button is used.
        idle();
        MainActivity.moreMenuOf(activity).incognitoButton.performClick();
    }

    private static void setPin(String pin) {
        AppConfig config = AppConfigHelper.loadConfig();
        config.openIncognitoLock = true;
        config.appLockPassWord = pin;
        AppConfigHelper.saveConfig(config);
    }

    @Test
    public void incognitoFromMenuLockedOnRelaunch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        menuIncognito(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The animation view is attached right after the toggle.
        assertNotNull(find(decor, IncognitoAnimView.class));
        // After 20 rounds, two seconds of looper time, the animation view is gone.
        for (int i = 0; i < 20; i++) idle();
        assertNull(find(decor, IncognitoAnimView.class));
        assertTrue(ScreenshotSettings.isIncognito);
        // Both the static flag and the saved config record incognito.
        assertTrue(AppConfigHelper.loadConfig().isIncognito);

        // The PIN is stored after incognito is already on, so only the relaunch asks for it.
        setPin("0419");
        controller.pause().stop();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher intent delivered while the activity comes back from stop is what raises the
        // keypad.
        controller.newIntent(launch).restart().resume();
        LockKeypadView keypad = find(decor, LockKeypadView.class);
        assertNotNull(keypad);

        // A wrong PIN shows the retry toast, clears the typed digits and leaves the keypad
        // attached.
        type(keypad, "1234");
        assertEquals(activity.getString(R.string.reinput_again_please), ShadowToast.getTextOfLatestToast());
        assertTrue(keypad.pins.isEmpty());
        assertNotNull(keypad.getParent());
        type(keypad, "0419");
        // The right PIN removes the keypad from the decor view.
        assertNull(find(decor, LockKeypadView.class));

        // The same toggle turns incognito off.
        menuIncognito(activity);
        for (int i = 0; i < 20; i++) idle();
        assertFalse(ScreenshotSettings.isIncognito);
        assertFalse(AppConfigHelper.loadConfig().isIncognito);
    }

    @Test
    public void forgotPinClearsAndAsksForANewOne() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        menuIncognito(activity);
        setPin("0419");
        // Only the launcher intent is delivered here, without stop and restart, and the keypad is
        // still expected.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LockKeypadView keypad = find(decor, LockKeypadView.class);
        // The forgot link shows the forget dialog, found by its tag after one idle round.
        keypad.findViewById(R.id.tv_forget_pw).performClick();
        idle();
        IncognitoLockForgetDialog dialog = (IncognitoLockForgetDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(IncognitoLockForgetDialog.TAG);
        dialog.confirmButton.performClick();
        idle();
        // Confirming starts the PIN setting activity, compared by class name.
        assertEquals(AppLockPWSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
