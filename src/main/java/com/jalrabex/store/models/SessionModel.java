/*
 * Holds the four values that createLoginSession stores. BrowseTest builds one with Gson from JSON
 * keyed by these same field names.
 */
package com.jalrabex.store.models;

/**
 * The signed-in customer as the verify_*_otp answers give it.
 */
public class SessionModel {
    private String id;
    private String name;
    private String api_cust_key;
    private String api_token;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getApi_cust_key() {
        return api_cust_key;
    }

    public String getApi_token() {
        return api_token;
    }
}
