/*
 * Holds eleven String settings that the constructor sets all at once and that are then read or
 * replaced one at a time through matching getter and setter pairs. No method checks, converts or
 * derives anything, so a null, empty or malformed value passes through unchanged to whoever reads
 * it.
 */
package com.jalrabex.store.models;

public class AppSettingModel {
    /**
     * Every parameter is a String and each is assigned purely by position, so swapping two
     * arguments still compiles and silently stores each value in the other field. For example,
     * passing the iOS value where the Android value belongs stores them crossed. Keep every call
     * site in the exact order listed here.
     */
    public AppSettingModel(String business_type, String cwd_has_lock, String cwd_show_metal_rate, String cwd_show_weight, String cwd_show_price, String cwd_show_purity, String cwd_allow_screenshot, String cwd_show_hallmark, String cwd_android_ver, String cwd_ios_ver, String cwd_qr_url) {
        this.business_type = business_type;
        this.cwd_has_lock = cwd_has_lock;
        this.cwd_show_metal_rate = cwd_show_metal_rate;
        this.cwd_show_weight = cwd_show_weight;
        this.cwd_show_price = cwd_show_price;
        this.cwd_show_purity = cwd_show_purity;
        this.cwd_allow_screenshot = cwd_allow_screenshot;
        this.cwd_show_hallmark = cwd_show_hallmark;
        this.cwd_android_ver = cwd_android_ver;
        this.cwd_ios_ver = cwd_ios_ver;
        this.cwd_qr_url = cwd_qr_url;
    }

    private String business_type;

    private String cwd_has_lock;

    /**
     * Fields whose names read like on/off switches are kept as raw Strings. No boolean conversion
     * happens in this class, so the text that counts as enabled is decided wherever the value is
     * read.
     */
    private String cwd_show_metal_rate;

    private String cwd_show_weight;

    private String cwd_show_price;

    private String cwd_show_purity;

    private String cwd_allow_screenshot;

    private String cwd_show_hallmark;

    /**
     * The two version fields are plain text too. Comparing them numerically needs parsing first,
     * because String comparison orders "10" before "9".
     */
    private String cwd_android_ver;

    private String cwd_ios_ver;

    private String cwd_qr_url;

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getCwd_has_lock() {
        return cwd_has_lock;
    }

    public void setCwd_has_lock(String cwd_has_lock) {
        this.cwd_has_lock = cwd_has_lock;
    }

    public String getCwd_show_metal_rate() {
        return cwd_show_metal_rate;
    }

    public void setCwd_show_metal_rate(String cwd_show_metal_rate) {
        this.cwd_show_metal_rate = cwd_show_metal_rate;
    }

    public String getCwd_show_weight() {
        return cwd_show_weight;
    }

    public void setCwd_show_weight(String cwd_show_weight) {
        this.cwd_show_weight = cwd_show_weight;
    }

    public String getCwd_show_price() {
        return cwd_show_price;
    }

    public void setCwd_show_price(String cwd_show_price) {
        this.cwd_show_price = cwd_show_price;
    }

    public String getCwd_show_purity() {
        return cwd_show_purity;
    }

    public void setCwd_show_purity(String cwd_show_purity) {
        this.cwd_show_purity = cwd_show_purity;
    }

    public String getCwd_allow_screenshot() {
        return cwd_allow_screenshot;
    }

    public void setCwd_allow_screenshot(String cwd_allow_screenshot) {
        this.cwd_allow_screenshot = cwd_allow_screenshot;
    }

    public String getCwd_show_hallmark() {
        return cwd_show_hallmark;
    }

    public void setCwd_show_hallmark(String cwd_show_hallmark) {
        this.cwd_show_hallmark = cwd_show_hallmark;
    }

    public String getCwd_android_ver() {
        return cwd_android_ver;
    }

    public void setCwd_android_ver(String cwd_android_ver) {
        this.cwd_android_ver = cwd_android_ver;
    }

    public String getCwd_ios_ver() {
        return cwd_ios_ver;
    }

    public void setCwd_ios_ver(String cwd_ios_ver) {
        this.cwd_ios_ver = cwd_ios_ver;
    }

    public String getCwd_qr_url() {
        return cwd_qr_url;
    }

    /**
     * Replaces the stored value without validation. Passing null here makes getCwd_qr_url return
     * null from then on.
     */
    public void setCwd_qr_url(String cwd_qr_url) {
        this.cwd_qr_url = cwd_qr_url;
    }
}
