package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Part of the AdMob stand-in: how its loads end. A load with an ad unit id succeeds with a
 * placeholder ad, one with an empty id fails with "no fill" (error code 3); either is reported on
 * the main looper, as the real SDK does.
 */
public final class Placeholder {
    public static final int ERROR_CODE_NO_FILL = 3;

    private Placeholder() {
    }

    /** Runs loaded, or failed with the no-fill code, later on the main looper. */
    public static void load(final String adUnitId, final Runnable loaded, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    }
                } else {
                    loaded.run();
                }
            }
        });
    }
}
