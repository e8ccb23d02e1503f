/*
 * Callback that sets up GeneralStickerPanel's grid from the general tattoo sticker config. When
 * the config arrives it writes the panel's pending-load flag, sticker name list and adapter, which
 * GeneralStickerItemClickListener reads on each tap.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.GridLayoutManager;

import com.jalralin.collagemaker.activity.adapter.SquareImageAdapter;
import com.jalralin.collagemaker.store.StoreConfigLoader;
import com.jalralin.collagemaker.store.bean.StickerConfig;

final class GeneralStickerConfigListener implements StoreConfigLoader.ConfigCallback {

    final GeneralStickerPanel panel;

    GeneralStickerConfigListener(GeneralStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getConfigPath() {
        return "tattoo_sticker/tattoo_for_general/config.json";
    }

    @Override
    public final void onConfigLoaded(StickerConfig config) {
        // The flag copies the config's needMultiply; a null config gives three columns, a null
        // name list and a false flag.
        panel.mHasPendingLoad = config != null && config.needMultiply;
        int columns = 3;
        if (config != null) {
            columns = config.columnCount;
        }
        panel.mRecyclerView.setLayoutManager(
                new GridLayoutManager(panel.context, columns));
        panel.mStickerNames = config != null ? config.stickerPaths : null;
        panel.mAdapter = new SquareImageAdapter(panel.context,
                panel.mStickerNames, columns);
        panel.mRecyclerView.setAdapter(panel.mAdapter);
    }
}
