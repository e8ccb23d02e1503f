package com.jalralin.collagemaker.photoproc.filter;

/**
 * Names of the filters in res/raw/filter_list.json, in list order (a filter's type is its
 * position).
 */
public final class FilterConfig {
    public static final String[] FILTER_NAMES = {
            "No Filter", "Vivid", "Warm", "Cool", "Mono", "Faded", "Vintage", "Drama", "Sunny", "Noir"
    };

    private FilterConfig() {
    }
}
