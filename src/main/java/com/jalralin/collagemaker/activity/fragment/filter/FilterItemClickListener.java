/*
 * Handles taps in the adjust tool list: the tint item opens the tint panel, and any other item
 * becomes the selected tool and resets the adjust seek bar for it.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.AnimUtils;
import com.jalralin.baseutils.utils.RecyclerItemClickHelper;
import com.jalralin.collagemaker.photoproc.filter.FilterAdapter;

final class FilterItemClickListener implements RecyclerItemClickHelper.OnItemClickListener {
    final BaseFilterFragment fragment;

    FilterItemClickListener(BaseFilterFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        // -1 is the no-position value, so a tap that maps to no item does nothing.
        if (position != -1) {
            // the tint item opens its own panel instead of the seek bar
            if (position == 7) {
                // Tint does not change selectedAdjust or the list selection, so the bar keeps the
                // previous tool; the swatches and intensity are refreshed for the current tintMode
                // after the panel is shown.
                if (Build.VERSION.SDK_INT > 20) {
                    AnimUtils.showAnimated(fragment, fragment.tintAdjustLayout);
                } else {
                    AnimUtils.showLegacy(fragment, fragment.tintAdjustLayout);
                }
                fragment.updateTintButtons();
                fragment.updateTintSeekBar();
            } else {
                ((FilterAdapter) parent.getAdapter()).setSelectedPosition(position);
                fragment.selectedAdjust = position;
                fragment.updateAdjustSeekBar();
            }
        }
    }
}
