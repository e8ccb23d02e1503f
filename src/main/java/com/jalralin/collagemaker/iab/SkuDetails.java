package com.jalralin.collagemaker.iab;

/**
 * The details of a product, of which the store shows the price.
 */
public class SkuDetails {
    private final String price;

    public SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
