package com.jalralin.collagemaker.activity.gallery.networkphoto;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.PhotoInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared by the online photo sources: the signed-in source and album, and the photos read.
 * Photos of a source are kept in the folder collageDir + the source's name.
 */
public abstract class NetworkPhotoBase {
    public static boolean loggedIn;
    public static SourceType currentSource;
    public static Album currentSet;
    public static String collageDir;
    protected static ArrayList<PhotoInfo> savedPhotos;

    public enum SourceType {
        Instagram, Facebook
    }

    protected NetworkPhotoBase() {
        collageDir = AppPreferences.getSavePath(CollageMakerApplication.getAppContext()) + File.separator;
    }
}
