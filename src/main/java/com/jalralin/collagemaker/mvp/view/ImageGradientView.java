/*
 * Marker view interface that adds nothing to the ImageFragmentView contract it extends.
 */
package com.jalralin.collagemaker.mvp.view;

public interface ImageGradientView extends ImageFragmentView {
}
