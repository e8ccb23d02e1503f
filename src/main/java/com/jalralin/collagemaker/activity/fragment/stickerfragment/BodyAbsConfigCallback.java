/*
 * Configures the body-abs tattoo panel once its config file is read: the loader uses getConfigPath
 * and then calls onConfigLoaded, which fills the panel's recycler view. With a null config it
 * falls back to 3 columns and no names.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.support.v7.widget.GridLayoutManager;

import com.jalralin.collagemaker.activity.adapter.SquareImageAdapter;
import com.jalralin.collagemaker.store.StoreConfigLoader;
import com.jalralin.collagemaker.store.bean.StickerConfig;

final class BodyAbsConfigCallback implements StoreConfigLoader.ConfigCallback {
    final BodyAbsStickerPanel panel;

    BodyAbsConfigCallback(BodyAbsStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getConfigPath() {
        return "tattoo_sticker/tattoo_body_abs/config.json";
    }

    @Override
    public final void onConfigLoaded(StickerConfig config) {
        // needMultiply is later passed as the animation flag for every sticker tapped in this
        // panel.
        panel.mHasPendingLoad = config != null && config.needMultiply;
        final int spanCount = config != null ? config.columnCount : 3;
        panel.mRecyclerView.setLayoutManager(new GridLayoutManager(panel.context2, spanCount));
        panel.mStickerNames = config != null ? config.stickerPaths : null;
        // The adapter receives the same column count as the grid layout manager.
        panel.mAdapter = new SquareImageAdapter(panel.context2, panel.mStickerNames, spanCount);
        panel.mRecyclerView.setAdapter(panel.mAdapter);
    }
}
