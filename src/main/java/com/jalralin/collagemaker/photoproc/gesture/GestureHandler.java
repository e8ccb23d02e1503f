package com.jalralin.collagemaker.photoproc.gesture;

import android.view.GestureDetector;

/** Holder of the tap listener type handed to GestureDetectorFactory. */
public final class GestureHandler {
    private GestureHandler() {
    }

    /** Receives the taps and flings seen by an ItemGestureDetector; ignores them by default. */
    public static class SimpleListener extends GestureDetector.SimpleOnGestureListener {
    }
}
