package com.jalrabex.store.models;

/**
 * A get_products flag (key) and its label (value).
 */
public class KeyValueModel {
    /**
     * Both are null until parsed, because no setter or constructor exists.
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
