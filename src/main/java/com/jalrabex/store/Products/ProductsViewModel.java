/*
 * Builds the paged product list for one ProductsModel and exposes it with the load state and item
 * count of whichever data source is current. A ProductsDataSourceFactory makes each data source
 * and publishes it. switchMap re-points both status streams to each new source, and
 * LivePagedListBuilder drives page loading from the same factory.
 */
package com.jalrabex.store.Products;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

/**
 * Holds the paged product list of one filter combination, its load state and its total count.
 */
public class ProductsViewModel extends ViewModel {
    public LiveData<String> networkState;
    public LiveData<String> itemCount;
    public LiveData<PagedList<ProductsData>> articleLiveData;

    public ProductsViewModel(ProductsModel productsModel) {
        ProductsDataSourceFactory factory = new ProductsDataSourceFactory(productsModel);
        // switchMap drops the old source's stream when the factory posts a new one, so after an
        // invalidation observers see only the new source's state.
        networkState = Transformations.switchMap(factory.getMutableLiveData(), ProductsDataSource::getNetworkState);
        itemCount = Transformations.switchMap(factory.getMutableLiveData(), ProductsDataSource::getItemCount);
        // With placeholders off, the list holds only loaded items. The first load asks for
        // LOAD_COUNT items, and each later page for PAGE_SIZE.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(ProductsDataSource.PAGE_SIZE)
                .setInitialLoadSizeHint(ProductsDataSource.LOAD_COUNT)
                .build();
        articleLiveData = new LivePagedListBuilder<>(factory, pagedListConfig).build();
    }
}
