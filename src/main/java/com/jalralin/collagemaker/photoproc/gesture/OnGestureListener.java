package com.jalralin.collagemaker.photoproc.gesture;

import android.view.MotionEvent;

/** Multi-finger gestures reported by ItemGestureDetector. */
public interface OnGestureListener {
    /** The fingers moved by (dx, dy) since the last event. */
    void onScroll(MotionEvent e, float dx, float dy);

    /** The finger spread changed by scaleFactor since the last event. */
    void onScale(MotionEvent e, float scaleFactor);
}
