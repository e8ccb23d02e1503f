/*
 * Handles the rate dialog's four outcomes for one activity, and each outcome sends a "Rate" event
 * through SecondaryTracker. Rating and both feedback choices also mark the app as rated, and the
 * two feedback choices then open the error fragment with an empty argument. Cancel only records
 * its event, so the rated flag stays as it was.
 */
package com.jalralin.collagemaker.common;

import com.jalralin.collagemaker.activity.BaseActivity;
import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.rateus.lib.callback.RateUsCallback;

final class RateUsListener implements RateUsCallback {
    /**
     * Used for every preference, tracker and fragment call made by this listener.
     */
    final BaseActivity activity;

    RateUsListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onRateUs() {
        AppPreferences.markRated(this.activity);
        SecondaryTracker.sendEventAfterClear(this.activity, "Rate", "rateUs", "");
    }

    @Override
    public final void onSendFeedback() {
        AppPreferences.markRated(this.activity);
        SecondaryTracker.sendEventAfterClear(this.activity, "Rate", "haveSendFeedback", "");
        FragmentFactory.showErrorFragment(this.activity, "");
    }

    @Override
    public final void onManualFeedback() {
        AppPreferences.markRated(this.activity);
        SecondaryTracker.sendEventAfterClear(this.activity, "Rate", "manualFeedback", "");
        FragmentFactory.showErrorFragment(this.activity, "");
    }

    @Override
    public final void onCancel() {
        SecondaryTracker.sendEventAfterClear(this.activity, "Rate", "cancelDialog", "");
    }
}
