/*
 * Holds one store contact card as plain text: a company name, a postal address split into address,
 * area, city, state and pincode, three mobile slots, a wsp number, three landline slots, a gst
 * value, an opening time range and coordinates. Every field is a String, lat, lon and the two
 * times included, so any screen that maps or compares them has to parse them itself.
 */
package com.jalrabex.store.models;

/**
 * One contact card of the store; times read "HH:mm".
 */
public class ContactModel {
    private String cmp_name;
    private String address;
    private String area;
    private String city;
    private String state;
    private String pincode;
    private String mno1;
    private String mno2;
    private String mno3;
    private String wsp;
    private String land1;
    private String land2;
    private String land3;
    private String gst;
    private String time_from;
    private String time_to;
    /**
     * Coordinates arrive as text; Double.parseDouble throws on null or empty text, so check them
     * before converting.
     */
    private String lat;
    private String lon;

    public String getCmp_name() {
        return cmp_name;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getMno1() {
        return mno1;
    }

    public String getMno2() {
        return mno2;
    }

    public String getMno3() {
        return mno3;
    }

    public String getWsp() {
        return wsp;
    }

    public String getLand1() {
        return land1;
    }

    public String getLand2() {
        return land2;
    }

    public String getLand3() {
        return land3;
    }

    public String getGst() {
        return gst;
    }

    public String getTime_from() {
        return time_from;
    }

    public String getTime_to() {
        return time_to;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
