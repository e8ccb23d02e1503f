/*
 * Marker view for batch background screens, adding nothing to BaseBatchView.
 */
package com.jalralin.collagemaker.mvp.view.impl;

import com.jalralin.collagemaker.mvp.view.BaseBatchView;

public interface BatchBackgroundView extends BaseBatchView {
}
