package com.jalralin.collagemaker.presenter;

import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.photoproc.freeitem.BitmapFreeItem;
import com.jalralin.collagemaker.photoproc.freeitem.FreeItemLoader;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

/**
 * Presenter base of the free (large) mode: keeps the free activity, its item loader ("editor") and
 * the item registry.
 */
public abstract class FreePresenter<V> extends BasePresenter<V> {
    protected final ImageFreeActivity activity;
    /**
     * The activity's loader; re-read by isViewAttached, since the activity replaces it on a rebuild.
     */
    protected FreeItemLoader editor;
    protected final ItemManager itemUtils = ItemManager.getInstance();

    public FreePresenter(ImageFreeActivity activity) {
        this.activity = activity;
        this.editor = activity.getFreeItemManager();
    }

    /**
     * True while a view is set and the activity has a loader; every editor call is guarded by it.
     */
    protected final boolean isViewAttached() {
        this.editor = this.activity.getFreeItemManager();
        return this.view != null && this.editor != null;
    }

    /**
     * The selected free image, or null.
     */
    protected final BitmapFreeItem getFilterItem() {
        GraphicItem item = ItemUtils.getSelectedItem();
        return item instanceof BitmapFreeItem ? (BitmapFreeItem) item : null;
    }

    /**
     * Reloads the item's bitmap with its current filter.
     */
    protected final void invalidateItem(BitmapFreeItem item) {
        this.activity.reloadFreeItem(item);
    }
}
