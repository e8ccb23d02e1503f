/*
 * Adds extra space above the first item and below the last item of a RecyclerView and leaves all
 * other offsets at zero.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpacing;
    private final int topSpacing;

    public SpacingItemDecoration(int topSpacing, int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View v, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(v);
        // This holds the last index, not the count, so with one item that item gets both the top
        // and bottom spacing.
        final int itemCount = parent.getAdapter().getItemCount() - 1;

        if (pos == 0) {
            outRect.top = topSpacing;
        }
        if (pos == itemCount) {
            outRect.bottom = bottomSpacing;
        }
    }
}
