/*
 * Shows the user's recently viewed products in a two-column grid. onCreate binds the back button
 * and posts the API credentials and session tokens to the recent-view endpoint. When the reply's
 * status is "true", Gson maps it to DataModelRecentlyViewed, and setRecyclerView attaches a
 * ProductListAdapterGrid with a fall-down layout animation. Other statuses leave the grid as it
 * was without a message, while parse and network failures show a toast.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jalrabex.store.models.DataModelRecentlyViewed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentlyViewedActivity extends AppCompatActivity {

    Context    context;
    SessionManager sessionManager;
    AppSetting appSetting;
    ImageView        ivRecentlyViewedBack;
    RecyclerView        rvRecentlyViewedMain;
    DataModelRecentlyViewed    dataModelRecentlyViewed;
    /**
     * Endpoint for the recent-view list, built by appending the action name to MyConfig.URL.
     */
    String url = MyConfig.URL + "get_recent_view";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_viewed);

        context = this;

        // check if internet is not available then open no internet activity
        if (!NetworkData.isNetworkConnected){
            Intent intent = new Intent(context, InternetNotAvailableActivity.class);
            context.startActivity(intent);
        }

        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        // When the screenshot setting is "0", FLAG_SECURE blocks screenshots and recording of this
        // window.
        if (appSetting.getScreenShot().equalsIgnoreCase("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        fromXml();
        listener();
        getData();
    }

    private void fromXml(){

        ivRecentlyViewedBack  = findViewById(R.id.ivRecentlyViewedBack);
        rvRecentlyViewedMain    = findViewById(R.id.rvRecentlyViewedMain);

    }

    private void listener(){

        ivRecentlyViewedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Public, so it can be called again to reload the list; each successful reply replaces the
     * model and builds a fresh adapter.
     */
    public void getData(){
        final    StringRequest    stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("response", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            // getString throws JSONException if "status" is absent, which shows
                            // the generic error toast; any status other than "true" is ignored
                            // silently.
                            if (object.getString("status").equalsIgnoreCase("true")){
                                parseJson(object);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("api_cust_key", sessionManager.getApiCustKey());
                params.put("api_token", sessionManager.getApiToken());
                return params;
            }
        };
        // 30000 ms initial timeout with Volley's default retry count and backoff multiplier; the
        // request goes through the shared queue from MySingleton.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void parseJson(JSONObject object) {

        Gson gson = new Gson();
        // The parsed object is turned back into a JSON string so Gson can map the full reply onto
        // DataModelRecentlyViewed.
        dataModelRecentlyViewed = gson.fromJson(String.valueOf(object), DataModelRecentlyViewed.class);
        setRecyclerView();
    }

    private void setRecyclerView(){

        // Two columns, so the products fill the grid row by row, two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        rvRecentlyViewedMain.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that item changes do not resize it, so it can
        // skip a re-layout of itself; nested scrolling is disabled so an enclosing scroll
        // container handles scrolling.
        rvRecentlyViewedMain.setHasFixedSize(true);
        rvRecentlyViewedMain.setNestedScrollingEnabled(false);
        ProductListAdapterGrid    adapter = new ProductListAdapterGrid(context, dataModelRecentlyViewed.getData());
        // The layout animation is set before the adapter so that the first layout of the items
        // plays the fall-down animation.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        rvRecentlyViewedMain.setLayoutAnimation(controller);
        rvRecentlyViewedMain.setAdapter(adapter);
        rvRecentlyViewedMain.setVisibility(View.VISIBLE);

    }
}
