/*
 * Reads productId and purchaseToken from the purchase JSON. The package-private constructor throws
 * JSONException when the text is not a JSON object or either field is missing.
 */
package com.lanvafen.mftga.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase, read from the store's purchase data.
 */
public class Purchase {

    private final String sku;
    private final String token;

    Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        sku = json.getString("productId");
        token = json.getString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
