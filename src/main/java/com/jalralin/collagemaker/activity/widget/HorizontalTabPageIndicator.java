/*
 * A horizontally scrolling strip of icon tabs, one per page of a bound ViewPager, that keeps the
 * selected tab highlighted and scrolled near the centre. setViewPager registers the strip as the
 * pager's page-change listener and calls populateTabs. populateTabs builds a TabView per adapter
 * page inside a TabContainer, taking icons and new badges from the adapter when it implements
 * TabProvider. Selection runs both ways: a tab click moves the pager, and the pager's
 * onPageSelected calls selectTab, which marks the chosen tab and posts a ScrollToTabRunnable to
 * scroll it into view. The pending runnable lives in tabSelectRunnable so it can be replaced,
 * reposted on attach and removed on detach. onMeasure derives maxTabWidth, the cap each TabView
 * applies to itself.
 */
package com.jalralin.collagemaker.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.photocollage.collagemaker.photoeditor.R;

@SuppressWarnings("deprecation")
public class HorizontalTabPageIndicator extends HorizontalScrollView implements PageIndicator {
    public interface TabSelectListener {

        void onTabSelected(int tabId);
    }

    /**
     * Scrolls the given tab into view.
     */
    class ScrollToTabRunnable implements Runnable {

        private final View tabView;

        public void run() {
            // Centres the tab, then adds 40 px to the scroll position. For a 400 px strip and a
            // 100 px tab whose left edge is at 500, the target is 500 - 150 + 40 = 390;
            // smoothScrollTo clamps targets that fall outside the scroll range.
            int scrollPos = (tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2) + 40;
            smoothScrollTo(scrollPos, 0);
            // Cleared once run, so onAttachedToWindow does not post a scroll that already
            // happened.
            tabSelectRunnable = null;
        }

        public ScrollToTabRunnable(View view) {
            super();
            tabView = view;
        }
    }

    private final class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            View tabView;
            // For the clicked tab only the pager is moved, leaving its selected state to
            // selectTab, while every other tab is deselected here at once.
            for (int i = 0, tabCount = tabLayout.getChildCount(); i < tabCount; i++) {
                if ((tabView = tabLayout.getChildAt(i)) == view) {
                    viewPager.setCurrentItem(i, true);
                } else {
                    tabView.setSelected(false);
                }
            }
        }
    }

    /**
     * One tab: an icon, a new badge and a content frame inflated from a layout, with its width
     * capped by maxTabWidth.
     */
    final class TabView extends FrameLayout {

        private ImageView tabIcon;

        private ImageView newMark;

        private FrameLayout tabContent;

        private int tabIndex;


        public TabView(Context context) {
            super(context, null, R.attr.vpiHorizontalTabPageIndicatorStyle);
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.horizontal_tab_indicator_layout, this);
            tabIcon = (ImageView) findViewById(R.id.tab_icon);
            newMark = (ImageView) findViewById(R.id.new_mark);
            tabContent = (FrameLayout) findViewById(R.id.tab_layout);
        }

        @Override
        public final void onMeasure(int w, int h) {
            super.onMeasure(w, h);
            // When the natural width exceeds the cap, the tab is measured again at exactly
            // maxTabWidth; a cap of -1 or 0 keeps the first measurement.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), h);
            }
        }

        public final int getTabIndex() {
            return tabIndex;
        }

        /**
         * A non-zero resource id wins. A sticker icon path is loaded only when the id is 0, with a
         * loading placeholder and a cross-fade; with neither, the icon is cleared. Both loads skip
         * Glide's disk cache.
         */
        public final void setIcon(int iconRes, String stickerIcon) {
            if (tabIcon == null)
                return;

            // No load is started without a context or while the hosting Activity is finishing.
            if (getContext() == null || getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
                return;

            if (iconRes != 0) {
                Glide.with(getContext()).load(Integer.valueOf(iconRes))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .fitCenter()
                        .into(tabIcon);
            } else if (stickerIcon != null) {
                Glide.with(getContext()).load(stickerIcon)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.bg_sticker_tab_icon_loading)
                        .crossFade()
                        .fitCenter()
                        .into(tabIcon);
            } else {
                tabIcon.setImageBitmap(null);
            }
        }

        public final void setNewMarkVisibility(int visibility) {
            if (newMark != null) {
                newMark.setVisibility(visibility);
            }
        }

        public final void centerContent() {
            // The cast relies on the content frame being a direct child of this FrameLayout.
            FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) tabContent.getLayoutParams();
            linearLayoutParams.gravity = Gravity.CENTER;
            tabContent.setLayoutParams(linearLayoutParams);
        }
    }


    private final View.OnClickListener tabClickListener = new TabClickListener();

    Runnable tabSelectRunnable;

    TabSelectListener tabSelectListener;

    private final TabContainer tabLayout;

    /**
     * Widest a tab may be, set in onMeasure; -1 means no cap.
     */
    private int maxTabWidth;

    /**
     * Kept across repopulation, and populateTabs clamps it into the new page range.
     */
    private int selectedIndex;

    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;

    ViewPager viewPager;

    public HorizontalTabPageIndicator(Context context) {
        this(context, null);
    }

    public HorizontalTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new TabContainer(context, R.attr.vpiHorizontalTabPageIndicatorStyle);
        // The container fills the scroll view in both directions (-1 is MATCH_PARENT).
        addView(tabLayout, new ViewGroup.LayoutParams(-1, -1));
    }

    public final void setOnTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    /**
     * The cap depends on the tab count. With an exact or at-most width of 1000 px, three or more
     * tabs may each take 400 px and two tabs 500 px; a single tab or an unspecified width gets no
     * cap.
     */
    @Override
    public void onMeasure(int w, int h) {
        final int mMode = MeasureSpec.getMode(w);
        boolean isMeasureExactly = mMode == MeasureSpec.EXACTLY;
        // An exact width stretches the tab container to the viewport when the tabs are narrower
        // than it.
        setFillViewport(isMeasureExactly);
        int childCount = tabLayout.getChildCount();
        if (childCount > 1
                && (mMode == MeasureSpec.EXACTLY || mMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(w) * 0.4F);
            } else {
                maxTabWidth = MeasureSpec.getSize(w) / 2;
            }
        } else {
            maxTabWidth = -1;
        }
        int oldWidth = getMeasuredWidth();
        super.onMeasure(w, h);
        int newWidth = getMeasuredWidth();
        // A changed exact width moves the tab positions, so the selected tab is selected again to
        // post a fresh scroll.
        if (isMeasureExactly && oldWidth != newWidth) {
            selectTab(selectedIndex);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scroll that is still pending is posted again now that the view is attached.
        if (tabSelectRunnable != null) {
            post(tabSelectRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending scroll so it does not run against a detached view.
        if (tabSelectRunnable != null) {
            removeCallbacks(tabSelectRunnable);
        }
    }

    public final void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing. A previous pager loses its listener first,
        // and a pager without an adapter is refused with an exception before the new one is
        // stored.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }
            PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            } else {
                viewPager = view;
                view.setOnPageChangeListener(this);
                populateTabs();
                return;
            }
        }
    }

    /**
     * Requires a bound pager. Moves the pager to the index, marks only that tab selected, and
     * replaces any pending scroll with one for the new tab, so only the latest selection scrolls.
     */
    public final void selectTab(final int viewPagerIndex) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        selectedIndex = viewPagerIndex;
        viewPager.setCurrentItem(viewPagerIndex);
        int tabCount = tabLayout.getChildCount();
        View child;
        boolean isSelected;
        for (int i = 0; i < tabCount; i++) {
            child = tabLayout.getChildAt(i);
            isSelected = i == viewPagerIndex;
            child.setSelected(isSelected);
            if (isSelected) {
                final View selectedChild = tabLayout.getChildAt(viewPagerIndex);
                if (tabSelectRunnable != null) {
                    removeCallbacks(tabSelectRunnable);
                }
                tabSelectRunnable = new ScrollToTabRunnable(selectedChild);
                post(tabSelectRunnable);
            }
        }
    }

    /**
     * Rebuilds every tab from scratch. setViewPager must have bound a pager first, since its
     * adapter is read here without a check.
     */
    public final void populateTabs() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        TabProvider provider = null;
        if (adapter instanceof TabProvider) {
            provider = (TabProvider) adapter;
        }
        int count = adapter.getCount();
        int iconResId;
        boolean newMark;
        String stickerIcon;
        for (int i = 0; i < count; i++) {
            adapter.getPageTitle(i);
            stickerIcon = null;
            newMark = false;
            iconResId = 0;
            if (provider != null) {
                iconResId = provider.getIconResId(i);
                newMark = provider.hasNewMark(i);
                // The sticker icon is only requested when the provider has no resource id for that
                // page.
                if (iconResId == 0) {
                    stickerIcon = provider.getStickerIcon(i);
                }
            }

            HorizontalTabPageIndicator.TabView tabView = new HorizontalTabPageIndicator.TabView(getContext());
            tabView.tabIndex = i;
            tabView.setFocusable(true);
            tabView.setOnClickListener(tabClickListener);
            tabView.setIcon(iconResId, stickerIcon);
            tabView.setNewMarkVisibility(newMark ? View.VISIBLE : View.GONE);
            tabView.centerContent();
            // Tabs wrap their content in width (-2) and fill the height (-1).
            tabLayout.addView(tabView, new LinearLayout.LayoutParams(-2, -1));
        }
        // Keeps the selection inside the new page range: with 3 pages and index 5 it becomes 2,
        // and with no pages it becomes 0.
        if (selectedIndex >= count) {
            selectedIndex = Math.max(count - 1, 0);
        }
        selectTab(selectedIndex);
        // Asks for a new layout so onMeasure recomputes maxTabWidth for the new tab count.
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Keeps the highlighted tab in step with the page the pager lands on.
     */
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
