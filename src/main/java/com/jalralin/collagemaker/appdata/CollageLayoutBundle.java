package com.jalralin.collagemaker.appdata;

import android.os.Bundle;

public final class CollageLayoutBundle extends BaseBundleHelper {

	public static boolean isCollageLayoutEnabled(Bundle saveInstanceState) {
		// The key string must match the one used when saving.
		return restoreBoolean(saveInstanceState, "KEY_ENABLED_SHOW_COLLAGE_LAYOUT");

	}

}
