package com.jalralin.collagemaker.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fades the detail page's tool bar while its list scrolls, like ListScrollListener's top bar.
 */
final class DetailScrollListener extends RecyclerView.OnScrollListener {
    final StoreDetailFragment fragment;
    final View toolBar;

    DetailScrollListener(StoreDetailFragment fragment, View toolBar) {
        this.fragment = fragment;
        this.toolBar = toolBar;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        toolBar.setAlpha(newState == RecyclerView.SCROLL_STATE_IDLE ? 1.0F : 0.95F);
    }
}
