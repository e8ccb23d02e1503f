package com.jalralin.collagemaker.photoproc.freeitem;

import com.jalralin.collagemaker.photoproc.filter.ISCropFilter;
import com.jalralin.collagemaker.photoproc.filter.ISGPUFilter;

/** One photo of the free collage: its path, GPU filter and crop, and whether they changed. */
public final class FilterHolder {
    private final String path;
    private final ISGPUFilter gpuFilter = new ISGPUFilter();
    private ISCropFilter cropFilter;
    private boolean changed;

    public FilterHolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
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
