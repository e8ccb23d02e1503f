package com.jalralin.baseutils.utils;

import android.util.Base64;

public final class EncodeUtils {

    /**
     * Base64 text of the bytes, without line breaks.
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
