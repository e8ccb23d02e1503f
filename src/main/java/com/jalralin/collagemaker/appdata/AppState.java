/*
 * Process-wide mutable state shared through static fields: activity references, session and lock
 * flags, hand-off flags between screens, the collage mode and the picker to reopen.
 */
package com.jalralin.collagemaker.appdata;

import android.app.Activity;

public final class AppState {
	public static boolean initialized;
	public static boolean inBackground;
	public static Activity topActivity;
	/**
	 * MoPubWrapperAd.preloadAd reads this and will not start a load while it is null.
	 */
	public static Activity mainActivity;
	public static boolean sessionActive;
	public static boolean hasSession;
	public static boolean isLocked;
	/** Flags handed between screens. */
	public static boolean isSaving, isSharing, fromShare, saveStopped, backFromResult,
			keepSelectedItem, galleryFromCollage;
	/**
	 * The picker MainActivity reopens on resume: 1 single, 2 multiple, 4 camera; 0 (the default)
	 * reopens none.
	 */
	private static int fileSource;

	/**
	 * Each thread sees its own value, which starts as null.
	 */
	public static ThreadLocal<Integer> threadIndex;
	static {
		// These assignments match the values the fields would have by default.
		initialized = false;
		inBackground = false;
		topActivity = null;
		mainActivity = null;
		sessionActive = false;
		hasSession = false;
		isLocked = false;
		threadIndex = new ThreadLocal<>();
	}

	/**
	 * Compared by exact value: 1 single, 2 double, 16 grid, 32 large. Any other value, such as 3,
	 * matches none of the checks.
	 */
	private static int mode = 0;

	public static void setMode(int mode) {
		AppState.mode = mode;
	}

	public static int getMode() {
		return mode;
	}

	public static boolean isModeSingle() {
		return mode == 1;
	}

	public static boolean isModeDouble() {
		return mode == 2;
	}

	public static boolean isModeGrid() { return mode == 16; }

	public static boolean isModeLarge() { return mode == 32; }

	public static int getFileSource() {
		return fileSource;
	}

	public static void setFileSource(int fileSource) {
		AppState.fileSource = fileSource;
	}

	public static boolean isSessionActive() {
		return sessionActive;
	}
}
