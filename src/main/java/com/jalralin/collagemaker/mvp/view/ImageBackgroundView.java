/*
 * Adds nothing to BackgroundView, so it keeps onCustomImageChosen plus the edit-fragment calls.
 */
package com.jalralin.collagemaker.mvp.view;

public interface ImageBackgroundView extends BackgroundView {
}
