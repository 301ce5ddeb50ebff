/*
 * Holds five Strings per subcategory (an id, a name, an icon and two counts), set by the
 * constructor and exposed through getter and setter pairs with no validation or conversion.
 */
package com.jalrabex.store.models;

public class SubCategoryModel {
    private String subcat_id;

    private String subcat_name;

    private String p_count;

    private String subcat_icon;

    private String tag_count;

    /**
     * The arguments are positional Strings, so swapping p_count and tag_count compiles and stores
     * each count in the other field.
     */
    public SubCategoryModel(String subcat_id, String subcat_name, String p_count, String subcat_icon, String tag_count) {
        this.subcat_id = subcat_id;
        this.subcat_name = subcat_name;
        this.p_count = p_count;
        this.subcat_icon = subcat_icon;
        this.tag_count = tag_count;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public void setSubcat_id(String subcat_id) {
        this.subcat_id = subcat_id;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public void setSubcat_name(String subcat_name) {
        this.subcat_name = subcat_name;
    }

    public String getP_count() {
        return p_count;
    }

    public void setP_count(String p_count) {
        this.p_count = p_count;
    }

    public String getSubcat_icon() {
        return subcat_icon;
    }

    public void setSubcat_icon(String subcat_icon) {
        this.subcat_icon = subcat_icon;
    }

    /**
     * Both counts are text, so comparing or adding them needs parsing first. Compared as Strings,
     * "12" sorts before "9".
     */
    public String getTag_count() {
        return tag_count;
    }

    public void setTag_count(String tag_count) {
        this.tag_count = tag_count;
    }
}
