package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.content.Context;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.ItemUtils;

/** Puts another photo from the gallery into a collage cell, keeping the cell's layout. */
public final class ImageReplacer {
    /** Told when the replacement is done, so the gallery can be shown again. */
    public interface ReplaceListener {
        void onGalleryRequested();

        void onCameraRequested();
    }

    private final Context context;
    private final ReplaceListener listener;

    private ImageReplacer(Context context, ReplaceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static ImageReplacer create(Context context, ReplaceListener listener) {
        return new ImageReplacer(context, listener);
    }

    /** Decodes the new photo into the cell; false when the path is empty or unreadable. */
    public boolean replace(GraphicsItem photo, String path) {
        GridContainerItem container = ItemUtils.getCollageHolder();
        if (photo == null || container == null || TextUtils.isEmpty(path)) {
            return false;
        }
        photo.setImageUri(UriUtils.fromPath(path));
        int size = container.getMaxSize();
        if (!photo.loadBitmap(size, size)) {
            return false;
        }
        photo.refreshLayout();
        container.setModified(true);
        if (listener != null) {
            listener.onGalleryRequested();
        }
        return true;
    }
}
