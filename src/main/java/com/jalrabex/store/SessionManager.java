package com.jalrabex.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrabex.store.models.SessionModel;

/**
 * The signed-in customer, kept in SharedPreferences. A guest reads "" for every key, because
 * Volley refuses null parameter values.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String KEY_LOGGED_IN = "is_logged_in";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The flag and all four strings go in one edit, so the session is never half written. apply()
     * updates memory at once and writes the file in the background.
     */
    public void createLoginSession(SessionModel sessionModel) {
        pref.edit()
                .putBoolean(KEY_LOGGED_IN, true)
                .putString("id", sessionModel.getId())
                .putString("name", sessionModel.getName())
                .putString("api_cust_key", sessionModel.getApi_cust_key())
                .putString("api_token", sessionModel.getApi_token())
                .apply();
    }

    public boolean isLoggedIn() {
        // A missing flag, as on first run, reads as a guest.
        return pref.getBoolean(KEY_LOGGED_IN, false);
    }

    /**
     * Clears the session only; the screen that calls it decides where to go next.
     */
    public void logoutUser() {
        // clear() removes the login flag as well, so isLoggedIn() reads false and every getter
        // falls back to "".
        pref.edit().clear().apply();
    }

    public String getId() {
        return pref.getString("id", "");
    }

    public String getName() {
        return pref.getString("name", "");
    }

    public String getApiCustKey() {
        return pref.getString("api_cust_key", "");
    }

    public String getApiToken() {
        return pref.getString("api_token", "");
    }
}
