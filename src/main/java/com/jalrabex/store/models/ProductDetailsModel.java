/*
 * Mirrors one get_product_details answer. Its scalar facts (id, name, description, link, wsp,
 * rating, total, weight, views) and the is_wish and is_cart flags are all strings. It then holds
 * lists: tags, two image lists, specification rows, and three product lists that reuse the
 * ProductsData row type of the product grids. No field has an initial value, so an absent list is
 * null, not empty.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.Products.ProductsData;
import java.util.List;

/**
 * One product as get_product_details answers it.
 */
public class ProductDetailsModel {
    private String p_id;
    private String pro_name;
    private String pro_desc;
    private String pro_link;
    private String wsp;
    private String rating;
    private String total;
    private String weight;
    private String pro_views;
    /**
     * is_wish and is_cart arrive as text, not booleans; compare them as strings.
     */
    private String is_wish;
    private String is_cart;
    private List<String> tags;
    private List<String> images;
    private List<String> photos;
    private List<SpecificationModel> specifications;
    /**
     * related_pro, recmd_pro and recent_view share one row type, so one adapter can show any of
     * them.
     */
    private List<ProductsData> related_pro;
    private List<ProductsData> recmd_pro;
    private List<ProductsData> recent_view;

    public String getP_id() {
        return p_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getPro_desc() {
        return pro_desc;
    }

    public String getPro_link() {
        return pro_link;
    }

    public String getWsp() {
        return wsp;
    }

    public String getRating() {
        return rating;
    }

    public String getTotal() {
        return total;
    }

    public String getWeight() {
        return weight;
    }

    public String getPro_views() {
        return pro_views;
    }

    public String getIs_wish() {
        return is_wish;
    }

    public String getIs_cart() {
        return is_cart;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<SpecificationModel> getSpecifications() {
        return specifications;
    }

    public List<ProductsData> getRelated_pro() {
        return related_pro;
    }

    public List<ProductsData> getRecmd_pro() {
        return recmd_pro;
    }

    public List<ProductsData> getRecent_view() {
        return recent_view;
    }
}
