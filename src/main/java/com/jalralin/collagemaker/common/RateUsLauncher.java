/*
 * Shows the rate dialog, keyed by SecondaryTracker's tracking id, with a RateUsListener bound to
 * the activity receiving the user's choice.
 */
package com.jalralin.collagemaker.common;

import com.jalralin.collagemaker.activity.BaseActivity;
import com.rateus.lib.RateUsDialog;

public final class RateUsLauncher {
    public static void showRateDialog(BaseActivity baseActivity) {
        new RateUsDialog(SecondaryTracker.getTrackingId()).show(baseActivity, new RateUsListener(baseActivity));
    }
}
