package com.jalralin.collagemaker.udpate;

import android.content.Context;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.common.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Sticker folders under AppUtils.getStickerDir, and the sticker config values.
 */
public final class StickerPathUtils {

    /** The folder the pack (or sticker set) name unzips into. */
    public static String getUnzipPath(Context context, String name) {
        return AppUtils.getStickerDir(context) + "/" + name;
    }

    /**
     * A sticker config value, e.g. "seasonal": a JSON list of the seasonal stickers. Config values
     * live in the app preferences, where StoreManager puts those of the catalogue it loads; an unset
     * key reads null.
     */
    public static String getConfigValue(Context context, String key) {
        return AppPreferences.getPreferenceString(context, key);
    }

    /** Makes sure stickerDir exists and holds a .nomedia file, so the gallery skips the stickers. */
    public static void checkStickers(Context context, String stickerDir) {
        File noMedia = new File(stickerDir, ".nomedia");
        try {
            if (!noMedia.exists() && (noMedia.getParentFile().isDirectory() || noMedia.getParentFile().mkdirs())) {
                noMedia.createNewFile();
            }
        } catch (IOException e) {
            LogUtils.log("StickerPathUtils", "checkStickers failed: " + e);
        }
    }
}
