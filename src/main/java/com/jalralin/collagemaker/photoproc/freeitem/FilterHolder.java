package com.jalralin.collagemaker.photoproc.freeitem;

import android.graphics.Matrix;

import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;

/** One photo of the free collage: its path, GPU filter and crop, and whether they changed. */
public final class FilterHolder {
    private final String path;
    private final ISGPUFilter gpuFilter = new ISGPUFilter();
    private ISCropFilter cropFilter = noCrop();
    private boolean changed;

    public FilterHolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** The crop of a photo not cropped yet: the whole photo (its ratio is not known here). */
    static ISCropFilter noCrop() {
        return new ISCropFilter(0, new Matrix());
    }

    public ISGPUFilter getGpuFilter() {
        return gpuFilter;
    }

    public ISCropFilter getCropFilter() {
        return cropFilter;
    }

    public void setCropFilter(ISCropFilter cropFilter) {
        this.cropFilter = cropFilter;
        changed = true;
    }

    /** Marks the photo for a new layout (its size on the canvas is computed again). */
    public void refresh() {
        changed = true;
    }

    public boolean isChanged() {
        return changed;
    }

    public void resetChanged() {
        changed = false;
    }
}
