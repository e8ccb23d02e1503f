/*
 * Holds one FacebookPhotoLoader reference in an unchangeable field.
 */
package com.jalralin.collagemaker.activity.gallery.networkphoto;

final class LoaderHolder {
    final FacebookPhotoLoader owner;

    LoaderHolder(FacebookPhotoLoader owner) {
        this.owner = owner;
    }
}
