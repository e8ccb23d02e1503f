package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.photoproc.freeitem.FreePatterns;
import com.photocollage.collagemaker.photoeditor.R;

/**
 * Tiles of one pattern set. A background mode is a power of two: 4, 8, 16, then 128 to 65536,
 * which map in order onto the groups of FreePatterns from index 2. Each cell's tag is the
 * pattern's resource Uri.
 */
public final class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int[] patterns;
    private int selectedIndex = -1;

    public PatternAdapter(Context context, int bgMode, Uri selectedUri) {
        this.context = context;
        int bit = Integer.numberOfTrailingZeros(bgMode);
        patterns = FreePatterns.patternResIds[bit <= 4 ? bit : bit - 2];
        for (int i = 0; i < patterns.length; i++) {
            if (selectedUri != null && selectedUri.equals(getUri(i))) {
                selectedIndex = i;
            }
        }
    }

    /**
     * A 50dp square swatch whose padding shows the selection colour set as its background.
     */
    static ImageView createSwatch(Context context) {
        ImageView view = new ImageView(context);
        int size = ScreenUtils.dp2px(context, 50);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int padding = ScreenUtils.dp2px(context, 3);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

    private Uri getUri(int position) {
        return ScreenUtils.getResourceUri(context, patterns[position]);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return patterns.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createSwatch(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(patterns[position]);
        holder.itemView.setTag(getUri(position));
        holder.itemView.setBackgroundResource(position == selectedIndex ? R.color.color_2acbea : 0);
    }
}
