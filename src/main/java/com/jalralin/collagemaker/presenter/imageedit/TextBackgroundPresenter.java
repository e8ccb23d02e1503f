/*
 * Each setter gets the selected text item, hands the value to it and asks the view to redraw the
 * edit layout. With no text item selected, nothing changes and the view is not refreshed. Any of
 * these calls marks the item's background as set, and TextItem draws a background from then on.
 */
package com.jalralin.collagemaker.presenter.imageedit;

import com.jalralin.collagemaker.mvp.presenter.BaseItemPresenter;
import com.jalralin.collagemaker.mvp.view.TextBackgroundView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

/**
 * Background of the selected text item: a colour or a gradient, and its opacity.
 */
public final class TextBackgroundPresenter extends BaseItemPresenter<TextBackgroundView> {

    @Override
    public final String getLogTag() {
        return "TextBackgroundPresenter";
    }

    public final void setBackgroundColor(int color) {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            // setBgColor also resets the gradient index to -1, so picking a colour replaces a
            // gradient chosen before.
            item.setBgColor(color);
            view.refreshEditLayout();
        }
    }

    /**
     * index into BackgroundModelManager.getGradients().
     */
    public final void setBackgroundGradient(int index) {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            item.setBgGradientIndex(index);
            view.refreshEditLayout();
        }
    }

    /**
     * 0 opaque to 100 transparent, as the panel's seek bar runs.
     */
    public final void setBackgroundOpacity(int opacity) {
        TextItem item = ItemUtils.getSelectedTextItem();
        if (item != null) {
            // TextItem.draw turns this into alpha round(255 * (100 - opacity) / 100). For example,
            // 40 gives 153 and 100 gives 0.
            item.setBgOpacity(opacity);
            view.refreshEditLayout();
        }
    }
}
