/*
 * Runs off the UI thread to decode a thumbnail for one image path at the requested size and rotate
 * it by the angle ImageUtils.getRotation reports. It then hands the result to DualThumbnailUpdater
 * on the activity's UI thread. A failed decode sends an image analytics event with the device
 * model and still posts the updater, with a null bitmap that the updater ignores.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.thumbnail.ThumbnailDecoder;

final class DualThumbnailTask implements Runnable {

  final String path;
  final int reqWidth;
  final int reqHeight;
  final Activity activity;
  final ImageView view;
  final ImageView secondaryView;

  DualThumbnailTask(String path, int reqWidth, int reqHeight, Activity activity, ImageView view, ImageView secondaryView) {
    this.path = path;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
    this.activity = activity;
    this.view = view;
    this.secondaryView = secondaryView;
  }

  public final void run() {
    try {
      Bitmap bmThumbnail = ThumbnailDecoder.decode(path, reqWidth, reqHeight);
      if (bmThumbnail != null) {
        int degrees = ImageUtils.getRotation(path);
        if (degrees != 0) {
          Bitmap rotatedBitmap = BitmapUtils.rotate(bmThumbnail, degrees);
          if (rotatedBitmap != null) {
            // The original is recycled only once a rotated copy exists; if rotate returns null,
            // the unrotated bitmap is kept and shown.
            bmThumbnail.recycle();
            bmThumbnail = rotatedBitmap;
          }
        }
      } else {
        AnalyticsTracker
            .sendImageEvent(activity, "ImageResult", "createImageThumbnailFailed", Build.MODEL);
      }
      activity.runOnUiThread(new DualThumbnailUpdater(this, bmThumbnail));
    } catch (Throwable e) {
      // Catching Throwable also covers errors such as OutOfMemoryError while decoding, and in that
      // case no updater is posted.
      e.printStackTrace();
    }
  }
}
