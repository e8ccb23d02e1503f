/*
 * Saves the previous image ratio to saved instance state and restores it, logging the value each
 * way.
 */
package com.jalralin.collagemaker.appdata;

import android.os.Bundle;

import com.jalralin.baseutils.utils.LogUtils;

public final class ImageRatioBundle extends BaseBundleHelper {

	 public static void savePreviousRatio(Bundle saveInstanceState, float ratio) {
		LogUtils.info("ImageRatioBundle", "savePreviousRatioValue=" + ratio);
		saveInstanceState.putFloat("KEY_PREVIOUS_RATIO", ratio);
	}

	public static float restorePreviousRatio(Bundle saveInstanceState, float defaultValue) {

		float ratio = defaultValue;
		if (saveInstanceState != null) {
			// A missing key yields defaultValue, and a null bundle skips the lookup and also
			// yields defaultValue.
			ratio = saveInstanceState.getFloat("KEY_PREVIOUS_RATIO", defaultValue);
		}

		LogUtils.info("ImageRatioBundle", "restorePreviousRatioValue=" + ratio);
		return ratio;
	}

}
