/*
 * Posted work that undoes the attach step for a drag that swapped nothing. It resets the border,
 * removes it from the ItemManager singleton, clears the focused item and the photo's highlight,
 * and then invalidates both views.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.view.View;

import com.jalralin.collagemaker.photoproc.graphicsitems.BorderItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

/** After a drag that swapped nothing: drops the border copy back on its photo and removes it. */
final class BorderReturnRunnable implements Runnable {
    private final View displayView;
    private final View itemView;
    private final GraphicsItem photo;
    private final BorderItem border;

    BorderReturnRunnable(View displayView, View itemView, GraphicsItem photo, BorderItem border) {
        this.displayView = displayView;
        this.itemView = itemView;
        this.photo = photo;
        this.border = border;
    }

    @Override
    public void run() {
        border.reset();
        // The border leaves the item list and focus is cleared before the views are invalidated,
        // so the next draw no longer includes or selects it.
        ItemManager.getInstance().removeItem(border);
        ItemUtils.setFocusedItem(null);
        // Clears the highlight that BorderAttachRunnable set on the same photo.
        photo.setHighlighted(false);
        displayView.invalidate();
        itemView.invalidate();
    }
}
