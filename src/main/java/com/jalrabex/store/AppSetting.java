/*
 * Stores the backend's display settings as strings in the app_setting preferences and returns them
 * with fixed defaults. setAppSetting is the only writer in this class, and each getter reads one
 * key through get.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrabex.store.models.AppSettingModel;

/**
 * The store's display settings from get_app_setting, kept in SharedPreferences. Until they are
 * loaded, and for any value the backend leaves out, the defaults below are read, never null.
 */
public class AppSetting {
    private final SharedPreferences pref;

    public AppSetting(Context context) {
        pref = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public void setAppSetting(AppSettingModel model) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // getter called right after sees the new settings. A null model field passed to putString
        // removes the key, so that getter's default comes back.
        pref.edit()
                .putString("business_type", model.getBusiness_type())
                .putString("cwd_has_lock", model.getCwd_has_lock())
                .putString("cwd_show_weight", model.getCwd_show_weight())
                .putString("cwd_show_price", model.getCwd_show_price())
                .putString("cwd_allow_screenshot", model.getCwd_allow_screenshot())
                .putString("cwd_qr_url", model.getCwd_qr_url())
                .apply();
    }

    /**
     * Falls back only when the key is missing; a stored empty string is returned as is, not
     * replaced by the default.
     */
    private String get(String key, String defaultValue) {
        String value = pref.getString(key, null);
        return value == null ? defaultValue : value;
    }

    public String getShowPrice() {
        return get("cwd_show_price", "0");
    }

    public String getShowWeight() {
        return get("cwd_show_weight", "1");
    }

    public String getScreenShot() {
        return get("cwd_allow_screenshot", "1");
    }

    public String getBusinessType() {
        return get("business_type", "0");
    }

    public String getHasLock() {
        return get("cwd_has_lock", "0");
    }

    public String getCwdQrUrl() {
        return get("cwd_qr_url", "");
    }
}
