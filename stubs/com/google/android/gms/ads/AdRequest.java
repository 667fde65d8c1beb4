package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's AdRequest: an empty request built by its Builder.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
