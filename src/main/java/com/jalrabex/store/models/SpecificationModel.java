package com.jalrabex.store.models;

/**
 * One specification row of a product.
 */
public class SpecificationModel {
    /**
     * Both are text, and null when the answer leaves the key out.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
