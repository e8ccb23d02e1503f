/*
 * Dismisses the exit dialog, logs, and then leaves through the activity's exit helper by calling
 * exitToMain with the activity and true.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;

final class SaveExitClickListener implements android.view.View.OnClickListener {

    final BaseMvpActivity activity;

    SaveExitClickListener(BaseMvpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtils.log("TesterLog-Save", "确认不保存并退出编辑页到首页");
        this.activity.dismissExitDialog();
        this.activity.exitHelper.exitToMain(this.activity, true);
    }
}
