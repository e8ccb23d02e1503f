package com.jalralin.collagemaker.activity.gallery.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * Reads the device's images: from MediaStore grouped by folder, or by listing one folder.
 */
public final class MediaLoader {
    /** Pseudo folder holding every image, newest first. */
    public static final String RECENT = "/Recent";

    /**
     * Told on the UI thread when GalleryManager has loaded the images.
     */
    public interface Callback {
        void onMediaLoaded();
    }

    /**
     * Images of the MIME type ("image/*" matches every image), newest first: RECENT first, then
     * one entry per folder path.
     */
    static LinkedHashMap<String, ArrayList<String>> load(Context context, String mimeType) {
        LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<>();
        ArrayList<String> recent = new ArrayList<>();
        folders.put(RECENT, recent);
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + " LIKE ?",
                new String[]{mimeType.replace('*', '%')}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    recent.add(path);
                    String folder = new File(path).getParent();
                    if (!folders.containsKey(folder)) {
                        folders.put(folder, new ArrayList<String>());
                    }
                    folders.get(folder).add(path);
                }
            } finally {
                cursor.close();
            }
        }
        return folders;
    }

    /**
     * The image files directly in a folder, newest first.
     */
    static ArrayList<String> scanFolder(String folder) {
        ArrayList<String> images = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
        return images;
    }
}
