/*
 * Six text fields of the customer profile. c_dob must be parsed with the pattern given above,
 * where M reads one or two digits, so 1990-4-12 and 1990-04-12 both parse.
 */
package com.jalrabex.store.models;

/**
 * The customer profile from get_profile; c_dob reads "yyyy-M-dd".
 */
public class ProfileModel {
    private String c_name;
    private String c_mno;
    private String c_email;
    private String c_img;
    private String c_dob;
    private String c_cmp_name;

    public String getC_name() {
        return c_name;
    }

    public String getC_mno() {
        return c_mno;
    }

    public String getC_email() {
        return c_email;
    }

    public String getC_img() {
        return c_img;
    }

    public String getC_dob() {
        return c_dob;
    }

    public String getC_cmp_name() {
        return c_cmp_name;
    }
}
