/*
 * Shows the retry image in the cell of a failed or cancelled sticker download.
 * StickerLoadListener.retryLoad posts it one second after the failure.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import android.view.ViewGroup;

import com.jalralin.collagemaker.activity.adapter.StickerViewHolder;
import com.jalralin.collagemaker.common.ViewUtils;
import com.photocollage.collagemaker.photoeditor.R;

final class RetryLoadTask implements Runnable {
    final BaseStickerPanel.StickerLoadListener listener;

    RetryLoadTask(BaseStickerPanel.StickerLoadListener l) {
        listener = l;
    }

    @Override
    public final void run() {
        // Nothing happens when the cell is off screen, because the holder is then null.
        StickerViewHolder holder = listener.getPanel().getViewHolder(listener.position);
        if (holder != null) {
            holder.imageView.setImageResource(R.drawable.btn_retry);
            final ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the retry drawable is shown at its own
            // size.
            layoutParams.width = -2;
            layoutParams.height = -2;
            holder.imageView.setLayoutParams(layoutParams);
            ViewUtils.setVisible(holder.imageView, true);
            ViewUtils.setVisible(holder.progressView, false);
        }
    }
}
