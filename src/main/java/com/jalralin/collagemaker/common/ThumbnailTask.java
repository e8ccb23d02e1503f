/*
 * Runs off the UI thread to decode the thumbnail at path with the requested width and height and
 * rotate it by ImageUtils.getRotation. It then posts a ThumbnailUpdater to the activity's UI
 * thread. The activity serves both as the analytics context and for runOnUiThread.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.thumbnail.ThumbnailDecoder;

final class ThumbnailTask implements Runnable {

  final String path;
  final int reqWidth;
  final int reqHeight;
  final Activity activity;
  final ImageView view;

  ThumbnailTask(String path, int reqWidth, int reqHeight, Activity activity,
      ImageView view) {
    this.path = path;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
    this.activity = activity;
    this.view = view;
  }

  public final void run() {
    try {
      Bitmap bmThumbnail = ThumbnailDecoder.decode(path, reqWidth, reqHeight);
      if (bmThumbnail != null) {
        int degrees = ImageUtils.getRotation(path);
        if (degrees != 0) {
          // If rotate returns null, the original bitmap is kept unrotated and is not recycled.
          Bitmap rotatedBitmap = BitmapUtils.rotate(bmThumbnail, degrees);
          if (rotatedBitmap != null) {
            bmThumbnail.recycle();
            bmThumbnail = rotatedBitmap;
          }
        }
      } else {
        // A failed decode is reported with the device model, and the updater is still posted with
        // a null bitmap, which it skips.
        AnalyticsTracker
            .sendImageEvent(activity, "ImageResult", "createImageThumbnailFailed", Build.MODEL);
      }
      activity.runOnUiThread(new ThumbnailUpdater(this, bmThumbnail));
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
