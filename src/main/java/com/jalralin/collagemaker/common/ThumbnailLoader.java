/*
 * Starts thumbnail decoding off the UI thread on a new thread for each call. It does nothing when
 * the activity is null, the path is empty or the checked view is null.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

public final class ThumbnailLoader {

  public static void loadThumbnailAndBackground(Activity activity, ImageView view, ImageView secondaryView, String path, int reqWidth, int reqHeight) {
    if (null != activity && !TextUtils.isEmpty(path) && secondaryView != null) {
      // The secondaryView argument becomes the task's main view, which receives the bitmap, and
      // the view argument becomes the one made visible; only secondaryView is null-checked here.
      final Thread thumbnailThread  = new Thread(new DualThumbnailTask(path, reqWidth, reqHeight, activity, secondaryView, view));
      thumbnailThread.start();
    }
  }

  public static void loadThumbnail(Activity activity, ImageView view, String path, int reqWidth, int reqHeight) {
    if (null != activity && !TextUtils.isEmpty(path) && view != null) {
      final Thread thumbnailThread  = new Thread(new ThumbnailTask(path, reqWidth, reqHeight, activity, view));
      thumbnailThread.start();
    }
  }

}
