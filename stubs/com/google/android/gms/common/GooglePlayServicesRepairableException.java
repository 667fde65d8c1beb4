// Stand-in for Google Play services' exception type (not served on Maven Central); the ad SDK only
// catches it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
