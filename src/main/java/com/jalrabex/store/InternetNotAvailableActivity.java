/*
 * Holds the user on a retry button that rereads NetworkData.isNetworkConnected on each tap. It
 * closes the screen when the flag is true and toasts otherwise; the shown code never queries the
 * network itself.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Says there is no connection; Retry closes it once the connection is back.
 */
public class InternetNotAvailableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_not_available);
        findViewById(R.id.mbInternetRetry).setOnClickListener(v -> {
            if (NetworkData.isNetworkConnected) {
                finish();
            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
