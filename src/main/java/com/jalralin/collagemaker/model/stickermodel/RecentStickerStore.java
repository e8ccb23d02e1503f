package com.jalralin.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.gallery.loader.ImageDownloader;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.store.StoreManager;
import com.jalralin.collagemaker.udpate.StickerPathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sticker panel state: the recently used stickers (newest first, loaded from AppPreferences
 * "RecentSticker" on first use; StickerFragment saves them back), the config-listed sticker sets,
 * and the downloader of the set on show.
 */
public final class RecentStickerStore {
    private static ArrayList<String> recentPaths;
    private static final List<BaseStickerModel> recentModels = new ArrayList<>();
    private static ImageDownloader imageDownloader;

    private static Context context() {
        return CollageMakerApplication.getAppContext();
    }

    public static ArrayList<String> getRecentPaths() {
        if (recentPaths == null) {
            recentPaths = new ArrayList<>();
            for (Uri uri : AppPreferences.getRecentStickers(context())) {
                recentPaths.add(uri.toString());
            }
        }
        return recentPaths;
    }

    /** Moves uri to the front of the recent stickers. */
    public static void addRecent(Uri uri) {
        getRecentPaths().remove(uri.toString());
        recentPaths.add(0, uri.toString());
    }

    /** The recent sticker models as last built by getRecentStickers(). */
    public static List<BaseStickerModel> getRecentModels() {
        return recentModels;
    }

    /** Rebuilds the recent sticker models in place and returns that same list. */
    public static List<BaseStickerModel> getRecentStickers() {
        recentModels.clear();
        for (String path : getRecentPaths()) {
            BaseStickerModel model = new BaseStickerModel();
            model.source = path;
            recentModels.add(model);
        }
        return recentModels;
    }

    /** Drops the recent stickers held in memory; the next use reloads them from preferences. */
    public static void clearCache() {
        recentPaths = null;
        recentModels.clear();
    }

    /**
     * The stickers the config value key lists, as a JSON array of {"url", "size"} objects (a url
     * may be relative to the store server); each downloads into the key's unzip folder. Empty when
     * the value is unset or unreadable.
     */
    public static List<BaseStickerModel> getStickers(String key) {
        List<BaseStickerModel> stickers = new ArrayList<>();
        String config = StickerPathUtils.getConfigValue(context(), key);
        if (TextUtils.isEmpty(config)) {
            return stickers;
        }
        String dir = StickerPathUtils.getUnzipPath(context(), key);
        try {
            JSONArray array = new JSONArray(config);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String url = StoreManager.getImageUrl(item.getString("url"));
                stickers.add(new CloudStickerModel(context(), url,
                        new File(dir, UriUtils.getFileName(url)), item.optInt("size", 512)));
            }
        } catch (JSONException e) {
            LogUtils.log("RecentStickerStore", "bad sticker config " + key + ": " + e);
        }
        return stickers;
    }

    /** A downloader that stores into dir, held until clearImageDownloader(). */
    public static ImageDownloader createImageDownloader(String dir) {
        clearImageDownloader();
        imageDownloader = new ImageDownloader(context(), dir);
        return imageDownloader;
    }

    public static void clearImageDownloader() {
        if (imageDownloader != null) {
            imageDownloader.clearCache();
            imageDownloader = null;
        }
    }
}
