/*
 * Declares the Room database holding the products_data and search_data tables, and hands out one
 * shared instance of it. Callers get their DAOs from that instance. Room finds the concrete
 * subclass by its name.
 */
package com.jalrabex.store;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrabex.store.Products.ProductsDao;
import com.jalrabex.store.Products.ProductsData;
import com.jalrabex.store.Search.SearchDao;
import com.jalrabex.store.Search.SearchData;

/**
 * Local cache of fetched products and search suggestions. Room's generated code is kept in source
 * (ProductsDatabase_Impl), so no annotation processor runs.
 */
@Database(entities = {ProductsData.class, SearchData.class}, version = 1, exportSchema = false)
public abstract class ProductsDatabase extends RoomDatabase {

    // Being volatile lets the unlocked first check see an instance that is fully built.
    private static volatile ProductsDatabase INSTANCE;

    public abstract ProductsDao productsDao();

    public abstract SearchDao searchDao();

    // Double-checked locking builds the database once. Later calls return that instance whatever
    // Application they pass. Using the application context keeps no Activity alive.
    public static ProductsDatabase getDatabase(final Application application) {
        if (INSTANCE == null) {
            synchronized (ProductsDatabase.class) {
                if (INSTANCE == null) {
                    // No migrations or main-thread queries are allowed by this builder, so a query
                    // on the main thread throws.
                    INSTANCE = Room.databaseBuilder(application.getApplicationContext(), ProductsDatabase.class, "products_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
