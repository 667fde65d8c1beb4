// Stand-in for Google Play services' exception type (not served on Maven Central); the ad SDK only
// catches it.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
