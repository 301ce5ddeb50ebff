/*
 * Carries the values for a single item as eleven Strings, filled by the constructor and accessed
 * through one getter and setter each. None of the values is parsed or checked here, so
 * numeric-looking fields such as the count and total come back exactly as the stored text, null
 * included.
 */
package com.jalrabex.store.models;

public class OrderDetailsItemModel {
    private String coi_p_weight;

    private String coi_p_size;

    private String coi_p_count;

    private String coi_comment;

    private String pro_name;

    private String p_id;

    private String pro_code;

    private String pro_img1;

    private String coi_total;

    /**
     * The two coi_has_ fields sit alongside coi_total and coi_p_weight but are independent
     * Strings. Nothing here ties them together, so setting one never clears or changes another.
     */
    private String coi_has_price;

    private String coi_has_weight;

    /**
     * Arguments are matched by position only and all are Strings. Passing the size where the
     * weight belongs, or pro_code where p_id belongs, compiles and stores them swapped, so keep
     * the order as declared.
     */
    public OrderDetailsItemModel(String coi_p_weight, String coi_p_size, String coi_p_count, String coi_comment, String pro_name, String p_id, String pro_code, String pro_img1, String coi_total, String coi_has_price, String coi_has_weight) {
        this.coi_p_weight = coi_p_weight;
        this.coi_p_size = coi_p_size;
        this.coi_p_count = coi_p_count;
        this.coi_comment = coi_comment;
        this.pro_name = pro_name;
        this.p_id = p_id;
        this.pro_code = pro_code;
        this.pro_img1 = pro_img1;
        this.coi_total = coi_total;
        this.coi_has_price = coi_has_price;
        this.coi_has_weight = coi_has_weight;
    }

    public String getCoi_p_weight() {
        return coi_p_weight;
    }

    public void setCoi_p_weight(String coi_p_weight) {
        this.coi_p_weight = coi_p_weight;
    }

    public String getCoi_p_size() {
        return coi_p_size;
    }

    public void setCoi_p_size(String coi_p_size) {
        this.coi_p_size = coi_p_size;
    }

    public String getCoi_p_count() {
        return coi_p_count;
    }

    public void setCoi_p_count(String coi_p_count) {
        this.coi_p_count = coi_p_count;
    }

    public String getCoi_comment() {
        return coi_comment;
    }

    public void setCoi_comment(String coi_comment) {
        this.coi_comment = coi_comment;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getPro_code() {
        return pro_code;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }

    public String getPro_img1() {
        return pro_img1;
    }

    public void setPro_img1(String pro_img1) {
        this.pro_img1 = pro_img1;
    }

    /**
     * coi_total is returned as stored. Summing totals across items needs each String parsed first,
     * and a null or non-numeric entry would make such parsing throw.
     */
    public String getCoi_total() {
        return coi_total;
    }

    public void setCoi_total(String coi_total) {
        this.coi_total = coi_total;
    }

    public String getCoi_has_price() {
        return coi_has_price;
    }

    public void setCoi_has_price(String coi_has_price) {
        this.coi_has_price = coi_has_price;
    }

    public String getCoi_has_weight() {
        return coi_has_weight;
    }

    public void setCoi_has_weight(String coi_has_weight) {
        this.coi_has_weight = coi_has_weight;
    }
}
