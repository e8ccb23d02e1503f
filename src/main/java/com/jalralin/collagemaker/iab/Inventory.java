/*
 * Holds two maps keyed by SKU, one of product details and one of purchases; getters return null
 * for an unknown SKU, and only package code adds or erases purchases.
 */
package com.jalralin.collagemaker.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * Product details and purchases, keyed by SKU.
 */
public class Inventory {
    final Map<String, SkuDetails> skuMap = new HashMap<>();
    final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    /**
     * The map keeps one entry per SKU, so a later purchase of the same SKU replaces the earlier
     * one.
     */
    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.sku, purchase);
    }

    void erasePurchase(String sku) {
        purchaseMap.remove(sku);
    }
}
