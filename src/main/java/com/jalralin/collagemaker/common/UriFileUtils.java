package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;

import java.io.File;
import java.io.IOException;

/**
 * Camera capture files: the camera writes into a hidden temp file in the save folder, which
 * becomes a normal image file once the photo is taken.
 */
public final class UriFileUtils {

    /**
     * Moves the captured temp file at uri to a new image file in the save folder, tells the media
     * scanner, and returns the new file.
     */
    public static File getFile(Activity activity, Uri uri) throws IOException {
        File source = new File(UriUtils.getPath(uri));
        File target = AppUtils.createNewImageFile(activity, ".jpg");
        if (!source.renameTo(target)) {
            throw new IOException("cannot move " + source + " to " + target);
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target;
    }

    /**
     * Starts the camera (request code 4) on a new temp file shared through the FileProvider.
     * Returns that file, or null when no file could be made or no camera app answers.
     */
    public static File startCamera(Fragment fragment) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        try {
            File file = AppUtils.createCameraTempFile(activity, ".jpg");
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + AppUtils.FILE_PROVIDER_SUFFIX, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, 4);
            return file;
        } catch (IOException | RuntimeException e) {
            LogUtils.log("UriFileUtils", "startCamera failed: " + e);
            return null;
        }
    }
}
