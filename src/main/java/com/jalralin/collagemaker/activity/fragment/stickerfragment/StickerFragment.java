/*
 * Shows the sticker picker: a ViewPager of sticker panels with tabs, a strip of recently used
 * stickers and a store button. The pages come from four static lists on BaseStickerPanel: icon id,
 * panel name, path and enabled flag. This fragment clears and refills those lists, and
 * TattooFragment rebuilds the same lists for its own pager. Each rebuild also records, in
 * StoreManager, the page index of each store pack it adds, which getPanelIndex later returns.
 * Store callbacks rebuild the lists when data loads or a download finishes. onResume turns sticker
 * editing on, and onDestroyView turns it off, saves the recent list to preferences and clears its
 * cache.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalralin.baseutils.utils.SerializeUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.adapter.PanelPagerAdapter;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.activity.widget.HistoryStickerView;
import com.jalralin.collagemaker.activity.widget.HorizontalTabPageIndicator;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.model.stickermodel.RecentStickerStore;
import com.jalralin.collagemaker.photoproc.graphicsitems.ImageStickerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;
import com.photocollage.collagemaker.photoeditor.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseStickerPanel
        implements
        HorizontalTabPageIndicator.TabSelectListener,
        StoreManager.StoreDownloadListener,
        StoreManager.StoreDataListener {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.page_indicator)
    HorizontalTabPageIndicator mPageIndicator;

    /**
     * Source label sent with the analytics event in onDestroyView; it starts as "Unknown" and is
     * changed through updateSourceTag.
     */
    String sourceTag = "Unknown";

    @BindView(R.id.history_sticker_view)
    HistoryStickerView mHistoryStickerView;

    @BindView(R.id.btn_apply)
    AppCompatImageButton mBtnApply;

    @BindView(R.id.top_tab_layout)
    ViewGroup mTopTabLayout;

    /**
     * True only while onDownloadFinished runs the adapter's notifyDataSetChanged, and false again
     * before the page is reselected.
     */
    public boolean isReloading = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_sticker_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for the store data callback only while the store is still loading;
        // onStoreDataChanged unregisters it after its first call.
        if (StoreManager.getInstance().isLoadingData()) {
            StoreManager.getInstance().setStoreDataListener(this);
        }
        PanelPagerAdapter mAdapter = new PanelPagerAdapter(getChildFragmentManager(),
                1);

        mHistoryStickerView.getStickerGrid().setOnItemClickListener(this);
        // Recently used stickers show over the pages until their Cancel hides them.
        ViewUtils.setVisible(mHistoryStickerView, !RecentStickerStore.getRecentModels().isEmpty());

        // Runs before the adapter is attached and before getPanelIndex below, since it fills the
        // shared panel lists and sets each added store pack's panel index.
        updateTintSeekBar();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mPageIndicator.setViewPager(mViewPager);
        mPageIndicator.setOnTabSelectListener(this);
        // The start page is the last one saved under DefaultStickerPager, or 0; a
        // STORE_STICKER_NAME argument replaces it with that pack's panel index.
        int selectPage = AppPreferences.getPreferences(CollageMakerApplication.getAppContext()).getInt("DefaultStickerPager",
                0);
        if (getArguments() != null) {
            String stickerName = getArguments().getString("STORE_STICKER_NAME");
            if (stickerName != null) {
                selectPage = StoreManager.getInstance().getPanelIndex(stickerName);
            }
        }
        mViewPager.setCurrentItem(selectPage);

        View storeBtn = view.findViewById(R.id.btn_store);
        View storeLine = view.findViewById(R.id.shadow_line_store);
        List<StoreItem> stickerList = StoreManager.getInstance().getStoreItems();
        // The store button and its shadow line appear only when the store has items.
        if (!stickerList.isEmpty()) {
            storeBtn.setVisibility(View.VISIBLE);
            storeLine.setVisibility(View.VISIBLE);
            storeBtn.setOnClickListener(new StickerStoreClickListener(this));
        } else {
            storeBtn.setVisibility(View.GONE);
            storeLine.setVisibility(View.GONE);
        }
        mViewPager.addOnPageChangeListener(new StickerPageChangeListener(this));
        // Paired with removeDownloadListener in onDestroyView.
        StoreManager.getInstance().addDownloadListener(this);
    }

    /**
     * Jumps to the page of the named store pack, using the index recorded at the last rebuild;
     * does nothing while the pager is not bound.
     */
    public final void selectPanel(String name) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(StoreManager.getInstance().getPanelIndex(name));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sticker editing and the page and overlay states set here are reversed in onDestroyView.
        if (itemView != null) {
            itemView.setStickerEditing(true);
        }
        ItemUtils.applyPageState(false);
        ItemUtils.applyOverlayState(false);
    }

    @Override
    protected final ImageStickerItem addStickerItem(String path, Uri uri, float alpha) {
        // Lets the base class create the item, then refreshes the recent-sticker strip; the
        // history view is null when views are not bound.
        ImageStickerItem stickerItem = super.addStickerItem(path, uri, alpha);
        if (mHistoryStickerView != null) {
            mHistoryStickerView.refreshHistory();
        }
        return stickerItem;
    }

    @Override
    protected final String getStickerPath(int index) {
        // Every index maps to the same label, which is also the key under which onDestroyView
        // saves the recent list.
        return "RecentSticker";
    }

    @Override
    protected final BaseStickerModel getStickerModel(int index) {
        // Indexes the recent models; returns null when the history view is unbound or the index is
        // outside 0..size-1, e.g. index 3 with two recent stickers.
        if (mHistoryStickerView != null) {
            List<BaseStickerModel> data = RecentStickerStore.getRecentModels();
            if (data != null && index >= 0 && index < data.size()) {
                return data.get(index);
            }
        }
        return null;
    }

    /**
     * Rebuilds the four parallel panel lists, adding each entry to all four at the same index so
     * they stay equal in length. Example: when isSeasonal is true and the store has A (type 1), B
     * (type 2) and C (type 1), the paths become [EMOJI, Hot, A, C], with A at panel 2 and C at
     * panel 3. An item whose name is already a path is skipped, so a repeated name keeps its first
     * panel.
     */
    private static void updateTintSeekBar() {
        BaseStickerPanel.stickerIds.clear();
        BaseStickerPanel.stickerNames.clear();
        BaseStickerPanel.stickerPaths.clear();
        BaseStickerPanel.stickerEnabled.clear();
        BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_emoji);
        BaseStickerPanel.stickerNames.add("TwitterStickerPanel");
        BaseStickerPanel.stickerPaths.add("EMOJI");
        BaseStickerPanel.stickerEnabled.add(false);
        // Right after the clear only the emoji icon is in the list, so the Hot panel is inserted
        // at 1 whenever isSeasonal returns true.
        if (isSeasonal(CollageMakerApplication.getAppContext())) {
            if (!BaseStickerPanel.stickerIds.contains(R.drawable.stickerpack_hot)) {
                BaseStickerPanel.stickerIds.add(1, R.drawable.stickerpack_hot);
                BaseStickerPanel.stickerNames.add(1, "HotStickerPanel");
                BaseStickerPanel.stickerPaths.add(1, "Hot");
                BaseStickerPanel.stickerEnabled.add(1, false);
            }
        }
        for (StoreItem item : StoreManager.getInstance().getStickerItems()) {
            // type 2 items are tattoo packs, shown by TattooFragment
            if (item.type == 2) {
                continue;
            }
            if (!BaseStickerPanel.stickerPaths.contains(item.name)) {
                // The index is the current list size, which is the position the entry is appended
                // at next.
                StoreManager.getInstance().setPanelIndex(item, BaseStickerPanel.stickerNames.size());
                BaseStickerPanel.stickerIds.add(0);
                BaseStickerPanel.stickerNames.add("CloudStickerPanel");
                BaseStickerPanel.stickerPaths.add(item.name);
                BaseStickerPanel.stickerEnabled.add(false);
            }

        }
        LogUtils.info("StickerFragment",
                "BaseStickerPanel.sStickerPanelLabel = " + BaseStickerPanel.stickerPaths.size());
    }

    @Override
    public final void onTabSelected(int position) {
        LogUtils.info("TesterLog-Sticker", "点击Tab切换贴纸页面：" + BaseStickerPanel.getPath(position));
    }

    @Override
    public final String getLogTag() {
        return "StickerFragment";
    }

    /**
     * Reverses onViewCreated and onResume. It drops the store listeners, zeroes the preview
     * layout's margins, ends sticker editing and restores page and overlay state.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StoreManager.getInstance().removeDownloadListener(this);
        StoreManager.getInstance().setStoreDataListener(null);

        // The preview layout is looked up on the activity and its parameters are cast to
        // FrameLayout.LayoutParams before the margins are reset to zero.
        View v = activity.findViewById(R.id.preview_layout);
        if (v != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            v.setLayoutParams(lp);
        }

        if (itemView != null) {
            itemView.setStickerEditing(false);
        }
        ItemUtils.applyPageState(true);
        ItemUtils.applyOverlayState(true);
        refreshEditView();

        ArrayList<String> recentPaths = RecentStickerStore.getRecentPaths();
        // The recent paths are saved as one serialized string under RecentSticker. If serializing
        // throws, the trace is printed and nothing is written, but the cache is still cleared
        // below.
        try {
            String recentJson = SerializeUtils.serialize(recentPaths);
            AppPreferences.getPreferences(context2).edit().putString("RecentSticker", recentJson).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RecentStickerStore.clearCache();
        AnalyticsTracker.sendImageEvent(CollageMakerApplication.getAppContext(), "ImageEdit-StickerFragment",
                "SwitchEmojiLabel", sourceTag);
        FragmentEvents.logFragmentOut("ImageStickerScreen");
    }

    @OnClick
    public void onClickBtnApply(View view) {
        // Removes this fragment through FragmentFactory, then logs and sends the Apply flow event.
        FragmentFactory.removeFragment(activity, StickerFragment.class);
        LogUtils.info("TesterLog-Sticker", "点击应用贴纸按钮");
        AnalyticsTracker.sendFlowEvent(context2, "ImageEdit", "Sticker", "Apply");
    }

    @Override
    public final void onDownloadStarted(String name) {
    }

    @Override
    public final void onDownloadProgress(String name, int position) {
    }

    /**
     * Rebuilds the panel lists after a download while keeping the user on the same pack. The
     * current page is clamped to 0..size-1 and its path is remembered. After the rebuild, the page
     * becomes that path's new index among the store packs, or 0 if the path is not found. The
     * emoji and Hot pages are not searched, so from either of them the pager returns to page 0.
     */
    @Override
    public final void onDownloadFinished(String name) {
        if (mViewPager != null) {
            int selectPage = mViewPager.getCurrentItem();
            // With an empty list the clamp gives -1 and sends the error event; the isEmpty check
            // below then skips the lookup.
            if (selectPage >= BaseStickerPanel.stickerPaths.size()) {
                selectPage = BaseStickerPanel.stickerPaths.size() - 1;
                AnalyticsTracker.sendFlowEvent(context2, "StickerError", "IndexOutOfBoundsException",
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
            BaseStickerPanel.stickerIds.add(R.drawable.stickerpack_emoji);
            BaseStickerPanel.stickerNames.add("TwitterStickerPanel");
            BaseStickerPanel.stickerPaths.add("EMOJI");
            BaseStickerPanel.stickerEnabled.add(false);
            if (isSeasonal(CollageMakerApplication.getAppContext())) {
                if (!BaseStickerPanel.stickerIds.contains(R.drawable.stickerpack_hot)) {
                    BaseStickerPanel.stickerIds.add(1, R.drawable.stickerpack_hot);
                    BaseStickerPanel.stickerNames.add(1, "HotStickerPanel");
                    BaseStickerPanel.stickerPaths.add(1, "Hot");
                    BaseStickerPanel.stickerEnabled.add(1, false);
                }
            }

            selectPage = 0;
            for (StoreItem item : StoreManager.getInstance().getStickerItems()) {
                if (item.type == 2) {
                    continue;
                }
                if (!BaseStickerPanel.stickerPaths.contains(item.name)) {
                    // Example: on page 3 showing C, a new pack X that comes before C in store
                    // order moves C to 4, so page 4 is selected.
                    if (TextUtils.equals(item.name, currentPanelLabel)) {
                        selectPage = BaseStickerPanel.stickerNames.size();
                    }
                    StoreManager.getInstance().setPanelIndex(item, BaseStickerPanel.stickerNames.size());
                    BaseStickerPanel.stickerIds.add(0);
                    BaseStickerPanel.stickerNames.add("CloudStickerPanel");
                    BaseStickerPanel.stickerPaths.add(item.name);
                    BaseStickerPanel.stickerEnabled.add(false);
                }

            }

            // isReloading covers only the adapter refresh; after that the page is reselected
            // without animation and the tabs are rebuilt and selected to match.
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

    /**
     * Fires once: it rebuilds the lists, refreshes the pager and tabs, then unregisters itself
     * from the store.
     */
    @Override
    public void onStoreDataChanged() {
        LogUtils.info("StickerFragment", "onStoreDataChanged");
        updateTintSeekBar();
        mViewPager.getAdapter().notifyDataSetChanged();
        mPageIndicator.populateTabs();
        StoreManager.getInstance().setStoreDataListener(null);
    }

    // Apply, Cancel and Return only replace the initial "Unknown" tag; other labels always do
    static void updateSourceTag(StickerFragment fragment, String tag) {
        // Example: "Emoji" then "Cancel" keeps "Emoji", and "Cancel" first then "Apply" keeps
        // "Cancel".
        if (!tag.equals("Apply") && !tag.equals("Cancel") && !tag.equals("Return")) {
            fragment.sourceTag = tag;
        } else if (fragment.sourceTag.equals("Unknown")) {
            fragment.sourceTag = tag;
        }
    }

}
