package com.jalralin.collagemaker.mvp.presenter;

import com.jalralin.collagemaker.activity.fragment.stickerfragment.TattooFragment;
import com.jalralin.collagemaker.mvp.view.TattooView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.StickerItem;

/**
 * Tattoo list panel: keeps or drops the tattoos added since they were last applied (the unlocked
 * ones).
 */
public final class TattooPresenter extends BaseImagePresenter<TattooView> {

    @Override
    public final String getLogTag() {
        return "TattooPresenter";
    }

    public final void applyTattoo() {
        applyStickers();
        view.removeFragment(TattooFragment.class);
        view.refreshEditLayout();
    }

    public final void cancelTattoo() {
        ItemUtils.removeUnlockedStickers();
        view.removeFragment(TattooFragment.class);
        view.refreshEditLayout();
    }

    /**
     * Locks every tattoo and turns its eraser off, so it stays as placed.
     */
    public static void applyStickers() {
        for (GraphicItem item : ItemUtils.getAllItems()) {
            if (item instanceof StickerItem && !item.isLocked()) {
                ((StickerItem) item).setEraserEnabled(false);
                item.setLocked(true);
            }
        }
    }
}
