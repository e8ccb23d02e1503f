/*
 * Marker view interface that extends MvpView raw and adds no methods.
 */
package com.jalralin.collagemaker.mvp.view;

public interface TextBackgroundView extends MvpView {
}
