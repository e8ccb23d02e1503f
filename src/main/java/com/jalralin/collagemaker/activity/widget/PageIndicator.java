package com.jalralin.collagemaker.activity.widget;

import android.support.v4.view.ViewPager;

/**
 * A tab or icon strip that follows a ViewPager's pages.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
