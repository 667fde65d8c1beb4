/*
 * Runnable that stores one string under its key with a blocking commit; a null value removes the
 * key, as Editor.putString does.
 */
package com.talvirio.sdk.utils;

public final class PutStringTask implements Runnable {

    public final String key;
    public final String value;

    @Override
    public void run() {
        PreferenceUtils.sharedPreferences.edit().putString(key, value).commit();
    }

    public PutStringTask(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
}
