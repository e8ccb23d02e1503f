/*
 * Reads from saved instance state whether removal is enabled, and logs the result.
 */
package com.jalralin.collagemaker.appdata;

import android.os.Bundle;

import com.jalralin.baseutils.utils.LogUtils;

public final class ImageTextBundle extends BaseBundleHelper {

	public static boolean restoreEnableRemove(Bundle saveInstanceState) {

		boolean enableRemove = restoreBoolean(saveInstanceState, "KEY_ENABLE_REMOVE");
		LogUtils.info("ImageTextBundle", "restoreEnableRemove : " + enableRemove);
		return enableRemove;
	}

}
