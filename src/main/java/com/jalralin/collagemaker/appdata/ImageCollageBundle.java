/*
 * Writes the photo count and the selected collage template into saved instance state and logs each
 * value. The bundle must not be null, since each value is put into it directly.
 */
package com.jalralin.collagemaker.appdata;

import android.os.Bundle;

import com.jalralin.baseutils.utils.LogUtils;

public final class ImageCollageBundle extends BaseBundleHelper {

	public static void savePhotoCount(Bundle saveInstanceState, int photoCount) {
		LogUtils.info("ImageCollageBundle", "savePhotoCountValue=" + photoCount);
		saveInstanceState.putInt("KEY_PHOTO_COUNT", photoCount);
	}

	 public static void saveSelectedTemplate(Bundle saveInstanceState, int selectedTemplate) {
		LogUtils.info("ImageCollageBundle", "saveSelectedCollageTemplate=" + selectedTemplate);
		saveInstanceState.putInt("KEY_SELECTED_COLLAGE_TEMPLATE", selectedTemplate);
	}

}
