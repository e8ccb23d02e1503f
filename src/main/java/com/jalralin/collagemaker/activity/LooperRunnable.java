/*
 * Turns the thread that runs it into a looper thread: prepare attaches a message queue, and loop
 * then blocks, handling messages until the looper quits.
 */
package com.jalralin.collagemaker.activity;

import android.os.Looper;

final class LooperRunnable implements Runnable {
    final CollageMakerApplication application;

    LooperRunnable(CollageMakerApplication collageMakerApplication) {
        this.application = collageMakerApplication;
    }

    @Override
    public final void run() {
        Looper.prepare();
        Looper.loop();
    }
}
