package com.jalralin.collagemaker.appdata;

import android.os.Bundle;

import java.util.ArrayList;

public final class CollageLayoutBundle extends BaseBundleHelper {

	public static boolean isCollageLayoutEnabled(Bundle saveInstanceState) {
		// The key string must match the one used when saving.
		return restoreBoolean(saveInstanceState, "KEY_ENABLED_SHOW_COLLAGE_LAYOUT");

	}

	/**
	 * The photo paths saved by saveFilePaths; null for a null bundle or none saved.
	 */
	public static ArrayList<String> getFilePaths(Bundle saveInstanceState) {
		return saveInstanceState != null ? saveInstanceState.getStringArrayList("KEY_FILEPATHS") : null;
	}

	public static void saveFilePaths(Bundle saveInstanceState, ArrayList<String> filePaths) {
		saveInstanceState.putStringArrayList("KEY_FILEPATHS", filePaths);
	}

}
