/*
 * Room entity for one products_data row, keyed by p_id, with every column stored as a nullable
 * String. The static DiffUtil callback lets list adapters match items by p_id and rebind them when
 * a shown field changes. equals compares p_id alone, and the callback builds on that.
 */
package com.jalrabex.store.Products;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "products_data")
public class ProductsData {

    /**
     * Shared callback that list adapters use to diff successive product lists.
     */
    public static DiffUtil.ItemCallback<ProductsData> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductsData>() {
        @Override
        public boolean areItemsTheSame(ProductsData oldItem, ProductsData newItem) {
            // Identity is p_id, so a product whose name, price fields or flags change counts as
            // the same item and is updated, not removed and reinserted.
            return Objects.equals(oldItem.p_id, newItem.p_id);
        }

        @Override
        public boolean areContentsTheSame(ProductsData oldItem, ProductsData newItem) {
            // equals compares only p_id, so the fields a row shows are compared too; an edit to
            // any of them triggers a rebind.
            return oldItem.equals(newItem) && Objects.equals(oldItem.name, newItem.name)
                    && Objects.equals(oldItem.img1, newItem.img1) && Objects.equals(oldItem.views, newItem.views)
                    && Objects.equals(oldItem.weight, newItem.weight) && Objects.equals(oldItem.total, newItem.total)
                    && Objects.equals(oldItem.is_wish, newItem.is_wish) && Objects.equals(oldItem.is_cart, newItem.is_cart);
        }
    };

    /**
     * Primary key that Room requires to be non-null. The DAO ignores an insert with a p_id already
     * stored.
     */
    @PrimaryKey
    @NonNull
    public String p_id;
    public String name;
    public String img1;
    public String label;
    public String is_new;
    public String views;
    public String weight;
    public String rating;
    public String is_wish;
    public String is_cart;
    public String total;

    /**
     * Room uses this constructor when reading rows. The argument order matches the column order
     * the DAO reads them in.
     */
    public ProductsData(String p_id, String name, String img1, String label, String is_new, String views, String weight, String rating, String is_wish, String is_cart, String total) {
        this.p_id = p_id;
        this.name = name;
        this.img1 = img1;
        this.label = label;
        this.is_new = is_new;
        this.views = views;
        this.weight = weight;
        this.rating = rating;
        this.is_wish = is_wish;
        this.is_cart = is_cart;
        this.total = total;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal to itself. Any other object is compared only by p_id, so two
        // objects with the same p_id but different fields are equal.
        if (obj == this) {
            return true;
        } else {
            return Objects.equals(((ProductsData) obj).p_id, p_id);
        }
    }

    @Override
    public String toString() {
        return "ProductsData{" +
                "p_id=" + p_id +
                ", name='" + name + '\'' +
                ", img1='" + img1 + '\'' +
                ", label=" + label +
                ", is_new='" + is_new + '\'' +
                ", views=" + views +
                ", weight='" + weight + '\'' +
                ", rating=" + rating +
                ", logo='" + is_wish + '\'' +
                '}';
    }
}
