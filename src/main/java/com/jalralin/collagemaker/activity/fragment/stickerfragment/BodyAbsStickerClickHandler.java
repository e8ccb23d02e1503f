/*
 * Handles taps on the body-abs tattoo grid by parsing the stored name at the tapped position as a
 * Uri and adding it as a tattoo sticker.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.ClickAdapter;

final class BodyAbsStickerClickHandler extends ClickAdapter {
    final BodyAbsStickerPanel panel;

    BodyAbsStickerClickHandler(BodyAbsStickerPanel panel, RecyclerView view) {
        super(view);
        this.panel = panel;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Taps that come before onConfigLoaded has set the adapter and names are ignored.
        if(panel.mAdapter == null || panel.mStickerNames == null){
            return;
        }
        final String stringName = panel.mStickerNames.get(position);
        // Empty names are skipped, and the config's mHasPendingLoad flag becomes the animation
        // flag.
        if (!TextUtils.isEmpty(stringName)) {
            panel.processTattooSticker(Uri.parse(stringName), panel.mHasPendingLoad);
        }
    }
}
