package com.jalrabex.store.support;

/**
 * Load states posted by the paging data sources and read by the list screens.
 */
public class CommonUtils {
    /**
     * Compare only against these constants. A typed literal stops matching silently once a value
     * changes.
     */
    public static final String LOADING = "loading";
    public static final String LOADED = "loaded";
    public static final String LOADING_MORE = "loading_more";
    public static final String LOADED_MORE = "loaded_more";
    public static final String LOADING_SEARCH = "loading_search";
    public static final String LOADED_SEARCH = "loaded_search";
    public static final String FAILED = "failed";
}
