package com.jalralin.collagemaker.mvp.view;

/**
 * Result screen that hosts the share list.
 */
public interface ShareCallback {
}
