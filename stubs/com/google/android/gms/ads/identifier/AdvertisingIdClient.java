/*
 * Stand-in for Google Play services' AdvertisingIdClient (play-services-ads-identifier), which is not
 * served here. There are no Play services on this machine, so asking for the id always fails.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        throw new GooglePlayServicesNotAvailableException(1);
    }

    public static final class Info {
        private String id;

        public String getId() {
            return id;
        }
    }
}
