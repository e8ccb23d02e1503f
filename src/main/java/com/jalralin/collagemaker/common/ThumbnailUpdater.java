/*
 * Runs on the UI thread to show a ThumbnailTask's bitmap, narrow the view for portrait images and
 * frame it with a background drawable and padding.
 */
package com.jalralin.collagemaker.common;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.photocollage.collagemaker.photoeditor.R;

final class ThumbnailUpdater implements Runnable {
  final ThumbnailTask task;
  final Bitmap bitmap;

  ThumbnailUpdater(ThumbnailTask task, Bitmap bitmap) {
    this.task = task;
    this.bitmap = bitmap;
  }
  public final void run() {
    if (bitmap != null && task.view != null) {
      // A null or invalid bitmap leaves the view untouched, including its background and padding.
      if (BitmapUtils.isValid(bitmap)) {
        task.view.setImageBitmap(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (h > w) {
          int width = task.view.getLayoutParams().width;
          int height = task.view.getLayoutParams().height;
          // Keeps the layout height and scales the width by the aspect ratio: a 400x800 bitmap
          // with layout height 160 gives width 400*160/800 = 80, and integer division rounds down.
          int imageWidth = w * height / h;
          ViewGroup.LayoutParams layoutParams = task.view.getLayoutParams();
          layoutParams.width = imageWidth;
          layoutParams.height = height;
          task.view.setLayoutParams(layoutParams);
        }
        task.view.setBackgroundResource(R.drawable.bg_result_preview);
        // Adds 8dp of right and bottom padding, converted to pixels for this activity, to every
        // shown thumbnail whatever its orientation.
        task.view.setPadding(0, 0, ScreenUtils.dp2px(task.activity, 8.0F), ScreenUtils.dp2px(task.activity, 8.0F));
      }
    }
  }
}
