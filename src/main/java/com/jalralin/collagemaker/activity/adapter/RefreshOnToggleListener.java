/*
 * Forwards any checked-state change of the observed button to a full redraw of the SettingAdapter.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.widget.CompoundButton;

final class RefreshOnToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingAdapter adapter;

    RefreshOnToggleListener(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.notifyDataSetChanged();
    }
}
