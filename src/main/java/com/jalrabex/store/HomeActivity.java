/*
 * Entry screen that registers the connectivity watcher, wires up the bottom navigation and the
 * search icon, and requests the store settings with only the app credentials. The navigation
 * listener swaps a newly built fragment into flHomeMain on each selection. Both callbacks of the
 * settings request re-select the current item, and that is what first triggers the listener. The
 * settings are shared through preferences, so the fragments read whatever this request stored.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jalrabex.store.models.AppSettingModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: loads the store's settings, then shows Home, Categories or Account in flHomeMain.
 */
public class HomeActivity extends AppCompatActivity {
    Context context;
    AppSetting appSetting;
    BottomNavigationView bnvHomeMain;
    ImageView ivHomeSearch;
    String url = MyConfig.URL + "get_app_setting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;

        NetworkData.register(context);
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        appSetting = new AppSetting(context);

        fromXml();
        listener();
        // The home rows read the settings when they bind, so the home tab is shown once they are
        // in, or once loading them has failed.
        getData();
        // The update check runs alongside the settings request; neither waits for the other.
        MyConfig.checkUpdate(context);
    }

    private void fromXml() {
        bnvHomeMain = findViewById(R.id.bnvHomeMain);
        ivHomeSearch = findViewById(R.id.ivHomeSearch);
    }

    private void listener() {
        bnvHomeMain.setOnItemSelectedListener(item -> {
            // Any item other than categories and account, home included, falls through to a new
            // HomeFragment.
            if (item.getItemId() == R.id.menu_home_categories) {
                show(new CategoryFragment());
            } else if (item.getItemId() == R.id.menu_home_account) {
                show(new AccountFragment());
            } else {
                show(new HomeFragment());
            }
            return true;
        });
        ivHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
    }

    private void show(Fragment fragment) {
        // The settings callback can run after the activity has saved its state, when a plain
        // commit would throw IllegalStateException. Allowing state loss avoids that, at the cost
        // of this change not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.flHomeMain, fragment).commitAllowingStateLoss();
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A false status stores nothing, which leaves the earlier or default settings
                    // in place.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        appSetting.setAppSetting(new Gson().fromJson(jsonObject.getString("data"), AppSettingModel.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call sits outside the try, so a malformed answer still shows a tab. No
                // reselected listener is set, so selecting the already selected item runs the
                // item-selected listener again. On first launch that item is the first menu entry.
                bnvHomeMain.setSelectedItemId(bnvHomeMain.getSelectedItemId());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                bnvHomeMain.setSelectedItemId(bnvHomeMain.getSelectedItemId());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Unlike Fav.post, no session keys are sent, so the settings load the same whether
                // or not anyone is signed in.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
