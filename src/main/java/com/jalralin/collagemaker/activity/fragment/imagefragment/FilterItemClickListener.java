/*
 * Handles taps on ImageFilterFragment's thumbnail list. A tap on the current position opens the
 * strength controls, except at position 0 when the adapter reports that item is not adjustable. A
 * tap elsewhere moves the selection, resets the old filter's alpha, copies in the new parameters
 * and refreshes the fragment's adjust list and tip.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.collagemaker.activity.adapter.FilterThumbnailAdapter;
import com.jalralin.collagemaker.photoproc.filter.FilterParams;

final class FilterItemClickListener implements RecyclerItemClickHelper.OnItemClickListener {
  final ImageFilterFragment fragment;
  FilterItemClickListener(ImageFilterFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(RecyclerView parent, RecyclerView.ViewHolder v, int position) {
    // NO_POSITION is reported when the holder is no longer bound to an item, so such taps are
    // ignored.
    if (position != RecyclerView.NO_POSITION) {
      FilterThumbnailAdapter thumbnailAdapter = (FilterThumbnailAdapter) parent.getAdapter();
      if (position == fragment.currentMode) {
        if (position == 0 && !thumbnailAdapter.isFirstItemAdjustable()) {
          return;
        }
        fragment.showStrengthLayout();
        return;
      }
      thumbnailAdapter.setSelectedPosition(position);
      // This runs while currentMode still points at the filter being left, so it is that filter's
      // alpha that goes back to 1.0.
      fragment.filterAdapter.getItem(fragment.currentMode).getFilterParams().setAlpha(1.0F);
      try {
        // If clone throws, the catch only prints the trace, and currentMode, selectedAdjust and
        // filterParams keep their old values.
        fragment.filterParams = (FilterParams) thumbnailAdapter.getItem(position).getFilterParams().clone();
        fragment.currentMode = position;
        fragment.selectedAdjust = 0;
        fragment.refreshAdjustList();
        ImageFilterFragment.showFilterTip(fragment);
        fragment.onAdjustStopped();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
    }
  }
}
