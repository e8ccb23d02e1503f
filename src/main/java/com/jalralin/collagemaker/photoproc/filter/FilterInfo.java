package com.jalralin.collagemaker.photoproc.filter;

/**
 * One filter of the filter list (res/raw/filter_list.json): its name and the FilterParams that
 * make its look.
 */
public class FilterInfo {
    private final String name;
    private final FilterParams filterParams;

    public FilterInfo(String name, FilterParams filterParams) {
        this.name = name;
        this.filterParams = filterParams;
    }

    public String getName() {
        return name;
    }

    public FilterParams getFilterParams() {
        return filterParams;
    }
}
