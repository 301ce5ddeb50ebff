/*
 * Loads the server-side cart for the signed-in session and shows it as a list with an item count
 * and either a price or a weight total. Placing the order posts no cart data of its own, so the
 * server works from the same cart it returned. Both requests go through Fav.post, which adds the
 * session keys. It also turns any JSONException from these callbacks, such as one from a missing
 * key, into a toast.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrabex.store.models.OrderDetailsItemModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer's cart with its totals; Place Order turns it into an order.
 */
public class CartActivity extends AppCompatActivity {
    Context context;
    SessionManager sessionManager;
    AppSetting appSetting;
    ImageView ivCartBack;
    RecyclerView rvCartMain;
    LinearLayout llCartMain, llCartEmptyScreen;
    TextView tvCartTotalItems, tvCartTotal;
    MaterialButton mbCartPlaceOrder;
    String url = MyConfig.URL + "get_cart";
    String urlOrder = MyConfig.URL + "place_order";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        context = this;
        // The offline screen opens on top, but the setup below and the cart request still run.
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        ivCartBack = findViewById(R.id.ivCartBack);
        rvCartMain = findViewById(R.id.rvCartMain);
        llCartMain = findViewById(R.id.llCartMain);
        llCartEmptyScreen = findViewById(R.id.llCartEmptyScreen);
        tvCartTotalItems = findViewById(R.id.tvCartTotalItems);
        tvCartTotal = findViewById(R.id.tvCartTotal);
        mbCartPlaceOrder = findViewById(R.id.mbCartPlaceOrder);
        ivCartBack.setOnClickListener(v -> onBackPressed());
        mbCartPlaceOrder.setOnClickListener(v -> placeOrder());
        getData();
    }

    private void getData() {
        Fav.post(context, url, new HashMap<>(), jsonObject -> {
            // getString throws when the key is absent, so an answer without login ends in
            // Fav.post's toast and the cart is never shown. After logoutUser is called, the rest
            // of the answer is still read.
            if (jsonObject.getString("login").equalsIgnoreCase("false")) {
                sessionManager.logoutUser();
            }
            List<OrderDetailsItemModel> items = null;
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                items = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<OrderDetailsItemModel>>() {}.getType());
            }
            // A false status leaves items null, so it shows the same empty screen as a cart with
            // no rows.
            if (items == null || items.isEmpty()) {
                llCartEmptyScreen.setVisibility(View.VISIBLE);
                llCartMain.setVisibility(View.GONE);
            } else {
                setData(jsonObject, items);
            }
        });
    }

    private void setData(JSONObject jsonObject, List<OrderDetailsItemModel> items) throws JSONException {
        rvCartMain.setLayoutManager(new LinearLayoutManager(context));
        rvCartMain.setAdapter(new OrderDetailsItemAdapter(context, items));
        tvCartTotalItems.setText(jsonObject.getString("total_items") + " Items");
        // Only the setting "1" (in any case) shows money. The default "0" shows weight, so a
        // total_wt of 12.5 reads "Total Weight: 12.5 gram" until the stored settings say
        // otherwise.
        if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
            tvCartTotal.setText("Total Price: \u20b9 " + jsonObject.getString("total_price"));
        } else {
            tvCartTotal.setText("Total Weight: " + jsonObject.getString("total_wt") + " gram");
        }
        llCartMain.setVisibility(View.VISIBLE);
        llCartEmptyScreen.setVisibility(View.GONE);
    }

    private void placeOrder() {
        Fav.post(context, urlOrder, new HashMap<>(), jsonObject -> {
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            // The server's message is toasted either way. On success the cart screen finishes, so
            // Back from the success screen does not return to the ordered cart.
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                startActivity(new Intent(context, OrderSuccessActivity.class));
                finish();
            }
        });
    }
}
