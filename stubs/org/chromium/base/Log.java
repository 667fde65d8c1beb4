/*
 * Stand-in for the embedded web engine: logging, handed on to android.util.Log.
 */
package org.chromium.base;

public final class Log {

    private Log() {
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
