package com.jalralin.collagemaker.activity.gallery.networkphoto;

import a.a.a.a.e_2;

import android.supports.v7.appcompat.R;

import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.LogUtils;

import org.json.JSONObject;

/**
 * Hands each page to its loader through the event bus, together with the album and append flag, so
 * parsing runs in onEvent.
 */
final class AlbumResponseHandler extends com.c.a.a.i {

    final Album album;
    final boolean append;
    final FacebookPhotoLoader owner;

    AlbumResponseHandler(FacebookPhotoLoader owner, Album album, boolean append) {
        this.owner = owner;
        this.album = album;
        this.append = append;
    }

    @Override
    public final void a(int code, e_2[] headers, JSONObject response) {
        LogUtils.d(owner.tag, "onSuccess code = " + code);
        EventBusManager.getInstance().post(owner, new MediaLoadedEvent(album, response, append));
        super.a(code, headers, response);
    }

    /**
     * A failure reports an error if a listener exists. It always clears loading so later load
     * calls are not ignored.
     */
    @Override
    public final void a(int code, e_2[] headers, Throwable throwable, JSONObject response) {
        LogUtils.d(owner.tag, "onFailure code = " + code + ",response = " + response);
        if (owner.listener != null) {
            owner.listener.onError(owner.context.getString(R.style.TextAppearance_AppCompat_Large_Inverse));
        }
        owner.loading = false;
        super.a(code, headers, throwable, response);
    }

}
