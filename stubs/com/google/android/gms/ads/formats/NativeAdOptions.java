package com.google.android.gms.ads.formats;

/**
 * Stand-in for the AdMob SDK's NativeAdOptions: built and ignored.
 */
public final class NativeAdOptions {
    public static final int ORIENTATION_LANDSCAPE = 2;

    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setImageOrientation(int orientation) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
