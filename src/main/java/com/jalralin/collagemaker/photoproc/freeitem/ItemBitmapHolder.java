package com.jalralin.collagemaker.photoproc.freeitem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.collagemaker.common.BitmapUtils;

/**
 * A photo of the free collage while it is loaded: decoded from its FilterHolder's path within a
 * maximum size, EXIF-rotated, cropped and filtered.
 */
public final class ItemBitmapHolder {
    private static int nextId;

    public Bitmap bitmap;
    public final FilterHolder filterHolder;
    public final int itemId;
    /** EXIF rotation of the file, in degrees. */
    public int rotation;
    private final int maxWidth;
    private final int maxHeight;

    public ItemBitmapHolder(int maxWidth, int maxHeight, FilterHolder filterHolder) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.filterHolder = filterHolder;
        synchronized (ItemBitmapHolder.class) {
            itemId = nextId++;
        }
    }

    /** Decodes the photo; null when the file cannot be read. Runs on a worker thread. */
    public Bitmap loadBitmap() {
        String path = filterHolder.getPath();
        Bitmap decoded = FreeItemUtils.decodeSampledBitmap(path, maxWidth, maxHeight, new BitmapFactory.Options());
        if (decoded == null) {
            return null;
        }
        rotation = ImageUtils.getRotation(path);
        decoded = FreeItemUtils.applyOrientation(decoded, path);
        if (filterHolder.getCropFilter() != null) {
            decoded = filterHolder.getCropFilter().apply(decoded);
        }
        if (filterHolder.getGpuFilter().getFilterType() != 0 || filterHolder.getGpuFilter().getFilterParams() != null) {
            decoded = filterHolder.getGpuFilter().apply(decoded);
        }
        return decoded;
    }

    public void release() {
        BitmapUtils.recycle(bitmap);
        bitmap = null;
    }
}
