/*
 * Handles the main filter menu tabs: it records the chosen position in selectedTab, animates from
 * one panel to the other, and calls the onTabChanged hook.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

import com.jalralin.baseutils.utils.AnimUtils;

final class TintTabSelectListener implements TabLayout.OnTabSelectedListener {
    final BaseFilterFragment fragment;

    TintTabSelectListener(BaseFilterFragment f) {
        fragment = f;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        fragment.selectedTab = tab.getPosition();
        switch (fragment.selectedTab) {
            case 0:
                AnimUtils.switchToPrevious(fragment, fragment.filterAdjustLayout, fragment.filterListLayout);
                break;
            case 1:
                AnimUtils.switchToNext(fragment, fragment.filterListLayout, fragment.filterAdjustLayout);
                // The bar is refreshed on entering the adjust tab so it shows the selected tool's
                // stored value.
                fragment.updateAdjustSeekBar();
                break;
        }
        fragment.onTabChanged();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
