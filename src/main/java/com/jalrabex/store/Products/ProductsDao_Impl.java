/*
 * Implements the products DAO on a RoomDatabase, one method per interface call. Writes run inside
 * a transaction that commits only when setTransactionSuccessful is reached. insert goes through an
 * adapter that binds the eleven entity fields by position. deleteAll and setProductFavourited
 * reuse shared prepared statements, acquired before the transaction and released in finally. The
 * two reads build a pooled query, map each cursor row to a ProductsData by column name, then close
 * the cursor and release the query in finally. Every method asserts it is not inside a suspending
 * transaction before it touches the database.
 */
package com.jalrabex.store.Products;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ProductsDao_Impl implements ProductsDao {
  /**
   * Database that compiles every statement here and owns the transactions these methods open.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR IGNORE statement, which matches the IGNORE conflict strategy: inserting a
   * p_id that already exists leaves the stored row unchanged and raises no error.
   */
  private final EntityInsertionAdapter<ProductsData> __insertionAdapterOfProductsData;

  /**
   * Reusable DELETE statement; each call must acquire it and then release it so the next call can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable UPDATE statement for is_wish, shared across calls in the same acquire/release way as
   * the delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetProductFavourited;

  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductsData = new EntityInsertionAdapter<ProductsData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indices that bind uses, from p_id at 1 to
        // total at 11; adding a column means changing both lists together.
        return "INSERT OR IGNORE INTO `products_data` (`p_id`,`name`,`img1`,`label`,`is_new`,`views`,`weight`,`rating`,`is_wish`,`is_cart`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductsData value) {
        if (value.p_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.p_id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.img1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.img1);
        }
        if (value.label == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.label);
        }
        if (value.is_new == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.is_new);
        }
        if (value.views == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.views);
        }
        if (value.weight == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.weight);
        }
        if (value.rating == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.rating);
        }
        if (value.is_wish == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.is_wish);
        }
        if (value.is_cart == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.is_cart);
        }
        if (value.total == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.total);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from products_data";
        return _query;
      }
    };
    // First placeholder takes the new is_wish value, the second the p_id of the row to change.
    this.__preparedStmtOfSetProductFavourited = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE products_data SET is_wish = ? WHERE products_data.p_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ProductsData listdata) {
    // Room check made before each blocking database call in this class.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the single insert. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductsData.insert(listdata);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally, so it
    // returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, once the statement has finished running.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void setProductFavourited(String logo, String p_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetProductFavourited.acquire();
    // Indices follow the SQL placeholders: 1 is logo, the new is_wish value, and 2 is p_id. A p_id
    // that matches no row updates nothing and raises no error.
    int _argIndex = 1;
    if (logo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logo);
    }
    _argIndex = 2;
    // A null p_id binds NULL, and in SQL "p_id = NULL" is never true, so no row changes.
    if (p_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, p_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetProductFavourited.release(_stmt);
    }
  }

  @Override
  public List<ProductsData> getProductsData() {
    final String _sql = "Select * from products_data";
    // Pooled query with zero bind arguments, since the SQL has no placeholders; it is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before any row is read. A missing column throws
      // here, before the loop.
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img1");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsWish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wish");
      final int _cursorIndexOfIsCart = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cart");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      // Capacity starts at the row count. An empty table returns an empty list, not null.
      final List<ProductsData> _result = new ArrayList<ProductsData>(_cursor.getCount());
      // Each row becomes a new ProductsData whose constructor arguments follow the column order.
      // getString gives null for NULL columns.
      while(_cursor.moveToNext()) {
        final ProductsData _item;
        final String _tmpP_id;
        _tmpP_id = _cursor.getString(_cursorIndexOfPId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImg1;
        _tmpImg1 = _cursor.getString(_cursorIndexOfImg1);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpIs_new;
        _tmpIs_new = _cursor.getString(_cursorIndexOfIsNew);
        final String _tmpViews;
        _tmpViews = _cursor.getString(_cursorIndexOfViews);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        final String _tmpRating;
        _tmpRating = _cursor.getString(_cursorIndexOfRating);
        final String _tmpIs_wish;
        _tmpIs_wish = _cursor.getString(_cursorIndexOfIsWish);
        final String _tmpIs_cart;
        _tmpIs_cart = _cursor.getString(_cursorIndexOfIsCart);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item = new ProductsData(_tmpP_id,_tmpName,_tmpImg1,_tmpLabel,_tmpIs_new,_tmpViews,_tmpWeight,_tmpRating,_tmpIs_wish,_tmpIs_cart,_tmpTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductsData> getProductsDataSearch(String str) {
    final String _sql = "Select * from products_data where name like ?";
    // One bind argument for the LIKE placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The pattern is bound exactly as given. For example, "%shoe%" matches any name containing
    // "shoe", and SQLite's LIKE ignores ASCII case. A null pattern binds NULL, and LIKE NULL
    // matches no row.
    if (str == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, str);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPId = CursorUtil.getColumnIndexOrThrow(_cursor, "p_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg1 = CursorUtil.getColumnIndexOrThrow(_cursor, "img1");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfIsWish = CursorUtil.getColumnIndexOrThrow(_cursor, "is_wish");
      final int _cursorIndexOfIsCart = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cart");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      // Rows are mapped exactly as in getProductsData.
      final List<ProductsData> _result = new ArrayList<ProductsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductsData _item;
        final String _tmpP_id;
        _tmpP_id = _cursor.getString(_cursorIndexOfPId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImg1;
        _tmpImg1 = _cursor.getString(_cursorIndexOfImg1);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        final String _tmpIs_new;
        _tmpIs_new = _cursor.getString(_cursorIndexOfIsNew);
        final String _tmpViews;
        _tmpViews = _cursor.getString(_cursorIndexOfViews);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        final String _tmpRating;
        _tmpRating = _cursor.getString(_cursorIndexOfRating);
        final String _tmpIs_wish;
        _tmpIs_wish = _cursor.getString(_cursorIndexOfIsWish);
        final String _tmpIs_cart;
        _tmpIs_cart = _cursor.getString(_cursorIndexOfIsCart);
        final String _tmpTotal;
        _tmpTotal = _cursor.getString(_cursorIndexOfTotal);
        _item = new ProductsData(_tmpP_id,_tmpName,_tmpImg1,_tmpLabel,_tmpIs_new,_tmpViews,_tmpWeight,_tmpRating,_tmpIs_wish,_tmpIs_cart,_tmpTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
