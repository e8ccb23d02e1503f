/*
 * ImageTattooPresenter's view; it adds nothing, so that presenter uses inherited removeFragment,
 * startFragmentWithArgs and refreshEditLayout.
 */
package com.jalralin.collagemaker.mvp.view;

public interface ITattooView extends ImageFragmentView {
}
