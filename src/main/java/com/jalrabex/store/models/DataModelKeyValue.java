/*
 * Holds the flag list behind the type chips; getData is null unless it was filled.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * The get_type_options answer.
 */
public class DataModelKeyValue {
    private List<KeyValueModel> data;

    public List<KeyValueModel> getData() {
        return data;
    }
}
