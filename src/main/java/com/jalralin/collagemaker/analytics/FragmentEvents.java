/*
 * Records screen visits through AnalyticsTracker. logPage sends a screen view, and
 * logPageWithoutParams sends a flow event with empty second and third strings. The fragment
 * methods send flow screen views with a suffix, so "Crop" becomes "Crop_In" or "Crop_Out".
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.AnalyticsTracker;

public final class FragmentEvents extends AnalyticsBase {
    public static void logPage(String str) {
        AnalyticsTracker.sendScreenViewAfterClear(context, str);
    }

    public static void logPageWithoutParams(String str) {
        AnalyticsTracker.sendFlowEvent(context, str, "", "");
    }

    public static void logFragmentIn(String str) {
        AnalyticsTracker.sendFlowScreenView(context, str + "_In");
    }

    public static void logFragmentOut(String str) {
        AnalyticsTracker.sendFlowScreenView(context, str + "_Out");
    }
}
