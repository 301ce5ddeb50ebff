// Stand-in for Firebase Cloud Messaging's service base class, which no reachable registry serves:
// a plain Service; the push service that would hand it new tokens is not rebuilt.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
