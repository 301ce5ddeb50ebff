package com.jalrabex.store.Products;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

/**
 * Makes the ProductsDataSource of one filter combination and publishes the current one, so its
 * load state and count can be observed.
 */
public class ProductsDataSourceFactory extends DataSource.Factory<Integer, ProductsData> {

    private final MutableLiveData<ProductsDataSource> mutableLiveData = new MutableLiveData<>();
    private final ProductsModel productsModel;

    public ProductsDataSourceFactory(ProductsModel productsModel) {
        this.productsModel = productsModel;
    }

    public MutableLiveData<ProductsDataSource> getMutableLiveData() {
        return mutableLiveData;
    }

    @NonNull
    @Override
    public DataSource<Integer, ProductsData> create() {
        // Paging calls this after every invalidate, and every source built here uses the same
        // ProductsModel.
        ProductsDataSource productsDataSource = new ProductsDataSource(productsModel);
        // postValue, because Paging calls create on a background thread.
        mutableLiveData.postValue(productsDataSource);
        return productsDataSource;
    }
}
