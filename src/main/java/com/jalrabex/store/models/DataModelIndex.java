/*
 * Bundles metal rates, three separate BannerModel lists, five ProductsData lists, one YouTubeModel
 * and a TestimonialModel list into a single object, built through one constructor and exposed
 * through getter and setter pairs. Getters return the same List references that were stored, so
 * adding or removing elements through a getter's result changes what every other holder of that
 * list sees. No list is copied or checked for null.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.Products.ProductsData;

import java.util.List;

public class DataModelIndex {

    /**
     * Eight of the eleven parameters share a List type in two groups, three BannerModel lists and
     * five ProductsData lists, so the compiler cannot catch an argument passed in the wrong slot.
     * For instance, passing the new-products list where trend_pro belongs stores it under
     * trend_pro. The order here must match every caller.
     */
    public DataModelIndex(List<MetalRateModel> metal_prices, List<BannerModel> banners1, List<BannerModel> banners2, List<BannerModel> banners3, List<ProductsData> trend_pro, List<ProductsData> new_pro, List<ProductsData> special_pro, List<ProductsData> recent_view, List<ProductsData> fet_pro, YouTubeModel youtube_link, List<TestimonialModel> reviews) {
        this.metal_prices = metal_prices;
        this.banners1 = banners1;
        this.banners2 = banners2;
        this.banners3 = banners3;
        this.trend_pro = trend_pro;
        this.new_pro = new_pro;
        this.special_pro = special_pro;
        this.recent_view = recent_view;
        this.fet_pro = fet_pro;
        this.youtube_link = youtube_link;
        this.reviews = reviews;
    }

    /**
     * The fields are package-private, so any class in com.jalrabex.store.models can read or replace
     * them directly, bypassing the setters.
     */
    List<MetalRateModel> metal_prices;

     /**
      * banners1, banners2 and banners3 are told apart only by position. Nothing here merges or
      * orders them, so which list ends up in which field depends only on the caller's argument
      * order.
      */
     List<BannerModel> banners1;

     List<BannerModel> banners2;

     List<BannerModel> banners3;

    List<ProductsData> trend_pro;

     List<ProductsData> new_pro;

   List<ProductsData> special_pro;

    List<ProductsData> recent_view;

    List<ProductsData> fet_pro;

     /**
      * youtube_link is a single object rather than a list, so an absent link can only be
      * represented by null, which getYoutube_link then returns as is.
      */
     YouTubeModel youtube_link;

    List<TestimonialModel> reviews;

    public List<MetalRateModel> getMetal_prices() {
        return metal_prices;
    }

    public void setMetal_prices(List<MetalRateModel> metal_prices) {
        this.metal_prices = metal_prices;
    }

    public List<BannerModel> getBanners1() {
        return banners1;
    }

    public void setBanners1(List<BannerModel> banners1) {
        this.banners1 = banners1;
    }

    public List<BannerModel> getBanners2() {
        return banners2;
    }

    public void setBanners2(List<BannerModel> banners2) {
        this.banners2 = banners2;
    }

    public List<BannerModel> getBanners3() {
        return banners3;
    }

    public void setBanners3(List<BannerModel> banners3) {
        this.banners3 = banners3;
    }

    public List<ProductsData> getTrend_pro() {
        return trend_pro;
    }

    public void setTrend_pro(List<ProductsData> trend_pro) {
        this.trend_pro = trend_pro;
    }

    public List<ProductsData> getNew_pro() {
        return new_pro;
    }

    public void setNew_pro(List<ProductsData> new_pro) {
        this.new_pro = new_pro;
    }

    public List<ProductsData> getSpecial_pro() {
        return special_pro;
    }

    public void setSpecial_pro(List<ProductsData> special_pro) {
        this.special_pro = special_pro;
    }

    public List<ProductsData> getRecent_view() {
        return recent_view;
    }

    public void setRecent_view(List<ProductsData> recent_view) {
        this.recent_view = recent_view;
    }

    public List<ProductsData> getFet_pro() {
        return fet_pro;
    }

    public void setFet_pro(List<ProductsData> fet_pro) {
        this.fet_pro = fet_pro;
    }

    public YouTubeModel getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(YouTubeModel youtube_link) {
        this.youtube_link = youtube_link;
    }

    public List<TestimonialModel> getReviews() {
        return reviews;
    }

    /**
     * Stores the given reference as is. A later change the caller makes to that list shows up here
     * too, since no copy is taken.
     */
    public void setReviews(List<TestimonialModel> reviews) {
        this.reviews = reviews;
    }
}
