/*
 * Routes taps on the background fragment's list to BatchBackgroundPresenter, choosing by the
 * fragment's current bgMode. In mode 1 the tapped holder's color string is parsed and applied as a
 * solid color. In the other listed modes the Uri stored in the item view's tag is applied. Both
 * branches set the matching adapter's selected index to the tapped position, so the highlight
 * follows the tap.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.mvp.presenter.impl.BatchBackgroundPresenter;

final class BatchBackgroundClickListener extends ClickAdapter {
    final BatchBackgroundFragment fragment;

    BatchBackgroundClickListener(BatchBackgroundFragment parent, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = parent;
    }

    // com.jalralin.baseutils.utils.ClickAdapter
    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Any bgMode not listed below falls to the default branch, and the tap is ignored.
        switch (this.fragment.bgMode) {
            case 1:
                ColorSelectorAdapter.ColorHolder colorHolder = (ColorSelectorAdapter.ColorHolder) holder;
                if (colorHolder != null && colorHolder.getColorView() != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the presenter and the selection are updated only after a
                    // successful parse.
                    int color = Color.parseColor(colorHolder.getColorView().getColorString());
                    ((BatchBackgroundPresenter) this.fragment.presenter).applyColorBackground(this.fragment.bgMode, color);
                    this.fragment.colorAdapter.setSelectedIndex(position);
                    return;
                }
                return;
            case 4:
            case 8:
            case 16:
            case 128:
            case 256:
            case 512:
            case 1024:
            case 2048:
            case 4096:
            case 8192:
            case 16384:
            case 32768:
            case 65536:
                this.fragment.patternAdapter.setSelectedIndex(position);
                ((BatchBackgroundPresenter) this.fragment.presenter).setBackgroundByType(this.fragment.bgMode, (Uri) holder.itemView.getTag());
                return;
            default:
                return;
        }
    }
}
