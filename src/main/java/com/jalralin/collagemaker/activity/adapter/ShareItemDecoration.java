/*
 * Pads every share target by 12dp on the left and right, so neighbouring labels sit 24dp apart.
 */
package com.jalralin.collagemaker.activity.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;

/**
 * 12dp on both sides of every share target.
 */
public final class ShareItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on each call using the list's own display density.
        int space = ScreenUtils.dp2px(parent.getContext(), 12);
        outRect.set(space, 0, space, 0);
    }
}
