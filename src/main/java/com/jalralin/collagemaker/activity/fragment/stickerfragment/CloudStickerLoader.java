/*
 * Background step of CloudStickerFragment.loadData that prepares the fragment's state before the
 * views are built. It restores storeBean from the saved bundle when needed, checks whether the
 * package is unlocked, reads the stickers from disk, and records whether any exist. It then emits
 * the fragment's stickerList once and completes.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.ObservableOnSubscribe;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.model.stickermodel.BaseStickerModel;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.store.model.StoreItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class CloudStickerLoader implements ObservableOnSubscribe<List<BaseStickerModel>> {

    final CloudStickerFragment fragment;
    final Bundle bundle;

    CloudStickerLoader(CloudStickerFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<List<BaseStickerModel>> emitter) {
        LogUtils.info(CloudStickerFragment.TAG, "initCloudStickerModel start...");
        try {
            // A bean already set by setStoreBean takes precedence over the saved copy; bad saved
            // JSON is only logged and leaves storeBean null.
            if (bundle != null && fragment.storeBean == null) {
                String result = bundle.getString("storeStickerBean");
                if (!TextUtils.isEmpty(result)) {
                    LogUtils.info(CloudStickerFragment.TAG,
                            "restore storeStickerBean from bundle");
                    fragment.storeBean = StoreItem.fromJson(new JSONObject(result));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.info(CloudStickerFragment.TAG,
                    "restore storeStickerBean occur exception");
        }
        if (fragment.storeBean != null) {
            fragment.isUnlocked = StoreManager
                    .isUnlocked(fragment.storeBean.packageName);
            // Stickers are read from disk only when none are loaded yet, the package's IAB flag is
            // off and the package is unlocked; otherwise the list stays as it is, possibly empty.
            if (fragment.stickerList.isEmpty()
                    && !AppPreferences.isIabFlagEnabled(
                    CollageMakerApplication.getAppContext(), fragment.storeBean.packageName)
                    && fragment.isUnlocked) {
                fragment.stickerList = CloudStickerFragment.loadStickers(fragment.storeBean);
            }
            fragment.noStickers = fragment.stickerList.isEmpty();
            // With no stickers the fragment listens for downloads so its buttons can follow the
            // progress; onDestroyView removes the listener.
            if (fragment.noStickers) {
                StoreManager.getInstance().addDownloadListener(fragment);
            }
        }
        emitter.onNext(fragment.stickerList);
        emitter.onComplete();
    }
}
