/*
 * Suggestion rows as SearchData items; getData returns the parsed list itself, or null when it is
 * unset.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.Search.SearchData;
import java.util.List;

/**
 * The get_search_suggestions answer.
 */
public class DataModelSearchSuggestion {
    private List<SearchData> data;

    public List<SearchData> getData() {
        return data;
    }
}
