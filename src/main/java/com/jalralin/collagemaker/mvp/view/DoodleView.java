/*
 * DoodlePresenter's view; it adds nothing and DoodlePresenter calls only refreshEditLayout after
 * undo, redo or cancel.
 */
package com.jalralin.collagemaker.mvp.view;

public interface DoodleView extends ImageFragmentView {
}
