package com.jalralin.collagemaker.photoproc.graphicsitems;

/**
 * View state of one image shown by GridItemView: its source (path or uri for the image loader),
 * the user zoom and the scroll position as ratios of the scroll range (null until set).
 */
public final class GridItemInfo {
    private final Object source;
    private float scale = 1f;
    private Float scrollRatioX;
    private Float scrollRatioY;

    public GridItemInfo(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public Float getScrollRatioX() {
        return scrollRatioX;
    }

    public void setScrollRatioX(float ratio) {
        scrollRatioX = ratio;
    }

    public Float getScrollRatioY() {
        return scrollRatioY;
    }

    public void setScrollRatioY(float ratio) {
        scrollRatioY = ratio;
    }
}
