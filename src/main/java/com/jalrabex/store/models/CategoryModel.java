/*
 * A category's id and name with its subcategory list; there are no setters, so any field not
 * filled, subcat included, stays null.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * A category with its subcategories.
 */
public class CategoryModel {
    private String cat_id;
    private String cat_name;
    private List<SubCategoryModel> subcat;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public List<SubCategoryModel> getSubcat() {
        return subcat;
    }
}
