package com.jalralin.baseutils.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Makes a card list snap each card to the centre. Call init, then reset to start from the first
 * card, then attachTo.
 */
public final class RecyclerScrollHelper {
    private LinearSnapHelper snapHelper;
    private int startPosition;

    public void init() {
        snapHelper = new LinearSnapHelper();
    }

    public void reset() {
        startPosition = 0;
    }

    public void attachTo(RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(startPosition);
    }
}
