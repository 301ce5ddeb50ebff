/*
 * Wraps the category list; getData returns null until data is set.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * The get_category_list answer.
 */
public class DataModelCategory {
    private List<CategoryModel> data;

    public List<CategoryModel> getData() {
        return data;
    }
}
