/*
 * Runnable that pads the given tab layout with 14 dp and 60 dp through ViewUtils.setTabPadding,
 * converting both to pixels with the fragment's context when it runs.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.common.ViewUtils;

final class TabLayoutPadder implements Runnable {
    final BaseFilterFragment panel;
    final TabLayout tabLayout;

    TabLayoutPadder(BaseFilterFragment baseFilterFragment, TabLayout tabLayout) {
        this.panel = baseFilterFragment;
        this.tabLayout = tabLayout;

    }

    @Override
    public final void run() {
        ViewUtils.setTabPadding(tabLayout, ScreenUtils.dp2px(panel.context, 14.0f), ScreenUtils.dp2px(panel.context, 60.0f));
    }
}
