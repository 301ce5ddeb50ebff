/*
 * ct_name labels the row, and ct_id is passed on as tag_id when the row is tapped.
 */
package com.jalrabex.store.models;

/**
 * One product tag.
 */
public class TagModel {
    private String ct_id;
    private String ct_name;

    public String getCt_id() {
        return ct_id;
    }

    public String getCt_name() {
        return ct_name;
    }
}
