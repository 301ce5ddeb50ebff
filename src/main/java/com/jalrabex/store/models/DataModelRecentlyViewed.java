package com.jalrabex.store.models;

import com.jalrabex.store.Products.ProductsData;
import java.util.List;

/**
 * A list of products: get_recent_view, get_wishlist.
 */
public class DataModelRecentlyViewed {
    /**
     * This is null rather than empty when the answer omits data.
     */
    private List<ProductsData> data;

    public List<ProductsData> getData() {
        return data;
    }
}
