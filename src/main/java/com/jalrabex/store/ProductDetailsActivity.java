/*
 * Shows one product's details. It first paints the name, image and cart state passed in the
 * launching intent, then posts the product id and session credentials to the product-details
 * endpoint through Volley. The reply's data object is mapped by Gson into productDetailsModel, and
 * setData uses it to fill the price, rating, wishlist, cart button, tags, description and five
 * RecyclerViews; only after that are the click listeners attached. The listeners, the image
 * adapter and the price dialog all read the shared model and the raw data string. Adding to cart
 * opens a comment dialog and sends a second POST, and the button turns green when the server
 * returns its success message.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.jalrabex.store.models.ProductDetailsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator2;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before setPreLoadData runs, because setPreLoadData reads colours
     * through it; every listener and request callback uses it as the activity.
     */
    Context context;
    SessionManager sessionManager;
    /**
     * Endpoint that returns one product's details; it receives p_id along with the api and session
     * credentials.
     */
    String url = MyConfig.URL + "get_product_details";
    /**
     * Built but never used in this class; addToCart builds its own add_to_cart URL.
     */
    String urlEnquiry = MyConfig.URL + "create_lead";
    /**
     * Product id from the launching intent, sent by getData and handed to the image adapter.
     */
    String p_id;
    String logo;
    String pro_name;
    String image;
    /**
     * Cart flag from the intent, compared against "1" and "0" as a string.
     */
    String is_cart;
    /**
     * Raw JSON text of the product object, kept by parseJson and passed whole to
     * ProductDetailsImageAdapter.
     */
    String data;

    TextView tvProductDetailsName;
    ImageView ivProductDetailsPhoto;
    MaterialToolbar mtbProductDetails;
    RecyclerView rvProductDetailsRecommended, rvProductDetailsRelated, rvProductDetailsRecently, rvProductDetailsImages;
    CircleIndicator2 ciProductDetailsIndicator;
    ChipGroup cgProductDetailsChips;
    TextView tvProductDetailsViews;
    LikeButton lbProductDetailsWishList;
    TextView tvProductDetailsActive;
    TextView tvProductDetailsRatings;
    RatingBar ratingBar;
    FrameLayout flProductDetailsRating;
    AppBarLayout appBarLayout;
    LinearLayout llProductDetailsTopBarContent;
    CollapsingToolbarLayout ctlProductDetails;
    TextView tvProductDetailsDescription;
    RecyclerView rvProductDetailsSpecifications;
    MaterialButton btnProductDetailsChat, btnProductDetailsAddToCart;
    ImageView ivProductDetailsReviews;
    LinearLayout llProductDetailsMap, llProductDetailsRecommended, llProductDetailsRecentlyViewed, llProductDetailsDescription, llProductDetailsPrice;
    TextView tvProductDetailsPrice;
    AppSetting appSetting;
    /**
     * Null until the first successful details response; the listeners dereference it, which is why
     * listener() is only called from setData.
     */
    ProductDetailsModel productDetailsModel;
    MaterialButton mbProductDetailsPriceCutOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        // The launcher is expected to supply all five string extras; is_cart is read later by
        // setPreLoadData.
        Bundle b = getIntent().getExtras();
        p_id = b.getString("p_id");
        pro_name = b.getString("pro_name");
        logo = b.getString("logo");
        image = b.getString("image");
        is_cart = b.getString("is_cart");
        // Views have to be bound before setPreLoadData writes to them.
        fromXml();
        context  = this;

        // Opens the no-internet screen but does not finish this activity, so the rest of onCreate
        // still runs and the request is still queued.
        if(!NetworkData.isNetworkConnected){
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        sessionManager = new SessionManager(context);

        appSetting = new AppSetting(context);
        // With the screenshot setting at "0", FLAG_SECURE blocks screenshots and hides the window
        // content in the recent-apps list.
        if(appSetting.getScreenShot().equalsIgnoreCase("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The intent values are shown at once, while getData returns straight away and fills the
        // rest when the asynchronous response arrives.
        setPreLoadData();
        getData();

    }
    /**
     * Looks up every view once; cgProductDetailsChips is bound here, but setTag looks it up again
     * on its own.
     */
    private void fromXml(){
        tvProductDetailsName = findViewById(R.id.tvProductDetailsName);
        mtbProductDetails = findViewById(R.id.mtbProductDetails);
        rvProductDetailsRecommended = findViewById(R.id.rvProductDetailsRecommended);
        rvProductDetailsRecently = findViewById(R.id.rvProductDetailsRecently);

        rvProductDetailsImages = findViewById(R.id.rvProductDetailsImages);
        cgProductDetailsChips = findViewById(R.id.cgProductDetailsChips);
        ivProductDetailsPhoto = findViewById(R.id.ivProductDetailsPhoto);
        tvProductDetailsViews = findViewById(R.id.tvProductDetailsViews);
        lbProductDetailsWishList = findViewById(R.id.lbProductDetailsWishList);
        tvProductDetailsActive = findViewById(R.id.tvProductDetailsActive);
        tvProductDetailsRatings = findViewById(R.id.tvProductDetailsRatings);
        ratingBar = findViewById(R.id.ratingBarProductDetails);
        appBarLayout = findViewById(R.id.ablProductDetails);
        llProductDetailsTopBarContent = findViewById(R.id.llProductDetailsTopBarContent);
        ctlProductDetails = findViewById(R.id.ctlProductDetails);
        tvProductDetailsDescription = findViewById(R.id.tvProductDetailsDescription);
        rvProductDetailsSpecifications = findViewById(R.id.rvProductDetailsSpecifications);
        btnProductDetailsChat = findViewById(R.id.btnProductDetailsChat);
        ivProductDetailsReviews = findViewById(R.id.ivProductDetailsReviews);
        flProductDetailsRating = findViewById(R.id.flProductDetailsRating);
        llProductDetailsRecommended = findViewById(R.id.llProductDetailsRecommended);
        llProductDetailsRecentlyViewed = findViewById(R.id.llProductDetailsRecentlyViewed);
        btnProductDetailsAddToCart = findViewById(R.id.btnProductDetailsAddToCart);
        ciProductDetailsIndicator = findViewById(R.id.ciProductDetailsIndicator);
        rvProductDetailsRelated = findViewById(R.id.rvProductDetailsRelated);
        llProductDetailsDescription = findViewById(R.id.llProductDetailsDescription);
        tvProductDetailsPrice = findViewById(R.id.tvProductDetailsPrice);
        llProductDetailsPrice = findViewById(R.id.llProductDetailsPrice);
        mbProductDetailsPriceCutOff = findViewById(R.id.mbProductDetailsPriceCutOff);
        // The toolbar navigation icon acts as the back button.
        mtbProductDetails.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Wires the toolbar menu, wishlist, chat, cart, description and price controls; it runs once
     * per successful details response, so none of them respond before data has loaded.
     */
    private void listener(){
        mtbProductDetails.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.menu_buttons_search){
                    startActivity(new Intent(context, SearchActivity.class));
                }
                else if(item.getItemId() == R.id.menu_buttons_cart){
                    if(sessionManager.isLoggedIn()) {
                        startActivity(new Intent(context, CartActivity.class));
                    }else{
                        AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }
                }
                else if(item.getItemId() == R.id.menu_buttons_wishlist){
                    if(sessionManager.isLoggedIn()) {
                        startActivity(new Intent(context, WishListActivity.class));
                    }else{
                        AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }
                }
                // The item is reported as not consumed, but each matching branch has already
                // started its activity.
                return false;
            }
        });

        // LikeButton flips its state before calling here, so a guest's like is undone before the
        // login page opens; a logged-in change is passed to Fav along with the button.
        lbProductDetailsWishList.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if(sessionManager.isLoggedIn()) {
                    Fav.addToWishList(context, productDetailsModel.getP_id(), lbProductDetailsWishList);
                }else{
                    likeButton.setLiked(false);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if(sessionManager.isLoggedIn()) {
                    Fav.removeFromWishList(context, productDetailsModel.getP_id(), lbProductDetailsWishList);
                }else{
                    // A guest unlike puts the like back before the login page opens.
                    likeButton.setLiked(true);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        btnProductDetailsChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WhatsApp number is prefixed with the +91 country code, and the product link
                // is sent, encoded, as the prefilled message text.
                Uri uri = Uri.parse("https://wa.me/+91"+productDetailsModel.getWsp()+"?text="+Uri.encode(productDetailsModel.getPro_link()));
                Log.e("Link", uri.toString());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(i);
            }
        });


        btnProductDetailsAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sessionManager.isLoggedIn()) {
                    // The dialog only opens while the label is "Add to Cart", ignoring case. After
                    // a successful add, addToCart sets "Added to cart", and setData/setPreLoadData
                    // set "Added To Cart"; neither matches, so later taps do nothing.
                    if(btnProductDetailsAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // The cast holds because context is this activity.
                        View viewOptions = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.layout_cart_dialog, null);
                        builder.setView(viewOptions);
                        MaterialButton mbCartDialogMoveToCart = viewOptions.findViewById(R.id.mbCartDialogMoveToCart);
                        EditText etCartDialogComment = viewOptions.findViewById(R.id.etCartDialogComment);
                        // Showing the keyboard is posted to the field's message queue, so it runs
                        // after the focus change has finished.
                        etCartDialogComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean b) {
                                etCartDialogComment.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(etCartDialogComment, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                });
                            }
                        });

                        // Focus is requested before the dialog is built, so the comment field is
                        // the one that gets the keyboard.
                        etCartDialogComment.requestFocus();
                        AlertDialog dialog = builder.create();
                        dialog.setCancelable(true);
                        // A transparent window background lets the inflated layout's own
                        // background and shape show.
                        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
                        mbCartDialogMoveToCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The comment is trimmed and may be empty; the dialog closes at
                                // once without waiting for the server's answer.
                                addToCart(context, productDetailsModel.getP_id(), etCartDialogComment.getText().toString().trim(), btnProductDetailsAddToCart);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }else{
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }

            }
        });

        // Tapping the description header shows or hides the text below it.
        llProductDetailsDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvProductDetailsDescription.getVisibility() == View.GONE){
                    tvProductDetailsDescription.setVisibility(View.VISIBLE);
                }else{
                    tvProductDetailsDescription.setVisibility(View.GONE);
                }
            }
        });

        mbProductDetailsPriceCutOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price dialog receives the whole model serialized back to JSON, with an empty
                // second argument.
                ProductPriceFragment.newInstance(new Gson().toJson(productDetailsModel), "").show(((AppCompatActivity)context).getSupportFragmentManager(), "price_cut_off");
            }
        });
    }

    /**
     * Fills the name, the image and the cart button from the intent extras. An is_cart value other
     * than "1" or "0" leaves the button as inflated.
     */
    private void setPreLoadData(){

        tvProductDetailsName.setText(pro_name);
        // Glide is bound to the application context, so this load is not tied to the activity's
        // lifecycle.
        Glide.with(getApplicationContext())
                .load(image)
                .into(ivProductDetailsPhoto);

        if(is_cart.equals("1")){
            btnProductDetailsAddToCart.setText("Added To Cart");
            btnProductDetailsAddToCart.setBackgroundColor(context.getColor(R.color.green));
            btnProductDetailsAddToCart.setTextColor(context.getColor(R.color.white));
        }else if(is_cart.equals("0")){
            btnProductDetailsAddToCart.setText("Add to Cart");
        }

    }

    /**
     * Posts the product id and credentials; on success it hands the nested data object to
     * parseJson, and on a network error it shows a toast.
     */
    private void getData(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A "login" value of "false" logs the session out, but the response is still
                    // processed below.
                    if(jsonObject.getString("login").equalsIgnoreCase("false")){
                        sessionManager.logoutUser();
                    }

                    if(jsonObject.getString("status").equalsIgnoreCase("true")){
                        // getString gives the nested value as text whether it was sent as an
                        // object or a string, and it is parsed again here.
                        JSONObject j = new JSONObject(jsonObject.getString("data"));
                        parseJson(j);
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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> data = new HashMap<>();
                data.put("api_key", context.getResources().getString(R.string.api_key));
                data.put("api_secret", context.getResources().getString(R.string.api_secret));
                data.put("api_cust_key", sessionManager.getApiCustKey());
                data.put("api_token", sessionManager.getApiToken());
                data.put("p_id", p_id);
                return data;
            }
        };
        // 30000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue; Volley delivers the callbacks on the main thread,
        // so they can update views directly.
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Copies the loaded model into the views, then sets up the lists and the listeners, in that
     * order.
     */
    private void setData(){
        try {
            // A null or non-numeric rating throws before either view is set, so both keep their
            // defaults.
            ratingBar.setRating(Float.parseFloat(productDetailsModel.getRating()));
            tvProductDetailsRatings.setText(productDetailsModel.getRating());
        }catch (Exception e){
            e.printStackTrace();
        }
        // A show-price setting of "1" shows the total with a rupee sign and offers the price
        // cut-off button unless the total is exactly "0". For example, "0" shows "₹ 0" with the
        // button hidden, and "1250" shows "₹ 1250" with it visible. Any other setting shows the
        // weight, e.g. "12 gram", and hides the button.
        if(appSetting.getShowPrice().equalsIgnoreCase("1")) {
            if (productDetailsModel.getTotal().equalsIgnoreCase("0")) {
                tvProductDetailsPrice.setText("₹ " + productDetailsModel.getTotal());
                mbProductDetailsPriceCutOff.setVisibility(View.GONE);
            } else {
                tvProductDetailsPrice.setText("₹ " + productDetailsModel.getTotal());
                mbProductDetailsPriceCutOff.setVisibility(View.VISIBLE);
            }
        }else{
            tvProductDetailsPrice.setText(productDetailsModel.getWeight()+" gram");
            mbProductDetailsPriceCutOff.setVisibility(View.GONE);
        }
        tvProductDetailsViews.setText(productDetailsModel.getPro_views());

        // Only "1" and "0" change the heart; any other value leaves it as it is.
        if(productDetailsModel.getIs_wish().equals("1")){
            lbProductDetailsWishList.setLiked(true);
        }else if(productDetailsModel.getIs_wish().equals("0")){
            lbProductDetailsWishList.setLiked(false);
        }

        // The server's cart flag overrides whatever setPreLoadData drew from the intent.
        if(productDetailsModel.getIs_cart().equals("1")){
            btnProductDetailsAddToCart.setText("Added To Cart");
            btnProductDetailsAddToCart.setBackgroundColor(context.getColor(R.color.green));
            btnProductDetailsAddToCart.setTextColor(context.getColor(R.color.white));
        }else if(productDetailsModel.getIs_cart().equals("0")){
            btnProductDetailsAddToCart.setText("Add to Cart");
        }

        // Adds one chip per tag to the chip group.
        setTag(productDetailsModel.getTags());

        tvProductDetailsName.setText(productDetailsModel.getPro_name());
        tvProductDetailsDescription.setText(productDetailsModel.getPro_desc());
        // The description section is hidden for a null or empty description and shown otherwise.
        if(productDetailsModel.getPro_desc() == null || productDetailsModel.getPro_desc().isEmpty()){
            llProductDetailsDescription.setVisibility(View.GONE);
        }else{
            llProductDetailsDescription.setVisibility(View.VISIBLE);
        }
        // These sections are only ever hidden here, never shown again, and the recommended section
        // is keyed on the related-products list.
        if(productDetailsModel.getRecent_view().size() == 0){
            llProductDetailsRecentlyViewed.setVisibility(View.GONE);
        }
        if(productDetailsModel.getRelated_pro().size() == 0){
            llProductDetailsRecommended.setVisibility(View.GONE);
        }
        tvProductDetailsViews.setText(productDetailsModel.getPro_views()+" views");
        setRecyclerView();
        listener();
    }

    /**
     * Keeps the raw text for the image adapter, then lets Gson fill ProductDetailsModel by
     * matching JSON keys to field names before the views are updated.
     */
    private void parseJson(JSONObject jsonObject){

        data = String.valueOf(jsonObject);
        Gson gson = new Gson();
        productDetailsModel = gson.fromJson(String.valueOf(jsonObject), ProductDetailsModel.class);
        Log.e("JSON Data", gson.toJson(productDetailsModel));
        setData();
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be attached
     * to two views. Nested scrolling is turned off so the enclosing scroll container handles the
     * vertical movement.
     */
    private void setRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvProductDetailsRelated.setLayoutManager(linearLayoutManager);
        rvProductDetailsRelated.setHasFixedSize(true);
        rvProductDetailsRelated.setNestedScrollingEnabled(false);
        ProductListAdapterHorizontal productListAdapterHorizontal = new ProductListAdapterHorizontal(context, productDetailsModel.getRelated_pro());
        rvProductDetailsRelated.setAdapter(productListAdapterHorizontal);

        LinearLayoutManager llProductDetails = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvProductDetailsRecommended.setLayoutManager(llProductDetails);
        rvProductDetailsRecommended.setHasFixedSize(true);
        rvProductDetailsRecommended.setNestedScrollingEnabled(false);
        ProductListAdapterHorizontal productRecommended = new ProductListAdapterHorizontal(context, productDetailsModel.getRecmd_pro());
        rvProductDetailsRecommended.setAdapter(productRecommended);

        LinearLayoutManager llRecentlyViewd = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvProductDetailsRecently.setLayoutManager(llRecentlyViewd);
        rvProductDetailsRecently.setHasFixedSize(true);
        rvProductDetailsRecently.setNestedScrollingEnabled(false);
        ProductListAdapterHorizontal productRecently = new ProductListAdapterHorizontal(context, productDetailsModel.getRecent_view());
        rvProductDetailsRecently.setAdapter(productRecently);

        LinearLayoutManager llImages = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // PagerSnapHelper stops the gallery on one image per swipe, and the indicator is attached
        // with the same helper, so its dots follow the snapped position.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvProductDetailsImages);
        rvProductDetailsImages.setLayoutManager(llImages);
        rvProductDetailsImages.setHasFixedSize(true);
        rvProductDetailsImages.setNestedScrollingEnabled(false);
        // The image adapter gets the product id and the raw JSON as well as the image list.
        ProductDetailsImageAdapter productDetailsImageAdapter = new ProductDetailsImageAdapter(context, productDetailsModel.getImages(), p_id, data);
        rvProductDetailsImages.setAdapter(productDetailsImageAdapter);
        ciProductDetailsIndicator.attachToRecyclerView(rvProductDetailsImages, snapHelper);

        // Specifications are laid out vertically, unlike the product rows above.
        LinearLayoutManager llSpecification = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvProductDetailsSpecifications.setLayoutManager(llSpecification);
        rvProductDetailsSpecifications.setHasFixedSize(true);
        rvProductDetailsSpecifications.setNestedScrollingEnabled(false);
        SpecificationAdapter specificationAdapter = new SpecificationAdapter(context, productDetailsModel.getSpecifications());
        rvProductDetailsSpecifications.setAdapter(specificationAdapter);

    }
    /**
     * Builds one clickable chip per tag, in list order, and appends it to the group; chips are
     * never removed, so each call adds to what is already there.
     */
    private void setTag(List<String> name){
        ChipGroup chipGroup = findViewById(R.id.cgProductDetailsChips);
        for (int i = 0; i < name.size(); i ++){
            String tag = name.get(i);
            Chip chip = new Chip(this);
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            // The corner radius, text paddings and height are raw pixels, while setTextSize takes
            // scaled pixels.
            chip.setChipCornerRadius(10);
            try {
                // If capitalizing the tag throws, the chip is still added, just without text.
                chip.setText(MyConfig.capitalizeWord(tag));
            }
            catch (Exception e){
                e.printStackTrace();
            }
            chip.setTextEndPadding(80);
            chip.setTextStartPadding(80);
            chip.setHeight(150);
            chip.setTextSize(17);
            chip.setClickable(true);
            chip.setCheckable(false);
            // Each chip captures its own tag and opens the product list as a search for it, with
            // the tag also used as the screen title and every other filter left empty.
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ProductListActivity.class);
                    Bundle b = new Bundle();
                    b.putString("cat_id","");
                    b.putString("subcat_id","");
                    b.putString("slimit","");
                    b.putString("elimit","");
                    b.putString("search_str",tag);
                    b.putString("title",tag);
                    b.putString("sort","");
                    b.putString("rec_pro","");
                    b.putString("is_new","");
                    b.putString("tag_id","");
                    b.putString("is_men","");
                    b.putString("is_women","");
                    b.putString("is_kids","");
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });
            chipGroup.addView(chip);
        }
    }

    /**
     * Sends one add_to_cart POST with its own SessionManager. The AsyncTask's background step only
     * builds and queues the Volley request and returns null, so the network call itself runs on
     * Volley's threads. The response callback runs on the main thread, which lets it recolour the
     * passed button.
     */
    public void addToCart(Context context,String p_id, String comment, MaterialButton btnProductDetailsAddToCart){
        String url_fav = MyConfig.URL+"add_to_cart";
        SessionManager sessionManager;
        sessionManager = new SessionManager(context);
        class PostT
                extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... p) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url_fav, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Every reply's message is shown as a toast, whatever it says.
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // Success is detected only by this exact message text, ignoring case;
                            // any other message leaves the button unchanged.
                            if(jsonObject.getString("message").equalsIgnoreCase("Product Added to Cart Successfully")){
                                btnProductDetailsAddToCart.setText("Added to cart");
                                btnProductDetailsAddToCart.setTextColor(context.getColor(R.color.white));
                                btnProductDetailsAddToCart.setBackgroundColor(context.getColor(R.color.green));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only printed, with no toast, and the button keeps its
                        // label.
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> data = new HashMap<>();
                        data.put("api_key", context.getResources().getString(R.string.api_key));
                        data.put("api_secret", context.getResources().getString(R.string.api_secret));
                        data.put("api_cust_key", sessionManager.getApiCustKey());
                        data.put("api_token", sessionManager.getApiToken());
                        data.put("p_id", p_id);
                        // The quantity sent is always 1.
                        data.put("count", "1");
                        data.put("comment", comment);
                        return data;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MySingleton.getInstance(context).addToRequestQueue(stringRequest);

                return null;
            }
        }

        // A new task object is made for each call, because one AsyncTask instance can only be
        // executed once.
        PostT pt = new PostT();
        pt.execute();


    }
}
