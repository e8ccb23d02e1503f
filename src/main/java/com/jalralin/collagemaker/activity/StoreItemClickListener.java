/*
 * Handles a retry tap on the store banner: it clears the adapter's load-failed state, shows the
 * banner's loading view, hides its reload view and starts a new store load.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.common.ViewUtils;

final class StoreItemClickListener implements View.OnClickListener {
    final MainActivity.MainAdapter holder;
    final MainActivity.StoreBannerHolder item;
    StoreItemClickListener(MainActivity.MainAdapter holder, MainActivity.StoreBannerHolder item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        this.holder.clearLoadFailed();
        ViewUtils.setVisible(this.item.loadingView, true);
        ViewUtils.setVisible(this.item.reloadView, false);
        StoreManager.getInstance().load();
    }
}
