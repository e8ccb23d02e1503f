/*
 * Recycler adapter for the adjust tools. Each row binds a FilterItem's icon and title resources.
 * One position is tinted with the selected colour and every other row with the normal font colour.
 * setItems and setSelectedPosition both rebind the whole list. The icon and the title always share
 * one colour, so a selected row changes in both.
 */
package com.jalralin.collagemaker.photoproc.filter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adjust tool list: icon and title of each FilterItem, the selected one drawn in the accent
 * colour.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    private final Context context;
    private List<FilterItem> items = new ArrayList<>();
    /**
     * -1 matches no row position, so until setSelectedPosition is called every row uses the
     * unselected colour.
     */
    private int selectedPosition = -1;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FilterItem> items) {
        // Keeps the caller's list itself rather than a copy; later changes to that list show only
        // after another notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full rebind is needed because both the previously selected row and the newly selected
        // row change colour.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_adjust_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FilterItem item = items.get(position);
        // A row is selected only when its position equals selectedPosition exactly; for example,
        // with selectedPosition 2, rows 0, 1 and 3 get text_font_color.
        int color = ContextCompat.getColor(context, position == selectedPosition
                ? R.color.text_font_selected_color : R.color.text_font_color);
        holder.icon.setImageResource(item.iconResId);
        holder.icon.setColorFilter(color);
        holder.title.setText(item.titleResId);
        holder.title.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the icon and title views at creation so binding does not look them up again.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
