package com.jalralin.collagemaker.activity.fragment.filter;

import android.view.View;

/**
 * Apply button of the strength panel: hides the panel first, then calls onFilterReset.
 */
final class PanelClickListener implements View.OnClickListener{
    final BaseFilterFragment panel;
    PanelClickListener(BaseFilterFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View paramView) {
        this.panel.hideStrengthLayout();
        this.panel.onFilterReset();
    }
}
