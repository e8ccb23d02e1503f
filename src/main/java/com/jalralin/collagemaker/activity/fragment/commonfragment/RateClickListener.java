/*
 * Rate button handler: it closes the prompt, tags the root view 1 so onDismiss skips its counter
 * rules, opens the store page for the activity's package and marks the app as rated.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;

final class RateClickListener implements View.OnClickListener {
    final Give5RateFragment fragment;

    RateClickListener(Give5RateFragment give5RateFragment) {
        fragment = give5RateFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.close();
        fragment.rootView.setTag(1);
        ScreenUtils.openAppStore(fragment.context, fragment.getActivity().getPackageName());
        AppPreferences.markRated(fragment.context);
    }
}
