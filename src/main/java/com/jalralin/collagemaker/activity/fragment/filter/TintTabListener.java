/*
 * Switches tintMode when the highlights (0) or shadows (1) tab in the tint panel is chosen, then
 * refreshes the swatches and the intensity bar so they show that slot's colour and intensity.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

final class TintTabListener implements TabLayout.OnTabSelectedListener {
    final BaseFilterFragment fragment;

    TintTabListener(BaseFilterFragment f) {
        fragment = f;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0: {
                fragment.tintMode = 0;
            }
            break;
            case 1: {
                fragment.tintMode = 1;
            }
            break;
        }
        fragment.updateTintButtons();
        fragment.updateTintSeekBar();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
