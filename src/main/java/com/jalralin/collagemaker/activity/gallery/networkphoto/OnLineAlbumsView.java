package com.jalralin.collagemaker.activity.gallery.networkphoto;

/**
 * The list of online albums in the photo picker. Online albums never sign in, so no screen shows
 * it; only its album-picked callback is used.
 */
public final class OnLineAlbumsView {
    public interface OnAlbumSelectedListener {
        void onAlbumSelected(NetworkPhotoBase.SourceType source, Album album);
    }
}
