/*
 * Redraws one downloading sticker cell with a determinate progress ring.
 * StickerLoadListener.onProgress posts it through DelayUtils.post with the loaded and total
 * counts.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.graphics.Color;

import com.jalralin.collagemaker.activity.adapter.StickerViewHolder;
import com.jalralin.collagemaker.common.ViewUtils;

final class DownloadProgressTask implements Runnable {
    final BaseStickerPanel.StickerLoadListener listener;
    final long progress;
    final long total;

    DownloadProgressTask(BaseStickerPanel.StickerLoadListener callback, long l, long l2) {
        listener = callback;
        progress = l;
        total = l2;
    }

    @Override
    public final void run() {
        StickerViewHolder holder = listener.getPanel().getViewHolder(listener.position);
        if (holder != null && holder.progressView != null) {
            ViewUtils.setVisible(holder.imageView, false);
            ViewUtils.setVisible(holder.progressView, true);
            // The first progress update turns the indeterminate dark spinner started in onStart
            // into a grey determinate ring.
            if (holder.progressView.isIndeterminate()) {
                holder.progressView.setIndeterminate(false);
                holder.progressView.setColor(Color.rgb(152, 152, 152));
            }
            // The percentage is truncated to a whole number: 300 of 1200 loaded gives 25.0.
            holder.progressView.setProgress((float) (int) (progress * 100.0F / total));
        }
    }
}
