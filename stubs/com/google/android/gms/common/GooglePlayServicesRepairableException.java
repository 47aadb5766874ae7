/*
 * Stand-in for Google Play services' GooglePlayServicesRepairableException (play-services-basement),
 * which is not served here; AdvertisingIdClient's stand-in declares it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
