/*
 * Adds no methods; it offers only BaseView's requestRender redraw of the free canvas.
 */
package com.jalralin.collagemaker.mvp.filterview;

import com.jalralin.collagemaker.mvp.view.BaseView;

public interface FreeBorderView extends BaseView {
}
