/*
 * Reject button handler: it closes the prompt, tags the root view 0, then applies the counter
 * rules, where rate count 1 with three or more saves sets the saved count to -2 and rate count 2
 * marks the app rated.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import android.view.View;

import com.jalralin.collagemaker.appdata.AppPreferences;

final class RejectClickListener implements View.OnClickListener {
    final Give5RateFragment fragment;

    RejectClickListener(Give5RateFragment give5RateFragment) {
        fragment = give5RateFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.close();
        fragment.rootView.setTag(0);
        int rateCount = AppPreferences.getRateCount(fragment.context);
        if (rateCount == 1 && AppPreferences.getSavedCount(fragment.context) >= 3) {
            AppPreferences.setSavedCount(fragment.context, -2);
        } else if (rateCount == 2) {
            AppPreferences.markRated(fragment.context);
        }
    }
}
