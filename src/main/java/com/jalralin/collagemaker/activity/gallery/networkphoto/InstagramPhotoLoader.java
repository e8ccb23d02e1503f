package com.jalralin.collagemaker.activity.gallery.networkphoto;

import android.app.Activity;

import com.jalralin.collagemaker.appdata.AppPreferences;

/**
 * The Instagram source. Signing in is not offered, so it only logs out.
 */
public class InstagramPhotoLoader extends NetworkPhotoBase {
    private final Activity context;

    public InstagramPhotoLoader(Activity context) {
        this.context = context;
    }

    /**
     * Clears the name stored under the Instagram key and the photos read; loggedIn is reset only
     * when Instagram is the current source.
     */
    public final void logout() {
        AppPreferences.setPreferenceString(context, SourceType.Instagram.toString(), null);
        if (loggedIn && currentSource == SourceType.Instagram) {
            loggedIn = false;
        }
        savedPhotos = null;
    }
}
