/*
 * Lets ViewModelProvider build a ProductsViewModel that takes a ProductsModel argument.
 */
package com.jalrabex.store.Products;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ProductsViewModelFactory implements ViewModelProvider.Factory {
    private final ProductsModel productsModel;

    public ProductsViewModelFactory(ProductsModel productsModel) {
        this.productsModel = productsModel;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked. The unchecked cast holds only when ProductsViewModel is the
        // class requested.
        return (T) new ProductsViewModel(productsModel);
    }
}
