/*
 * Shows the filter thumbnail list of batch editing inside a reveal animation and passes choices to
 * a BatchFilterPresenter. onViewCreated reads the reveal centre, builds the views, finds the tip
 * text in the activity layout and asks the presenter to open the panel. showFilterThumbnail
 * receives the current filter index, its parameters and the thumbnail source, and it either
 * creates the adapter or refreshes it. When a strength adjustment stops, a clone of the parameters
 * goes to the presenter with the current index. The apply button plays the reverse reveal once,
 * and onDestroyView clears the thumbnail caches.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.collagemaker.activity.adapter.FilterThumbnailAdapter;
import com.jalralin.collagemaker.common.SecondaryTracker;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.FragmentEvents;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.presenter.impl.BatchFilterPresenter;
import com.jalralin.collagemaker.mvp.view.impl.FilterThumbnailView;
import com.jalralin.collagemaker.photoproc.filter.FilterConfig;
import com.jalralin.collagemaker.photoproc.filter.FilterInfo;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

public class BatchFilterFragment extends BatchFragment implements FilterThumbnailView {
    FilterThumbnailAdapter filterAdapter;
    private int centreX;
    private int centreY;
    TextView filterTipView;
    /**
     * Guards initTintViews so repeated apply taps start only one reveal-out.
     */
    private boolean isApplying = false;
    /**
     * A single shared instance, so showFilterTip can cancel the pending hide by reference before
     * posting it again.
     */
    Runnable hideTipTask = new HideFilterProgressRunnable(this);

    /**
     * Resets the adjust selection and returns the new value, 0.
     */
    static int clearFilterState(BatchFilterFragment fragment) {
        fragment.selectedAdjust = 0;
        return 0;
    }

    // Shows the name of the selected filter for a second
    static void showFilterTip(BatchFilterFragment fragment) {
        // The index is clamped only from above: values past the end show the last name, and
        // currentMode must not be negative.
        String filterName = FilterConfig.FILTER_NAMES[Math.min(fragment.currentMode,
                FilterConfig.FILTER_NAMES.length - 1)];
        // The No Filter entry is shown under the name from ViewUtils.getNoFilterName instead of
        // the fixed English text.
        if (filterName.equalsIgnoreCase("No Filter")) {
            filterName = ViewUtils.getNoFilterName(fragment.getContext());
        }
        fragment.filterTipView.setText(filterName);
        fragment.filterTipView.setVisibility(View.VISIBLE);
        // Cancelling the earlier hide first keeps the tip up until one second after the last of
        // several quick picks.
        DelayUtils.removeCallbacks(fragment.hideTipTask);
        DelayUtils.postDelayed(fragment.hideTipTask, 1000L);
        LogUtils.info("TesterLog-Filter", "选取滤镜类型：" + filterName);
    }

    @Override
    protected final BasePresenter createPresenter() {
        return new BatchFilterPresenter();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_filter_batch_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
        if (getArguments() != null) {
            centreX = getArguments().getInt("CENTRE_X");
            centreY = getArguments().getInt("CENTRE_Y");
        }
        initFilterViews();
        // The tip view is looked up in the activity's layout, not in this fragment's view.
        filterTipView = (TextView) activity.findViewById(R.id.tv_filter_tip);
        int displayWidth = ScreenUtils.getScreenWidth(context);
        AnimUtils.revealIn(view, centreX, centreY, displayWidth);
        if (presenter != null) {
            ((BatchFilterPresenter) presenter).openFilterPanel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected final String getLogTag() {
        return "BatchFilterFragment";
    }

    public final void initTintViews() {
        if (!isApplying) {
            isApplying = true;
            AnimUtils.revealOut(activity, this, centreX, centreY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.info("BatchFilterFragment", "onDestroyView");
        // Caches are cleared only when both the adapter and the presenter exist; with no adapter
        // built there is nothing to clear.
        if (filterAdapter != null && presenter != null) {
            filterAdapter.clearCache();
            ((BatchFilterPresenter) presenter).clearThumbnailCache();
        }
        updateTintButtons();
        FragmentEvents.logFragmentOut("Filter");
    }

    @OnClick({R.id.btn_apply})
    public void onClickBtnApply(View v) {
        initTintViews();
        LogUtils.info("TesterLog-Filter", "点击应用滤镜按钮");
        SecondaryTracker.sendEventAfterClear(context, "MultiFit", "Edit", "Filter/Apply");
    }

    @Override
    protected final void onFilterReset() {
        // Copies the current alpha into the adapter entry at currentMode and redraws only that
        // item; the adapter must already exist.
        filterAdapter.getItem(currentMode).getFilterParams().setAlpha(filterParams.getAlpha());
        filterAdapter.notifyItemChanged(currentMode);
    }

    @Override
    protected final void onTabChanged() {
    }

    @Override
    protected final void onAdjustStopped() {
        updateHintState();
        LogUtils.log("BatchFilterFragment", "updateFilter");
        // The presenter gets a clone, so later edits to filterParams do not change what it
        // applies.
        try {
            ((BatchFilterPresenter) presenter).applyFilter(currentMode, (FilterParams) filterParams.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onStrengthUpdated() {
    }

    @Override
    public final void showFilterThumbnail(BitmapCache bitmapCache, String blendFilterName, int adapterIndex, FilterParams filterParams, Bitmap thumbnailBitmap) {
        // Index and parameters are stored before anything else, so onFilterReset and
        // onAdjustStopped work with the values of the latest call.
        currentMode = adapterIndex;
        this.filterParams = filterParams;
        // The first call builds the adapter; later calls reuse it and only swap the thumbnail
        // source.
        if (filterAdapter == null) {
            LogUtils.info("BatchFilterFragment", "onCreateFilterThumbnailAdapter mAdapter = null");
            List<FilterInfo> filters = getFilters();
            // With a null or empty filter list no adapter is made, so the next call takes this
            // branch again.
            if (filters != null && filters.size() != 0) {
                // The plain adapter is used only when both the cache and the bitmap are null;
                // either one being present selects the thumbnail constructor.
                if (bitmapCache == null && thumbnailBitmap == null) {
                    filterAdapter = new FilterThumbnailAdapter(context, filters);
                } else {
                    filterAdapter = new FilterThumbnailAdapter(context, filters, thumbnailBitmap, bitmapCache, blendFilterName);
                }
                ((FilterInfo) filterAdapter.getFilterList().get(currentMode)).getFilterParams().setAlpha(filterParams.getAlpha());
                filterListView.setAdapter(filterAdapter);
                // The click helper is attached only here, once for each created adapter, so
                // refreshes do not add more listeners.
                RecyclerItemClickHelper.addTo(filterListView).setOnItemClickListener(new BatchFilterClickListener(this));
                filterAdapter.setSelectedPosition(currentMode);
                updateHintState();
                filterListView.scrollToPosition(currentMode);
            }
        } else {
            // Old thumbnails are dropped before the new bitmap and blend name are set, and
            // notifyDataSetChanged redraws every item; refreshStrengthSeekBar runs only on this
            // refresh path.
            filterAdapter.clearCache();
            filterAdapter.setBitmap(thumbnailBitmap);
            filterAdapter.setFileName(blendFilterName);
            ((FilterInfo) filterAdapter.getFilterList().get(currentMode)).getFilterParams().setAlpha(filterParams.getAlpha());
            filterAdapter.setSelectedPosition(currentMode);
            filterAdapter.notifyDataSetChanged();
            filterListView.scrollToPosition(currentMode);
            updateHintState();
            refreshStrengthSeekBar();
        }
    }
}
