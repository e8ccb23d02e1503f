/*
 * Callbacks for gestures on GraphicItems; the last two report no item.
 */
package com.jalralin.collagemaker.activity.listener;

import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;

/**
 * Touches on the items of the edit canvas (ItemView).
 */
public interface EditItemListener {
    void onTouchDownItem(GraphicItem currentItem, GraphicItem touchedItem);

    void onDeleteItem(GraphicItem item);

    void onEditItem(GraphicItem item);

    void onMirrorItem(GraphicItem item);

    void onDoubleTapItem(GraphicItem item);

    /**
     * The tapped item comes first here, the reverse of onTouchDownItem's order.
     */
    void onSingleTapItem(GraphicItem item, GraphicItem currentItem);

    void onSelectedAgainItem(GraphicItem item);

    void onCancelEditItem();

    void onLongClickItem();
}
