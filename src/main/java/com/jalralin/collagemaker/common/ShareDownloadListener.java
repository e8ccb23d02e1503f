package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;

/** Dismisses the "app not installed" dialog and opens the store page of the app. */
final class ShareDownloadListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;
    private final String packageName;

    ShareDownloadListener(Dialog dialog, Activity activity, String packageName) {
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ScreenUtils.openAppStore(activity, packageName);
    }
}
