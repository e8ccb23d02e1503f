/*
 * Delivers UI events to an ImageFreeActivity that is held only through a weak reference, so a
 * message still queued after the activity has been collected does nothing. Each msg.what code
 * selects one activity call, and some pass msg.arg1 along. Unknown codes are ignored. sendProgress
 * is the one sender here and posts code 1 with its value in arg1.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.os.Handler;
import android.os.Message;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.ImageFreeActivity;

import java.lang.ref.WeakReference;

public final class FreeActivityHandler extends Handler {
    private WeakReference<ImageFreeActivity> activityRef;

    public FreeActivityHandler(WeakReference<ImageFreeActivity> ref) {
        activityRef = ref;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Both checks are needed: the reference itself may be absent, and its target may already
        // have been cleared.
        if (activityRef == null) return;
        ImageFreeActivity act = activityRef.get();
        if (act == null) return;
        switch (msg.what) {
            case 0:
                act.setLoadingProgress(true, msg.arg1);
                break;
            case 1:
                act.setLoadingProgress(false, msg.arg1);
                break;
            case 2:
                act.rebuildFreeItems(false);
                break;
            case 18:
                act.showLoading();
                break;
            case 15:
                act.hideLoading();
                break;
            case 4:
                act.exitToGallery();
                break;
            case 3:
                act.refreshCanvas();
                break;
            // Codes 7 and 14 share one path that reports a failure with arg1.
            case 7:
            case 14:
                act.onLoadFailed(msg.arg1);
                break;
        }
    }

    /**
     * Takes a pooled Message from Message.obtain. Once the looper handles it, the call becomes
     * setLoadingProgress(false, p).
     */
    public final void sendProgress(int p) {
        LogUtils.log("FreeHandler", "updateProcess : " + p);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = p;
        sendMessage(msg);
    }
}
