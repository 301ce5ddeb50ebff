/*
 * Lists the signed-in customer's orders fetched from the get_my_orders endpoint. onCreate sets up
 * the session and settings, wires the views, and then getData posts the API credentials and
 * session tokens through the shared Volley queue. The JSON reply is checked for a logged-out flag
 * and a status flag. It is then mapped by Gson into dataModelOrders, and either the empty-state
 * layout or a RecyclerView backed by OrdersAdapter is shown. context, sessionManager and the view
 * fields are set in onCreate and read later from the network callbacks.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.jalrabex.store.models.DataModelOrders;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdersActivity extends AppCompatActivity {
    Context context;
    AppSetting appSetting;
    SessionManager sessionManager;

    RecyclerView rvOrdersMain;
    ImageView ivOrdersBack;
    MaterialButton mbOrdersKeepShopping;

    LinearLayout llOrdersEmptyScreen;

    /**
     * The endpoint address is built once, at field initialisation, from the shared base URL.
     */
    String url = MyConfig.URL +"get_my_orders";

    DataModelOrders dataModelOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        context =OrdersActivity.this;
        // The offline screen is started on top of this one, but the setup below still runs and the
        // request is still queued.
        if(!NetworkData.isNetworkConnected){
            context.startActivity(new Intent(context,InternetNotAvailableActivity.class));
        }
        sessionManager=new SessionManager(context);
        appSetting=new AppSetting(context);
        // A screenshot setting of "0" sets FLAG_SECURE, which blocks screenshots and hides the
        // window in the recent-apps preview; any other value leaves the window unchanged.
        if(appSetting.getScreenShot().equalsIgnoreCase("0"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // fromXml must run before listener and getData, because both use the view fields it
        // assigns.
        fromXml();
        listener();
        getData();
    }



    private void fromXml() {
        rvOrdersMain=findViewById(R.id.rvOrdersMain);
        ivOrdersBack=findViewById(R.id.ivOrdersBack);
        mbOrdersKeepShopping=findViewById(R.id.mbOrdersKeepShopping);
        llOrdersEmptyScreen=findViewById(R.id.llOrdersEmptyScreen);
    }

    private void listener() {
        ivOrdersBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mbOrdersKeepShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, HomeActivity.class));
            }
        });
    }

    private void getData() {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    //getting the whole json object from the response
                    JSONObject obj = new JSONObject(response);
                    // A login value of false means the server rejected the session tokens, so the
                    // local session is logged out; the status check below still runs afterwards.
                    if(obj.getString("login").equalsIgnoreCase("false")){
                        sessionManager.logoutUser();
                    }

                    // Any status other than true, compared ignoring case, only shows a toast and
                    // leaves both layouts at the visibility the XML gives them.
                    if(obj.getString("status").equalsIgnoreCase("true")){
                        parseJson(obj);
                    }
                    else{
                        Toast.makeText(context,"No Products Found", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks the login or status key, ends up
                    // here, because getString throws when a key is missing.
                    e.printStackTrace();
                    Toast.makeText(context,"Sorry, something went wrong.", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and HTTP error codes reach this handler once the retries are
                // used up, and they only show a generic toast.
                error.printStackTrace();
                Toast.makeText(context," Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these as form-encoded POST body fields; the app keys come from
                // string resources, and the customer key and token come from the stored session.
                Map<String, String> map = new HashMap<>();
                map.put("api_key", context.getResources().getString(R.string.api_key));
                map.put("api_secret", context.getResources().getString(R.string.api_secret));
                map.put("api_cust_key", sessionManager.getApiCustKey());
                map.put("api_token", sessionManager.getApiToken());
                return map;
            }
        };

        // Each attempt has a 30 s timeout; with Volley's defaults of one retry and a multiplier of
        // 1, the retry waits up to 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // Queues the request on the app-wide queue; the callbacks above run later on the main
        // thread, after onCreate has returned.
        MySingleton.getInstance(context).addToRequestQueue(request);

    }

    private void parseJson(JSONObject response) {
        Gson gson = new Gson();
        // The whole reply, including login and status, is turned back into a string for Gson,
        // which fills only the fields DataModelOrders declares.
        dataModelOrders = gson.fromJson(String.valueOf(response),DataModelOrders.class);
        // A missing data key gives null and an empty array gives an empty list; both show the
        // empty state instead of the list.
        if(dataModelOrders.getData()==null || dataModelOrders.getData().isEmpty()){
            llOrdersEmptyScreen.setVisibility(View.VISIBLE);
            rvOrdersMain.setVisibility(View.GONE);
        }
        else{
            setRecyclerView();
        }
    }

    private void setRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        rvOrdersMain.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        rvOrdersMain.setHasFixedSize(true);
        rvOrdersMain.setNestedScrollingEnabled(false);

        OrdersAdapter ordersAdapter = new OrdersAdapter(context,dataModelOrders.getData());
        // The fall-down animation plays on the rows when the list is first laid out with the
        // adapter.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context,R.anim.layout_animation_fall_down);
        rvOrdersMain.setLayoutAnimation(controller);
        rvOrdersMain.setAdapter(ordersAdapter);
        // Both visibilities are set here so that the list replaces the empty state even if the
        // empty state was shown earlier.
        rvOrdersMain.setVisibility(View.VISIBLE);
        llOrdersEmptyScreen.setVisibility(View.GONE);

    }
}
