package com.jalralin.collagemaker.model.stickermodel;

import android.content.Context;
import android.net.Uri;

import com.jalralin.baseutils.utils.UriUtils;

/**
 * One sticker of a panel: where its image is and how it is added.
 */
public class BaseStickerModel {
    /** A file path, a uri string or a web URL. */
    String source;
    /** 2 is a tattoo, added by BaseStickerPanel.processTattooSticker. */
    int type = 1;
    /** Tattoo blending, handed on as the animation flag. */
    boolean needMultiply;

    public Uri getStickerUri(Context context) {
        return UriUtils.fromPath(getSourceUrl(context));
    }

    public String getSourceUrl(Context context) {
        return source;
    }

    public int getType() {
        return type;
    }

    /** The size ratio handed to ImageStickerItem.loadUri; 0 lets the item pick its own. */
    public float getRatio() {
        return 0f;
    }

    public boolean isAnimation() {
        return needMultiply;
    }
}
