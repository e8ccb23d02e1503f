package com.jalralin.collagemaker.advertisement.present;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Times AnimationAdActivity's ad: message 1 (its display time is over) closes it, message 2 marks
 * it finished. Ad networks are not rebuilt, so no ad is shown in it.
 */
public final class AdHandler extends Handler {
    private AdCloseListener listener;

    public AdHandler(AdCloseListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener == null) {
            return;
        }
        if (msg.what == 1) {
            listener.onAdClose();
        } else if (msg.what == 2) {
            listener.onAdFinished();
        }
    }

    public void release() {
        listener = null;
    }

    public interface AdCloseListener {
        void onAdClose();

        void onAdFinished();
    }
}
