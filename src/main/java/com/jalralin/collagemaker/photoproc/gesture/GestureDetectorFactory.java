/*
 * Static factory for ItemGestureDetector; that class's constructor is package-private, so views in
 * other packages get detectors only through create.
 */
package com.jalralin.collagemaker.photoproc.gesture;

import android.content.Context;

/** Makes the gesture detectors of the item views. */
public final class GestureDetectorFactory {
    private GestureDetectorFactory() {
    }

    public static ItemGestureDetector create(Context context, OnGestureListener listener, GestureHandler.SimpleListener simpleListener) {
        return new ItemGestureDetector(context, listener, simpleListener);
    }
}
