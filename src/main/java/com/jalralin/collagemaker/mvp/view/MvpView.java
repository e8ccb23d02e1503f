package com.jalralin.collagemaker.mvp.view;

/**
 * View of the text item panels (BaseMvpPanel).
 */
public interface MvpView<P> extends ImageFragmentView<P> {
}
