package com.jalrabex.store;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Keeps the device's push token where MyConfig.sendDeviceId reads it, and sends it at once when
 * a customer is signed in; LoginActivity sends it after a later login.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // The file and key must match what MyConfig.sendDeviceId reads; apply() updates the
        // in-memory copy at once, so the send below sees this token.
        getSharedPreferences("user_firebase_sh", Context.MODE_PRIVATE).edit().putString("firebaseid", token).apply();
        if (new SessionManager(this).isLoggedIn()) {
            MyConfig.sendDeviceId(this);
        }
    }
}
