package com.jalralin.collagemaker.photoproc.filter;

/**
 * One tool of the adjust list: its title and icon resources.
 */
public class FilterItem {
    final int titleResId;
    final int iconResId;

    public FilterItem(int titleResId, int iconResId) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }
}
