package com.jalralin.collagemaker.activity.gallery.networkphoto;

import org.json.JSONObject;

/**
 * A page of an album's photos as received, posted on the event bus to be parsed.
 */
public class MediaLoadedEvent {
    public final Album album;
    public final JSONObject response;
    public final boolean append;

    public MediaLoadedEvent(Album album, JSONObject response, boolean append) {
        this.album = album;
        this.response = response;
        this.append = append;
    }
}
