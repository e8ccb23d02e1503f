/*
 * Runs on the UI thread to put a DualThumbnailTask's bitmap into its view, make the task's
 * secondary view visible and narrow the view for portrait images.
 */
package com.jalralin.collagemaker.common;

import android.graphics.Bitmap;
import android.view.ViewGroup;

final class DualThumbnailUpdater implements Runnable {
  final DualThumbnailTask task;
  final Bitmap bitmap;

  DualThumbnailUpdater(DualThumbnailTask task, Bitmap bitmap) {
    this.task = task;
    this.bitmap = bitmap;
  }
  public final void run() {
    if (bitmap != null && task.view != null) {
      if (BitmapUtils.isValid(bitmap)) {
        task.view.setImageBitmap(bitmap);

        ViewUtils.setVisible(task.secondaryView, true);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Portrait images only: the layout height is kept and the width is scaled by the aspect
        // ratio, so a 300x600 bitmap in a view of layout height 200 gives width 300*200/600 = 100.
        if (h > w) {
          int width = task.view.getLayoutParams().width;
          int height = task.view.getLayoutParams().height;
          int imageWidth = w * height / h;
          ViewGroup.LayoutParams layoutParams = task.view.getLayoutParams();
          layoutParams.width = imageWidth;
          layoutParams.height = height;
          task.view.setLayoutParams(layoutParams);
        }
      }
    }
  }
}
