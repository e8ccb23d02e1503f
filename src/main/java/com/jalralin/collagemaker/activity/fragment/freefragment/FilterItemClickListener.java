/*
 * Handles taps in FreeFilterFragment's filter thumbnail list. A tap on a new position moves the
 * highlight, copies that filter's parameters into the fragment and makes it current. It then
 * clears the adjustment choice, refreshes the adjust list, flashes the filter name and applies the
 * filter. A tap on the item that is already current opens the strength controls instead.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.adapter.FilterThumbnailAdapter;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;

final class FilterItemClickListener implements RecyclerItemClickHelper.OnItemClickListener {
    final FreeFilterFragment fragment;

    FilterItemClickListener(FreeFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        // A position of -1, RecyclerView's NO_POSITION value, or a busy ImageFreeActivity drops
        // the tap entirely.
        if (position == -1 || (fragment.activity instanceof ImageFreeActivity && ((ImageFreeActivity) fragment.activity).isBusy())) {
            return;
        }
        FilterThumbnailAdapter adapter = (FilterThumbnailAdapter) parent.getAdapter();
        if (position != fragment.currentMode) {
            adapter.setSelectedPosition(position);
            // The previous item's alpha is reset to 1 while currentMode still points at it, so
            // this must run before the index changes.
            fragment.adapter.getItem(fragment.currentMode).getFilterParams().setAlpha(1.0F);
            try {
                // The parameters are cloned, so later strength edits change the fragment's copy
                // and not the adapter item's. If cloning fails, the highlight has already moved
                // but currentMode keeps its old value.
                fragment.filterParams = (FilterParams) adapter.getItem(position).getFilterParams().clone();

                fragment.currentMode = position;
                FreeFilterFragment.resetSelectedAdjust(fragment);
                fragment.refreshAdjustList();
                FreeFilterFragment.showFilterTip(fragment);

                fragment.onAdjustStopped();

            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        } else if (position != 0 || adapter.isFirstItemAdjustable()) {
            fragment.showStrengthLayout();
        }
    }
}
