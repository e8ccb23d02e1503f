/*
 * Holds app-wide constants: storage paths, device model lists, a colour palette, language names
 * and mask drawable ids.
 */
package com.jalralin.collagemaker.appdata;

import android.os.Environment;
import com.photocollage.collagemaker.photoeditor.R;

import com.jalralin.collagemaker.activity.CollageMakerApplication;

public final class AppConstants {
	/**
	 * Built from the external storage root when the class loads.
	 */
	public static final String CAMERA_DIR = Environment.getExternalStorageDirectory()
			+ "/DCIM/Camera";
	/**
	 * Read from string resources when the class first loads, so the application context must
	 * already exist by then.
	 */
	public static final String FONT_DIR = "/"
			+ CollageMakerApplication.getAppContext().getString(R.string.font_dir);
	public static final String ASSET_DIR = "/"
			+ CollageMakerApplication.getAppContext().getString(R.string.asset_dir);

	public static final String[] LG_DEVICE_MODELS = new String[]{"LG-E405", "LG-E405f",
			"LG-E400", "LG-E400f", "LG-L38C", "LGL35G"};

	public static final String[] OTHER_DEVICE_MODELS = new String[]{"ASUS_Z00", "Redmi Note 3",
			"Redmi Note 2", "HTC_E9pw", "E5653", "E5603", "Mi-4c"};

	/**
	 * A shared zero-length array.
	 */
	public static final String[] EMPTY_ARRAY = new String[]{};

	/**
	 * Fifty-one colours as #rrggbb strings, the form that android.graphics.Color.parseColor
	 * accepts.
	 */
	public static final String[] COLOR_PALETTE = new String[]{
			"#ffffff", "#bbbbbb", "#4e4e4e", "#212121", "#000000",
			"#ffd7cd", "#f9ab9d", "#ec5c60", "#cb3243", "#cd181f",
			"#ff0000", "#fff2ca", "#fde472", "#f3af59", "#fc7f3d",
			"#ed3f0f", "#fff1f1", "#ffe1e4", "#ffa4b9", "#ff679f",
			"#fb2c78", "#e7d5e7", "#d3a6d8", "#ba66af", "#a53b8e",
			"#65218c", "#99d2f9", "#81adea", "#2961a9", "#0e2e89",
			"#171982", "#a5e7f6", "#7ce3ff", "#00b0d0", "#058bc0",
			"#08447e", "#deeee9", "#b3d0c5", "#4daf9d", "#21887c",
			"#0f664e", "#d3e5a6", "#aace87", "#a3af38", "#6d822b",
			"#366131", "#e4d9c0", "#d6c392", "#a3815a", "#72462f", "#3e3129",
	};

	/**
	 * Twenty-two language names, each written in its own language.
	 */
	public static final String[] LANGUAGE_NAMES = {"English","Dansk","Deutsch","España","Français",
			"हिंदी","Italiano","日本語","한국어","Nederlands","Polski",
			"Português (Brasil)","Русский язык","slovenský jazyk","العربية","简体中文",
			"繁體中文","Indonesia","ไทย","Türkçe","tiếng Việt","Čeština"};

		/**
		 * Index 0 holds -1 instead of a drawable, so mask_shape01_n sits at index n and the array
		 * has 15 entries.
		 */
		public static final int[] MASK_SHAPE_IDS = new int[]{-1,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_01,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_02,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_03,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_04,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_05,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_06,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_07,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_08,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_09,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_10,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_11,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_12,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_13,
				com.photocollage.collagemaker.photoeditor.R.drawable.mask_shape01_14
		};

}
