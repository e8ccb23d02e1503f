/*
 * Reads two flags from saved instance state through restoreBoolean: whether the home button shows
 * and whether the rate popup has already appeared.
 */
package com.jalralin.collagemaker.appdata;

import android.os.Bundle;

public final class HomeButtonBundle extends BaseBundleHelper {

	public static boolean isHomeButtonEnabled(Bundle saveInstanceState) {
		return restoreBoolean(saveInstanceState, "KEY_ENABLED_SHOW_BTN_HOME");

	}

	public static boolean hasPopupRate(Bundle saveInstanceState) {
		return restoreBoolean(saveInstanceState, "KEY_HAS_POPUP_RATE");

	}
}
