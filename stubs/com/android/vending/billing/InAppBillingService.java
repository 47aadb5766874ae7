/* Stand-in for the Play store's in-app billing service (com.android.vending), which the app's own
 * util.BillingHelper talks to and which can't be had here. It answers as a store where nothing is paid:
 * nothing is owned and a purchase request is not granted. Only a test's own call to grant() gives it a
 * purchase to hand out. */
package com.android.vending.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class InAppBillingService {

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** sku -> {purchase data, signature}: granted by a test, handed out by the next request for it. */
    private static final Map<String, String[]> granted = new HashMap<>();
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    private InAppBillingService() {
    }

    /** For tests only: the next purchase request for sku is granted with this purchase data and signature. */
    public static synchronized void grant(String sku, String purchaseData, String signature) {
        granted.put(sku, new String[] {purchaseData, signature});
    }

    /**
     * Always gives RESULT_OK and ignores its argument, whereas the store's service answers for the
     * actual device and account.
     */
    public static int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    /** The store's answer to a purchase request, as the data of its result: not granted unless a test granted it. */
    public static synchronized Intent buy(String packageName, String sku, String developerPayload) {
        Intent data = new Intent();
        String[] purchase = granted.remove(sku);
        if (purchase == null) {
            // Refusals are reported as a user cancel, though no user saw a purchase screen.
            return data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        }
        owned.put(sku, purchase);
        return data.putExtra(RESPONSE_CODE, RESULT_OK)
                .putExtra(INAPP_PURCHASE_DATA, purchase[0])
                .putExtra(INAPP_DATA_SIGNATURE, purchase[1]);
    }

    /** The owned purchases, each {purchase data, signature}. */
    public static synchronized List<String[]> getPurchases(String packageName) {
        return new ArrayList<>(owned.values());
    }
}
