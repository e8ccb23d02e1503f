package com.jalralin.collagemaker.mvp.imageedit;

import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.DoodleView;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

/**
 * Doodle panel: undo, redo and cancel on the doodle layer's strokes.
 */
public final class DoodlePresenter extends BaseImagePresenter<DoodleView> {
    /**
     * Strokes on the layer when the panel opened; cancelEdit takes back the ones drawn after.
     */
    private final int startCount;

    public DoodlePresenter() {
        DoodleItem item = ItemUtils.getBackgroundItem();
        startCount = item == null ? 0 : item.getPathCount();
    }

    @Override
    public final String getLogTag() {
        return "DoodlePresenter";
    }

    /**
     * The next strokes erase instead of paint.
     */
    public static void setEraserMode(boolean eraser) {
        DoodleItem item = ItemUtils.getBackgroundItem();
        if (item != null) {
            item.setEraserMode(eraser);
        }
    }

    public final void undo() {
        DoodleItem item = ItemUtils.getBackgroundItem();
        if (item != null && item.canUndo()) {
            item.undo();
            view.refreshEditLayout();
        }
    }

    public final void redo() {
        DoodleItem item = ItemUtils.getBackgroundItem();
        if (item != null && item.canRedo()) {
            item.redo();
            view.refreshEditLayout();
        }
    }

    public final void cancelEdit() {
        DoodleItem item = ItemUtils.getBackgroundItem();
        if (item != null) {
            while (item.getPathCount() > startCount) {
                item.undo();
            }
            view.refreshEditLayout();
        }
    }
}
