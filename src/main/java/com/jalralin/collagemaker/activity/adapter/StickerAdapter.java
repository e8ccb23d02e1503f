/*
 * Fills a grid cell for each sticker model and reuses inflated cells through the StickerViewHolder
 * kept in their tag. A sticker that is ready is loaded into the cell with Glide. A cloud sticker
 * that is not ready gets a static icon instead. For a cloud sticker that is not ready, the cell
 * takes its own click only when an item click listener is set.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.model.stickermodel.CloudStickerModel;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.List;

/**
 * Sticker grid. A cloud sticker not yet downloaded shows the download icon; with an item click
 * listener set, tapping such a cell goes to that listener instead of the grid.
 */
public final class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final List<BaseStickerModel> stickers;
    /**
     * Receives taps only on cells that still need a download.
     */
    private StickerItemClickListener itemClickListener;

    public interface StickerItemClickListener {
        void onStickerItemClick(View view, int position);
    }

    public StickerAdapter(Context context, List<BaseStickerModel> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public void setItemClickListener(StickerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItem are never reached for it.
        return stickers != null ? stickers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
            // The holder is built once per inflated cell and reused on every later bind.
            convertView.setTag(new StickerViewHolder(convertView));
        }
        StickerViewHolder holder = (StickerViewHolder) convertView.getTag();
        BaseStickerModel model = stickers.get(position);
        // A cloud sticker counts as ready only at status 4 or 5; a non-cloud sticker is always
        // ready.
        boolean needsDownload = model instanceof CloudStickerModel
                && ((CloudStickerModel) model).getStatus() != 4 && ((CloudStickerModel) model).getStatus() != 5;
        // The progress view is hidden and the image shown on every bind, resetting what a recycled
        // cell last showed.
        holder.progressView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        if (needsDownload) {
            // Cancels any Glide load still pending on the recycled view, so it cannot later
            // overwrite the download icon.
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.icon_downloading);
        } else {
            Glide.with(context).load(model.getStickerUri(context)).into(holder.imageView);
        }
        if (needsDownload && itemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the cell is bound; the listener is replaced at
                    // the next bind.
                    itemClickListener.onStickerItemClick(view, position);
                }
            });
        } else {
            convertView.setOnClickListener(null);
            // Setting a click listener makes a view clickable even when it is null, so the
            // explicit false lets the tap reach the grid's own item click.
            convertView.setClickable(false);
        }
        return convertView;
    }
}
