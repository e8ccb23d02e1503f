/*
 * Handles the settings back button: it logs the click and passes navigation to the activity's
 * goBack.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;

final class SettingBackClickListener implements android.view.View.OnClickListener {

    final SettingActivity activity;
    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtils.log("TesterLog-Setting", "点击Back按钮");
        this.activity.goBack();
    }
}
