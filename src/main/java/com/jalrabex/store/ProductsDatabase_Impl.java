/*
 * Implements ProductsDatabase by hand, in the shape Room generates. It builds the SQLite open
 * helper whose callback creates or drops both tables and records the schema identity hash. It also
 * sets up change tracking for both tables. The two DAOs are created lazily and shared.
 */
package com.jalrabex.store;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrabex.store.Products.ProductsDao;
import com.jalrabex.store.Products.ProductsDao_Impl;
import com.jalrabex.store.Search.SearchDao;
import com.jalrabex.store.Search.SearchDao_Impl;

/**
 * Room's concrete ProductsDatabase, in the generated style of ProductsDao_Impl; the CREATE TABLE
 * text must track the ProductsData and SearchData entities.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductsDatabase_Impl extends ProductsDatabase {
  // Being volatile lets the unlocked read in productsDao see a DAO that is fully built.
  private volatile ProductsDao _productsDao;

  private volatile SearchDao _searchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper checks the stored identity hash against the one given here when the database
    // opens. The value written in createAllTables must equal it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names and types must match what ProductsDao_Impl binds and reads. p_id is the
        // primary key and may not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products_data` (`p_id` TEXT NOT NULL, `name` TEXT, `img1` TEXT, `label` TEXT, `is_new` TEXT, `views` TEXT, `weight` TEXT, `rating` TEXT, `is_wish` TEXT, `is_cart` TEXT, `total` TEXT, PRIMARY KEY(`p_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_data` (`search_key` TEXT NOT NULL, PRIMARY KEY(`search_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single identity row that RoomOpenHelper reads back on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3f1c2d4e5b6978812ab34cd56ef7890')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `products_data`");
        _db.execSQL("DROP TABLE IF EXISTS `search_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Each open stores the live database handle and starts invalidation tracking on it, so
        // observers of products_data or search_data learn of writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "a3f1c2d4e5b6978812ab34cd56ef7890", "a3f1c2d4e5b6978812ab34cd56ef7890");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are watched. A table added later must be listed here for its changes
    // to reach observers.
    return new InvalidationTracker(this, "products_data", "search_data");
  }

  @Override
  public void clearAllTables() {
    // This throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `products_data`");
      _db.execSQL("DELETE FROM `search_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ProductsDao productsDao() {
    // A fast path without locking once the DAO exists. The check is repeated inside the lock, so
    // two threads still create only one DAO.
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    // The same lazy pattern as productsDao, for the search DAO.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
