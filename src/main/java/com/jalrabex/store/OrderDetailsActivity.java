/*
 * Shows one order's details on screen. onCreate reads the order id from the intent, may block
 * screen capture and binds the views. It then POSTs the API credentials, session tokens and order
 * id to the order-details endpoint. On a "true" status the whole JSON object is mapped by Gson
 * into DataModelOrderDetails. setData fills the header fields, and setRecyclerView hands the item
 * list to OrderDetailsItemAdapter and reveals the main layout. Views must be bound before getData
 * runs, because the response handler writes to them.
 */
package com.jalrabex.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jalrabex.store.models.DataModelOrderDetails;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends AppCompatActivity {

    ImageView ivOrderDetailsBack;
    RecyclerView rvOrderDetailsMain;
    TextView tvOrderDetailsOrderNumber, tvOrderDetailsTime;
    TextView tvOrderDetailsOrderName, tvOrderDetailsMobile, tvOrderDetailsAddress;
    TextView tvOrderDetailsOrderQuantity, tvOrderDetailsTotalWeight;
    LinearLayout llOrderDetailsMain;
    Context context;
    SessionManager sessionManager;
    /**
     * The endpoint name is appended to the shared base from MyConfig.
     */
    String url = MyConfig.URL+"get_my_order_details";
    /**
     * Stays "" when the intent has no extras, because the exception is caught. It becomes null if
     * extras exist without "order_id". Either value is sent as it is.
     */
    String order_id = "";
    AppSetting appSetting;
    TextView tvOrderDetailsTotalName;
    /**
     * Set only by parseJson; setData and setRecyclerView read it and must not run before it is
     * assigned.
     */
    DataModelOrderDetails dataModelOrderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        try {
            order_id = Objects.requireNonNull(getIntent().getExtras()).getString("order_id");
        }catch (Exception e){
            e.printStackTrace();
        }
        context = this;

        // This reads a static connectivity flag and opens the offline screen when it is false. The
        // activity does not finish or return, so the rest of onCreate still runs and the request
        // is still sent.
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        // Only the setting value "0" adds FLAG_SECURE, which blocks screenshots and hides the
        // window's content in the recent-apps preview; any other value allows capture.
        if (appSetting.getScreenShot().equalsIgnoreCase("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Order matters: views are bound and the back listener is attached before getData queues
        // the request whose callbacks update those views.
        fromXml();
        listener();
        getData();
    }

    private void fromXml() {
        ivOrderDetailsBack = findViewById(R.id.ivOrderDetailsBack);
        rvOrderDetailsMain = findViewById(R.id.rvOrderDetailsMain);
        tvOrderDetailsOrderNumber = findViewById(R.id.tvOrderDetailsOrderNumber);
        tvOrderDetailsTime = findViewById(R.id.tvOrderDetailsTime);
        tvOrderDetailsOrderName = findViewById(R.id.tvOrderDetailsOrderName);
        tvOrderDetailsMobile = findViewById(R.id.tvOrderDetailsMobile);
        tvOrderDetailsAddress = findViewById(R.id.tvOrderDetailsAddress);
        tvOrderDetailsOrderQuantity = findViewById(R.id.tvOrderDetailsOrderQuantity);
        tvOrderDetailsTotalWeight = findViewById(R.id.tvOrderDetailsTotalWeight);
        llOrderDetailsMain = findViewById(R.id.llOrderDetailsMain);
        tvOrderDetailsTotalName = findViewById(R.id.tvOrderDetailsTotalName);
    }

    private void listener() {
        ivOrderDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void getData(){
        // Volley delivers both callbacks on the main thread, so they can update views and show
        // toasts directly.
        @SuppressLint("SetTextI18n") StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without "status" makes getString throw JSONException, which ends in
                    // the generic error toast.
                    String status = jsonObject.getString("status");

                    // When the status is not "true" the server's message is shown.
                    if (status.equalsIgnoreCase("true")) {
                        parseJson(jsonObject);
                    } else {
                        // If "message" is missing too, getString throws here and the catch shows
                        // the generic toast instead.
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The API key and secret come from string resources, and the customer key and
                // token come from the stored session; all are read when Volley builds the body.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("api_cust_key", sessionManager.getApiCustKey());
                params.put("api_token", sessionManager.getApiToken());
                params.put("order_id",order_id);
                return params;
            }
        };
        // 30000 ms for the first attempt, then Volley's default single retry with backoff
        // multiplier 1, which waits 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void parseJson(JSONObject response) {

        Gson gson = new Gson();
        // The parsed object is turned back into text and parsed again by Gson, which fills the
        // model from fields whose names match the JSON keys.
        dataModelOrderDetails = gson.fromJson(String.valueOf(response), DataModelOrderDetails.class);

        setData();
        setRecyclerView();
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        tvOrderDetailsOrderNumber.setText("#"+dataModelOrderDetails.getData().getCo_order_id());
        // getTimeInMonth already returns "" on parse failure, so this try only guards against
        // other runtime errors and leaves the time blank.
        try {
            tvOrderDetailsTime.setText(MyConfig.getTimeInMonth(dataModelOrderDetails.getData().getCo_created_date()));
        }catch (Exception e){
            e.printStackTrace();
        }
        tvOrderDetailsOrderQuantity.setText(dataModelOrderDetails.getTotal_items()+" Items");

        // The price flag is checked first, so an order with both flags "1" shows the total price
        // and never the weight; if neither is "1", both total views are hidden.
        if (dataModelOrderDetails.getData().getCo_has_price().equalsIgnoreCase("1")) {
            tvOrderDetailsTotalName.setText("Items Total Price");
            tvOrderDetailsTotalWeight.setText("\u20b9 " + dataModelOrderDetails.getTotal_price());
            tvOrderDetailsTotalName.setVisibility(View.VISIBLE);
            tvOrderDetailsTotalWeight.setVisibility(View.VISIBLE);
        } else if (dataModelOrderDetails.getData().getCo_has_weight().equalsIgnoreCase("1")) {
            tvOrderDetailsTotalName.setText("Items Total Weight");
            tvOrderDetailsTotalWeight.setText(dataModelOrderDetails.getTotal_wt() + " gram");
            tvOrderDetailsTotalName.setVisibility(View.VISIBLE);
            tvOrderDetailsTotalWeight.setVisibility(View.VISIBLE);
        } else {
            tvOrderDetailsTotalName.setVisibility(View.GONE);
            tvOrderDetailsTotalWeight.setVisibility(View.GONE);
        }

        tvOrderDetailsOrderName.setText(dataModelOrderDetails.getData().getCo_bil_name());
        tvOrderDetailsMobile.setText("+91 "+dataModelOrderDetails.getData().getCo_bil_mno());
        // Parts are joined with ", " and the pin goes on its own line; an empty part leaves ", , "
        // and a null part prints as "null" through string concatenation.
        tvOrderDetailsAddress.setText(dataModelOrderDetails.getData().getCo_bil_address()+", "+
                dataModelOrderDetails.getData().getCo_bil_landmark()+", "+
                dataModelOrderDetails.getData().getCo_bil_city()+", "+
                dataModelOrderDetails.getData().getCo_bil_state()+"\n"+
                dataModelOrderDetails.getData().getCo_bil_pin());
    }

    private void setRecyclerView() {
        // A new layout manager and adapter are created each time a response is handled, replacing
        // any earlier list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvOrderDetailsMain.setLayoutManager(layoutManager);
        rvOrderDetailsMain.setHasFixedSize(true);
        // Turning off nested scrolling stops the list from handling nested scroll events itself,
        // so it does not scroll separately from a scrolling parent.
        rvOrderDetailsMain.setNestedScrollingEnabled(false);
        OrderDetailsItemAdapter orderDetailsItemAdapter = new OrderDetailsItemAdapter(context,dataModelOrderDetails.getData().getDetails());
        // The layout animation is set before setAdapter so that it plays when the first rows are
        // laid out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        rvOrderDetailsMain.setLayoutAnimation(controller);
        rvOrderDetailsMain.setAdapter(orderDetailsItemAdapter);
        // The main layout is made visible only here, after a successful load, so failed requests
        // leave it in its layout-defined state.
        llOrderDetailsMain.setVisibility(View.VISIBLE);
    }

}
