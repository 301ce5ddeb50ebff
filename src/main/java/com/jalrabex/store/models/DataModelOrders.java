/*
 * Holds the order list; getData stays null when no data was parsed.
 */
package com.jalrabex.store.models;

import java.util.List;

/**
 * The get_my_orders answer.
 */
public class DataModelOrders {
    private List<OrdersModel> data;

    public List<OrdersModel> getData() {
        return data;
    }
}
