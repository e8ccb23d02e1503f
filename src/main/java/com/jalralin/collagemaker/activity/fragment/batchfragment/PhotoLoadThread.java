/*
 * Runs AppUtils.copyCloudImage on uri off the main thread. If that returns a non-empty path, a Uri
 * for the path is posted to SelectPhotoRunnable on the UI thread. An OutOfMemoryError during the
 * copy is caught and a GC requested, and nothing is applied.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.common.AppUtils;

final class PhotoLoadThread extends Thread {
    final BatchBackgroundFragment fragment;
    final Uri uri;

    PhotoLoadThread(BatchBackgroundFragment parent, Uri uri) {
        this.fragment = parent;
        this.uri = uri;
    }

    // java.lang.Thread, java.lang.Runnable
    @Override
    public final void run() {
        Uri uri;
        try {
            String path = AppUtils.copyCloudImage(this.fragment.context, this.uri);
            if (!TextUtils.isEmpty(path)) {
                uri = UriUtils.fromPath(path);
                this.fragment.activity.runOnUiThread(new SelectPhotoRunnable(this, uri));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
    }
}
