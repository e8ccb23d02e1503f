/*
 * Runs on the UI thread after PhotoLoadThread's copy succeeds. It sets the image as the background
 * through BatchBackgroundPresenter, then refreshes the fragment's custom-background thumbnail with
 * the same Uri.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.net.Uri;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.mvp.presenter.impl.BatchBackgroundPresenter;

final class SelectPhotoRunnable implements Runnable {
    final PhotoLoadThread parent;
    final Uri uri;

    SelectPhotoRunnable(PhotoLoadThread parent, Uri uri) {
        this.parent = parent;
        this.uri = uri;
    }

    // java.lang.Runnable
    @Override
    public final void run() {
        LogUtils.log("BatchBackgroundFragment", "onSelectPhoto");
        ((BatchBackgroundPresenter) this.parent.fragment.presenter).setBackgroundImage(uri);
        this.parent.fragment.updateCustomBgThumb(uri);
    }
}
