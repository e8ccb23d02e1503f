/*
 * Scroll listener for the main screen's list that shows or hides the activity's "to top" button
 * from the first visible position.
 */
package com.jalralin.collagemaker.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalralin.collagemaker.common.ViewUtils;

final class MainScrollListener extends RecyclerView.OnScrollListener {
    final MainActivity activity;
    final LinearLayoutManager layoutManager;

    MainScrollListener(MainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // findFirstVisibleItemPosition returns -1 when no item is visible, which also counts as
        // not scrolled and hides the button.
        super.onScrolled(recyclerView, dx, dy);
        // Show the "to top" button once the first item has scrolled away
        ViewUtils.setVisible(activity.mToTop, layoutManager.findFirstVisibleItemPosition() > 0);
    }
}
