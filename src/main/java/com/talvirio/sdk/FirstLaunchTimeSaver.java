/*
 * Records the first launch time. When the LAUNCH_TIME preference on the owner's context is empty,
 * it stores the current epoch milliseconds as a decimal string. An existing value is left
 * untouched, so later runs keep the first recorded time.
 */
package com.talvirio.sdk;

import android.text.TextUtils;

import com.talvirio.sdk.setting.SettingConstants;
import com.talvirio.sdk.utils.PreferenceUtils;

public class FirstLaunchTimeSaver implements Runnable {

    public final AdInitializer owner;

    public FirstLaunchTimeSaver(AdInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String launchTimeStr = PreferenceUtils.getString(owner.mainContext, SettingConstants.LAUNCH_TIME, "");
        if (TextUtils.isEmpty(launchTimeStr)) {
            long launchTime = System.currentTimeMillis();
            String newLaunchTimeStr = launchTime + "";
            PreferenceUtils.putString(owner.mainContext, SettingConstants.LAUNCH_TIME, newLaunchTimeStr);
        }
    }

}
