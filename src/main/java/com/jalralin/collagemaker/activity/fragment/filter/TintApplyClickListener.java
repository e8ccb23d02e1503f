/*
 * Closes the tint panel, animated on API levels above 20 and with the legacy animation otherwise;
 * tint edits are already in filterParams, so nothing is applied or reverted here.
 */
package com.jalralin.collagemaker.activity.fragment.filter;

import android.os.Build;
import android.view.View;

import com.jalralin.baseutils.utils.AnimUtils;

final class TintApplyClickListener implements View.OnClickListener {
    final BaseFilterFragment fragment;

    TintApplyClickListener(BaseFilterFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        if (Build.VERSION.SDK_INT > 20) {
            AnimUtils.hideAnimated(fragment, fragment.tintAdjustLayout);
        } else {
            AnimUtils.hideLegacy(fragment, fragment.tintAdjustLayout);
        }
    }
}
