package com.jalralin.collagemaker.mvp.view;

/**
 * View of every edit fragment (BaseImageFragment).
 */
public interface ImageFragmentView<P> extends BaseImageView<P> {
}
