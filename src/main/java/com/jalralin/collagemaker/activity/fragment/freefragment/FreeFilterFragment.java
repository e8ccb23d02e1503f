/*
 * Filter panel of the free-layout editor. It shows filter thumbnails, holds the chosen index in
 * currentMode with a working FilterParams, and hands each finished adjustment to
 * FreeFilterPresenter as a cloned copy. The presenter drives the panel back in two ways:
 * applyFilterBitmap creates or refreshes the thumbnail adapter, and applyFilterIndex only moves
 * the selection. Thumbnail taps arrive through FilterItemClickListener, and the apply button
 * removes the fragment. A tip view names each newly picked filter and is hidden again by
 * HideFilterTipRunnable.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.adapter.FilterThumbnailAdapter;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.presenter.FreeFilterPresenter;
import com.jalralin.collagemaker.mvp.filterview.ImageFilterView;
import com.jalralin.collagemaker.photoproc.filter.FilterConfig;
import com.jalralin.collagemaker.photoproc.filter.FilterInfo;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

/**
 * Filter picker for the free-layout editor. The adapter is built lazily on the first
 * applyFilterBitmap call, and currentMode must stay a valid adapter position once it exists.
 */
public class FreeFilterFragment extends BaseFreeFragment implements ImageFilterView {

    /**
     * Null until the first applyFilterBitmap call with a non-empty filter list, which is why
     * onDestroyView and applyFilterIndex check it.
     */
    FilterThumbnailAdapter adapter;
    TextView tipView;
    /**
     * A single shared instance, so showFilterTip can cancel the pending hide before posting a new
     * one.
     */
    Runnable hideTipRunnable = new HideFilterTipRunnable(this);

    /**
     * Static helper used by FilterItemClickListener after a new filter is picked.
     */
    static void resetSelectedAdjust(FreeFilterFragment fragment) {
        fragment.selectedAdjust = 0;
    }

    // Briefly shows the name of the selected filter.
    static void showFilterTip(FreeFilterFragment fragment) {
        // Clamps the index to the last name. For example, with 40 names and currentMode 45, index
        // 39 is shown.
        String filterName = FilterConfig.FILTER_NAMES[Math.min(fragment.currentMode, FilterConfig.FILTER_NAMES.length - 1)];
        // The literal no-filter entry is shown with the name ViewUtils supplies for this context
        // instead.
        if (filterName.equalsIgnoreCase("No Filter")) {
            filterName = ViewUtils.getNoFilterName(fragment.getContext());
        }
        fragment.tipView.setText(filterName);
        fragment.tipView.setVisibility(View.VISIBLE);
        // Cancelling the pending hide first means rapid picks keep the tip up until 1000 ms after
        // the last one, rather than hiding it early.
        fragment.tipView.removeCallbacks(fragment.hideTipRunnable);
        fragment.tipView.postDelayed(fragment.hideTipRunnable, 1000L);
        LogUtils.info("TesterLog-Filter", "选取滤镜类型：" + filterName);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_filter_edit_layout;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initFilterViews();

        // The tip view is looked up on the activity, not in this fragment's own layout.
        tipView = (TextView) activity.findViewById(R.id.tv_filter_tip);
        initTintViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FreeFilterPresenter) presenter).hideFilterPanel();
    }

    public final void initTintViews() {
        // When selectedTab is 1 and the selected free item has a filter, the working parameters
        // start from that filter and the adjust seek bar is updated to them. The presenter then
        // loads the filter list either way, provided it exists.
        if (selectedTab == 1) {
            BitmapFreeItem item = ItemUtils.getSelectedFreeItem();
            if (item != null && item.getFilter() != null) {
                filterParams = item.getFilter().getFilterParams();
                updateAdjustSeekBar();
            }
        }

        if (presenter != null) {
            ((FreeFilterPresenter) presenter).loadFilter();
        }
    }

    @Override
    protected final BasePresenter createPresenter() {
        ImageFreeActivity activity = (ImageFreeActivity) getActivity();
        return new FreeFilterPresenter(activity);
    }


    @Override
    protected final String getLogTag() {
        return "FreeFilterFragment";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.info("FreeFilterFragment", "onDestroyView");
        // Cleanup runs only when the adapter was built. A view destroyed before any
        // applyFilterBitmap call therefore skips the presenter destroy as well.
        if (presenter != null && adapter != null) {
            ((FreeFilterPresenter) presenter).destroy();
            adapter.clearCache();
            ((FreeFilterPresenter) presenter).clearThumbnailCache();
        }
        FragmentEvents.logFragmentOut("Filter");
    }

    @OnClick
    public void onClickBtnApply(View view) {
        // Ignored while ImageFreeActivity reports busy; otherwise the fragment removes itself from
        // the host.
        if (activity instanceof ImageFreeActivity && ((ImageFreeActivity) activity).isBusy()) {
            return;
        }

        FragmentFactory.removeFragment(activity, FreeFilterFragment.class);
        LogUtils.info("TesterLog-Filter", "点击应用滤镜按钮");
        SecondaryTracker.sendEventAfterClear(context, "FreeEdit", "Edit", "Filter/Apply");
    }

    @Override
    protected final void onFilterReset() {
        ((FreeFilterPresenter) presenter).onFilterModeChanged(0);
        // After 0 is passed to onFilterModeChanged, the working alpha is copied back onto the
        // current thumbnail item and only that row is redrawn.
        adapter.getItem(currentMode).getFilterParams().setAlpha(filterParams.getAlpha());
        adapter.notifyItemChanged(currentMode);
    }

    @Override
    protected final void onTabChanged() {
        ((FreeFilterPresenter) presenter).onFilterModeChanged(selectedTab);
    }

    @Override
    protected final void onAdjustStopped() {
        // FilterItemClickListener also calls this after a new pick. The hint state is updated
        // first, then the presenter gets a clone, so later edits here cannot change what was
        // applied.
        updateHintState();
        LogUtils.log("FreeFilterFragment", "updateFilter");
        try {
            ((FreeFilterPresenter) presenter).applyFilter(currentMode, (FilterParams) filterParams.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onStrengthUpdated() {
        ((FreeFilterPresenter) presenter).onFilterModeChanged(1);
    }

    @Override
    public final void applyFilterBitmap(BitmapCache cache, String bitmapKey, int currentMode, FilterParams filterParams, Bitmap originalBitmap) {
        // Both fields are updated before the adapter check, so even a call with an empty filter
        // list changes currentMode and filterParams.
        this.currentMode = currentMode;
        this.filterParams = filterParams;
        if (adapter == null) {
            LogUtils.info("FreeFilterFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
            List<FilterInfo> items = getFilters();
            if (items != null && items.size() != 0) {
                // With neither a cache nor a source bitmap, the adapter is built from the filter
                // list alone.
                if (cache != null || originalBitmap != null) {
                    adapter = new FilterThumbnailAdapter(context, items, originalBitmap, cache, bitmapKey);
                } else {
                    adapter = new FilterThumbnailAdapter(context, items);
                }
                ((FilterInfo) adapter.getFilterList().get(currentMode)).getFilterParams().setAlpha(filterParams.getAlpha());
                filterListView.setAdapter(adapter);
                // The item click listener is attached only on this first build, so later refreshes
                // never add a second one.
                RecyclerItemClickHelper.addTo(filterListView).setOnItemClickListener(new FilterItemClickListener(this));
                adapter.setSelectedPosition(currentMode);
                updateHintState();
                filterListView.scrollToPosition(currentMode);
            }

        } else {
            // Later calls reuse the adapter. Its cache is dropped before the new bitmap, key and
            // cache are set, and notifyDataSetChanged then redraws every thumbnail.
            adapter.clearCache();
            adapter.setBitmap(originalBitmap);
            adapter.setFileName(bitmapKey);
            adapter.setBitmapCache(cache);
            ((FilterInfo) adapter.getFilterList().get(currentMode)).getFilterParams().setAlpha(filterParams.getAlpha());
            adapter.setSelectedPosition(currentMode);
            adapter.notifyDataSetChanged();
            filterListView.scrollToPosition(currentMode);

            updateHintState();
            // Unlike the first build, a refresh also resyncs the strength seek bar.
            refreshStrengthSeekBar();

        }
    }

    @Override
    public final void applyFilterIndex(int currentMode, FilterParams filterParams) {
        // Before the adapter exists this call is dropped entirely, and currentMode and
        // filterParams keep their previous values.
        if (adapter != null) {
            this.currentMode = currentMode;
            this.filterParams = filterParams;
            ((FilterInfo) adapter.getFilterList().get(currentMode)).getFilterParams().setAlpha(filterParams.getAlpha());
            adapter.setSelectedPosition(currentMode);
            adapter.notifyDataSetChanged();
            filterListView.scrollToPosition(currentMode);

            updateHintState();
            refreshStrengthSeekBar();
        }
    }
}
