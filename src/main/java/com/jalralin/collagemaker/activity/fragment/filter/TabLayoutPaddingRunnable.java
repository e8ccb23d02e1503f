/*
 * Applies tab padding to a tab layout when posted, passing 14dp and 60dp, converted to pixels with
 * the fragment's context, to ViewUtils.setTabPadding.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.support.design.widget.TabLayout;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.common.ViewUtils;

final class TabLayoutPaddingRunnable implements Runnable {
    final BaseFilterFragment fragment;
    final TabLayout layout;

    TabLayoutPaddingRunnable(BaseFilterFragment f, TabLayout l) {
        fragment = f;
        layout = l;
    }

    @Override
    public final void run() {
        ViewUtils.setTabPadding(layout, ScreenUtils.dp2px(fragment.context, 14.0f), ScreenUtils.dp2px(fragment.context, 60.0f));
    }
}
