/*
 * Handles the background panel's choices for a batch of photos, applying each choice to every
 * background item from GlItemsManager and storing it in AppPreferences. Each setter first checks
 * for a non-empty item list and otherwise logs and returns. It then writes preferences, updates
 * each item and calls prepare and markDirty on it, and finally refreshes the view's adapter.
 */
package com.jalralin.collagemaker.mvp.presenter.impl;

import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.mvp.view.impl.BatchBackgroundView;
import com.jalralin.collagemaker.photoproc.glitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemUtils;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;

import java.util.List;

public final class BatchBackgroundPresenter extends BaseBatchPresenter<BatchBackgroundView> {

    @Override
    public final String getLogTag() {
        return "BatchBackgroundPresenter";
    }

    /**
     * Changes only the fill type, storing the value under the blur-level preference. When the
     * first background item already holds an image URI, that image is added again through
     * GlItemUtils with the new type.
     */
    public final void setBackgroundColor(int type) {
        // 获取背景Item列表
        final List<BackgroundItem> bgItems = GlItemsManager.getInstance().getStickerItems();
        if (bgItems == null || bgItems.size() == 0) {
            LogUtils.log(getLogTag(), "change background failed, items is null");
            return;
        }
        AppPreferences.setGlImageBgBlurLevel(context, type);
        if (GlItemsManager.getInstance().getStickerItem(0).hasImageUri()) {
            GlItemUtils.addImageItem(GlItemsManager.getInstance().getStickerItem(0).getImageUri(), type);
        }
        for (BackgroundItem bgItem : bgItems) {
            bgItem.setFillType(type);
            bgItem.prepare();
            bgItem.markDirty();
        }
        view.refreshAdapter();
    }

    /**
     * Switches to mode 2 with the given image URI: the URI is stored as the custom background
     * preference, added as an image item with GlItemUtils.getFirstItemValue() as its second
     * argument, and set as each item's image URI.
     */
    public final void setBackgroundImage(Uri uri) {
        // 获取背景Item列表
        final List<BackgroundItem> bgItems = GlItemsManager.getInstance().getStickerItems();
        if (bgItems == null || bgItems.size() == 0) {
            LogUtils.log(getLogTag(), "change background failed, items is null");
            return;
        }
        AppPreferences.setGlBackgroundMode(context, 2);
        AppPreferences.setGlBgCustomUri(context, uri);
        // 添加图片Item
        GlItemUtils.addImageItem(uri, GlItemUtils.getFirstItemValue());
        for (BackgroundItem bgItem : bgItems) {
            bgItem.setBackgroundMode(2);
            bgItem.setImageUri(uri);
            bgItem.prepare();
            bgItem.markDirty();
        }
        view.refreshAdapter();
    }

    @Override
    public final boolean canProceed() {
        return false;
    }

    /**
     * Sets any mode together with a pattern URI, which goes into each item's resource URI and the
     * pattern preference; the image URI set by setBackgroundImage is left in place.
     */
    public final void setBackgroundByType(int mode, Uri uri) {
        // 获取背景Item列表
        final List<BackgroundItem> bgItems = GlItemsManager.getInstance().getStickerItems();
        if (bgItems == null || bgItems.size() == 0) {
            LogUtils.log(getLogTag(), "change background failed, items is null");
            return;
        }
        AppPreferences.setGlBackgroundMode(context, mode);
        AppPreferences.setGlBgPatternUri(context, uri);
        for (BackgroundItem bgItem : bgItems) {
            bgItem.setBackgroundMode(mode);
            bgItem.setResourceUri(uri);
            bgItem.prepare();
            bgItem.markDirty();
        }
        view.refreshAdapter();
    }
}
