/*
 * A horizontally scrolling icon strip, centred in its scroll view, that follows a ViewPager's
 * selected page. onPageSelected records the index, marks only the matching child of its
 * TabContainer as selected, and posts a ScrollToIconRunnable that scrolls that child near the
 * centre. The pending runnable is reposted on attach and removed on detach.
 */
package com.jalralin.collagemaker.activity.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.photocollage.collagemaker.photoeditor.R;

public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * 滑动至某个图标
     */
    class ScrollToIconRunnable implements Runnable {

        private final View tabView;

        public void run() {
            // Centres the icon, then subtracts 50 px. For a 400 px strip and a 100 px icon whose
            // left edge is at 500, the target is 500 - 150 - 50 = 300.
            int scrollPos = (tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2) - 50;
            smoothScrollTo(scrollPos, 0);
            // Cleared once run, so attaching again does not repeat the scroll.
            scrollRunnable = null;
        }

        public ScrollToIconRunnable(View view) {
            super();
            tabView = view;
        }
    }

    private final TabContainer tabLayout;

    private ViewPager viewPager;

    private int selectedIndex;

    Runnable scrollRunnable;

    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new TabContainer(context, R.attr.vpiIconPageIndicatorStyle);
        // Wrapping the container's width and centring it keeps a short row of icons in the middle
        // rather than at the left edge.
        addView(tabLayout, new FrameLayout.LayoutParams(-2, -1, Gravity.CENTER));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A pager must be bound before any page selection reaches this method.
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        } else {
            selectedIndex = position;
            viewPager.setCurrentItem(position);
            int tabCount = tabLayout.getChildCount();
            View child;
            for (int i = 0; i < tabCount; i++) {
                child = tabLayout.getChildAt(i);
                final boolean isSelected = i == position;
                child.setSelected(isSelected);
                if (isSelected) {
                    final View selectedChild = tabLayout.getChildAt(position);
                    // Any pending scroll is dropped so only the latest selection scrolls.
                    if (scrollRunnable != null) {
                        removeCallbacks(scrollRunnable);
                    }
                    scrollRunnable = new ScrollToIconRunnable(selectedChild);
                    post(scrollRunnable);
                }
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
