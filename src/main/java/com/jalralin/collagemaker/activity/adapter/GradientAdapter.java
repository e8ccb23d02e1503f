/*
 * Binds each gradient from BackgroundModelManager as a rounded GradientDrawable in the square
 * swatch built by PatternAdapter. The selected swatch gets a background colour, which shows
 * through the swatch padding as a ring.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.model.media.BackgroundModelManager;
import com.jalralin.collagemaker.model.media.GradientModel;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

/**
 * Swatches of the background gradients; the selected one has a coloured ring.
 */
public final class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GradientModel> gradients = BackgroundModelManager.getGradients();
    /**
     * Index into gradients; a value outside the list, such as -1, leaves every swatch without a
     * ring.
     */
    private int selectedIndex;

    public GradientAdapter(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(PatternAdapter.createSwatch(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientModel model = gradients.get(position);
        // A new drawable is built on each bind from the model's orientation and colours; drawables
        // are not shared between cells.
        GradientDrawable drawable = new GradientDrawable(model.getOrientation(), model.getColors());
        drawable.setCornerRadius(ScreenUtils.dp2px(context, 4));
        ((ImageView) holder.itemView).setImageDrawable(drawable);
        // Resource 0 clears the background, so a recycled swatch drops a ring it had from an
        // earlier position.
        holder.itemView.setBackgroundResource(position == selectedIndex ? R.color.color_2acbea : 0);
    }
}
