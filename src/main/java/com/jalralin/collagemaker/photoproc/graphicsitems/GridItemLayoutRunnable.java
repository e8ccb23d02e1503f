package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.drawable.Drawable;

/**
 * Runs after GridItemView changed size: loads the image when a reload is pending, otherwise fits
 * the shown image to the view (centre-crop scale) and applies the saved zoom and scroll.
 */
final class GridItemLayoutRunnable implements Runnable {
    private final GridItemView view;

    GridItemLayoutRunnable(GridItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.needsReload) {
            view.setImageSource(view.imageSource);
            return;
        }
        Drawable drawable = view.getDrawable();
        if (view.imageSource == null || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0 || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        view.scale = Math.max(view.getWidth() / (float) drawable.getIntrinsicWidth(),
                view.getHeight() / (float) drawable.getIntrinsicHeight());
        GridItemView.applyScale(view);
    }
}
