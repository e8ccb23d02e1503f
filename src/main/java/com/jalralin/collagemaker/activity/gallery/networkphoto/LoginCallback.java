/*
 * Reacts to the end of a login attempt for a FacebookPhotoLoader. A cancelled login is recorded as
 * an analytics event, reported to the listener as an error with a null message, and clears the
 * owner's loading flag so a new load can start.
 */
package com.jalralin.collagemaker.activity.gallery.networkphoto;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.analytics.OnlineAlbumEvents;

final class LoginCallback {
    final FacebookPhotoLoader owner;

    LoginCallback(FacebookPhotoLoader owner) {
        this.owner = owner;
    }

    public final void onSuccess(Object loginResult) {

    }

    public final void onCancel() {
        OnlineAlbumEvents.logLoginFacebook(false, "Cancel");
        LogUtils.log(owner.tag, "onCancel");
        if (owner.listener != null) {
            owner.listener.onError((String) null);
        }
        owner.loading = false;
    }

}
