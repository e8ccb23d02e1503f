/*
 * Keeps two copies of the collage background and pushes background changes to every background
 * item held by GlItemsManager. The constructor copies the first sticker item into the saved*
 * fields, and applyBackgroundSettings later writes that copy back to AppPreferences and to each
 * item. The unprefixed bg* fields are left for subclasses to fill and reuse. After any change, the
 * view's adapter is refreshed.
 */
package com.jalralin.collagemaker.mvp.presenter.impl;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;
import com.jalralin.collagemaker.mvp.view.BaseBatchView;
import com.jalralin.collagemaker.photoproc.glitems.BackgroundItem;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;

import java.util.List;

public abstract class BaseBatchPresenter<V extends BaseBatchView> extends BasePresenter<V> {

    protected int bgColor;
    protected int bgOpacity;
    protected int bgType;
    protected Uri bgUri;
    protected Uri bgSecondUri;
    protected Drawable bgDrawable;
    /**
     * The saved* fields hold, in order, the background mode, fill color, fill type, resource URI,
     * image URI and drawable, matching the getters read in the constructor and the setters used in
     * applyBackgroundSettings.
     */
    protected int savedBgColor;
    protected int savedBgOpacity;
    protected int savedBgType;
    protected Uri savedBgUri;
    protected Uri savedBgSecondUri;
    protected Drawable savedBgDrawable;

    public BaseBatchPresenter() {
        // Only sticker item 0 is read; if it is absent, every saved field keeps its default of 0
        // or null, and a later applyBackgroundSettings writes those defaults.
        final BackgroundItem backgroundItem = GlItemsManager.getInstance().getStickerItem(0);
        if (backgroundItem != null) {
            savedBgColor = backgroundItem.getBackgroundMode();
            savedBgOpacity = backgroundItem.getFillColor();
            savedBgType = backgroundItem.getFillType();
            savedBgUri = backgroundItem.getResourceUri();
            savedBgSecondUri = backgroundItem.getImageUri();
            savedBgDrawable = backgroundItem.getDrawable();
        }
    }

    // Restores the background state captured when the presenter was created
    public final boolean applyBackgroundSettings() {
        final List<BackgroundItem> bgItems = GlItemsManager.getInstance().getStickerItems();
        // With no background items, nothing is persisted, and false tells the caller the restore
        // did not happen.
        if (bgItems == null || bgItems.size() == 0) {
            LogUtils.log("BaseBatchPresenter", "change background failed, items is null");
            return false;
        }

        // The saved fill type is stored under the blur-level preference key, and the resource URI
        // under the pattern key.
        AppPreferences.setGlBackgroundMode(context, savedBgColor);
        AppPreferences.setGlImageBgColor(context, savedBgOpacity);
        AppPreferences.setGlImageBgBlurLevel(context, savedBgType);
        AppPreferences.setGlBgPatternUri(context, savedBgUri);
        AppPreferences.setGlBgCustomUri(context, savedBgSecondUri);

        for (BackgroundItem bgItem : bgItems) {
            bgItem.setBackgroundMode(savedBgColor);
            bgItem.setFillColor(savedBgOpacity);
            bgItem.setFillType(savedBgType);
            bgItem.setResourceUri(savedBgUri);
            bgItem.setImageUri(savedBgSecondUri);
            bgItem.setDrawable(savedBgDrawable);
            // Each item gets prepare and then markDirty, whereas applyColorBackground only marks
            // items dirty because it changes mode and fill color alone.
            bgItem.prepare();
            bgItem.markDirty();
        }

        view.refreshAdapter();
        return true;
    }

    /**
     * Sets one background mode and fill color on every background item and stores both as
     * preferences; URIs, fill type and drawable are left as they were. A null or empty item list
     * logs and returns without touching preferences or the view.
     */
    public final void applyColorBackground(int mode, int param) {
        // 获取背景Item列表
        final List<BackgroundItem> bgItems = GlItemsManager.getInstance().getStickerItems();
        if (bgItems == null || bgItems.size() == 0) {
            LogUtils.log(getLogTag(), "change background failed, items is null");
            return;
        }
        AppPreferences.setGlBackgroundMode(context, mode);
        AppPreferences.setGlImageBgColor(context, param);
        for (BackgroundItem bgItem : bgItems) {
            bgItem.setBackgroundMode(mode);
            bgItem.setFillColor(param);
            bgItem.markDirty();
        }
        view.refreshAdapter();
    }
}
