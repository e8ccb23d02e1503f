/*
 * Handles taps on BatchFilterFragment's thumbnail list. A tap on the position that is already
 * selected opens the strength controls. A tap on another position moves the selection, resets the
 * old filter's alpha to 1.0 and installs a copy of the new item's FilterParams, then refreshes the
 * fragment's state.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.collagemaker.activity.adapter.FilterThumbnailAdapter;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;

final class BatchFilterClickListener implements RecyclerItemClickHelper.OnItemClickListener {
    final BatchFilterFragment fragment;

    BatchFilterClickListener(BatchFilterFragment parent) {
        this.fragment = parent;
    }

    // com.jalralin.baseutils.utils.RecyclerItemClickHelper.OnItemClickListener
    @Override
    public final void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
        // -1 is RecyclerView.NO_POSITION, so a tap that resolves to no item is ignored.
        if (position != -1) {
            FilterThumbnailAdapter adapter = (FilterThumbnailAdapter) recyclerView.getAdapter();
            if (position == this.fragment.currentMode) {
                // Re-tapping position 0 shows the strength layout only when the adapter reports
                // its first item as adjustable.
                if (position == 0 && !adapter.isFirstItemAdjustable()) {
                    return;
                }
                this.fragment.showStrengthLayout();
                return;
            }
            adapter.setSelectedPosition(position);
            // This must run before currentMode changes, because here currentMode still indexes the
            // previously selected item.
            this.fragment.filterAdapter.getItem(this.fragment.currentMode).getFilterParams().setAlpha(1.0f);
            try {
                // Cloning gives the fragment its own FilterParams instance instead of the adapter
                // item's. If clone throws, currentMode and the refresh steps below are skipped,
                // although the adapter selection has already moved.
                this.fragment.filterParams = (FilterParams) adapter.getItem(position).getFilterParams().clone();
                this.fragment.currentMode = position;
                BatchFilterFragment.clearFilterState(this.fragment);
                BatchFilterFragment.showFilterTip(this.fragment);
                this.fragment.refreshAdjustList();
                this.fragment.onAdjustStopped();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
