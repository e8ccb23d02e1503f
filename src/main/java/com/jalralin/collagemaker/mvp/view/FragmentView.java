package com.jalralin.collagemaker.mvp.view;

/**
 * Root of every view a presenter talks to; P is the presenter type of that view.
 */
public interface FragmentView<P> {
}
