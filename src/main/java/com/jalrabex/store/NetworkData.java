package com.jalrabex.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * Whether the device is online, read by every screen before it loads. HomeActivity registers the
 * callback that keeps it current.
 */
public class NetworkData {
    /**
     * Starts true so screens do not treat the device as offline before register runs.
     */
    public static boolean isNetworkConnected = true;

    public static void register(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Sets the flag at once instead of waiting for the first callback.
        isNetworkConnected = networkInfo != null && networkInfo.isConnected();
        // Each call to register adds one more callback.
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                isNetworkConnected = true;
            }

            @Override
            public void onLost(Network network) {
                isNetworkConnected = false;
            }
        });
    }
}
