/*
 * Resizes a loaded cover image view to the width this listener was built with, keeping height at
 * 627/1200 of that width.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.view.View;
import android.view.ViewGroup;

import com.jalralin.baseutils.utils.LogUtils;

final class CoverSizeListener {
    final int width;
    final CardAdManager manager;
    CoverSizeListener( final CardAdManager manager, final int width) {
        this.manager = manager;
        this.width = width;
    }
    
    public final void onCoverImageLoaded( final View coverImageView, final int bitmapWidth, final int bitmapHeight) {
        LogUtils.log("CardAdManager", "coverImageView bitmapWidth = " + bitmapWidth + ", bitmapHeight = " + bitmapHeight);
        if( coverImageView != null) {
            ViewGroup.LayoutParams layoutParams = coverImageView.getLayoutParams();
            layoutParams.width = this.width;
            // Uses integer arithmetic: a width of 1080 gives 1080 * 627 / 1200 = 564 px. The
            // bitmap's own size is only logged.
            layoutParams.height = this.width * 627 / 1200;
            coverImageView.setLayoutParams(layoutParams);
        }
    }
}
