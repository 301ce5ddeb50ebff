/*
 * Builds the paged list of search suggestions and lets the screen change the term. The data-source
 * factory is fed the SearchModel, and the paged list is built from it with placeholders off and
 * SearchDataSource's page size and load count. networkState switches to whichever source the
 * factory's class-level LiveData currently holds, so it keeps reporting after each invalidation.
 */
package com.jalrabex.store.Search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.Objects;

public class SearchViewModel extends ViewModel
{
    public LiveData<String> networkState;
    LiveData<SearchDataSource> liveDataSource;
    //this is the paged list
    public LiveData articleLiveData;

    private SearchDataSourceFactory itemDataSourceFactory;
    SearchModel searchModel;

    public LiveData<String> getNetworkState() { return networkState; }
    public LiveData<PagedList<SearchData>> getArticleLiveData() { return articleLiveData; }

    public SearchViewModel(SearchModel searchModel) {

        this.searchModel = searchModel;
        init();
    }

    private void init()
    {
        //getting our data source factory
        itemDataSourceFactory = new SearchDataSourceFactory(searchModel);

        //Getting the live data source from data source factory
        liveDataSource = SearchDataSourceFactory.getMutableLiveData();

        //Getting Network State
        networkState =Transformations.switchMap(SearchDataSourceFactory.getMutableLiveData(), SearchDataSource::getNetworkState);

        //Getting the PagedList config
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder()).setEnablePlaceholders(false).setPageSize(SearchDataSource.PAGE_SIZE).setInitialLoadSizeHint(SearchDataSource.LOAD_COUNT).build();

        //Building the paged list
        articleLiveData = new LivePagedListBuilder(itemDataSourceFactory, pagedListConfig).build();

    }

    public void invalidate() {
        // The LiveData is reached through a static method, so it is shared by every instance; if
        // it holds no source, post.invalidate() throws NullPointerException.
        SearchDataSource post = SearchDataSourceFactory.getMutableLiveData().getValue();
        post.invalidate();
    }

    public void setNew(SearchModel searchModel) {

        this.searchModel = searchModel;

        // The factory must get the new model before invalidation, because the paging library asks
        // it for a fresh source as soon as the current one is invalidated.
        itemDataSourceFactory.setNew(searchModel);


        Objects.requireNonNull(SearchDataSourceFactory.getMutableLiveData().getValue()).invalidate();
        System.out.println("In View Model");
    }
}
