/*
 * Tap handler for GeneralStickerPanel's grid that passes the tapped sticker path, parsed as a Uri,
 * together with the panel's mHasPendingLoad flag to processTattooSticker.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.ClickAdapter;

final class GeneralStickerItemClickListener extends ClickAdapter {

    final GeneralStickerPanel panel;

    GeneralStickerItemClickListener(GeneralStickerPanel panel, RecyclerView recyclerView) {
        super(recyclerView);
        this.panel = panel;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Taps before the config has loaded, or on an empty path, do nothing.
        if (panel.mAdapter != null && panel.mStickerNames != null) {
            String imagePath = panel.mStickerNames.get(position);
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            panel.processTattooSticker(Uri.parse(imagePath), panel.mHasPendingLoad);
        }
    }
}
