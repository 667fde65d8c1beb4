/*
 * Runnable that stores one int under its key with a blocking commit;
 * PreferenceUtils.sharedPreferences must be set before run is called.
 */
package com.talvirio.sdk.utils;

public final class PutIntTask implements Runnable {

    public final String key;
    public final int value;

    @Override
    public void run() {
        PreferenceUtils.sharedPreferences.edit().putInt(key, value).commit();
    }

    public PutIntTask(String key, int value)
    {
        this.key = key;
        this.value = value;
    }
}
