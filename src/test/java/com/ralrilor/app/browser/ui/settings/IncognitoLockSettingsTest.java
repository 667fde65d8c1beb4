/*
 * Walks the incognito lock from its settings screen through setting a 4-digit password and then
 * changing it. Turning the switch on shows a guide dialog whose confirm button starts the password
 * screen. That screen swaps pages: an entry page, then a confirm page, and it saves the password
 * once both entries match. Changing the password starts the same screen at a verify page, which
 * stays on a wrong code and moves on only for the saved one. The helpers idle the main looper
 * because fragment swaps and activity starts are posted, not immediate.
 */
package com.ralrilor.app.browser.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.incognito.applock.AppLockPWSettingActivity;
import com.ralrilor.app.browser.ui.main.incognito.applock.IncognitoLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfigHelper;
import unnamed.AppLockGuideDialog;
import unnamed.AppLockPasswordConfirmHelper;
import unnamed.BasePasswordDialog;
import unnamed.PasswordVerifyDialog;

/**
 * The incognito lock: turning it on leads to setting a 4-digit password, which can later be
 * changed only with the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class IncognitoLockSettingsTest {
    /**
     * KEYS is indexed by digit, so KEYS[c - '0'] maps the characters '0' to '9' to their keys; any
     * other character indexes out of range.
     */
    private static final int[] KEYS = {R.id.tv_key_0, R.id.tv_key_1, R.id.tv_key_2, R.id.tv_key_3,
            R.id.tv_key_4, R.id.tv_key_5, R.id.tv_key_6, R.id.tv_key_7, R.id.tv_key_8, R.id.tv_key_9};

    /** The page the password screen shows now. */
    private static BasePasswordDialog page(AppLockPWSettingActivity screen) {
        // Pending fragment transactions run here, so the lookup sees the page left by the last
        // swap.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fl_pwsetting_container);
        return (BasePasswordDialog) page;
    }

    /** Taps the digits of code on the screen's number pad. */
    private static void type(AppLockPWSettingActivity screen, String code) {
        BasePasswordDialog page = page(screen);
        for (char c : code.toCharArray()) {
            // Each tap enters one digit; the page acts on the code after the fourth.
            page.getView().findViewById(KEYS[c - '0']).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppLockPWSettingActivity next(android.app.Activity from) {
        // Reads the intent the previous screen started and builds that screen from it, because
        // Robolectric records starts instead of launching them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AppLockPWSettingActivity.class, intent).setup().get();
    }

    @Test
    public void setPasswordThenChangeItOnlyWithTheOldOne() {
        IncognitoLockActivity lock = Robolectric.buildActivity(IncognitoLockActivity.class).setup().get();
        lock.switchRow.performClick();
        assertTrue(AppConfigHelper.isOpenIncognitoLock());
        shadowOf(Looper.getMainLooper()).idle();
        AppLockGuideDialog guide = (AppLockGuideDialog) lock.getSupportFragmentManager()
                .findFragmentByTag(AppLockGuideDialog.TAG);
        assertTrue(guide.getDialog().isShowing());
        guide.confirmButton.performClick();

        AppLockPWSettingActivity set = next(lock);
        type(set, "1234");
        // Four digits on the entry page move the screen to the confirm page.
        assertTrue(page(set) instanceof AppLockPasswordConfirmHelper);
        type(set, "1234");
        assertEquals("1234", AppConfigHelper.getAppLockPassword());
        assertTrue(set.isFinishing());

        lock.setPasswordRow.performClick();
        AppLockPWSettingActivity change = next(lock);
        assertTrue(page(change) instanceof PasswordVerifyDialog);
        // A wrong old password keeps the verify page in place and shows the retry toast.
        type(change, "9999");
        assertTrue(page(change) instanceof PasswordVerifyDialog);
        assertEquals(lock.getString(R.string.reinput_again_please), ShadowToast.getTextOfLatestToast());

        type(change, "1234");
        // The correct old password moves the screen past verification, and the next two entries
        // set and confirm the new password.
        assertFalse(page(change) instanceof PasswordVerifyDialog);
        type(change, "5678");
        type(change, "5678");
        assertEquals("5678", AppConfigHelper.getAppLockPassword());
        assertTrue(change.isFinishing());
    }
}
