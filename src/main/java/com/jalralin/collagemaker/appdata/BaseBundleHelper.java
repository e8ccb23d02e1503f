package com.jalralin.collagemaker.appdata;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Null-safe readers of saved instance state, shared by the *Bundle classes.
 */
public class BaseBundleHelper {

    /** False for a null bundle or a missing key. */
    protected static boolean restoreBoolean(Bundle bundle, String key) {
        return bundle != null && bundle.getBoolean(key, false);
    }

    /** The pending camera capture saved under "IMAGE_PATH_FROM_CAMERA"; null when none. */
    public static Uri getCameraUri(Bundle bundle) {
        String uri = bundle != null ? bundle.getString("IMAGE_PATH_FROM_CAMERA") : null;
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }
}
