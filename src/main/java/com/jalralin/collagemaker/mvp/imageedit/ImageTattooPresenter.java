package com.jalralin.collagemaker.mvp.imageedit;

import com.jalralin.collagemaker.activity.fragment.stickerfragment.ImageTattooFragment;
import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.presenter.TattooPresenter;
import com.jalralin.collagemaker.mvp.view.ITattooView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;

/**
 * Edit panel of the selected tattoo: eraser with undo/redo, opacity, apply or drop.
 */
public final class ImageTattooPresenter extends BaseImagePresenter<ITattooView> {

    @Override
    public final String getLogTag() {
        return "ImageTattooPresenter";
    }

    /**
     * Back to the tattoo list to add another one.
     */
    public final void addTattoo() {
        view.removeFragment(ImageTattooFragment.class);
        view.startFragmentWithArgs(TattooFragment.class, null, true, true);
    }

    public final void apply() {
        TattooPresenter.applyStickers();
        close();
    }

    /**
     * Drops the tattoos that were not applied yet.
     */
    public final void cancel() {
        ItemUtils.removeUnlockedStickers();
        close();
    }

    public final void undo() {
        StickerItem sticker = ItemUtils.getSelectedStickerItem();
        if (sticker != null) {
            sticker.undoErase();
            view.refreshEditLayout();
        }
    }

    public final void redo() {
        StickerItem sticker = ItemUtils.getSelectedStickerItem();
        if (sticker != null) {
            sticker.redoErase();
            view.refreshEditLayout();
        }
    }

    /**
     * While on, touches on the selected tattoo erase it instead of moving it.
     */
    public final void setEraserMode(boolean eraser) {
        StickerItem sticker = ItemUtils.getSelectedStickerItem();
        if (sticker != null) {
            sticker.setEraserEnabled(eraser);
        }
    }

    /**
     * 1 is opaque.
     */
    public final void setOpacity(float opacity) {
        StickerItem sticker = ItemUtils.getSelectedStickerItem();
        if (sticker != null) {
            sticker.setAlpha(opacity);
            view.refreshEditLayout();
        }
    }

    private void close() {
        view.removeFragment(ImageTattooFragment.class);
        view.refreshEditLayout();
    }
}
