/*
 * Holds the search text for one suggestion list, together with the Application. Both fields are
 * final, so new text needs a new SearchModel, and SearchActivity builds one on every edit.
 */
package com.jalrabex.store.Search;

import android.app.Application;

/**
 * The text one suggestion list is built for.
 */
public class SearchModel {
    private final Application mApplication;
    private final String search_str;

    public SearchModel(Application mApplication, String search_str) {
        this.mApplication = mApplication;
        this.search_str = search_str;
    }

    public Application getmApplication() {
        return mApplication;
    }

    public String getSearch_str() {
        return search_str;
    }
}
