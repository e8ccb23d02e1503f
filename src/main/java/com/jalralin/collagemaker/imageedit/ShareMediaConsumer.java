/*
 * An RxJava consumer that takes a list of shared media and opens the image editor with it. It
 * records an analytics event, sets AppState.fromShare, clears the existing items and releases the
 * GL items manager, shows loading on the main view and then calls
 * ImageMainPresenter.openImageEditor with the activity and source type captured at construction.
 */
package com.jalralin.collagemaker.imageedit;

import android.app.Activity;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.mvp.view.ImageMainView;
import com.jalralin.collagemaker.photoproc.glitems.GlItemsManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

import java.util.ArrayList;

final class ShareMediaConsumer implements io.reactivex.functions.Consumer {
    final int sourceType;
    final Activity activity;
    final ImageMainPresenter mainPresenter;

    ShareMediaConsumer(ImageMainPresenter mainPresenter, Activity activity, int sourceType) {
        this.mainPresenter = mainPresenter;
        this.activity = activity;
        this.sourceType = sourceType;
    }

    @Override
    public final void accept(Object o) {
        // The emitted value must be an ArrayList; any other type throws a ClassCastException from
        // this cast.
        final ArrayList list = (ArrayList) o;
        AnalyticsTracker.sendSaveEvent(mainPresenter.context, "ImageMainPresenter", "MainToEdit", "SharePhoto");
        LogUtils.log("TesterLog-Select Media", "从分享入口进入图片编辑页面");
        AppState.fromShare = true;
        // Existing items and GL resources are cleared before the loading view appears and the
        // editor opens with the new list.
        ItemUtils.clearItems();
        GlItemsManager.getInstance().release();
        ((ImageMainView) mainPresenter.view).showLoading();
        ImageMainPresenter.openImageEditor(activity, list, sourceType);
    }
}
