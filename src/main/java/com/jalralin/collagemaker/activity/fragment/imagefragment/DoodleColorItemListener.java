/*
 * Turns a tap on a color swatch in the doodle color list into the paint color. The holder's color
 * string is parsed and passed to ImageDoodleFragment.setPaintColor, and the tapped position then
 * becomes the adapter's selected index.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.jalralin.baseutils.utils.ClickAdapter;
import com.jalralin.collagemaker.activity.adapter.ColorSelectorAdapter;

final class DoodleColorItemListener extends ClickAdapter {
    final ImageDoodleFragment fragment;

    DoodleColorItemListener(ImageDoodleFragment imageDoodleFragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = imageDoodleFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        ColorSelectorAdapter.ColorHolder colorHolder = (ColorSelectorAdapter.ColorHolder) holder;
        // A null holder, or a holder without a color view, is ignored and leaves both color and
        // selection unchanged. Color.parseColor throws IllegalArgumentException on an unparsable
        // string before anything is set.
        if (!(colorHolder == null || colorHolder.getColorView() == null)) {
            int parseColor = Color.parseColor(colorHolder.getColorView().getColorString());
            this.fragment.setPaintColor(parseColor);
            this.fragment.mColorAdapter.setSelectedIndex(position);
        }
    }
}
