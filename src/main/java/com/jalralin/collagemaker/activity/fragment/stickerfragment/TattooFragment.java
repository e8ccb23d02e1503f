/*
 * Shows the tattoo picker: a ViewPager of tattoo pack panels with tabs, plus an activity-level
 * toolbar whose Cancel and Apply go to TattooPresenter. Its pages come from the same static
 * BaseStickerPanel lists that StickerFragment uses, rebuilt here from the store's type 2 items
 * only, so opening either fragment replaces the other's panel set. Store data and download
 * callbacks rebuild the lists, and the chosen page is saved under DefaultBodyPager. onDestroyView
 * either hands the tattoo toolbar to a shown ImageTattooFragment or brings back the top toolbar.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.adapter.PanelPagerAdapter;
import com.jalralin.collagemaker.activity.fragment.imagefragment.BaseImageFragment;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.HorizontalTabPageIndicator;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.presenter.TattooPresenter;
import com.jalralin.collagemaker.mvp.view.TattooView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public class TattooFragment extends BaseImageFragment
        implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        TattooView,
        StoreManager.StoreDownloadListener,
        StoreManager.StoreDataListener {
    /**
     * True only while onDownloadFinished runs the adapter's notifyDataSetChanged, and false again
     * before the page is reselected.
     */
    public boolean isReloading = false;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.page_indicator)
    HorizontalTabPageIndicator mPageIndicator;

    @BindView(R.id.btn_apply)
    AppCompatImageButton mBtnApply;

    /**
     * These belong to the activity, not this fragment's layout: the toolbar buttons, the two
     * toolbars, the background and the item view, all found in onViewCreated.
     */
    private TextView cancelButton;
    private TextView applyButton;
    private View topToolBar;
    private View tattooToolBar;

    private View backgroundView2;
    private ItemView itemView2;

    @Override
    protected final BasePresenter createPresenter() {
        // onClick casts the presenter to TattooPresenter, which holds because the presenter is
        // created here.
        return new TattooPresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tattoo_layout;
    }

    @Override
    protected final Rect calculateDisplayRect(int width, int height) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (StoreManager.getInstance().isLoadingData()) {
            StoreManager.getInstance().setStoreDataListener(this);
        }

        // backgroundView2 and itemView2 back showBackground, hideBackground and setMaskBackground.
        backgroundView2 = this.activity.findViewById(R.id.background_view);
        itemView2 = (ItemView) this.activity.findViewById(R.id.item_view);
        // Fills the shared panel lists and each tattoo pack's panel index before the adapter is
        // attached and before getPanelIndex is used below.
        updateDisplaySize();
        PanelPagerAdapter adapter = new PanelPagerAdapter(getChildFragmentManager(),
                2);
        mViewPager.setAdapter(adapter);
        mPageIndicator.setViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(this);
        // The start page comes from DefaultBodyPager, which onPageSelected writes, or 0; a
        // STORE_STICKER_NAME argument replaces it with that pack's panel index.
        int selectPage = AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).getInt("DefaultBodyPager",
                0);
        if (getArguments() != null) {
            String stickerName = getArguments().getString("STORE_STICKER_NAME");
            if (stickerName != null) {
                selectPage = StoreManager.getInstance().getPanelIndex(stickerName);
            }
        }
        mViewPager.setCurrentItem(selectPage);

        ViewUtils.setOnClickListener(view.findViewById(R.id.btn_apply), this);

        // The activity's top toolbar is hidden and the tattoo toolbar shown while this fragment is
        // up; onDestroyView decides which one to show again.
        topToolBar = this.activity.findViewById(R.id.top_tool_bar_layout);
        ViewUtils.setVisible(this.topToolBar, false);

        tattooToolBar = this.activity.findViewById(R.id.tattoo_tool_bar_layout);

        cancelButton = (TextView) this.activity.findViewById(R.id.btn_tattoo_cancel);
        applyButton = (TextView) this.activity.findViewById(R.id.btn_tattoo_apply);
        ViewUtils.applyTypeface(cancelButton, this.context);
        ViewUtils.applyTypeface(applyButton, this.context);
        ViewUtils.setOnClickListener(cancelButton, this);
        ViewUtils.setOnClickListener(applyButton, this);

        ViewUtils.setVisible(tattooToolBar, true);

        View storeBtn = view.findViewById(R.id.btn_store);
        View storeLine = view.findViewById(R.id.shadow_line_store);
        List<StoreItem> tattooList = StoreManager.getInstance().getStoreItems();
        // The store button and its shadow line appear only when the store has items.
        if (!tattooList.isEmpty()) {
            storeBtn.setVisibility(View.VISIBLE);
            storeLine.setVisibility(View.VISIBLE);
            storeBtn.setOnClickListener(new TattooStoreClickListener(this));
        } else {
            storeBtn.setVisibility(View.GONE);
            storeLine.setVisibility(View.GONE);
        }
        // Paired with removeDownloadListener in onDestroyView.
        StoreManager.getInstance().addDownloadListener(this);
    }

    /**
     * Refills the four parallel panel lists for tattoo packs. With no store sticker items at all,
     * it adds two built-in panels, bodyabs and tattoogeneral, and sets no panel indices. Otherwise
     * it takes each type 2 item once by name, gives bodyabs and tattoogeneral (in any letter case)
     * their built-in icons, and gives every other pack icon 0 and a cloud panel. Example: items
     * bodyabs (2), A (1) and X (2) give the paths [bodyabs, X], with X at panel 1. When items
     * exist but none has type 2, the lists stay empty.
     */
    private static void updateDisplaySize() {
        BaseStickerPanel.stickerIds.clear();
        BaseStickerPanel.stickerNames.clear();
        BaseStickerPanel.stickerPaths.clear();
        BaseStickerPanel.stickerEnabled.clear();
        List<StoreItem> data = StoreManager.getInstance().getStickerItems();
        if (data.size() == 0) {
            BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_bodyabs);
            BaseStickerPanel.stickerNames.add("DarkForcesStickerPanel");
            BaseStickerPanel.stickerPaths.add("bodyabs");
            BaseStickerPanel.stickerEnabled.add(false);

            BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_tattoogeneral);
            BaseStickerPanel.stickerNames.add("GeneralStickerPanel");
            BaseStickerPanel.stickerPaths.add("tattoogeneral");
            BaseStickerPanel.stickerEnabled.add(false);
        } else {
            for (StoreItem item : data) {
                // only type 2 items are tattoo packs
                if (item.type != 2) {
                    continue;
                }

                if (!BaseStickerPanel.stickerPaths.contains(item.name)) {
                    // The index is recorded before the append, so it equals the position the entry
                    // is about to take.
                    StoreManager.getInstance().setPanelIndex(item, BaseStickerPanel.stickerNames.size());
                    if (item.name.equalsIgnoreCase("bodyabs")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_bodyabs);
                        BaseStickerPanel.stickerNames.add("DarkForcesStickerPanel");
                        BaseStickerPanel.stickerPaths.add(item.name);
                        BaseStickerPanel.stickerEnabled.add(false);
                    } else if (item.name.equalsIgnoreCase("tattoogeneral")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_tattoogeneral);
                        BaseStickerPanel.stickerNames.add("GeneralStickerPanel");
                        BaseStickerPanel.stickerPaths.add(item.name);
                        BaseStickerPanel.stickerEnabled.add(false);
                    } else {
                        BaseStickerPanel.stickerIds.add(0);
                        BaseStickerPanel.stickerNames.add("CloudStickerPanel");
                        BaseStickerPanel.stickerPaths.add(item.name);
                        BaseStickerPanel.stickerEnabled.add(false);
                    }
                }
            }
        }
        LogUtils.info("TattooFragment",
                "BaseStickerPanel.sStickerPanelLabel = " + BaseStickerPanel.stickerPaths.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Removes this fragment, then opens ImageTattooFragment only when a sticker is active
            // and that fragment is not already shown.
            case R.id.btn_apply:
                removeFragment(TattooFragment.class);
                if (ItemUtils.hasActiveSticker() && !isFragmentShown(
                        ImageTattooFragment.class)) {
                    startFragmentWithArgs(ImageTattooFragment.class, null, false, true);
                }
                break;
            case R.id.btn_tattoo_cancel:
                // Each toolbar button sends a BodyEdit event and then passes the action to the
                // presenter.
                SecondaryTracker.sendEventAfterClear(getContext(), "BodyEdit",
                        "Cancel", "");
                ((TattooPresenter) this.presenter).cancelTattoo();
                break;
            case R.id.btn_tattoo_apply:
                SecondaryTracker.sendEventAfterClear(getContext(), "BodyEdit",
                        "Apply", "");
                ((TattooPresenter) this.presenter).applyTattoo();
                break;
            default:
                break;
        }
    }

    /**
     * Jumps to the page of the named pack, using the index recorded at the last rebuild; does
     * nothing while the pager is not bound.
     */
    public final void selectPanel(String name) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(StoreManager.getInstance().getPanelIndex(name));
        }
    }

    @Override
    public final void onDownloadStarted(String name) {
    }

    @Override
    public final void onDownloadProgress(String name, int position) {
    }

    /**
     * Uses the same rebuild as the store branch of updateDisplaySize, but keeps the current pack
     * selected. The current page is clamped and its path remembered, and after the rebuild the
     * page becomes that path's new index, or 0. Unlike updateDisplaySize there is no built-in
     * fallback, so a store without type 2 items leaves the lists empty.
     */
    @Override
    public final void onDownloadFinished(String name) {
        if (mViewPager != null) {
            int selectPage = mViewPager.getCurrentItem();
            // With an empty list the clamp gives -1 and sends the error event; the isEmpty check
            // below then skips the lookup.
            if (selectPage >= BaseStickerPanel.stickerPaths.size()) {
                selectPage = BaseStickerPanel.stickerPaths.size() - 1;
                AnalyticsTracker.sendFlowEvent(context, "StickerError", "IndexOutOfBoundsException",
                        BaseStickerPanel.stickerPaths.toString());
            } else if (selectPage < 0) {
                selectPage = 0;
            }

            String currentPanelLabel = "";
            if (!BaseStickerPanel.stickerPaths.isEmpty()) {
                currentPanelLabel = BaseStickerPanel.stickerPaths.get(selectPage);
            }
            BaseStickerPanel.stickerIds.clear();
            BaseStickerPanel.stickerNames.clear();
            BaseStickerPanel.stickerPaths.clear();
            BaseStickerPanel.stickerEnabled.clear();

            selectPage = 0;

            for (StoreItem item : StoreManager.getInstance().getStickerItems()) {
                if (item.type != 2) {
                    continue;
                }

                if (!BaseStickerPanel.stickerPaths.contains(item.name)) {
                    // Example: on page 1 showing X, a new type 2 pack that comes before X in store
                    // order moves X to 2, so page 2 is selected.
                    if (TextUtils.equals(item.name, currentPanelLabel)) {
                        selectPage = BaseStickerPanel.stickerNames.size();
                    }
                    StoreManager.getInstance().setPanelIndex(item, BaseStickerPanel.stickerNames.size());
                    if (item.name.equalsIgnoreCase("bodyabs")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_bodyabs);
                        BaseStickerPanel.stickerNames.add("DarkForcesStickerPanel");
                        BaseStickerPanel.stickerPaths.add(item.name);
                        BaseStickerPanel.stickerEnabled.add(false);
                    } else if (item.name.equalsIgnoreCase("tattoogeneral")) {
                        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_tattoogeneral);
                        BaseStickerPanel.stickerNames.add("GeneralStickerPanel");
                        BaseStickerPanel.stickerPaths.add(item.name);
                        BaseStickerPanel.stickerEnabled.add(false);
                    } else {
                        BaseStickerPanel.stickerIds.add(0);
                        BaseStickerPanel.stickerNames.add("CloudStickerPanel");
                        BaseStickerPanel.stickerPaths.add(item.name);
                        BaseStickerPanel.stickerEnabled.add(false);
                    }
                }
            }

            // isReloading covers only the adapter refresh; after that the page is reselected
            // without animation and the tabs are rebuilt to match.
            isReloading = true;
            mViewPager.getAdapter().notifyDataSetChanged();
            isReloading = false;

            mViewPager.setCurrentItem(selectPage, false);
            mPageIndicator.populateTabs();
            mPageIndicator.selectTab(selectPage);
        }
    }

    @Override
    public final void onDownloadFailed(String name) {
    }

    @Override
    public void onDestroyView() {
        // Drops the store listeners, clears the recent-sticker and bitmap caches, and detaches
        // this fragment from the toolbar buttons it hooked in onViewCreated.
        super.onDestroyView();
        StoreManager.getInstance().removeDownloadListener(this);
        StoreManager.getInstance().setStoreDataListener(null);
        RecentStickerStore.clearCache();
        BitmapCache.getInstance(this.context).clear();

        ViewUtils.setOnClickListener(this.applyButton, null);
        ViewUtils.setOnClickListener(this.cancelButton, null);

        // If ImageTattooFragment is showing, the tattoo toolbar stays visible, the top toolbar
        // stays hidden, and that fragment gets onLoadComplete; otherwise the top toolbar comes
        // back.
        boolean isShowImageTattoo = this.isFragmentShown(
                ImageTattooFragment.class);
        ViewUtils.setVisible(tattooToolBar, isShowImageTattoo);
        ViewUtils.setVisible(this.topToolBar, !isShowImageTattoo);

        if (isShowImageTattoo) {
            ImageTattooFragment imageTattooFragment = (ImageTattooFragment) FragmentFactory.findFragment(this.activity,
                    ImageTattooFragment.class);
            if (imageTattooFragment != null) {
                imageTattooFragment.onLoadComplete();
                imageTattooFragment.getBackgroundView();
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        // Copies the loading flag into the toolbar's clickable state; skipped while the toolbar
        // has not been found.
        if (this.tattooToolBar != null) {
            this.tattooToolBar.setClickable(z);
        }
    }

    @Override
    protected final boolean resetFitLayout() {
        return false;
    }

    @Override
    protected final boolean hideStrengthLayout() {
        return false;
    }

    @Override
    protected final boolean shouldShowAdLayoutOnCreate() {
        return true;
    }

    @Override
    public void onStoreDataChanged() {
        // Fires once: it rebuilds the lists, refreshes the pager and tabs, then unregisters itself
        // from the store.
        LogUtils.info("TattooFragment", "onStoreDataChanged");
        updateDisplaySize();
        mViewPager.getAdapter().notifyDataSetChanged();
        mPageIndicator.populateTabs();
        StoreManager.getInstance().setStoreDataListener(null);
    }

    @Override
    protected final boolean readFilterJson() {
        // This and the two overrides below return true only when ImageTattooFragment is not shown.
        return !this.isFragmentShown(ImageTattooFragment.class);
    }

    @Override
    protected final boolean shouldShowMenuOnDestroy() {
        return !this.isFragmentShown(ImageTattooFragment.class);
    }

    @Override
    protected final boolean refreshAdapter() {
        return !this.isFragmentShown(ImageTattooFragment.class);
    }

    @Override
    protected final String getLogTag() {
        return "TattooFragment";
    }

    @Override
    public final void showBackground() {
        // Toggles the activity's background view found in onViewCreated; ViewUtils receives it
        // even if it was not found.
        ViewUtils.setVisible(this.backgroundView2, true);
    }

    @Override
    public final void hideBackground() {
        ViewUtils.setVisible(this.backgroundView2, false);
    }

    @Override
    public final void setMaskBackground(boolean z) {
        if (this.itemView2 != null) {
            this.itemView2.showMaskBackground(z);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Saves each selected page so that the next onViewCreated starts on it.
        AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).edit()
                .putInt("DefaultBodyPager", position).apply();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
