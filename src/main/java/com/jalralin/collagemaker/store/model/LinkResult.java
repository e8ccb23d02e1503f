package com.jalralin.collagemaker.store.model;

/**
 * The result of a link lookup, posted to the store handler as message 3.
 */
public class LinkResult {
}
