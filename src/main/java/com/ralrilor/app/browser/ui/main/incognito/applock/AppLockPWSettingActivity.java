/*
 * Shows either the password setup helper or the password verification fragment in one container,
 * chosen from the whereFrom launch code. Code 1001 always shows setup and turns on settingMode.
 * Code 1002, which is also the default, shows setup only when no app-lock password is stored and
 * otherwise shows verification. The back button pops the fragment back stack, and the Cancel menu
 * finishes the activity at once. Public getters expose the launch code, a selected-id list, the
 * mode and the container id.
 */
package com.ralrilor.app.browser.ui.main.incognito.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.widget.tint.TintedImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigHelper;
import unnamed.PasswordVerifyDialog;
import unnamed.AppLockPasswordSettingHelper;
import unnamed.ThemedActivity;

public class AppLockPWSettingActivity extends ThemedActivity {
    public TintedImageView backButton;
    public TextView titleView;
    public TextView rightMenu;
    public int whereFrom;
    public List<Integer> selectedIds = new ArrayList<>();
    public boolean settingMode;

    public static void launch(Context context, int whereFrom) {
        Intent intent = new Intent(context, AppLockPWSettingActivity.class);
        intent.putExtra("whereFrom", whereFrom);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public int getWhereFrom() {
        return whereFrom;
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSettingMode() {
        return settingMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock_pwsetting);
        // A missing extra is treated as 1002, the change-or-set path.
        whereFrom = getIntent().getIntExtra("whereFrom", 1002);
        backButton = findViewById(R.id.iv_navigation_back);
        // The back button starts hidden; the listener set on it below only takes effect if it is
        // shown.
        backButton.setVisibility(View.GONE);
        titleView = findViewById(R.id.tv_title);
        rightMenu = findViewById(R.id.tv_right_menu);
        rightMenu.setTextColor(getResources().getColor(R.color.nox_color_3b8eff));
        rightMenu.setText(R.string.cancel);
        FrameLayout pwsettingContainer = findViewById(R.id.fl_pwsetting_container);
        FragmentTransaction ft;
        FragmentManager fragmentManager = getSupportFragmentManager();
        ft = fragmentManager.beginTransaction();
        // Only code 1001 counts as setting mode, even though a 1002 launch with no stored password
        // shows the same setup fragment.
        settingMode = whereFrom == 1001;
        // For example, 1002 with a stored password goes to the else branch and shows verification.
        // Any code other than 1001 or 1002 also ends up there.
        if ((whereFrom == 1002 && AppConfigHelper.getAppLockPassword() == null)
                || whereFrom == 1001) {
            setTitleText(getResources().getString(R.string.set_incognito_lock));
            // Looking up the tag first avoids adding a second copy when the fragment manager has
            // restored the fragment after a recreation.
            if (fragmentManager.findFragmentByTag(AppLockPasswordSettingHelper.TAG) == null) {
                ft.add(R.id.fl_pwsetting_container, AppLockPasswordSettingHelper.create(), AppLockPasswordSettingHelper.TAG);
            }
        } else {
            setTitleText(getResources().getString(R.string.chage_incognito_app_lock));
            if (fragmentManager.findFragmentByTag(PasswordVerifyDialog.TAG) == null) {
                ft.add(R.id.fl_pwsetting_container, new PasswordVerifyDialog(), PasswordVerifyDialog.TAG);
            }
        }
        ft.commit();
        // Runs the add synchronously so the fragment is attached before onCreate continues.
        fragmentManager.executePendingTransactions();

        backButton.setOnClickListener(v -> {
            FragmentManager fm = getSupportFragmentManager();
            // An empty back stack closes the activity.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                finish();
            }
        });
        rightMenu.setOnClickListener(v -> finish());
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public int getContainerId() {
        return R.id.fl_pwsetting_container;
    }
}
