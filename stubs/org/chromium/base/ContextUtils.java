/*
 * Stand-in for the embedded web engine: the application context, set when the first web view is
 * made.
 */
package org.chromium.base;

import android.content.Context;

public final class ContextUtils {

    public static Context sApplicationContext;

    private ContextUtils() {
    }
}
