/*
 * Each pinch step multiplies the image's saved zoom by the detector's scale factor, keeps it
 * within 1 to 4, then reapplies it to the view through applyScale.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.view.ScaleGestureDetector;

/** Pinch zoom of a GridItemView: the zoom of its GridItemInfo, from 1 (fill) to 4. */
final class GridItemScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final GridItemView view;

    GridItemScaleListener(GridItemView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (view.imageSource == null) {
            return false;
        }
        GridItemInfo info = view.imageSource;
        // For example, zoom 3.5 times factor 1.2 gives 4.2, clamped to 4.
        info.setScale(Math.max(1f, Math.min(4f, info.getScale() * detector.getScaleFactor())));
        GridItemView.applyScale(view);
        return true;
    }
}
