/*
 * Implements SearchDao by hand, in Room's generated style, against search_data. Inserts go through
 * an EntityInsertionAdapter inside a transaction. The LIKE query binds the caller's pattern, reads
 * the cursor into SearchData objects, and always closes the cursor and releases the statement.
 */
package com.jalrabex.store.Search;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's concrete SearchDao, in the generated style of ProductsDao_Impl.
 */
@SuppressWarnings("unchecked")
public final class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchData> __insertionAdapterOfSearchData;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the INSERT once and binds each entity's key to parameter 1.
    this.__insertionAdapterOfSearchData = new EntityInsertionAdapter<SearchData>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps the existing row when a key is already present, so inserting the same
        // suggestion twice leaves one row.
        return "INSERT OR IGNORE INTO `search_data` (`search_key`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchData value) {
        if (value.search_key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.search_key);
        }
      }
    };
  }

  @Override
  public void insert(SearchData searchData) {
    __db.assertNotSuspendingTransaction();
    // beginTransaction must come before the try, so endTransaction runs only for a transaction
    // that was actually opened.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchData.insert(searchData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchData> getSearchResult(String pattern) {
    final String _sql = "Select * from search_data where search_key like ?";
    // RoomSQLiteQuery objects come from a shared pool. This one is released in the finally block
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pattern == null) {
      // A null pattern binds SQL NULL, and LIKE NULL matches no row, so the result is an empty
      // list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    __db.assertNotSuspendingTransaction();
    // Example: the pattern "sh%" matches "shirt" and also "Shoes", because SQLite's LIKE ignores
    // ASCII case.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSearchKey = CursorUtil.getColumnIndexOrThrow(_cursor, "search_key");
      // The list is sized from the cursor's row count. No matches gives an empty list, never null.
      final List<SearchData> _result = new ArrayList<SearchData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchData _item;
        final String _tmpSearch_key;
        _tmpSearch_key = _cursor.getString(_cursorIndexOfSearchKey);
        _item = new SearchData(_tmpSearch_key);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
