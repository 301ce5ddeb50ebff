/*
 * Room data-access interface for the products_data table: it inserts rows and keeps the existing
 * row when the key already exists, clears the table, lists all rows, searches names with LIKE, and
 * sets is_wish for one p_id.
 */
package com.jalrabex.store.Products;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProductsDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insert(ProductsData listdata);

    @Query("Delete from products_data")
    void deleteAll();

    @Query("Select * from products_data")
    public List<ProductsData> getProductsData();

    /**
     * str is the whole LIKE pattern, so callers must add any wildcards themselves.
     */
    @Query("Select * from products_data where name like :str")
    public List<ProductsData> getProductsDataSearch(String str);

    @Query("UPDATE products_data SET is_wish = :logo WHERE products_data.p_id = :p_id")
    void setProductFavourited(String logo, String p_id);
}
