/*
 * Shows color swatches from AppConstants.COLOR_PALETTE, optionally without its first entry, and
 * marks one swatch as selected. The selection is set either by index or by color string, which is
 * looked up in the list; both paths redraw every item.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.widget.ColorView;
import com.jalralin.collagemaker.appdata.AppConstants;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class ColorSelectorAdapter extends RecyclerView.Adapter {

    /**
     * Defaults to 0, the first swatch of the list as built.
     */
    private int selectedIndex;
    private ArrayList<String> colors = new ArrayList<>();
    private final Context context;

    public ColorSelectorAdapter(Context context, boolean removeFristItem) {
        this.context = context;
        colors.clear();
        colors.addAll(Arrays.asList(AppConstants.COLOR_PALETTE));
        // Dropping the first palette entry shifts every index down by one relative to
        // COLOR_PALETTE.
        if (removeFristItem) {
            colors.remove(0);
        }
    }

    @Override
    public final int getItemCount() {
        return colors != null ? colors.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout's root layout_* attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.color_select_item_layout, null);
        ColorHolder colorHolder = new ColorHolder(view);
        return colorHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ColorHolder colorHolder = (ColorHolder) holder;
        colorHolder.getColorView().setColor(colors.get(position));
        colorHolder.getColorView().setColorSelected(selectedIndex == position);
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public final void setSelectedColor(String color) {
        if (colors != null && !TextUtils.isEmpty(color)) {
            LogUtils.log("ColorSelectorAdapter", "color=" + color);
            // indexOf gives -1 for a color that is not in the list, which leaves no swatch marked.
            // Empty or null strings are ignored.
            this.selectedIndex = colors.indexOf(color);
            notifyDataSetChanged();
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final class ColorHolder extends RecyclerView.ViewHolder {
        private final ColorView colorView;

        public ColorHolder(View itemView) {
            super(itemView);
            colorView = (ColorView) itemView.findViewById(R.id.color_select_item);
        }

        public final ColorView getColorView() {
            return colorView;
        }
    }
}
