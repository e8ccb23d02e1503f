/*
 * Closes the exit dialog through the activity and logs the click; nothing else changes.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;

final class SaveCancelClickListener implements android.view.View.OnClickListener {

    final BaseMvpActivity activity;

    SaveCancelClickListener(BaseMvpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dismissExitDialog();
        LogUtils.log("TesterLog-Save", "取消，关闭退出之前提示保存对话框");
    }
}
