/*
 * Applies a chosen custom background image. It logs the event, passes the Uri to the loader's
 * fragment through onCustomImageChosen, and then resets and refreshes that fragment's edit layout,
 * in that order.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;

final class SelectPhotoRunnable implements Runnable {
    final BackgroundImageLoader loader;
    final Uri                   uri;

    SelectPhotoRunnable(BackgroundImageLoader backgroundImageLoader, Uri uri) {
        this.loader = backgroundImageLoader;
        this.uri = uri;
    }

    @Override
    public final void run() {
        LogUtils.log("ImageBackgroundFragment", "onSelectPhoto");
        this.loader.fragment.onCustomImageChosen(this.uri);
        this.loader.fragment.resetEditLayout();
        this.loader.fragment.refreshEditLayout();
    }
}
