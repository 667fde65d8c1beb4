/*
 * Runnable that stores one long under its key with a blocking commit;
 * PreferenceUtils.sharedPreferences must be set before run is called.
 */
package com.talvirio.sdk.utils;

public final class PutLongTask implements Runnable {

    public final String key;
    public final long value;

    @Override
    public void run() {
        PreferenceUtils.sharedPreferences.edit().putLong(key, value).commit();
    }

    public PutLongTask(String key, long value)
    {
        this.key = key;
        this.value = value;
    }
}
