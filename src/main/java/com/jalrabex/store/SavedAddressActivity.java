/*
 * Lets a signed-in customer view and edit a saved address. On open, getData posts to get_address
 * and copies each value into the field at the same index as its key. Save runs checkForm; when it
 * passes, sendData posts the trimmed values to update_address and toasts the server's message. The
 * keys array and the fields array must stay index-aligned for both directions to work.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The customer's delivery address, which a placed order copies.
 */
public class SavedAddressActivity extends AppCompatActivity {
    Context context;
    SessionManager sessionManager;
    CoordinatorLayout clSavedAddressMain;
    EditText etSavedAddressName, etSavedAddressMobile, etSavedAddressAddress, etSavedAddressLandmark,
            etSavedAddressCity, etSavedAddressState, etSavedAddressPin;
    /**
     * Both endpoints are built once from MyConfig.URL when the activity object is created.
     */
    String url = MyConfig.URL + "get_address";
    String urlUpdate = MyConfig.URL + "update_address";
    /**
     * The request keys, in the order of the fields and of the messages in checkForm.
     */
    String[] keys = {"name", "mno", "address", "landmark", "city", "state", "pin"};
    /**
     * This array is filled in onCreate, once every view has been found, so it must not be used
     * before then.
     */
    EditText[] fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_address);
        context = this;
        if (!NetworkData.isNetworkConnected) {
            // The offline screen is started, but onCreate keeps going, and the address load below
            // still runs.
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        sessionManager = new SessionManager(context);
        clSavedAddressMain = findViewById(R.id.clSavedAddressMain);
        etSavedAddressName = findViewById(R.id.etSavedAddressName);
        etSavedAddressMobile = findViewById(R.id.etSavedAddressMobile);
        etSavedAddressAddress = findViewById(R.id.etSavedAddressAddress);
        etSavedAddressLandmark = findViewById(R.id.etSavedAddressLandmark);
        etSavedAddressCity = findViewById(R.id.etSavedAddressCity);
        etSavedAddressState = findViewById(R.id.etSavedAddressState);
        etSavedAddressPin = findViewById(R.id.etSavedAddressPin);
        fields = new EditText[]{etSavedAddressName, etSavedAddressMobile, etSavedAddressAddress, etSavedAddressLandmark,
                etSavedAddressCity, etSavedAddressState, etSavedAddressPin};
        findViewById(R.id.ivSavedAddressBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.mbSavedAddressSave).setOnClickListener(v -> {
            if (checkForm()) {
                sendData();
            }
        });
        // The load runs last, after fields is built, because its callback writes into that array.
        getData();
    }

    private void getData() {
        // No parameters are sent, so the request presumably identifies the customer by the session
        // that Fav attaches.
        Fav.post(context, url, new HashMap<>(), jsonObject -> {
            // A "login" value of "false" ends the local session. Processing still goes on to the
            // status check.
            if (jsonObject.getString("login").equalsIgnoreCase("false")) {
                sessionManager.logoutUser();
            }
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONObject data = jsonObject.getJSONObject("data");
                for (int i = 0; i < keys.length; i++) {
                    // optString returns an empty string for a missing key, so a field the server
                    // leaves out is cleared, not skipped.
                    fields[i].setText(data.optString(keys[i]));
                }
            }
        });
    }

    /**
     * Stops at the first empty field, then checks the mobile number.
     */
    private boolean checkForm() {
        // Each label matches the field at the same index. Example: the name is filled but the
        // mobile field is blank, so the message is "enter your mobile number" and the mobile field
        // gets focus.
        String[] names = {"name", "mobile number", "address", "landmark", "city", "state", "pin code"};
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getText().toString().trim().isEmpty()) {
                showSnackBar("enter your " + names[i]);
                fields[i].requestFocus();
                return false;
            }
        }
        // This runs only after all seven fields are non-blank. The number is trimmed before it is
        // checked.
        if (!MyConfig.isMobileValid(etSavedAddressMobile.getText().toString().trim())) {
            showSnackBar("invalid mobile number");
            return false;
        }
        return true;
    }

    private void sendData() {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            // Values are trimmed here, as in checkForm, so the values sent are the values that
            // were checked.
            params.put(keys[i], fields[i].getText().toString().trim());
        }
        Fav.post(context, urlUpdate, params, jsonObject -> Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show());
    }

    void showSnackBar(String s) {
        Snackbar.make(clSavedAddressMain, s, Snackbar.LENGTH_SHORT).show();
    }
}
