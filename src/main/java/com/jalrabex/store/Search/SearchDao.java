package com.jalrabex.store.Search;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO for the search_data table; every method runs synchronously on the calling thread.
 */
@Dao
public interface SearchDao {

    /**
     * A key already stored keeps its row, and no error is raised.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(SearchData searchData);

    /**
     * The caller supplies the LIKE wildcards.
     */
    @Query("Select * from search_data where search_key like :pattern")
    List<SearchData> getSearchResult(String pattern);
}
