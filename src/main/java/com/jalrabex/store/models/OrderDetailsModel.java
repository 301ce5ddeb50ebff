/*
 * Holds one order as text: its id, its creation date, two co_has_ values, seven co_bil_ billing
 * fields (name, mobile, address, landmark, city, state and pin) and its item list. The getters
 * hand back the stored values unchanged, and with no setters or initial values any field that was
 * not filled stays null.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * One order with its billing address and items.
 */
public class OrderDetailsModel {
    private String co_order_id;
    private String co_created_date;
    private String co_has_price;
    /**
     * co_has_price and co_has_weight are strings, not booleans, so compare them as text.
     */
    private String co_has_weight;
    private String co_bil_name;
    private String co_bil_mno;
    private String co_bil_address;
    private String co_bil_landmark;
    private String co_bil_city;
    private String co_bil_state;
    private String co_bil_pin;
    /**
     * Null rather than empty when the answer carried no item list.
     */
    private List<OrderDetailsItemModel> details;

    public String getCo_order_id() {
        return co_order_id;
    }

    public String getCo_created_date() {
        return co_created_date;
    }

    public String getCo_has_price() {
        return co_has_price;
    }

    public String getCo_has_weight() {
        return co_has_weight;
    }

    public String getCo_bil_name() {
        return co_bil_name;
    }

    public String getCo_bil_mno() {
        return co_bil_mno;
    }

    public String getCo_bil_address() {
        return co_bil_address;
    }

    public String getCo_bil_landmark() {
        return co_bil_landmark;
    }

    public String getCo_bil_city() {
        return co_bil_city;
    }

    public String getCo_bil_state() {
        return co_bil_state;
    }

    public String getCo_bil_pin() {
        return co_bil_pin;
    }

    public List<OrderDetailsItemModel> getDetails() {
        return details;
    }
}
