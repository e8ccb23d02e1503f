package com.jalralin.baseutils.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalralin.collagemaker.activity.CollageMakerApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Conversions between file paths, path strings and URIs, and checks on them. A "path" here is an
 * absolute file path or, for non-file content, the URI string itself.
 */
public final class UriUtils {

    /**
     * Absolute paths become file URIs; strings that carry a scheme are parsed. Null for an empty
     * string.
     */
    public static Uri fromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    }

    /**
     * The file path of a file URI; any other URI comes back as its string.
     */
    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        return scheme == null || "file".equals(scheme) ? uri.getPath() : uri.toString();
    }

    /**
     * A readable file path for a file or media content URI, or null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = getPath(uri);
        if ("content".equals(uri.getScheme())) {
            path = null;
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // the provider has no _data column
            }
        }
        return path != null && new File(path).canRead() ? path : null;
    }

    /**
     * The last segment of a path or URI string, ignoring a trailing slash.
     */
    public static String getFileName(String path) {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /**
     * A file URI for content that sits in a local file (an external-storage document id or an
     * existing path), else uri itself.
     */
    public static Uri resolveUri(Uri uri) {
        String path = uri.getPath();
        String segment = uri.getLastPathSegment();
        if (segment != null && segment.startsWith("primary:")) {
            path = Environment.getExternalStorageDirectory() + "/" + segment.substring("primary:".length());
        }
        return path != null && new File(path).exists() ? Uri.fromFile(new File(path)) : uri;
    }

    /**
     * Removes, in place, empty entries, local files that no longer exist and other URIs that
     * can't be read.
     */
    public static void checkPaths(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (Iterator<String> it = paths.iterator(); it.hasNext(); ) {
            if (!isValid(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * The valid entries of paths as paths (file URIs turned into file paths).
     */
    public static ArrayList<String> resolvePaths(List<String> paths) {
        ArrayList<String> result = new ArrayList<>();
        for (String path : paths) {
            if (isValid(path)) {
                result.add(getPath(fromPath(path)));
            }
        }
        return result;
    }

    private static boolean isValid(String path) {
        return !TextUtils.isEmpty(path) && (isUriExists(path) ? FileUtils.exists(getPath(fromPath(path)))
                : getUriStatus(CollageMakerApplication.getAppContext(), fromPath(path)) == 0);
    }

    /**
     * True when the string names a local file (a path or a file URI), whose existence can then be
     * checked.
     */
    public static boolean isUriExists(String path) {
        Uri uri = fromPath(path);
        return uri != null && "file".equals(uri.getScheme());
    }

    public static boolean isWebUrl(String url) {
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 0 when the content behind uri can be opened for reading, 1 when it is missing, 2 when
     * access is denied.
     */
    public static int getUriStatus(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null ? 0 : 1;
        } catch (SecurityException e) {
            return 2;
        } catch (IOException e) {
            return 1;
        }
    }
}
