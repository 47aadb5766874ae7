/*
 * Keeps purchases keyed by SKU; adding a second purchase with the same SKU replaces the first.
 */
package com.lanvafen.mftga.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases the store reported, by SKU.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
