/*
 * A Room entity with a single column, search_key, used as its primary key. Its DiffUtil callback
 * lets a paged adapter match rows across list updates.
 */
package com.jalrabex.store.Search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One search suggestion, cached in search_data.
 */
@Entity(tableName = "search_data")
public class SearchData {

    /**
     * Both checks compare the key because it is the only field: an item with the same key also has
     * the same content.
     */
    public static DiffUtil.ItemCallback<SearchData> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchData>() {
        @Override
        public boolean areItemsTheSame(@NonNull SearchData oldItem, @NonNull SearchData newItem) {
            // search_key is @NonNull, so equals is never called on null here.
            return oldItem.search_key.equals(newItem.search_key);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchData oldItem, @NonNull SearchData newItem) {
            return oldItem.search_key.equals(newItem.search_key);
        }
    };

    @PrimaryKey
    @NonNull
    public String search_key;

    public SearchData(@NonNull String search_key) {
        this.search_key = search_key;
    }
}
