/*
 * Handles the HTTP reply for one album page request. On success it posts a MediaLoadedEvent to the
 * event bus, so the owning loader can parse the page. On either kind of failure it reports a
 * load-failed message to the owner's listener and clears the owner's loading flag.
 */
package com.jalralin.collagemaker.activity.gallery.networkphoto;

import cz.msebera.android.httpclient.Header;

import com.photocollage.collagemaker.photoeditor.R;

import com.jalralin.baseutils.utils.EventBusManager;
import com.jalralin.baseutils.utils.LogUtils;

import org.json.JSONObject;

final class AlbumResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final Album album;
    final boolean append;
    final FacebookPhotoLoader owner;

    AlbumResponseHandler(FacebookPhotoLoader owner, Album album, boolean append) {
        this.owner = owner;
        this.album = album;
        this.append = append;
    }

    @Override
    public final void onSuccess(int code, Header[] headers, JSONObject response) {
        LogUtils.log(owner.tag, "onSuccess code = " + code);
        // Nothing is parsed here; the loader's onEvent subscriber reads the page and decides
        // whether to request another one.
        EventBusManager.getInstance().post(owner, new MediaLoadedEvent(album, response, append));
        super.onSuccess(code, headers, response);
    }

    @Override
    public final void onFailure(int code, Header[] headers, Throwable throwable, JSONObject response) {
        LogUtils.log(owner.tag, "onFailure code = " + code + ",response = " + response);
        if (owner.listener != null) {
            owner.listener.onError(owner.context.getString(R.string.load_failed));
        }
        // Without this reset, the owner's load and loadMore would return early on every later
        // call.
        owner.loading = false;
        super.onFailure(code, headers, throwable, response);
    }

    @Override
    public final void onFailure(int code, Header[] headers, String response, Throwable throwable) {
        LogUtils.log(owner.tag, "onFailure code = " + code + ",response = " + response);
        if (owner.listener != null) {
            owner.listener.onError(owner.context.getString(R.string.load_failed));
        }
        owner.loading = false;
        super.onFailure(code, headers, response, throwable);
    }

}
