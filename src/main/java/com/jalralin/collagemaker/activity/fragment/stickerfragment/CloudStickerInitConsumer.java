/*
 * Main-thread step of CloudStickerFragment.loadData that turns the loaded state into views. When
 * stickers were found it fills the grid with a StickerAdapter. Otherwise it shows a preview image
 * sized to the screen width, plus either the round download button or, for unlocked or activeType
 * 1 items, the unlock layout. The emitted list is ignored, since the fragment's own fields carry
 * the result.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.graphics.drawable.ColorDrawable;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalralin.baseutils.data.ImageSize;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.adapter.StickerAdapter;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.store.StoreImageTarget;

final class CloudStickerInitConsumer implements Consumer {

    final CloudStickerFragment fragment;

    CloudStickerInitConsumer(CloudStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        // The remove-ads button and its spacer show only for activeType 1 items while ads have not
        // been removed.
        boolean showRemoveAd = fragment.storeBean.activeType == 1 && !AppPreferences.hasRemovedAds(
                fragment.context);
        ViewUtils.setVisible(fragment.removeAdsButton, showRemoveAd);
        ViewUtils.setVisible(fragment.spaceView, showRemoveAd);

        if (!fragment.noStickers) {
            fragment.gridView.setNumColumns(fragment.storeBean.columnCount);
            StickerAdapter adapter = new StickerAdapter(CollageMakerApplication.getAppContext(),
                    fragment.stickerList);
            fragment.gridView.setAdapter(adapter);
            fragment.gridView.setOnItemClickListener(fragment);
        } else {
            // The preview is set up at most once per visible state: a detached fragment, a missing
            // activity or store item, or an already visible preview ends the call here.
            if (!fragment.isAdded()
                    || fragment.activity == null
                    || fragment.storeBean == null
                    || ViewUtils.isVisible(fragment.previewLayout)) {
                LogUtils.info(CloudStickerFragment.TAG, "initCloudStickerModel finished...");
                return;
            }
            fragment.previewImage.setOnClickListener(fragment);
            fragment.downloadButton.setOnClickListener(fragment);
            ViewUtils.setVisible(fragment.previewLayout, true);
            ViewUtils.setVisible(fragment.downloadButton, true);
            // Only the first preview image is used; its stored size gives the aspect ratio.
            String path = fragment.storeBean.previewInfo.previewImages.get(0).first;
            ImageSize imageSize = fragment.storeBean.previewInfo.previewImages.get(0).second;

            // The height keeps the image's ratio at full screen width: a 1080-wide screen and a
            // 600x400 image give 1080*400/600 = 720, and integer division drops any fraction.
            fragment.previewImage.getLayoutParams().height = ScreenUtils.getScreenWidth(fragment.context)
                    * imageSize.getHeight() / imageSize.getWidth();

            Glide.with(fragment).load(path).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(new ColorDrawable(0xff8b8f98)).dontAnimate()
                    .into(new StoreImageTarget(fragment.previewImage, fragment.loadingView,
                            fragment.reloadView, path));

            // This registration pairs with the unregister in onDestroyView; a later change of this
            // package's IAB flag reloads the panel.
            if (fragment.isUnlocked || fragment.storeBean.activeType == 1) {
                ViewUtils.setVisible(fragment.downloadButton, false);
                ViewUtils.setVisible(fragment.unlockLayout, true);
                fragment.storeDownloadButton.setOnClickListener(fragment);
                fragment.removeAdsButton.setOnClickListener(fragment);
                fragment.refreshStoreButton();
                AppPreferences.getIabPreferences(fragment.getContext())
                        .registerOnSharedPreferenceChangeListener(fragment);
            }
        }
        LogUtils.info(CloudStickerFragment.TAG, "initCloudStickerModel finished...");
    }
}
