package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row holding the multi-fit editor's tool buttons.
 */
public class BatchToolsMenuLayout extends LinearLayout {
    public BatchToolsMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
