package com.jalralin.collagemaker.activity.fragment.filter;

import android.view.View;

/**
 * Click handler that restores the panel's default filter first, then calls onFilterReset so the
 * panel sees the restored state.
 */
final class PanelClickListener implements View.OnClickListener{
    final BaseFilterFragment panel;
    PanelClickListener(BaseFilterFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View paramView) {
        BaseFilterFragment.restoreDefaultFilter(this.panel);
        this.panel.onFilterReset();
    }
}
