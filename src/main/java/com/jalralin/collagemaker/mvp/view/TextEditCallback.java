package com.jalralin.collagemaker.mvp.view;

import android.text.Layout;

/**
 * Text input panel view.
 */
public interface TextEditCallback extends ImageFragmentView {
    /**
     * Shows the apply button while the input holds text.
     */
    void onSingleMode(boolean hasText);

    void onAlignmentChanged(int lineCount, Layout.Alignment alignment);
}
