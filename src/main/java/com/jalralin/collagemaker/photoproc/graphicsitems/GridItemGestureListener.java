/*
 * Routes a GridItemView's GestureDetector callbacks: a press first runs the layout step while
 * scrollRange is still null, a drag scrolls the view by the distance moved, and a tap goes to the
 * view's click listener.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Pans the zoomed image of a GridItemView and passes taps to its click listener. */
final class GridItemGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final GridItemView view;

    GridItemGestureListener(GridItemView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (view.scrollRange == null) {
            new GridItemLayoutRunnable(view).run();
        }
        // Returning true from onDown lets GestureDetector go on to deliver the scroll and tap
        // callbacks.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.scrollRange == null) {
            return false;
        }
        // For example, a distanceX of 2.6 scrolls by 3 pixels.
        view.scrollBy(Math.round(distanceX), Math.round(distanceY));
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (view.clickListener != null) {
            view.clickListener.onClick(view);
            return true;
        }
        return false;
    }
}
