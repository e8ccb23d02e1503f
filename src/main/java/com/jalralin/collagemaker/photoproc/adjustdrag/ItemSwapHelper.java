/*
 * Runs the long-press-and-drag swap of two photos in a collage. scheduleLongPress posts
 * LongPressRunnable after the system long-press timeout, and that runnable enters swap mode,
 * records the pressed photo in swapImageItem and adds a border copy. onDragMove moves the copy and
 * highlights the cell under the finger. onTouchEnd swaps the recorded photo with the one under the
 * finger, clears the container's swap state and either removes the copy or posts
 * BorderReturnRunnable for it. A second finger or cancelLongPress removes the pending post.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.BorderItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class ItemSwapHelper {
    /**
     * Package-private because LongPressRunnable reads these fields and sets longPressTriggered and
     * swapImageItem from the posted callback.
     */
    SwapCallback callback;
    View itemView;
    GraphicsItem swapImageItem;
    boolean longPressTriggered = false;
    ItemManager itemManager;
    private Context context;
    private Runnable longPressRunnable;

    public interface SwapCallback {
        void onSwapReset();

        View getDisplayView();

        void onLongPressed();

        void onItemSelected();

        void onSwapFinished();
    }

    private ItemSwapHelper(Context context, View outerView, SwapCallback callback) {
        // All three arguments are required; any null throws.
        if (context == null || callback == null || outerView == null) {
            throw new IllegalArgumentException("context or callback, displayView may not be null");
        }
        this.context = context;
        this.callback = callback;
        this.itemView = outerView;
        itemManager = ItemUtils.getItemHolder();
        // One runnable instance is kept so removeCallbacks cancels exactly the post made by
        // scheduleLongPress.
        this.longPressRunnable = new LongPressRunnable(this);
    }

    public static ItemSwapHelper create(Context context, View outerView, SwapCallback callback) {
        return new ItemSwapHelper(context, outerView, callback);
    }

    /**
     * Clears the flag of an earlier long press and removes any pending post before posting again,
     * so at most one long press is pending. Returns false only for a missing view, callback or
     * event.
     */
    public final boolean scheduleLongPress(MotionEvent ev) {
        if (this.itemView == null || this.callback == null || ev == null) {
            LogUtils.log("ItemAdjustSwapHelper", "mItemView == null || mCallback == null || ev == null may not be null");
            return false;
        }
        if (this.longPressTriggered) {
            this.longPressTriggered = false;
        }
        this.itemView.removeCallbacks(this.longPressRunnable);
        this.itemView.postDelayed(this.longPressRunnable, (long) ViewConfiguration.getLongPressTimeout());
        return true;
    }

    public final boolean cancelOnSecondPointer(MotionEvent ev) {
        if (this.itemView == null || ev == null) {
            LogUtils.log("ItemAdjustSwapHelper", "mItemView == null || ev == null may not be null");
            return false;
        } else if (MotionEventCompat.getActionMasked(ev) != 5) {
            return false;
        } else {
            this.itemView.removeCallbacks(this.longPressRunnable);
            invalidateViews();
            return true;
        }
    }

    /**
     * Does nothing outside swap mode or without both a border copy and a container. Items are
     * scanned from the end of allItems. The first GridContainerItem containing the touch point
     * gets its active image highlighted and the method returns true; otherwise it redraws and
     * returns false.
     */
    public final boolean onDragMove(MotionEvent ev, float distanceX, float distanceY) {
        BorderItem copyBorderItem = (BorderItem) itemManager.borderItem;
        GridContainerItem gridContainerItem = (GridContainerItem) itemManager.containerItem;
        if (copyBorderItem == null || gridContainerItem == null) {
            return false;
        }
        if (!gridContainerItem.isSwapping()) {
            return false;
        }
        copyBorderItem.postTranslate(distanceX, distanceY);
        for (int i = itemManager.allItems.size() - 1; i >= 0; i--) {
            GraphicItem graphicsItem = itemManager.allItems.get(i);
            if (graphicsItem.contains(ev.getX(), ev.getY()) && (graphicsItem instanceof GridContainerItem)) {
                ((GridContainerItem) graphicsItem).getActiveImageItem().setHighlighted(true);
                invalidateViews();
                return true;
            }
        }
        View displayView = getDisplayView();
        if (displayView != null) {
            displayView.invalidate();
        }
        return false;
    }

    public final boolean onTouchEnd(MotionEvent ev) {
        if (this.itemView == null || ev == null) {
            LogUtils.log("ItemAdjustSwapHelper", "mItemView == null || ev == null may not be null");
            return false;
        }
        this.itemView.removeCallbacks(this.longPressRunnable);
        boolean swap = false;
        GridContainerItem gridContainerItem = ItemUtils.getCollageHolder();
        // A swap is tried only in swap mode and after LongPressRunnable or setSwapImageItem has
        // recorded a photo.
        if (gridContainerItem != null && gridContainerItem.isSwapping() && this.swapImageItem != null) {
            // Find the image item lying under the touch point.
            GraphicsItem movingItem = null;
            for (int i = itemManager.allItems.size() - 1; i >= 0; i--) {
                GraphicItem graphicsItem = itemManager.allItems.get(i);
                if (graphicsItem.contains(ev.getX(), ev.getY()) && (graphicsItem instanceof GridContainerItem)) {
                    movingItem = ((GridContainerItem) graphicsItem).getActiveImageItem();
                    break;
                }
            }
            // Releasing over the recorded photo itself, or over no grid cell, performs no swap.
            if (movingItem != null && movingItem != this.swapImageItem && this.callback != null) {
                LogUtils.log("ItemAdjustSwapHelper", "start swap grid");
                ItemUtils.swapPhotoItems(this.swapImageItem, movingItem);
                ItemUtils.refreshOrder();
                this.callback.onSwapFinished();
                this.callback.onSwapReset();
                LogUtils.log("ItemAdjustSwapHelper", "finished swap grid");
                swap = true;
            }
            // Swap state is cleared whether or not a swap happened.
            gridContainerItem.setSelected(false);
            gridContainerItem.setSwapping(false);
            gridContainerItem.setHighlightTarget(false);
        }
        BorderItem currentBorderItem = (BorderItem) itemManager.borderItem;
        // With no border item or no swap, BorderReturnRunnable is posted for the copy when the
        // display view, border copy, item view and recorded photo are all present. Only after a
        // completed swap with a border item present is the copy removed at once and focus cleared.
        if (!ItemUtils.isBorderItem(currentBorderItem) || !swap) {
            View displayView = getDisplayView();
            BorderItem copyBorderItem = ItemUtils.getBorderItem();
            if (displayView != null && ItemUtils.isBorderItem(copyBorderItem) && this.itemView != null && ItemUtils.isPhotoItem(this.swapImageItem)) {
                displayView.post(new BorderReturnRunnable(displayView, this.itemView, this.swapImageItem, copyBorderItem));
                if (this.callback != null) {
                    this.callback.onSwapFinished();
                }
            }
        } else {
            itemManager.removeItem(currentBorderItem);
            ItemUtils.setFocusedItem(null);
        }
        invalidateViews();
        // True when a swap happened or the long press had fired, letting the caller treat the
        // gesture as consumed.
        return swap || this.longPressTriggered;
    }

    final View getDisplayView() {
        return this.callback != null ? this.callback.getDisplayView() : null;
    }

    private void invalidateViews() {
        View displayView = getDisplayView();
        if (displayView != null) {
            displayView.invalidate();
        }
        if (this.itemView != null) {
            this.itemView.invalidate();
        }
    }

    public final void setSwapImageItem(GraphicsItem photoItem) {
        LogUtils.log("ItemAdjustSwapHelper", "set swap image item=" + photoItem);
        // Items that are not photo items are ignored and the previous value is kept.
        if (ItemUtils.isPhotoItem(photoItem)) {
            this.swapImageItem = photoItem;
        }
    }

    public final void cancelLongPress() {
        if (this.longPressRunnable == null || this.itemView == null) {
            LogUtils.log("ItemAdjustSwapHelper", "remove runnable failed: mLongPressedRunnable == null || mItemView == null");
        }
        // Resets the long-press flag and removes any pending post.
        this.longPressTriggered = false;
        this.itemView.removeCallbacks(this.longPressRunnable);
    }

    public final void resetSwapState() {
        GridContainerItem collageHolder = ItemUtils.getCollageHolder();
        // Swapping is turned off only when the long press has not fired, so an active drag keeps
        // its swap state.
        if (!this.longPressTriggered && ItemUtils.isCollageView(collageHolder)) {
            collageHolder.setSwapping(false);
        }
    }
}
