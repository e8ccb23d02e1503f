package com.jalralin.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a fixed gap between the items of a horizontal list; with edge spacing also before the
 * first and after the last item.
 */
public final class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean edgeSpacing;

    public ItemSpaceDecoration(int space) {
        this.space = space;
    }

    public void enableEdgeSpacing() {
        edgeSpacing = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position > 0 || edgeSpacing ? space : 0;
        outRect.right = edgeSpacing && position == state.getItemCount() - 1 ? space : 0;
    }
}
