package com.jalralin.collagemaker.photoproc.filter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * Stand-in for the GPU check view: GL is not rebuilt, so the check renders nothing, finds no GPU
 * model and reports at once (message 8, obj = this) so the caller removes the view.
 */
public class GpuCheckView extends View {
    public GpuCheckView(Context context) {
        super(context);
    }

    public String getGpuModel() {
        return "";
    }

    public void startCheck(Handler handler) {
        handler.obtainMessage(8, this).sendToTarget();
    }
}
