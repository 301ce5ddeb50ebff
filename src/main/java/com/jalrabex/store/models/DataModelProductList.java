package com.jalrabex.store.models;

import com.jalrabex.store.Products.ProductsData;
import java.util.List;

/**
 * The data of a get_products answer: the count of all matches and one page of them.
 */
public class DataModelProductList {
    /**
     * This is text, so it must be parsed before comparing it with products.size().
     */
    private String p_count;
    private List<ProductsData> products;

    public String getP_count() {
        return p_count;
    }

    public List<ProductsData> getProducts() {
        return products;
    }
}
