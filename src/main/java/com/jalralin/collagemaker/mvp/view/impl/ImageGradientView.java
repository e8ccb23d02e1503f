/*
 * Batch-package marker view that extends BaseBatchView and declares no members.
 */
package com.jalralin.collagemaker.mvp.view.impl;

import com.jalralin.collagemaker.mvp.view.BaseBatchView;

public interface ImageGradientView extends BaseBatchView {
}
