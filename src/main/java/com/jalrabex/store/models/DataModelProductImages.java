/*
 * Image entries kept as plain strings; getData is null when unset.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * The get_product_images answer.
 */
public class DataModelProductImages {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
