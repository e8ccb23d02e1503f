package com.jalralin.collagemaker.activity.gallery.loader;

import com.jalralin.baseutils.utils.DelayUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.activity.callback.GalleryCallback;
import com.jalralin.collagemaker.activity.gallery.data.GalleryData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device's photos by folder, loaded off the UI thread and shared by the photo pickers; it
 * also keeps the screen the open picker reports to.
 */
public final class GalleryManager {
    private static GalleryManager instance;
    private final List<MediaLoader.Callback> callbacks = new ArrayList<>();
    private LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<>();
    private GalleryCallback galleryCallback;

    /**
     * A non-null callback is told of every later load until removed.
     */
    public static synchronized GalleryManager getInstance(MediaLoader.Callback callback) {
        if (instance == null) {
            instance = new GalleryManager();
        }
        if (callback != null && !instance.callbacks.contains(callback)) {
            instance.callbacks.add(callback);
        }
        return instance;
    }

    public void removeCallback(MediaLoader.Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Sets the screen the photo picker reports to; null drops it.
     */
    public static GalleryManager setCallback(GalleryCallback callback) {
        GalleryManager manager = getInstance(null);
        manager.galleryCallback = callback;
        return manager;
    }

    public GalleryCallback getCallback() {
        return galleryCallback;
    }

    public void loadMedia(final String mimeType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LinkedHashMap<String, ArrayList<String>> result =
                        MediaLoader.load(CollageMakerApplication.getAppContext(), mimeType);
                DelayUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        folders = result;
                        for (MediaLoader.Callback callback : new ArrayList<>(callbacks)) {
                            callback.onMediaLoaded();
                        }
                    }
                });
            }
        }).start();
    }

    public List<String> getFolders() {
        return new ArrayList<>(folders.keySet());
    }

    /**
     * The folder's images; a folder MediaStore did not list is read from disk.
     */
    public ArrayList<String> getImages(String folder) {
        ArrayList<String> images = folders.get(folder);
        return images != null ? images : MediaLoader.scanFolder(folder);
    }

    /**
     * Sets the photos the pickers show as ticked; null clears them.
     */
    public void setSelection(List<String> paths) {
        GalleryData.reset();
        if (paths != null) {
            GalleryData.selectedPaths.addAll(paths);
        }
    }
}
