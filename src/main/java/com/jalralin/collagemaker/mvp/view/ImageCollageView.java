/*
 * Declares nothing beyond ImageFragmentView, so its presenter gets only the edit-fragment calls.
 */
package com.jalralin.collagemaker.mvp.view;

public interface ImageCollageView extends ImageFragmentView {
}
