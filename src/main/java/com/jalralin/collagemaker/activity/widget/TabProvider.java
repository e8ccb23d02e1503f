package com.jalralin.collagemaker.activity.widget;

/**
 * Tab looks a pager adapter gives HorizontalTabPageIndicator: an icon resource (0 for none), the
 * new mark, and otherwise an icon path or URL.
 */
public interface TabProvider {
    int getIconResId(int position);

    boolean hasNewMark(int position);

    String getStickerIcon(int position);
}
