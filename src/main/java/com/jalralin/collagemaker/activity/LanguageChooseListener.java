/*
 * Handles a pick in the language choice dialog: it closes the dialog, logs the chosen name, stores
 * the choice through ActivityUtils and relaunches the settings screen.
 */
package com.jalralin.collagemaker.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppConstants;
import com.jalralin.collagemaker.common.ActivityUtils;

final class LanguageChooseListener implements android.content.DialogInterface.OnClickListener {

    final SettingActivity activity;
    LanguageChooseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LogUtils.log("TesterLog-Setting", "选中的语言：" + AppConstants.LANGUAGE_NAMES[Math.min(which, AppConstants.LANGUAGE_NAMES.length)]);
        // which is the row index in the single choice list and is passed on unchanged as the
        // language index.
        ActivityUtils.setLanguage(this.activity, which);
        // Restart the activity so the new language takes effect
        Intent intent = new Intent(this.activity, this.activity.getClass());
        // Calling finish before starting an intent for the same class replaces the current
        // instance rather than stacking a second one.
        this.activity.finish();
        this.activity.startActivity(intent);
    }
}
