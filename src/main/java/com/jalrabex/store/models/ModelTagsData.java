/*
 * TagsActivity fills this with Gson and lists each tag after the All row.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * The get_corp_tags answer.
 */
public class ModelTagsData {
    private List<TagModel> data;

    public List<TagModel> getData() {
        return data;
    }
}
