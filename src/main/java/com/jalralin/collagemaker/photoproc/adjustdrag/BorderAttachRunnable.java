/*
 * Posted work that resets the border item, marks the photo highlighted and invalidates both views.
 * The photo and border references are fixed at construction. This runnable sets the highlight that
 * BorderReturnRunnable clears again.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.view.View;

import com.jalralin.collagemaker.photoproc.graphicsitems.BorderItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;

/** Lays the floating border copy over the long-pressed photo and redraws both views. */
final class BorderAttachRunnable implements Runnable {
    private final View displayView;
    private final View itemView;
    private final GraphicsItem photo;
    private final BorderItem border;

    BorderAttachRunnable(View displayView, View itemView, GraphicsItem photo, BorderItem border) {
        this.displayView = displayView;
        this.itemView = itemView;
        this.photo = photo;
        this.border = border;
    }

    @Override
    public void run() {
        border.reset();
        photo.setHighlighted(true);
        // Both views are invalidated only after the state changes, so each redraws with the reset
        // border and the new highlight.
        displayView.invalidate();
        itemView.invalidate();
    }
}
