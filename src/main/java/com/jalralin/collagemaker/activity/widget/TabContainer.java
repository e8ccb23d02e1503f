package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Horizontal row of an indicator's tabs, styled by the indicator's style attribute.
 */
public class TabContainer extends LinearLayout {
    public TabContainer(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }
}
