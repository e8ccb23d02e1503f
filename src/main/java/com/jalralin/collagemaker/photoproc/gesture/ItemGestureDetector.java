/*
 * Sends each touch to a platform GestureDetector for taps and to a ScaleGestureDetector for
 * pinches, then reports how far the centroid of the fingers moved as an onScroll on ACTION_MOVE.
 * currentEvent is set before the detectors run, so onScale passes on the event being handled.
 */
package com.jalralin.collagemaker.photoproc.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Feeds touches to a tap detector (SimpleListener) and turns pinches and drags into the
 * onScale/onScroll calls of an OnGestureListener.
 */
public final class ItemGestureDetector {
    private final OnGestureListener listener;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private MotionEvent currentEvent;
    private float lastX;
    private float lastY;

    ItemGestureDetector(Context context, OnGestureListener listener, GestureHandler.SimpleListener simpleListener) {
        this.listener = listener;
        tapDetector = new GestureDetector(context, simpleListener);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                ItemGestureDetector.this.listener.onScale(currentEvent, detector.getScaleFactor());
                return true;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        currentEvent = event;
        tapDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        // On ACTION_POINTER_UP the lifting finger is still in the event. Skipping it and dividing
        // by one fewer keeps the centroid from jumping: with fingers at x 100 and 300 and the
        // second lifting, x is 100, not 200.
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        int count = event.getPointerCount();
        int div = pointerUp ? count - 1 : count;
        for (int i = 0; i < count; i++) {
            if (i == skipIndex) continue;
            x += event.getX(i) / div;
            y += event.getY(i) / div;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            listener.onScroll(event, x - lastX, y - lastY);
        }
        // This is stored on every action, so the first move after a finger goes down or up is
        // measured from the new centroid.
        lastX = x;
        lastY = y;
        return true;
    }
}
