package com.jalralin.collagemaker.model.media;

import android.content.Context;
import android.net.Uri;

/**
 * A media entry: where it is and what kind it is.
 */
public abstract class MediaItemBase {
    protected Context context;

    public abstract Uri getUri();

    public abstract int getMediaType();
}
