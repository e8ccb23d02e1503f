package com.jalralin.baseutils.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean exists(Uri uri) {
        return uri != null && exists(uri.getPath());
    }

    public static void createDirs(String dir) {
        new File(dir).mkdirs();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Deletes path and everything under it that filter accepts (everything when filter is null).
     * With scan set, each deleted file is passed to the media scanner so galleries drop it.
     */
    public static void deleteFile(Context context, String path, FileFilter filter, boolean scan) {
        File file = new File(path);
        File[] children = file.listFiles(filter);
        if (children != null) {
            for (File child : children) {
                deleteFile(context, child.getPath(), filter, scan);
            }
        }
        boolean isFile = file.isFile();
        if (file.delete() && scan && isFile) {
            ImageUtils.scanFile(context, path);
        }
    }

    /**
     * Copies the content behind uri to destPath; false when it cannot be read or written.
     */
    public static boolean copyUriToFile(Context context, Uri uri, String destPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(destPath)) {
            if (in == null) {
                return false;
            }
            copy(in, out);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean isWritable(String dir) {
        File file = new File(dir);
        return file.isDirectory() && file.canWrite();
    }

    /**
     * Copies in to out until the end of in; neither stream is closed.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
