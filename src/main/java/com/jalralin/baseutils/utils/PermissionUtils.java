/*
 * Checks and requests the write-external-storage permission from an activity or a fragment, and
 * judges the grant results that come back. A request goes out with REQUEST_STORAGE, and the grant
 * array from onRequestPermissionsResult is then passed to verifyPermissions.
 */
package com.jalralin.baseutils.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Storage permission checks and requests.
 */
public final class PermissionUtils {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /** The request code the callers' onRequestPermissionsResult look for. */
    private static final int REQUEST_STORAGE = 2;

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{STORAGE}, REQUEST_STORAGE);
    }

    public static void requestStoragePermission(Fragment fragment) {
        // The fragment form delivers the result to the fragment's own onRequestPermissionsResult.
        fragment.requestPermissions(new String[]{STORAGE}, REQUEST_STORAGE);
    }

    /**
     * Takes any permission name, not only the storage one.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * True when there is at least one result and every one is granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array comes back when the request was interrupted, so it counts as denied.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
