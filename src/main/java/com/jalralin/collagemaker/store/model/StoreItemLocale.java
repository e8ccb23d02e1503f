package com.jalralin.collagemaker.store.model;

/**
 * The texts of a pack in one language.
 */
public class StoreItemLocale {
    public String title;
    public String price;
    public String description;
}
