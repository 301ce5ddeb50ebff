package com.jalrabex.store.Search;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

/**
 * Makes a SearchDataSource for the latest SearchModel and publishes it, so an invalidate builds
 * the next one from the new text.
 */
public class SearchDataSourceFactory extends DataSource.Factory<Integer, SearchData> {

    /**
     * Static: every factory shares this one LiveData, and observers get whichever source was
     * created last.
     */
    private static final MutableLiveData<SearchDataSource> mutableLiveData = new MutableLiveData<>();
    private SearchModel searchModel;

    public SearchDataSourceFactory(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public static MutableLiveData<SearchDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

    /**
     * Only stores the model. The list changes when the current source is invalidated and create
     * builds a new one from this model.
     */
    public void setNew(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    @NonNull
    @Override
    public DataSource<Integer, SearchData> create() {
        SearchDataSource searchDataSource = new SearchDataSource(searchModel);
        // postValue, because create runs on Paging's background thread.
        mutableLiveData.postValue(searchDataSource);
        return searchDataSource;
    }
}
