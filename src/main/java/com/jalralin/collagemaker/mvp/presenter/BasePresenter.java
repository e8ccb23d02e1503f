/*
 * Generic base for presenters that holds a view reference, a main-thread handler and the
 * application context. onActivityCreate restores from the saved-state bundle when there is one;
 * saveState and restoreState only log and are meant to be overridden, and onDestroy clears pending
 * handler work. showAdsAfterSave preloads the after-save interstitial and card ads. The static
 * openSingleImageEditor and openImageEditor set the app mode, resolve the given paths, pick the
 * editing activity from that mode, start it and finish the caller.
 */
package com.jalralin.collagemaker.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.photocollage.collagemaker.photoeditor.R;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.BatchEditActivity;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.ImageEditActivity;
import com.jalralin.collagemaker.activity.ImageFreeActivity;
import com.jalralin.collagemaker.activity.gallery.data.GalleryData;
import com.jalralin.collagemaker.advertisement.card.CacheCardAdManager;
import com.jalralin.collagemaker.advertisement.card.CardAdManager;
import com.jalralin.collagemaker.advertisement.interstitial.AdType;
import com.jalralin.collagemaker.advertisement.interstitial.InterstitialAdManager;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.AppUtils;

import java.util.ArrayList;

public abstract class BasePresenter<T> {
    /**
     * Public and null until setView is called; subclasses cast it to their view type.
     */
    public T view;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread created the
     * presenter.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The application context, not an activity, so presenters keep no activity alive through it.
     */
    public Context context = CollageMakerApplication.getAppContext();

    /**
     * Tag used by the shared log calls below.
     */
    public abstract String getLogTag();

    public void setView(T view) {
        this.view = view;
    }

    /**
     * Empty hook; BaseImagePresenter overrides it to resize the display when the rect changes.
     */
    public void onRectChanged(Rect rect, float f) {
    }

    public void onScaleChanged(float f) {
    }

    /**
     * The third bundle is the saved instance state and is restored only when non-null; the method
     * always returns true.
     */
    public boolean onActivityCreate(Intent intent, Bundle bundle, Bundle bundle2) {
        LogUtils.log(getLogTag(), "savedInstanceState=" + bundle2);
        if (bundle2 != null) {
            restoreState(bundle2);
        }
        return true;
    }

    /**
     * Default allows proceeding; BaseImagePresenter overrides it to return false.
     */
    public boolean canProceed() {
        return true;
    }

    public void saveState(Bundle bundle) {
        LogUtils.log(getLogTag(), "onSaveInstanceState");
    }

    public void restoreState(Bundle bundle) {
        LogUtils.log(getLogTag(), "onRestoreInstanceState");
    }

    /**
     * drops the work still posted to the handler when the view goes away
     */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Preloads the after-save interstitial, loads a card ad and fills the card ad cache.
     */
    public final void showAdsAfterSave() {
        InterstitialAdManager.preload(this.context, AdType.AD_TYPE_PHOTO_AFTER_SAVE);
        CardAdManager.getInstance().loadAd();
        CacheCardAdManager.getInstance().preloadCache();
    }

    /**
     * Returns false for a null activity or an empty path; otherwise wraps the path in a list and
     * opens the editor in mode 1.
     */
    public static boolean openSingleImageEditor(Activity activity, String str) {
        boolean z = false;
        if (activity == null || TextUtils.isEmpty(str)) {
            LogUtils.log("BasePresenter", "showImageEditActivity failed, activity == null || filePath == null");
        } else {
            ArrayList arrayList = new ArrayList();
            arrayList.add(str);
            z = openImageEditor(activity, arrayList, 1);
        }
        return z;
    }

    public static boolean openImageEditor(Activity activity, ArrayList<String> arrayList, int i) {
        boolean z = false;
        if (activity == null || arrayList == null) {
            LogUtils.log("BasePresenter", "showImageEditActivity failed, activity == null || filePaths == null");
        } else {
            // The mode is set before the paths are checked, so AppState.isModeGrid and isModeLarge
            // below read this value.
            AppState.setMode(i);
            GalleryData.reset();
            ArrayList<String> paths = UriUtils.resolvePaths(arrayList);
            // If no path resolves, a toast is shown, nothing starts and the method returns false.
            if (paths == null || paths.size() <= 0) {
                AppUtils.showToastOnUiThread(activity, activity.getString(R.string.image_invalid));
            } else {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("EXTRA_KEY_LIST_PATHS", paths);
                intent.putExtra("EXTRA_KEY_FAST_COLLAGE", true);
                // Grid mode opens BatchEditActivity, large mode ImageFreeActivity, and any other
                // mode ImageEditActivity.
                if (AppState.isModeGrid()) {
                    intent.setClass(activity, BatchEditActivity.class);
                } else if (AppState.isModeLarge()) {
                    intent.setClass(activity, ImageFreeActivity.class);
                } else {
                    // Store sticker name and type are copied from the caller's intent; the type
                    // defaults to 1 when it is absent.
                    String stringExtra = activity.getIntent().getStringExtra("STORE_STICKER_NAME");
                    int intExtra = activity.getIntent().getIntExtra("STORE_STICKER_TYPE", 1);
                    intent.putExtra("STORE_STICKER_NAME", stringExtra);
                    intent.putExtra("STORE_STICKER_TYPE", intExtra);
                    intent.setClass(activity, ImageEditActivity.class);
                }
                // The caller is finished right after the editor starts, and true is returned only
                // on this path.
                activity.startActivity(intent);
                activity.finish();
                z = true;
            }
        }
        return z;
    }
}
