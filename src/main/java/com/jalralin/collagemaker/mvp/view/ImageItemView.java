/*
 * Marker view interface that extends the generic MvpView raw and adds no methods.
 */
package com.jalralin.collagemaker.mvp.view;

public interface ImageItemView extends MvpView {
}
