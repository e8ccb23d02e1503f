package com.jalralin.collagemaker.model.media;

import android.net.Uri;

import com.jalralin.baseutils.utils.ScreenUtils;

public class ImageItem extends MediaItemBase {
    /**
     * The key starts non-null, so it is safe to use before a key is assigned.
     */
    protected String key = "";
    protected int position;

    public final int getPosition() {
        return this.position;
    }

    @Override
    public final Uri getUri() {
        // The URI also comes from position, so equal items with the same context give the same
        // URI.
        return ScreenUtils.getResourceUri(this.context, this.position);
    }

    @Override
    public final int getMediaType() {
        return BackgroundModelManager.getImageMediaType();
    }

    /**
     * Equality depends only on position, so items with different keys at the same position are
     * equal.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return (obj instanceof ImageItem) && this.position == ((ImageItem) obj).position;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.position;
    }
}
