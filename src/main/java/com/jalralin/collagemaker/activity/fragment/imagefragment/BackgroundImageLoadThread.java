/*
 * Worker thread that copies the image at a URI into a local file and stores the local URI on the
 * fragment's grid item. It then posts a UI update to the main thread.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.common.AppUtils;

final class BackgroundImageLoadThread extends Thread {
  final BackgroundFragment fragment;
  final Uri uri;
  BackgroundImageLoadThread(BackgroundFragment fragment, Uri uri){
    this.fragment = fragment;
    this.uri = uri;
  }

  @Override
  public final void run() {
    try {
      String path = AppUtils.copyCloudImage(fragment.context, uri);
      // A null or empty path means the copy produced nothing, so the item is left as it was and no
      // UI update is posted.
      if (!TextUtils.isEmpty(path)) {
        Uri imageUri = UriUtils.fromPath(path);
        fragment.gridContainerItem.setImageUri(imageUri);
        // View changes must happen on the main thread, so BackgroundUiUpdater is handed to
        // runOnUiThread rather than run here.
        fragment.activity.runOnUiThread(new BackgroundUiUpdater(this));
      }
    } catch (OutOfMemoryError e) {
      System.gc();
      e.printStackTrace();
    }
  }
}
