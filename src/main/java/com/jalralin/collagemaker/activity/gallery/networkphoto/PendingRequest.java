/*
 * Bundles a loader, an album and the append flag, the same inputs an AlbumResponseHandler takes,
 * in unchangeable fields.
 */
package com.jalralin.collagemaker.activity.gallery.networkphoto;

final class PendingRequest {
    final FacebookPhotoLoader owner;
    final boolean append;
    final Album album;

    PendingRequest(FacebookPhotoLoader owner, Album album, boolean append) {
        this.owner = owner;
        this.album = album;
        this.append = append;
    }
}
