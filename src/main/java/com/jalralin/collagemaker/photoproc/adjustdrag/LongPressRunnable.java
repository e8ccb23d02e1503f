/*
 * Body of the long press posted by ItemSwapHelper. It first marks the long press as fired. If the
 * container exists, allows swapping and is the selected item, it selects, highlights, records and
 * focuses the container's active photo, turns on swapping and adds a BorderItem copy to the item
 * manager. It then notifies onLongPressed, posts BorderAttachRunnable and notifies onItemSelected.
 * Any Throwable is logged and reported rather than thrown out of the posted callback.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.analytics.ExceptionEvents;
import com.jalralin.collagemaker.photoproc.graphicsitems.BorderItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;

final class LongPressRunnable implements Runnable {
    final ItemSwapHelper swapHelper;

    LongPressRunnable(ItemSwapHelper itemSwapHelper) {
        this.swapHelper = itemSwapHelper;
    }

    @Override
    public final void run() {
        try {
            // Set before the checks, so ItemSwapHelper.onTouchEnd reports the gesture as consumed
            // even when swap mode is not entered.
            this.swapHelper.longPressTriggered = true;
            GridContainerItem gridContainerItem = (GridContainerItem) this.swapHelper.itemManager.containerItem;
            if (gridContainerItem != null && !gridContainerItem.isSwapDisabled() && (this.swapHelper.itemManager.getSelectedItem() instanceof GridContainerItem)) {
                GraphicsItem copyImageItem = gridContainerItem.getActiveImageItem();
                copyImageItem.setSelected(true);
                copyImageItem.setHighlighted(true);
                this.swapHelper.swapImageItem = copyImageItem;
                gridContainerItem.setSwapping(true);
                ItemUtils.setFocusedItem(copyImageItem);
                BorderItem copyBorderItem = BorderItem.create(copyImageItem);
                this.swapHelper.itemManager.addItem(copyBorderItem);
                if (this.swapHelper.callback != null) {
                    this.swapHelper.callback.onLongPressed();
                }
                View displayView = this.swapHelper.getDisplayView();
                // The border item is looked up again through ItemUtils and must pass isBorderItem
                // before BorderAttachRunnable is posted.
                BorderItem borderItem = ItemUtils.getBorderItem();
                if (!(displayView == null || !ItemUtils.isBorderItem(borderItem) || this.swapHelper.itemView == null || !ItemUtils.isPhotoItem(this.swapHelper.swapImageItem))) {
                    displayView.post(new BorderAttachRunnable(displayView, this.swapHelper.itemView, this.swapHelper.swapImageItem, borderItem));
                }
                if (this.swapHelper.callback != null) {
                    this.swapHelper.callback.onItemSelected();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtils.logError("ItemAdjustSwapHelper", "LongPressedRunnable occur exception", th);
            ExceptionEvents.reportLongPressSwapException(th);
        }
    }
}
