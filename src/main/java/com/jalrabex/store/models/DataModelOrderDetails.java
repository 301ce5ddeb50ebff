/*
 * Pairs one OrderDetailsModel with three String totals, set together in the constructor and read
 * or replaced through getters and setters.
 */
package com.jalrabex.store.models;

public class DataModelOrderDetails {
    /**
     * The totals arrive as Strings and are stored untouched. Nothing here recomputes them from
     * data, so they match it only if the caller passes consistent values, and a later setData call
     * leaves them as they were.
     */
    public DataModelOrderDetails(String total_wt, String total_price, String total_items, OrderDetailsModel data) {
        this.total_wt = total_wt;
        this.total_price = total_price;
        this.total_items = total_items;
        this.data = data;
    }

    private String total_wt;

     private String total_price;

    private String total_items;

    private OrderDetailsModel data;

    public String getTotal_wt() {
        return total_wt;
    }

    public void setTotal_wt(String total_wt) {
        this.total_wt = total_wt;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_items() {
        return total_items;
    }

    public void setTotal_items(String total_items) {
        this.total_items = total_items;
    }

    public OrderDetailsModel getData() {
        return data;

    }

    public void setData(OrderDetailsModel data) {
        this.data = data;
    }
}
