/*
 * Reads from saved instance state whether feedback has already been reported.
 */
package com.jalralin.collagemaker.appdata;

import android.os.Bundle;

public final class FeedbackBundle extends BaseBundleHelper {

	public static boolean hasReportedFeedback(Bundle saveInstanceState) {
		return restoreBoolean(saveInstanceState, "HAS_REPORT_FEEDBACK");
	}

}
