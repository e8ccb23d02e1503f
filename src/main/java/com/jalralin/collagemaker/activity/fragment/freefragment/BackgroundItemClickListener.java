/*
 * Routes taps in the free-layout background list to FreeBackgroundPresenter according to the
 * fragment's bgMode, and keeps the matching adapter's highlighted index in step. Mode 1 parses the
 * tapped swatch's colour string and selects that colour. The thirteen listed modes from 4 to 65536
 * highlight patternAdapter and pass the mode and position to setBlendMode. Mode 64 highlights
 * gradientAdapter and applies a background model by position, and any other mode ignores the tap.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;
import com.jalralin.collagemaker.presenter.FreeBackgroundPresenter;

final class BackgroundItemClickListener extends ClickAdapter {
    final FreeBackgroundFragment fragment;

    BackgroundItemClickListener(FreeBackgroundFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    /**
     * bgMode is read on every click, so the same listener follows mode switches without being
     * rebuilt.
     */
    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        switch (fragment.bgMode) {
            case 1:
                ColorSelectorAdapter.ColorHolder holder = (ColorSelectorAdapter.ColorHolder) viewHolder;
                // A null holder or colour view skips the tap, so neither the presenter nor the
                // highlighted index changes.
                if (holder != null && holder.getColorView() != null) {
                    int selectedColor = Color.parseColor(holder.getColorView().getColorString());
                    ((FreeBackgroundPresenter) fragment.presenter).selectColor(selectedColor);
                    fragment.colorAdapter.setSelectedIndex(position);
                }
                break;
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
                // The highlight is set before the presenter call, and both receive the raw list
                // position.
                fragment.patternAdapter.setSelectedIndex(position);
                ((FreeBackgroundPresenter) fragment.presenter).setBlendMode(fragment.bgMode, position);
                break;
            case 64:
                fragment.gradientAdapter.setSelectedIndex(position);
                ((FreeBackgroundPresenter) fragment.presenter).applyBackgroundModel(position);
                break;
            default:
                break;
        }
    }
}
