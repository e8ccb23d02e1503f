/*
 * Handles picking an online album in the image selector. It logs the event, records the source and
 * album in static NetworkPhotoBase fields, and then points the gallery at that album.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.activity.gallery.networkphoto.Album;
import com.jalralin.collagemaker.activity.gallery.networkphoto.NetworkPhotoBase;
import com.jalralin.collagemaker.activity.gallery.networkphoto.OnLineAlbumsView;
import com.jalralin.collagemaker.common.ViewUtils;
import com.jalralin.collagemaker.analytics.OnlineAlbumEvents;

final class OnlineAlbumSelectListener implements OnLineAlbumsView.OnAlbumSelectedListener {
    final ImageSelectorActivity activity;

    OnlineAlbumSelectListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumSelected(NetworkPhotoBase.SourceType sourceType, Album album) {
        OnlineAlbumEvents.logShowFacebookPhotos();
        // These fields are static, so the chosen source and album outlive this listener and the
        // activity.
        NetworkPhotoBase.loggedIn = true;
        NetworkPhotoBase.currentSource = sourceType;
        NetworkPhotoBase.currentSet = album;
        // The folder key is collageDir followed by the source type's string form, and the album id
        // selects the album within that folder.
        activity.mGalleryView.loadFolder(NetworkPhotoBase.collageDir + sourceType.toString(), album.id);
        activity.mBtnSelectedFolder.setText(album.name);
        // The album name is shown as the selected folder, and the sign view is hidden.
        ViewUtils.setVisible(activity.mSignMoreLessView, false);
    }
}
