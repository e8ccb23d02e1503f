/*
 * Holds one LoginCallback reference in an unchangeable field.
 */
package com.jalralin.collagemaker.activity.gallery.networkphoto;

final class CallbackHolder {
    final LoginCallback callback;

    CallbackHolder(LoginCallback callback) {
        this.callback = callback;
    }
}
