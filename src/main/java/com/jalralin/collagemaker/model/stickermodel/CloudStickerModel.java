package com.jalralin.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;

import com.jalralin.collagemaker.appdata.AppPreferences;

import java.io.File;

/**
 * A sticker downloaded from its web URL into a local file on first use. Status: 1 started,
 * 2 loading, 3 failed, 4 loaded, 5 already on disk, 6 cancelled; it is kept in preferences.
 */
public final class CloudStickerModel extends BaseStickerModel {
    private final File localFile;
    private final int size;
    private int status;

    CloudStickerModel(Context context, String url, File localFile, int size) {
        this.source = url;
        this.localFile = localFile;
        this.size = size;
        status = localFile.exists() ? 5 : AppPreferences.getPreferences(context).getInt(statusKey(), 0);
        if (status == 4 && !localFile.exists()) {
            status = 0;
        }
    }

    /** The local file once it is there, else the web URL. */
    @Override
    public Uri getStickerUri(Context context) {
        return localFile.exists() ? Uri.fromFile(localFile) : Uri.parse(source);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void saveStatus(Context context) {
        AppPreferences.getPreferences(context).edit().putInt(statusKey(), status).apply();
    }

    /** The image size in pixels; downloads are decoded at half of it. */
    public int getSize() {
        return size;
    }

    private String statusKey() {
        return "CloudStickerStatus_" + source;
    }
}
