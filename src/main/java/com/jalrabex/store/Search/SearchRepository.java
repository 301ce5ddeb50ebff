/*
 * Gives access to search_data through the shared ProductsDatabase's SearchDao. Reads run
 * synchronously on the caller's thread. Inserts are handed to an AsyncTask so they run off the
 * main thread.
 */
package com.jalrabex.store.Search;

import android.app.Application;
import android.os.AsyncTask;

import com.jalrabex.store.ProductsDatabase;

import java.util.List;

/**
 * Wraps SearchDao as ProductsRepository wraps ProductsDao: reads are synchronous, writes go
 * through AsyncTask.
 */
public class SearchRepository {
    private final SearchDao searchDao;

    public SearchRepository(Application application) {
        searchDao = ProductsDatabase.getDatabase(application).searchDao();
    }

    /**
     * The query runs on the calling thread, and the database does not allow main-thread queries,
     * so this must be called from a background thread.
     */
    public List<SearchData> getSearchResult(String pattern) {
        return searchDao.getSearchResult(pattern);
    }

    public void insert(SearchData searchData) {
        // Each insert starts a new task and returns at once, so a read made straight afterwards
        // may not see the new row yet.
        new insertAsyncTask(searchDao).execute(searchData);
    }

    private static class insertAsyncTask extends AsyncTask<SearchData, Void, Void> {

        private final SearchDao mAsyncTaskDao;

        insertAsyncTask(SearchDao searchDao) {
            mAsyncTaskDao = searchDao;
        }

        @Override
        protected Void doInBackground(final SearchData... params) {
            // Only the first parameter is inserted, which matches the single item passed in by
            // insert.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
