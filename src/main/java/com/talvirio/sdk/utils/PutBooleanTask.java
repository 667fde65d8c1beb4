/*
 * Runnable that stores one boolean under its key with a blocking commit;
 * PreferenceUtils.sharedPreferences must be set before run is called.
 */
package com.talvirio.sdk.utils;

public final class PutBooleanTask implements Runnable {

    public final String key;
    public final boolean value;

    @Override
    public void run() {
        PreferenceUtils.sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public PutBooleanTask(String key, boolean value)
    {
        this.key = key;
        this.value = value;
    }
}
