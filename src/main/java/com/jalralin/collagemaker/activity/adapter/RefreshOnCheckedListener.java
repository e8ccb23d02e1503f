/*
 * Redraws the whole SettingAdapter whenever the observed button's checked state changes, ignoring
 * the new value.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.widget.CompoundButton;

final class RefreshOnCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingAdapter adapter;

    RefreshOnCheckedListener(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.notifyDataSetChanged();
    }
}
