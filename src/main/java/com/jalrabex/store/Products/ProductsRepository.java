/*
 * Wraps the products DAO: reads run synchronously on the calling thread and return lists, while
 * insert and deleteAll hand their work to AsyncTask subclasses that call the DAO off the main
 * thread.
 */
package com.jalrabex.store.Products;

import android.app.Application;
import android.os.AsyncTask;

import com.jalrabex.store.ProductsDatabase;

import java.util.List;

public class ProductsRepository {

    ProductsDao productsDao;
    /**
     * Holds only the result of the most recent read; each query overwrites it.
     */
    List<ProductsData> productsDataList;

    public ProductsRepository(Application application) {
        // The constructor already runs one full read through the DAO on the calling thread.
        ProductsDatabase db = ProductsDatabase.getDatabase(application);
        productsDao = db.productsDao();
        productsDataList = productsDao.getProductsData();

    }

    List<ProductsData> getProductsData()
    {
        productsDataList = productsDao.getProductsData();
        return productsDataList;
    }
    public List<ProductsData> getProductsSearch(String search_str)
    {
        productsDataList = productsDao.getProductsDataSearch(search_str);
        return productsDataList;
    }

    // Database writes run on a background thread.
    public void insert(ProductsData productsData) {
        new insertAsyncTask(productsDao).execute(productsData);
    }

    public void deleteAll() {
        new deleteAsyncTask(productsDao).execute();
    }

    /**
     * Being static, each task holds the DAO alone and no reference to the repository.
     */
    private static class deleteAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProductsDao mAsyncTaskDao;

        deleteAsyncTask(ProductsDao productsDao) {
            mAsyncTaskDao = productsDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mAsyncTaskDao.deleteAll();
            return null;
        }
    }


    private static class insertAsyncTask extends AsyncTask<ProductsData, Void, Void> {

        private ProductsDao mAsyncTaskDao;

        insertAsyncTask(ProductsDao productsDao) {
            mAsyncTaskDao = productsDao;
        }

        @Override
        protected Void doInBackground(final ProductsData... params) {
            System.out.println("Inserting...");
            // Only the first argument is inserted, matching insert(), which always passes exactly
            // one item.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
