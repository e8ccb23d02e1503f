/*
 * Static getters and setters over two private SharedPreferences stores: "collagemaker" holds most
 * settings and "iab" holds purchase flags and times. Each call fetches the store again through
 * getPreferences or getIabPreferences, and the class keeps no state of its own. Each getter reads
 * one key with a fixed default. Setters use apply(), which writes asynchronously, except the two
 * interstitial setters, which commit() before returning. Some keys are built at call time from
 * AppState.getMode(), a template count, a layout id or a "Time" suffix, so readers and writers
 * must build them the same way.
 */
package com.jalralin.collagemaker.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.FileUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.baseutils.utils.SerializeUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.common.AppUtils;
import com.photocollage.collagemaker.photoeditor.R;

import java.util.ArrayList;

public final class AppPreferences {

    /**
     * Returns null only when the first lookup throws NullPointerException and the fallback also
     * fails; callers in this class call methods on the result without checking it.
     */
    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences preferences = null;
        try {
            preferences = context.getSharedPreferences("collagemaker", Context
                    .MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            try {
                // The application context outlives any activity, so it is used as the second
                // source for the same file name.
                preferences = CollageMakerApplication.getAppContext().getSharedPreferences
                        ("collagemaker", Context.MODE_PRIVATE);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Reached only from the catch path, because a successful first lookup never reaches
            // this check.
            if (preferences == null) {
                LogUtils.w("PreferenceException", "getSharedPreferences return null," + context);
            }
        }

        return preferences;
    }

    /**
     * Opens a separate "iab" file, so its keys never clash with the main store; an exception
     * thrown by the fallback lookup here is not caught and reaches the caller.
     */
    public static SharedPreferences getIabPreferences(Context context) {
        SharedPreferences preferences = null;
        try {
            preferences = context.getSharedPreferences("iab", Context
                    .MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            preferences = CollageMakerApplication.getAppContext().getSharedPreferences
                    ("iab", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Tells an absent key apart from one stored with the same value as a getter's default.
     */
    public static boolean containsPreference(Context context, String preferenceName) {
        return getPreferences(context).contains(preferenceName);
    }

    public static int getCollageVersionCode(Context context) {
        return getPreferences(context).getInt("CollageVersionCode", 0);
    }

    public static int getSavedCount(Context context) {
        return getPreferences(context).getInt("SavedCount", 0);
    }

    public static void setSavedCount(Context context, int savedCount) {
        getPreferences(context).edit().putInt("SavedCount", savedCount).apply();
    }

    public static boolean isRated(Context context) {
        return getPreferences(context).getBoolean("isRated", false);
    }

    public static void markRated(Context context) {
        getPreferences(context).edit().putBoolean("isRated", true).apply();
    }

    public static int getRateCount(Context context) {
        return getPreferences(context).getInt("getRateCount", 0);
    }

    public static String getUuid(Context context) {
        return getPreferences(context).getString("uuid", "");
    }

    public static int getNewUserVersion(Context context) {
        // A default of -1 lets callers tell "never stored" apart from any stored version number.
        return getPreferences(context).getInt("NewUserVersion", -1);
    }

    public static boolean isDebugMode(Context context) {
        return getPreferences(context).getBoolean("debugMode", false);
    }

    public static void setLogCollection(Context context, boolean logCollection) {
        getPreferences(context).edit().putBoolean("logCollection", logCollection).apply();
    }

    public static String getLanguage(Context context) {
        return getPreferences(context).getString("language", "");
    }

    public static void setLanguage(Context context, String language) {
        getPreferences(context).edit().putString("language", language).apply();
    }

    // get save path
    public static String getSavePath(Context context) {
        // A stored path is returned only while FileUtils.exists accepts it; otherwise the default
        // root dir is returned. The stale value stays stored, so it is returned again if that path
        // reappears.
        String path;
        if (getPreferences(context).contains("savePath")) {
            // retrieve saved preference path
            path = getPreferences(context).getString("savePath", null);
            // check if save path still exists
            if (FileUtils.exists(path)) {
                return path;
            }
        }
        // return default path
        path = AppUtils.getSaveRootDir();
        return path;
    }

    // set save path
    public static void setSavePath(Context context, String path) {
        // save file path
        getPreferences(context).edit().putString("savePath", path).apply();
    }

    public static String getGpuModel(Context context) {
        return getPreferences(context).getString("gpuModel", "");
    }

    public static void setImageBgBlurLevel(Context context, int level) {
        getPreferences(context).edit().putInt("imageBgBlurLevel", level).apply();
    }

    public static void setImageBgColor(Context context, int color) {
        getPreferences(context).edit().putInt("ImageBGColor", color).apply();
    }

    /**
     * A null URI is ignored, so the previously stored pattern stays rather than being cleared.
     */
    public static void setBgPatternUri(Context context, Uri patternUri) {
        if (patternUri != null) {
            getPreferences(context).edit().putString("BGPatternUri", patternUri.toString()).apply();
        }
    }

    /**
     * A missing or empty string falls back to the bundled pattern_basic_001 resource URI, which is
     * built on every call even when a stored URI is used.
     */
    public static Uri getBgPatternUri(Context context) {
        String uri = getPreferences(context).getString("BGPatternUri", "");
        Uri bgUri = ScreenUtils.getResourceUri(context, R.drawable.pattern_basic_001);
        return !TextUtils.isEmpty(uri) ? Uri.parse(uri) : bgUri;
    }

    /**
     * In single mode the key carries AppState.getMode() as a suffix (mode 1 gives
     * "SingleBackgroundMode1"), so each mode keeps its own value; otherwise all modes share
     * "BackgroundMode".
     */
    public static void setBackgroundMode(Context context, int mode, boolean isSingleMode) {
        if (isSingleMode) {
            getPreferences(context).edit().putInt(
                    "SingleBackgroundMode" + AppState.getMode(), mode).apply();
        } else {
            getPreferences(context).edit().putInt("BackgroundMode", mode).apply();
        }
    }

    /**
     * Reads back the value for the same isSingleMode and current AppState mode; an unset key
     * yields 2 in single mode and 32 otherwise.
     */
    public static int getBackgroundMode(Context context, boolean isSingleMode) {
        int mode = 0;
        if (isSingleMode) {
            mode = getPreferences(context).getInt(
                    "SingleBackgroundMode" + AppState.getMode(), 2);
        } else {
            mode = getPreferences(context).getInt("BackgroundMode", 32);
        }
        return mode;
    }

    public static int getGlScaleProgress(Context context) {
        return getPreferences(context).getInt("GlScaleProgress", 0);
    }

    /**
     * The Gl-prefixed keys are separate from the non-Gl ones above, so the two background settings
     * never overwrite each other.
     */
    public static void setGlImageBgBlurLevel(Context context, int level) {
        getPreferences(context).edit().putInt("GlimageBgBlurLevel", level).apply();
    }

    public static void setGlImageBgColor(Context context, int color) {
        getPreferences(context).edit().putInt("GlImageBGColor", color).apply();
    }

    public static void setGlBgPatternUri(Context context, Uri patternUri) {
        if (patternUri != null) {
            getPreferences(context).edit().putString("GlBGPatternUri", patternUri.toString()).apply();
        }
    }

    /**
     * As with the pattern setters, a null URI leaves the stored value unchanged.
     */
    public static void setGlBgCustomUri(Context context, Uri patternUri) {
        if (patternUri != null) {
            getPreferences(context).edit().putString("GlBGCustomUri", patternUri.toString()).apply();
        }
    }

    public static void setGlBackgroundMode(Context context, int mode) {
        getPreferences(context).edit().putInt("GlBackgroundMode", mode).apply();
    }

    public static int getBackgroundModeBeforeFrame(Context context) {
        return getPreferences(context).getInt("BackgroundModeBeforeFrame", -1);
    }

    public static int getBackgroundColorBeforeFrame(Context context) {
        return getPreferences(context).getInt("BackgroundColorBeforeFrame", -1);
    }

    /**
     * The key always carries the current AppState mode; isSingleMode only picks the default, 1
     * when true and 2 when false, because the setter stores one value per mode for both cases.
     */
    public static int getImagePositionMode(Context context, boolean isSingleMode) {
        return getPreferences(context).getInt(
                "imagePositionMode" + AppState.getMode(), isSingleMode ? 1 : 2);
    }

    public static void setImagePositionMode(Context context, int mode) {
        getPreferences(context).edit().putInt("imagePositionMode" + AppState.getMode(), mode).apply();
    }

    public static boolean isNewUser(Context context) {
        return getPreferences(context).getBoolean("isNewUser", true);
    }

    public static void setShowAnimCircleVersion(Context context, int versionCode) {
        getPreferences(context).edit().putInt("ShowAnimCircleVersion", versionCode).apply();
    }

    /**
     * Recent emojis are stored as one '#'-joined string. String.split drops trailing empty pieces,
     * so "a#b#" gives [a, b], while "a##b" keeps an empty middle entry. A null or empty string
     * gives an empty list, and any exception is printed and the list built so far is returned.
     */
    public static ArrayList<String> getRecentEmojis(Context context) {
        ArrayList<String> emojiArray = new ArrayList<>();
        try {
            String recentEmojis = getPreferences(context).getString("recentEmojiArray", null);
            if (recentEmojis != null && !recentEmojis.equals("")) {
                String[] emojis = recentEmojis.split("#");
                for (String emoji : emojis) {
                    emojiArray.add(emoji);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojiArray;
    }

    /**
     * Stores the id of the process making this call; a new process after a restart gets its own
     * id.
     */
    public static void markCrashCheckPid(Context context) {
        getPreferences(context).edit().putInt("PidAfterLastCrashCheck", Process.myPid()).apply();
    }

    public static boolean isNoGa(Context context) {
        return getPreferences(context).getBoolean("NoGA", false);
    }

    public static boolean isTurnOnTags(Context context) {
        return getPreferences(context).getBoolean("isTurnOnTags", true);
    }

    /**
     * The purchase flag lives in the iab store under the product id string and is false until set.
     */
    public static boolean hasRemovedAds(Context context) {
        return getIabPreferences(context).getBoolean("com.photocollage.collagemaker.photoeditor.removeads", false);
    }

    public static float getCollageAbnormalityPercentage(Context context) {
        return getPreferences(context).getFloat("CollagePercentageAbnormuty", 0.98F);
    }

    public static float getCollageBorderPercentage(Context context) {
        return getPreferences(context).getFloat("CollagePercentageBorder", 1.0F);
    }

    public static float getCollageRadiusPercentage(Context context) {
        return getPreferences(context).getFloat("CollagePercentageRadius", 0.0F);
    }

    public static void setRecentVideoFolder(Context context, String folderPath) {
        getPreferences(context).edit().putString("RecentVideoFolder", folderPath).apply();
    }

    public static String getRecentPhotoFolder(Context context) {
        // Returns null both when nothing was ever stored and after null was written.
        return getPreferences(context).getString("RecentPhotoFolder", null);
    }

    public static void setRecentPhotoFolder(Context context, String recentPhotoFolder) {
        getPreferences(context).edit().putString("RecentPhotoFolder", recentPhotoFolder).apply();
    }

    /**
     * Any key goes into the same namespace as the named keys above, so passing "language" here
     * overwrites the language setting.
     */
    public static void setPreferenceString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferenceString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static boolean isFirstPhotoInterstitialFinished(Context context) {
        return getPreferences(context).getBoolean("isFirstPhotoInterstitialFinished", false);
    }

    public static void setFirstPhotoInterstitialFinished(Context context, boolean isFinished) {
        // Unlike the apply() setters, commit() writes synchronously and the value is on disk
        // before returning; the boolean it returns is ignored.
        getPreferences(context).edit().putBoolean("isFirstPhotoInterstitialFinished", isFinished).commit();
    }

    public static int getPhotoSaveTimesSinceLastInterstitial(Context context) {
        return getPreferences(context).getInt("PhotoSaveTimesSinceLastInterstitial", 0);
    }

    public static void setPhotoSaveTimesSinceLastInterstitial(Context context, int times) {
        getPreferences(context).edit().putInt("PhotoSaveTimesSinceLastInterstitial", times).commit();
    }

    /**
     * Recent stickers are stored as an ArrayList<String> serialized by SerializeUtils. A URI that
     * passes UriUtils.isUriExists is kept only if FileUtils.exists also passes; otherwise the file
     * at its path is deleted and the URI is dropped. A URI that fails the first check is added as
     * it is. A deserialize or cast failure is printed and the list built so far is returned, and
     * the stored string is never rewritten here.
     */
    public static ArrayList<Uri> getRecentStickers(Context context) {
        ArrayList<Uri> result = new ArrayList<>();

        String recentSticker = AppPreferences.getPreferences(context)
                .getString("RecentSticker", "");

        try {
            if (!TextUtils.isEmpty(recentSticker)) {
                ArrayList<String> stickersStrs = (ArrayList<String>) SerializeUtils.deserialize(recentSticker);
                for (String uriStr : stickersStrs) {
                    Uri uri = Uri.parse(uriStr);
                    if (uri != null && UriUtils.isUriExists(uri.toString())) {
                        if (FileUtils.exists(uri)) {
                            result.add(uri);
                        } else {
                            FileUtils.deleteFile(UriUtils.getPath(uri));
                        }
                    } else {
                        result.add(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static long getAppWallClickedTime(Context context) {
        return getPreferences(context).getLong("appWallClickedTime", 0L);
    }

    /**
     * The key is suffixed with the template count, so a count of 3 is stored under
     * "TemplateDrawableId_3", one value per count.
     */
    public static void setTemplateDrawableId(Context context, int templateCount, int resId) {
        LogUtils.w("Preferences", "setTemplateDrawableId count = " + templateCount + ", id = " + resId);
        getPreferences(context).edit().putInt("TemplateDrawableId_" + templateCount, resId).apply();
    }

    public static int getTemplateDrawableId(Context context, int templateCount) {
        // Until a value is set for this count, the id comes from
        // BorderPresets.getDefaultTemplateId.
        return getPreferences(context).getInt("TemplateDrawableId_" + templateCount, BorderPresets.getDefaultTemplateId(templateCount));
    }

    public static void disableHintDragSwap(Context context) {
        getPreferences(context).edit().putBoolean("enabledHintDragSwap", false).apply();
    }

    public static boolean isShowAnimCircleEnabled(Context context) {
        return getPreferences(context).getBoolean("enabledShowAnimCircle", true);
    }

    public static void setShowAnimCircleEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean("enabledShowAnimCircle", enabled).apply();
    }

    public static int getPatternGradientPosition(Context context) {
        return getPreferences(context).getInt("PatternGradientPosition", -1);
    }

    public static int getFreeBorderProgress(Context context) {
        return getPreferences(context).getInt("FreeBorderProgress", 20);
    }

    public static void setFreeBgGradientPosition(Context context, int position) {
        getPreferences(context).edit().putInt("FreeBgGradientPosition", position).apply();
    }

    public static boolean isPatternEmojiEnabled(Context context) {
        // The getter and disablePatternEmoji must use the same key string, spelling included, to
        // see each other's value.
        return getPreferences(context).getBoolean("EnabelPatternEmoji2New", true);
    }

    public static void disablePatternEmoji(Context context) {
        getPreferences(context).edit().putBoolean("EnabelPatternEmoji2New", false).apply();
    }

    public static void setTextStyle(Context context, int style) {
        getPreferences(context).edit().putInt("TextStyle", style).apply();
    }

    /** The text snap mode: 1 on, 2 off. */
    public static void setTextSnapMode(Context context, int mode) {
        getPreferences(context).edit().putInt("TextSnapMode", mode).apply();
    }

    public static long getFirstEnterTime(Context context) {
        return getPreferences(context).getLong("FirstEnterTime", 0);
    }

    public static void setTargetZoomScale(Context context, float scale) {
        getPreferences(context).edit().putFloat("TargetZoomScale", scale).apply();
    }

    public static float getTargetZoomScale(Context context) {
        return getPreferences(context).getFloat("TargetZoomScale", 0.1F);
    }

    public static int getPositionModeBeforeTattoo(Context context) {
        return getPreferences(context).getInt("PositionModeBeforeTattoo", 1);
    }

    public static void disableStickerNewMark(Context context) {
        getPreferences(context).edit().putBoolean("EnableStickerNewMark", false).apply();
    }

    public static boolean isStickerNewMarkEnabled(Context context) {
        return getPreferences(context).getBoolean("EnableStickerNewMark", true);
    }

    public static void disableBgNewMark(Context context) {
        getPreferences(context).edit().putBoolean("EnableBgNewMark", false).apply();
    }

    public static boolean isBgNewMarkEnabled(Context context) {
        return getPreferences(context).getBoolean("EnableBgNewMark", true);
    }

    public static int getMaskShapeIndex(Context context) {
        return getPreferences(context).getInt("MaskShapeIndex", 0);
    }

    public static float getMaskShapeScale(Context context) {
        return getPreferences(context).getFloat("MaskShapeScale", 1.0F);
    }

    /**
     * An unset flag counts as enabled, because the default here is true.
     */
    public static boolean isIabFlagEnabled(Context context, String key) {
        return getIabPreferences(context).getBoolean(key, true);
    }

    public static void setIabFlag(Context context, String key, boolean flag) {
        getIabPreferences(context).edit().putBoolean(key, flag).apply();
    }

    public static void setIabTime(Context context, String key, long time) {
        // Times go under the flag key plus "Time" ("foo" becomes "fooTime") in the iab store,
        // beside the flag itself.
        getIabPreferences(context).edit().putLong(key + "Time", time).apply();
    }

    public static int getLocalStickerPackageVersion(Context context) {
        return getPreferences(context).getInt("LocalStickerPackageVersion", 0);
    }

    public static void setLocalStickerPackageVersion(Context context, int version) {
        getPreferences(context).edit().putInt("LocalStickerPackageVersion", version).apply();
    }

    public static int getRemoteStickerPackageVersion(Context context) {
        // The Integer.MAX_VALUE default means that, until a remote version is stored, it is at
        // least as large as any stored local version.
        return getPreferences(context).getInt("RemoteStickerPackageVersion", Integer.MAX_VALUE);
    }

    public static void markStorageAccessDenied(Context context) {
        getPreferences(context).edit().putBoolean("HasDeniedStorageAccess", true).apply();
    }

    public static boolean isStorageAccessDenied(Context context) {
        return getPreferences(context).getBoolean("HasDeniedStorageAccess", false);
    }

    public static int getMaxTextureSize(Context context) {
        // -1 means no texture size has been stored yet.
        return getPreferences(context).getInt("MaxTextureSize", -1);
    }

    public static void setShowLayoutNewMark(Context context, int layoutId, boolean isShow) {
        // One flag per layout, so layout 5 uses "EnableShowLayoutNewMark5".
        getPreferences(context).edit().putBoolean("EnableShowLayoutNewMark" + layoutId, isShow).apply();
    }
}
