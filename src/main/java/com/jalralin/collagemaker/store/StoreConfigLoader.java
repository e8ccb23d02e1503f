package com.jalralin.collagemaker.store;

import android.content.Context;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.store.bean.StickerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Loads the asset config of a bundled sticker panel, written like a pack's info.json:
 * {"needMultiply": true, "columnCount": 3, "tattooItemsURL": ["a.png", ...]}; the names are files
 * beside the config.
 */
public final class StoreConfigLoader {

    public interface ConfigCallback {
        String getConfigPath();

        /** config is null when the file is missing or unreadable. */
        void onConfigLoaded(StickerConfig config);
    }

    public static void loadConfig(Context context, ConfigCallback callback) {
        String path = callback.getConfigPath();
        StickerConfig config = null;
        try (InputStream in = context.getAssets().open(path)) {
            JSONObject o = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            config = new StickerConfig();
            config.needMultiply = o.optBoolean("needMultiply");
            config.columnCount = o.optInt("columnCount", 3);
            config.stickerPaths = new ArrayList<>();
            String dir = "file:///android_asset/" + path.substring(0, path.lastIndexOf('/') + 1);
            JSONArray names = o.getJSONArray("tattooItemsURL");
            for (int i = 0; i < names.length(); i++) {
                config.stickerPaths.add(dir + names.getString(i));
            }
        } catch (Exception e) {
            LogUtils.logError("StoreConfigLoader", "loadConfig " + path, e);
            config = null;
        }
        callback.onConfigLoaded(config);
    }
}
