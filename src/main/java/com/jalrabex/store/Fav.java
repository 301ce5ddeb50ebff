/*
 * Static helpers that all funnel into post, which sends a form POST through the shared request
 * queue with the app and session credentials added and hands the parsed JSON to a callback. The
 * wishlist pair share changeWishList, while the cart dialog and sendData build their own param
 * maps; each helper toasts the server's message. Calls are asynchronous: the methods return before
 * the answer arrives, and the callbacks run later against the context and views passed in.
 */
package com.jalrabex.store;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.jalrabex.store.Products.ProductsData;
import com.like.LikeButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wishlist, cart and one-field posts shared by the product adapters and screens.
 */
public class Fav {

    public static void addToWishList(Context context, String p_id, LikeButton likeButton) {
        changeWishList(context, MyConfig.URL + "add_to_wishlist", p_id, likeButton);
    }

    public static void removeFromWishList(Context context, String p_id, LikeButton likeButton) {
        changeWishList(context, MyConfig.URL + "remove_from_wishlist", p_id, likeButton);
    }

    /**
     * A refusal puts the heart back to where it was before the tap.
     */
    private static void changeWishList(Context context, String url, String p_id, LikeButton likeButton) {
        // The state is captured when the call is made, so the callback sets the opposite of it
        // even if the user taps again while the request is out.
        final boolean liked = likeButton.isLiked();
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);
        post(context, url, params, jsonObject -> {
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            if (!jsonObject.getString("status").equalsIgnoreCase("true")) {
                likeButton.setLiked(!liked);
            }
        });
    }

    /**
     * The comment dialog of ProductDetailsActivity, for a product row; on success the chip shows
     * the added state.
     */
    public static void showAlertDialogButtonClicked(Context context, ProductsData productsData, Chip chip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        View viewOptions = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.layout_cart_dialog, null);
        builder.setView(viewOptions);
        MaterialButton mbCartDialogMoveToCart = viewOptions.findViewById(R.id.mbCartDialogMoveToCart);
        EditText etCartDialogComment = viewOptions.findViewById(R.id.etCartDialogComment);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        mbCartDialogMoveToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("p_id", productsData.p_id);
                // One unit is added each time, with the trimmed comment, which may be empty.
                params.put("count", "1");
                params.put("comment", etCartDialogComment.getText().toString().trim());
                post(context, MyConfig.URL + "add_to_cart", params, jsonObject -> {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // Success is judged by the exact message text, ignoring case, not by status;
                    // any other wording leaves the chip unchanged. Setting is_cart on the row
                    // object passed in lets a later bind of that row show the added state too.
                    if (jsonObject.getString("message").equalsIgnoreCase("Product Added to Cart Successfully")) {
                        productsData.is_cart = "1";
                        chip.setText("Added to Cart");
                        chip.setTextColor(context.getColor(R.color.white));
                        chip.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
                    }
                });
                // The dialog closes as soon as the request is queued, without waiting for the
                // answer.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts one key and value with the api and session keys, and shows the server's message.
     */
    public static void sendData(Context context, String url, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        post(context, url, params, jsonObject -> Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show());
    }

    /**
     * Lets callbacks call getString directly; post catches whatever JSONException they throw.
     */
    interface JsonListener {
        void onJson(JSONObject jsonObject) throws JSONException;
    }

    /**
     * Posts the params with the api and session keys; the listener gets the answer as JSON, and a
     * failed request or an answer that is not JSON is toasted.
     */
    static void post(Context context, String url, Map<String, String> params, JsonListener listener) {
        SessionManager sessionManager = new SessionManager(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    // onJson may throw JSONException as well, so a listener that reads a missing
                    // key ends in this same catch and shows the generic toast.
                    listener.onJson(new JSONObject(response));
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams runs when Volley builds the request body, so the session keys are read
                // at send time, not at call time. The puts go into the map the caller passed in,
                // so that map itself gains the four credential keys.
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("api_cust_key", sessionManager.getApiCustKey());
                params.put("api_token", sessionManager.getApiToken());
                return params;
            }
        };
        // Each attempt waits up to 30 seconds before Volley retries, using its default retry count
        // and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
