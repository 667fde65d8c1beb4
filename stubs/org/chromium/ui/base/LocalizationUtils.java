/*
 * Stand-in for the embedded web engine: layout direction of the current locale.
 */
package org.chromium.ui.base;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class LocalizationUtils {

    private LocalizationUtils() {
    }

    public static boolean isLayoutRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
