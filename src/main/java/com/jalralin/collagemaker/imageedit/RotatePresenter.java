package com.jalralin.collagemaker.imageedit;

import com.jalralin.collagemaker.mvp.presenter.BaseImagePresenter;
import com.jalralin.collagemaker.mvp.view.ZoomStateView;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

/**
 * Rotate panel: turns, zooms and moves the photo of the selected cell (rotate is inherited).
 */
public final class RotatePresenter extends BaseImagePresenter<ZoomStateView> {
    /**
     * Zoom range relative to the photo's base placement.
     */
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 5.0f;

    @Override
    public final String getLogTag() {
        return "RotatePresenter";
    }

    /**
     * Sets the free angle shown on the scale bar: the turn beyond the quarter turns, read the way
     * ImageRotateFragment.syncRotationWith shows it.
     */
    public final void setRotateDegree(float degrees) {
        if (isItemAvailable()) {
            GraphicsItem item = editItem.getImageItem();
            item.calculateRotation();
            float current = item.getRotationAngle() % 90;
            if (current > 45.0f) {
                current -= 90.0f;
            }
            rotate(degrees - current);
        }
    }

    /**
     * Scales the photo about its centre by factor, within the zoom range.
     */
    public final void zoom(float factor) {
        if (isItemAvailable()) {
            GraphicsItem item = editItem.getImageItem();
            double zoom = item.getCurrentScale() * factor;
            if (zoom >= MIN_ZOOM && zoom <= MAX_ZOOM) {
                item.postScale(factor, factor, item.mappedPoints[8], item.mappedPoints[9]);
                ItemUtils.setCollageLocked(true);
                refreshZoomButtons(item);
                view.refreshEditLayout();
            }
        }
    }

    public final void translate(float dx, float dy) {
        if (isItemAvailable()) {
            editItem.getImageItem().postTranslate(dx, dy);
            ItemUtils.setCollageLocked(true);
            view.refreshEditLayout();
        }
    }

    /**
     * Back to the cell's base placement: no free turn, zoom or move.
     */
    public final void reset() {
        if (isItemAvailable()) {
            GraphicsItem item = editItem.getImageItem();
            item.refreshLayout();
            refreshZoomButtons(item);
            view.refreshEditLayout();
        }
    }

    /**
     * Keeps the result when the panel closes.
     */
    public final void finishRotate() {
        if (isItemAvailable()) {
            GraphicsItem item = editItem.getImageItem();
            item.calculateRotation();
            item.saveEditState();
            editItem.setModified(true);
        }
    }

    private void refreshZoomButtons(GraphicsItem item) {
        double zoom = item.getCurrentScale();
        view.onSingleMode(zoom * 1.05f <= MAX_ZOOM);
        view.setMiddleLayoutBackground(zoom / 1.05f >= MIN_ZOOM);
    }
}
