package com.jalralin.collagemaker.iab;

/**
 * One purchase of a SKU; purchase state 0 means purchased.
 */
public class Purchase {
    final String sku;
    final int purchaseState;

    public Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
