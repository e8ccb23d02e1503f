/*
 * Supplies one cell per FilterInfo. Each cell shows the adapter's source bitmap run through an
 * ISGPUFilter, whose filter type is the cell's position and whose parameters are the item's. A
 * rendered thumbnail is stored in the optional BitmapCache, so a later bind at the same strength
 * reuses it instead of rendering again. The owner feeds in the bitmap, file name and cache through
 * the setters. Because the cache key does not include the bitmap itself, the owner calls
 * clearCache after changing the source. Selection and the hint flag only decide which mark icon a
 * cell shows.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.baseutils.cache.BitmapCache;
import com.jalralin.collagemaker.common.BitmapUtils;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.photoproc.filter.FilterInfo;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

/**
 * Filter list: each cell shows the source bitmap rendered through its filter. Thumbnails are kept
 * in the bitmap cache under the file name, the position and the strength.
 */
public final class FilterThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<FilterInfo> items;
    /**
     * Source for every thumbnail; while it is null or invalid, a cache miss binds a null image.
     */
    private Bitmap bitmap;
    private BitmapCache bitmapCache;
    private String fileName;
    /**
     * Starts at 0, the unfiltered item.
     */
    private int selectedPosition;
    /**
     * When true, item 0 shows the "none" icon, and its mark stays visible whatever is selected.
     */
    private boolean showingHint;

    public FilterThumbnailAdapter(Context context, List<FilterInfo> items) {
        // Leaves bitmap, cache and file name null, so cells stay empty until setBitmap is called,
        // and nothing is cached until both setBitmapCache and setFileName are.
        this(context, items, null, null, null);
    }

    public FilterThumbnailAdapter(Context context, List<FilterInfo> items, Bitmap bitmap, BitmapCache bitmapCache, String fileName) {
        this.context = context;
        this.items = items;
        this.bitmap = bitmap;
        this.bitmapCache = bitmapCache;
        this.fileName = fileName;
    }

    public FilterInfo getItem(int position) {
        return items.get(position);
    }

    public List<FilterInfo> getFilterList() {
        return items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every cell, so both the old and the new selected cell update their mark.
        notifyDataSetChanged();
    }

    /**
     * Does not rebind, and cached thumbnails keep serving the old source under the same keys until
     * clearCache runs.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setBitmapCache(BitmapCache bitmapCache) {
        this.bitmapCache = bitmapCache;
    }

    /**
     * Drops the rendered thumbnails, so the next bind renders them from the current source.
     */
    public void clearCache() {
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }

    public boolean isShowingHint() {
        return showingHint;
    }

    public void setShowingHint(boolean showingHint) {
        this.showingHint = showingHint;
    }

    /**
     * Item 0 is the unfiltered photo; its strength can be adjusted only once an effect is applied.
     */
    public boolean isFirstItemAdjustable() {
        return !showingHint;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter_thumbnail, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageBitmap(getThumbnail(position));
        ((TextView) view.findViewById(R.id.tv_title)).setText(position == 0 ? ViewUtils.getNoFilterName(context) : items.get(position).getName());
        ImageView mark = (ImageView) view.findViewById(R.id.iv_filter);
        boolean hint = position == 0 && showingHint;
        mark.setImageResource(hint ? R.drawable.ic_icon_none : R.drawable.icon_white_yes);
        // Example: with selectedPosition 3 and showingHint true, item 0 shows the "none" icon,
        // item 3 shows the tick, and every other mark is hidden.
        ViewUtils.setVisible(mark, hint || position == selectedPosition);
    }

    private Bitmap getThumbnail(int position) {
        FilterInfo info = items.get(position);
        // The strength is part of the key, so changing a filter's alpha misses the cache and
        // renders a fresh thumbnail instead of showing the old strength.
        String key = fileName + position + "_" + info.getFilterParams().getAlpha();
        // Needs both a cache and a file name; otherwise every bind renders anew and nothing is
        // stored.
        boolean cached = bitmapCache != null && fileName != null;
        Bitmap thumbnail = cached ? bitmapCache.get(key) : null;
        // Renders on a miss or on an invalid cached bitmap, but only from a valid source;
        // otherwise the (possibly null) lookup result is returned.
        if (!BitmapUtils.isValid(thumbnail) && BitmapUtils.isValid(bitmap)) {
            ISGPUFilter filter = new ISGPUFilter();
            // The list position is the filter type, so item order must follow the filter
            // numbering; the byte cast wraps positions above 127 to negative values.
            filter.setFilterType((byte) position);
            filter.setFilterParams(info.getFilterParams());
            thumbnail = filter.apply(bitmap);
            if (cached) {
                // Only a freshly rendered thumbnail is stored.
                bitmapCache.put(key, thumbnail);
            }
        }
        return thumbnail;
    }
}
