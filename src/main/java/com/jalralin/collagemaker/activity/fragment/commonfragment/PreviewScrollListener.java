/*
 * Keeps the page indicator of ImagePreviewFragment in step with the RecyclerView by reading the
 * snapped page once scrolling ends.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;

final class PreviewScrollListener extends RecyclerView.OnScrollListener {
    final ImagePreviewFragment fragment;
    final PagerSnapHelper snapHelper;
    final RecyclerView.LayoutManager layoutManager;

    PreviewScrollListener(final ImagePreviewFragment fragment, final PagerSnapHelper snapHelper, final RecyclerView.LayoutManager layoutManager) {
        super();
        this.fragment = fragment;
        this.snapHelper = snapHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        super.onScrollStateChanged(recyclerView, n);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the indicator updates once per settled
        // swipe rather than on every frame; the view PagerSnapHelper picks becomes its adapter
        // position, e.g. 2 for the third image.
        if (n == 0) {
            final View snapView = this.snapHelper.findSnapView(this.layoutManager);
            this.fragment.roundView.setCurrentIndex(this.fragment.recyclerView.getChildAdapterPosition(snapView));
        }
    }
}
