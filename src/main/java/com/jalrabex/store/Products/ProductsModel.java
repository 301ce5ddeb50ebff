/*
 * Holds the filter and paging parameters of a product query as plain mutable fields, with a getter
 * and setter for each and no checks, so null or empty values are stored exactly as given.
 */
package com.jalrabex.store.Products;

import android.app.Application;

public class ProductsModel {

    /**
     * Storing the Application rather than an Activity means the model keeps no screen alive
     * however long it is held.
     */
    private Application mApplication;
    /**
     * Every id, limit and flag is kept as text; nothing here parses or range-checks them.
     */
    private String cat_id, subcat_id, slimit, elimit, search_str, sort, rec_pro, is_new, tag_id, is_men, is_women, is_kids;
    /**
     * searchFlag is the one int parameter, and any value is accepted, including zero and
     * negatives.
     */
    private int searchFlag;


    /**
     * Thirteen of the arguments are Strings in a fixed order, so swapping two, such as is_men and
     * is_women or slimit and elimit, still compiles and silently changes the query; pass them in
     * the declared order.
     */
    public ProductsModel(Application mApplication, String cat_id, String subcat_id, String slimit, String elimit, String search_str, String sort, String rec_pro, String is_new, String tag_id, String is_men, String is_women, String is_kids, int searchFlag) {
        this.mApplication = mApplication;
        this.cat_id = cat_id;
        this.subcat_id = subcat_id;
        this.slimit = slimit;
        this.elimit = elimit;
        this.search_str = search_str;
        this.sort = sort;
        this.rec_pro = rec_pro;
        this.is_new = is_new;
        this.tag_id = tag_id;
        this.is_men = is_men;
        this.is_women = is_women;
        this.is_kids = is_kids;
        this.searchFlag = searchFlag;
    }

    public Application getmApplication() {
        return mApplication;
    }

    public void setmApplication(Application mApplication) {
        this.mApplication = mApplication;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getSlimit() {
        return slimit;
    }

    public void setSlimit(String slimit) {
        this.slimit = slimit;
    }

    public String getElimit() {
        return elimit;
    }

    public void setElimit(String elimit) {
        this.elimit = elimit;
    }

    public String getSearch_str() {
        return search_str;
    }

    public void setSearch_str(String search_str) {
        this.search_str = search_str;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRec_pro() {
        return rec_pro;
    }

    public void setRec_pro(String rec_pro) {
        this.rec_pro = rec_pro;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getIs_men() {
        return is_men;
    }

    public void setIs_men(String is_men) {
        this.is_men = is_men;
    }

    public String getIs_women() {
        return is_women;
    }

    public void setIs_women(String is_women) {
        this.is_women = is_women;
    }

    public String getIs_kids() {
        return is_kids;
    }

    public void setIs_kids(String is_kids) {
        this.is_kids = is_kids;
    }

    public int getSearchFlag() {
        return searchFlag;
    }

    /**
     * Setters change the instance in place, so every holder of the same reference sees the new
     * value on its next read.
     */
    public void setSearchFlag(int searchFlag) {
        this.searchFlag = searchFlag;
    }

}
