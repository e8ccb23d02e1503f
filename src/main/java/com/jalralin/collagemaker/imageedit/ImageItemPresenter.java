/*
 * Presenter for the selected text item's style: each setter fetches the selected text item from
 * ItemManager, applies one value and redraws the edit layout. Nothing changes when isTextItem
 * rejects the selection.
 */
package com.jalralin.collagemaker.imageedit;

import com.jalralin.collagemaker.mvp.view.ImageItemView;
import com.jalralin.collagemaker.mvp.presenter.BaseItemPresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class ImageItemPresenter extends BaseItemPresenter<ImageItemView> {
    public final void setItemAlpha(int alpha) {
        TextItem item = ItemManager.getInstance().getSelectedTextItem();
        if (ItemUtils.isTextItem(item)) {
        	// The int is passed to setTextColor unchanged.
        	item.setTextColor(alpha);
        	view.refreshEditLayout();
        }
    }

    public final void setItemBlur(int blur) {
        TextItem item = ItemManager.getInstance().getSelectedTextItem();
        if (ItemUtils.isTextItem(item)) {
        	item.setBlur(blur);
        	view.refreshEditLayout();
        }
    }

    public final void setItemFlipX(boolean flip) {
        TextItem item = ItemManager.getInstance().getSelectedTextItem();
        if (ItemUtils.isTextItem(item)) {
        	item.setFlipX(flip);
        	view.refreshEditLayout();
        }
    }

    public final void setItemFlipY(boolean flip) {
    	TextItem item = ItemManager.getInstance().getSelectedTextItem();
        if (ItemUtils.isTextItem(item)) {
        	item.setFlipY(flip);
        	view.refreshEditLayout();
        }
    }
}
