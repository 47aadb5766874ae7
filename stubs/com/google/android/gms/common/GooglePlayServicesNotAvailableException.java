/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException (play-services-basement),
 * which is not served here; AdvertisingIdClient's stand-in throws it.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
