/*
 * Turns touches on a doodle view into strokes on the background doodle item while that item is the
 * selected one. A single pointer draws: down starts a path and adds its first point, move sets the
 * collage-locked flag and adds a point, and up adds the last point to the current path. The view
 * is invalidated after each single-pointer event. Events with more pointers go to a gesture
 * detector whose scroll and scale callbacks here do nothing.
 */
package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.graphics.PointF;
import android.support.v4.internal.view.SupportMenu;
import android.view.MotionEvent;

import com.jalralin.collagemaker.photoproc.gesture.GestureDetectorFactory;
import com.jalralin.collagemaker.photoproc.gesture.GestureHandler;
import com.jalralin.collagemaker.photoproc.gesture.ItemGestureDetector;
import com.jalralin.collagemaker.photoproc.gesture.OnGestureListener;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodlePath;
import com.jalralin.collagemaker.photoproc.graphicsitems.DoodleView;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemManager;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

public final class DoodleTouchHandler implements OnGestureListener {

    private DoodleView doodleView;

    private ItemGestureDetector mGestureDetector;

    private float offsetX = (float) 0;
    private float offsetY = (float) 0;
    private float strokeWidth = (float) 12;
    private int strokeColor = SupportMenu.CATEGORY_MASK;
    public boolean enabled = true;

    public DoodleTouchHandler(DoodleView doodleView) {
        this.doodleView = doodleView;
        // This class receives the detector's scroll and scale callbacks, while NoOpGestureListener
        // adds nothing to GestureHandler.SimpleListener.
        this.mGestureDetector = GestureDetectorFactory.create(doodleView.getContext(), this, new NoOpGestureListener());
    }

    /**
     * Returns true only when the selected item is the background item and one exists, so the
     * caller can route other events elsewhere. Every such event is consumed, multi-touch ones
     * included.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (ItemUtils.isBackgroundItem(ItemManager.getInstance().getSelectedItem())) {
            DoodleItem doodleItem = ItemUtils.getBackgroundItem();
            if (doodleItem != null) {
                if (event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    // getAction is compared unmasked against ACTION_DOWN (0), ACTION_UP (1) and
                    // ACTION_MOVE (2); any other action only triggers the redraw.
                    switch (event.getAction()) {
                        case 0:
                            doodleItem.startPath(x, y);
                            doodleItem.addPoint(new PointF(x, y));
                            break;
                        case 1: {
                            DoodlePath path = doodleItem.getCurrentPath();
                            // An up with no current path, or an empty one, adds nothing.
                            if (path != null && path.getPointCount() > 0) {
                                path.addPoint(new PointF(x, y));
                            }
                            break;
                        }
                        case 2:
                            ItemUtils.setCollageLocked(true);
                            doodleItem.addPoint(new PointF(x, y));
                            break;
                        default:
                            break;
                    }
                    this.doodleView.invalidate();
                } else {
                    this.mGestureDetector.onTouchEvent(event);
                }
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public final void onScroll(MotionEvent e, float dx, float dy) {
    }

    @Override
    public final void onScale(MotionEvent e, float scaleFactor) {
    }

    private final class NoOpGestureListener extends GestureHandler.SimpleListener {
    }
}
