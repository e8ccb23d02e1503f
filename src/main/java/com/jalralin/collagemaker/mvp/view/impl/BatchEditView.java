package com.jalralin.collagemaker.mvp.view.impl;

import com.jalralin.collagemaker.mvp.view.BaseBatchView;

/**
 * View of the batch edit activity.
 */
public interface BatchEditView extends BaseBatchView {
    /**
     * Rebinds every card after the items were rebuilt.
     */
    void refresh();

    /**
     * Leaves the editor because none of its photos is readable any more.
     */
    void onImageDeleted();
}
