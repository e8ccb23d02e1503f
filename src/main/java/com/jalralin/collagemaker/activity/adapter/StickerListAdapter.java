/*
 * Builds the emoji sticker list from drawable resources found by reflection, and decodes each one
 * through the base adapter's loadBitmap at 56dp. The names list and the resIds list share indices:
 * the image for a cell comes from resIds, and its tag comes from names. A tap hands that tag to
 * the base listener. release() stops taps and frees decoded bitmaps.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoji stickers: every bundled drawable named "people_emoji_*", in name order. A tap reports
 * the "EMOJI" panel path and the drawable's name.
 */
public final class StickerListAdapter extends EmojiBaseAdapter {
    private final List<String> names = new ArrayList<>();
    private final List<Integer> resIds = new ArrayList<>();

    public StickerListAdapter(Context context) {
        super(context);
        // Sets the decode size before any bind calls loadBitmap.
        bitmapWidth = bitmapHeight = ScreenUtils.dp2px(context, 56);
        for (Field field : R.drawable.class.getFields()) {
            if (field.getName().startsWith("people_emoji_")) {
                names.add(field.getName());
            }
        }
        // Sorting fixes the order, because getFields returns fields in no set order; resIds is
        // filled afterwards, so both lists line up by index.
        java.util.Collections.sort(names);
        for (String name : names) {
            resIds.add(ScreenUtils.getResIdByName(context, name));
        }
    }

    /**
     * Stops reporting taps and frees the decoded emoji bitmaps.
     */
    public void release() {
        listener = null;
        bitmapCache.clear();
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Each cell fills its column's width, and its height matches the decode size.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bitmapHeight));
        view.setOnClickListener(this);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(loadBitmap(resIds.get(position)));
        holder.itemView.setTag(names.get(position));
    }

    @Override
    public void onClick(View view) {
        // After release() the listener is null, and taps are ignored.
        if (listener != null) {
            listener.onPairSelected("EMOJI", (String) view.getTag());
        }
    }
}
