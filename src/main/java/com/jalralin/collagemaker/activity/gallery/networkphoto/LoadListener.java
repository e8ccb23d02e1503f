package com.jalralin.collagemaker.activity.gallery.networkphoto;

import com.jalralin.collagemaker.appdata.PhotoInfo;

import java.util.List;

/**
 * What an online photo loader reports to the screen showing the photos.
 */
public interface LoadListener {
    void onStatus(int status);

    void onNoMore();

    void onError(String message);

    void onLogout(NetworkPhotoBase.SourceType source);

    void onLoaded(NetworkPhotoBase.SourceType source, List<PhotoInfo> photos);
}
