/*
 * Shows a two-column, paged product grid filtered by the values in the launching Intent, and lets
 * the user change that filter through a sort dialog, the filter screen, a clear button or tag
 * chips. onCreate reads the extras into the string fields, binds the views, wires the listeners,
 * sets the header, requests the tags and calls init(). Every filter change rewrites those shared
 * fields and calls init() again. init() builds a ProductsModel and a ViewModel keyed by the fields
 * and attaches a fresh adapter. getTagData posts the category filters and fills the chip row
 * through setTag(), and LiveData for loading state and item count switches between the progress
 * bar, the list and the empty screen.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;
import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.objects.AlertAction;
import com.jalrabex.store.Products.ProductsData;
import com.jalrabex.store.Products.ProductsListAdapter;
import com.jalrabex.store.Products.ProductsModel;
import com.jalrabex.store.Products.ProductsViewModel;
import com.jalrabex.store.Products.ProductsViewModelFactory;
import com.jalrabex.store.models.ModelTagsData;
import com.jalrabex.store.support.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends AppCompatActivity {

    Context context;
    LinearProgressIndicator progressBar;
    AppSetting appSetting;
    SessionManager sessionManager;

    LinearLayout llProductListMain, llProductListEmptyScreen;
    ImageView ivProductListBack, ivProductListMyCart, ivProductListWishList, ivProductListSearch;
    RecyclerView recyclerView;
    TextView tvProductListHeader;

    View viewProductListMain;
    ChipGroup cgProductListChipGroup;
    HorizontalScrollView hsvProductListTags;

    int noOfItems;
    MaterialButton mbProductListClear, mbProductListSort, mbProductListFilter, mbProductListBrowse;

    ModelTagsData modelTagsData;
    ProductsModel productsModel;
    ProductsViewModel itemViewModel;

    /**
     * Tag-list endpoint, posted to by getTagData().
     */
    String urlTags = MyConfig.URL + "get_corp_tags";

    /**
     * Filter state shared by init(), getTagData() and the listeners; onCreate replaces each value
     * from the Intent extras, where a missing key yields null because Bundle.getString returns
     * null, and Clear or a chip tap resets them to "".
     */
    String cat_id = "";
    String subcat_id = "";
    String slimit = "";
    String elimit = "";
    String search_str = "";
    String sort = "";
    String is_new = "";
    String rec_pro = "";
    String tag_id = "";
    String is_men = "";
    String is_women = "";
    String is_kids = "";
    /**
     * Passed to ProductsModel and reset to 0 by Clear and chip taps; nothing in this class sets it
     * to any other value.
     */
    int searchFlag = 0;
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // With no extras, getExtras() returns null and the resulting exception is caught, so every
        // filter keeps its "" default.
        try {
            Bundle bundle = getIntent().getExtras();
            cat_id = bundle.getString("cat_id");
            subcat_id = bundle.getString("subcat_id");
            slimit = bundle.getString("slimit");
            elimit = bundle.getString("elimit");
            search_str = bundle.getString("search_str");
            sort = bundle.getString("sort");
            rec_pro = bundle.getString("rec_pro");
            is_new = bundle.getString("is_new");
            title = bundle.getString("title");
            tag_id = bundle.getString("tag_id");
            is_men = bundle.getString("is_men");
            is_women = bundle.getString("is_women");
            is_kids = bundle.getString("is_kids");
        } catch (Exception e) {
            e.printStackTrace();
        }
        context = this;
        // Starting the offline screen does not finish this activity; the setup below still runs,
        // so the list is built underneath it.
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        // When the screenshot setting is "0", FLAG_SECURE keeps this window out of screenshots and
        // screen recordings.
        if (appSetting.getScreenShot().equalsIgnoreCase("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Views must be bound by fromXml() before listener(), setPreloadData() and init() use
        // them.
        fromXml();
        listener();
        setPreloadData();
        getTagData();
        init();

    }

    private void fromXml() {
        recyclerView = findViewById(R.id.rvProductListMain);
        ivProductListBack = findViewById(R.id.ivProductListBack);
        tvProductListHeader = findViewById(R.id.tvProductListHeader);
        ivProductListMyCart = findViewById(R.id.ivProductListMyCart);
        ivProductListWishList = findViewById(R.id.ivProductListWishList);
        cgProductListChipGroup = findViewById(R.id.cgProductListChipGroup);
        cgProductListChipGroup.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right));
        mbProductListClear = findViewById(R.id.mbProductListClear);
        mbProductListSort = findViewById(R.id.mbProductListSort);
        mbProductListFilter = findViewById(R.id.mbProductListFilter);
        progressBar = findViewById(R.id.piProductListMain);
        mbProductListBrowse = findViewById(R.id.mbProductListBrowse);
        llProductListMain = findViewById(R.id.llProductListMain);
        llProductListEmptyScreen = findViewById(R.id.llProductListEmptyScreen);
        hsvProductListTags = findViewById(R.id.hsvProductListTags);
        ivProductListSearch = findViewById(R.id.ivProductListSearch);
    }

    private void listener() {
        ivProductListSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // With CLEAR_TOP, a SearchActivity already in the task has the activities above it
                // cleared instead of a second copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ivProductListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivProductListMyCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart and the wishlist both need a logged-in session; otherwise the login
                // page opens with the default message.
                if (sessionManager.isLoggedIn()) {
                    startActivity(new Intent(context, CartActivity.class));
                } else AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
            }
        });
        ivProductListWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()) {
                    startActivity(new Intent(context, WishListActivity.class));
                } else AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
            }
        });
        mbProductListSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertView alert = new AlertView("Sort!",
                        "Sort Products by type",
                        AlertStyle.IOS);

                // Price sorts are offered only when the show-price setting is "1", and weight
                // sorts replace them otherwise. Each action stores its code in sort and reloads
                // through init(), so "Price Low To High" sets sort to "6".
                if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
                    alert.addAction(new AlertAction("Price High To Low", AlertActionStyle.DEFAULT, action -> {
                        sort = "5";
                        init();
                    }));
                    alert.addAction(new AlertAction("Price Low To High", AlertActionStyle.DEFAULT, action -> {
                        sort = "6";
                        init();
                    }));
                } else {
                    alert.addAction(new AlertAction("Weight High To Low", AlertActionStyle.DEFAULT, action -> {
                        sort = "3";
                        init();
                    }));

                    alert.addAction(new AlertAction("Weight Low To High", AlertActionStyle.DEFAULT, action -> {
                        sort = "4";
                        init();
                    }));
                }
                // Date-order sorts are offered in both cases.
                alert.addAction(new AlertAction("New To Old", AlertActionStyle.DEFAULT, action -> {
                    sort = "1";
                    init();
                }));
                alert.addAction(new AlertAction("Old To New", AlertActionStyle.DEFAULT, action -> {
                    sort = "2";
                    init();
                }));

                alert.show(ProductListActivity.this);
            }
        });
        mbProductListClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties every filter, cat_id included, so init() loads the unfiltered
                // list. The header text and the tag chips stay as they were.
                cat_id = "";
                subcat_id = "";
                slimit = "";
                elimit = "";
                search_str = "";
                sort = "";
                is_new = "";
                rec_pro = "";
                searchFlag = 0;
                tag_id = "";
                is_men = "";
                is_women = "";
                is_kids = "";
                init();
            }
        });
        mbProductListFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductsFilterActivity.class);
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);

                // The filter screen slides up from the bottom while this screen does not animate.
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            }
        });
        mbProductListBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, HomeActivity.class));
            }
        });

    }

    void setPreloadData() {

        // If capitalizeWord throws, cat_name keeps the raw title, and the header gets
        // capitalizeWord applied once more to that value.
        String cat_name = title;
        try {
            cat_name = MyConfig.capitalizeWord(cat_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvProductListHeader.setText(MyConfig.capitalizeWord(cat_name));

    }

    void init() {

        // slimit and elimit are not forwarded, so ProductsModel receives "" for both.
        productsModel = new ProductsModel(getApplication(), cat_id, subcat_id, "", "", search_str, sort, rec_pro, is_new, tag_id, is_men, is_women, is_kids, searchFlag);
        // The previous list's observers go first, so only the list shown drives the screen.
        if (itemViewModel != null) {
            itemViewModel.networkState.removeObservers(this);
            itemViewModel.itemCount.removeObservers(this);
            itemViewModel.articleLiveData.removeObservers(this);
        }
        // one ViewModel per filter combination
        itemViewModel = ViewModelProviders.of((FragmentActivity) context, new ProductsViewModelFactory(productsModel)).get(cat_id + subcat_id + search_str + sort + rec_pro + is_new + tag_id + is_men + is_women + is_kids, ProductsViewModel.class);
        // init() runs again on every sort, filter, clear and chip tap, and each call adds
        // observers with this activity as owner.
        itemViewModel.networkState.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // LOADING hides both the list and the empty screen until itemCount decides which
                // one shows. LOADED and LOADED_MORE only hide the progress bar, and the search
                // states change nothing here.
                if (s.equalsIgnoreCase(CommonUtils.LOADING)) {
                    progressBar.show();
                    llProductListMain.setVisibility(View.GONE);
                    llProductListEmptyScreen.setVisibility(View.GONE);
                } else if (s.equalsIgnoreCase(CommonUtils.LOADED) || s.equalsIgnoreCase(CommonUtils.LOADED_MORE)) {
                    progressBar.hide();
                } else if (s.equalsIgnoreCase(CommonUtils.LOADING_SEARCH)) {
                } else if (s.equalsIgnoreCase(CommonUtils.LOADED_SEARCH)) {
                }
            }
        });
        itemViewModel.itemCount.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The count arrives as a string; only an exact "0" shows the empty screen, and any
                // other value shows the list.
                if (s.equalsIgnoreCase("0")) {
                    llProductListEmptyScreen.setVisibility(View.VISIBLE);
                    llProductListMain.setVisibility(View.GONE);
                } else {
                    llProductListEmptyScreen.setVisibility(View.GONE);
                    llProductListMain.setVisibility(View.VISIBLE);
                }
            }
        });
        // A new adapter on each init() starts with no list, so the grid shows only pages of the
        // current filter combination.
        final ProductsListAdapter adapter = new ProductsListAdapter(context);
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
        alphaAdapter.setDuration(1000);
        alphaAdapter.setInterpolator(new OvershootInterpolator());
        // With setFirstOnly(false), items fade in every time they are bound, not only on first
        // appearance. The fade lasts 1000 ms with an overshoot curve.
        alphaAdapter.setFirstOnly(false);
        itemViewModel.articleLiveData.observe(this, new Observer<PagedList<ProductsData>>() {
            @Override
            public void onChanged(PagedList<ProductsData> items) {
                adapter.submitList(items);
            }
        });
        // Two products per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        // The scale animation wraps the alpha wrapper, which wraps the real adapter, so every
        // bound item both scales and fades in.
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        recyclerView.setAdapter(scaleInAnimationAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only non-empty extras overwrite state, so a missing subcat_id or tag_id keeps the
        // previous value. cat_id and the other filters are not touched.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.getStringExtra("subcat_id") != null && !data.getStringExtra("subcat_id").isEmpty()) {
                subcat_id = data.getStringExtra("subcat_id");
            }
            if (data.getStringExtra("tag_id") != null && !data.getStringExtra("tag_id").isEmpty()) {
                tag_id = data.getStringExtra("tag_id");
            }
            if (data.getStringExtra("title") != null && !data.getStringExtra("title").isEmpty()) {
                // The header is refreshed only when the filter screen returns a title.
                title = data.getStringExtra("title");
                setPreloadData();
            }
            // init() reloads the products, and getTagData() refetches the chips for the possibly
            // new subcat_id.
            init();
            getTagData();
        }
    }

    private void getTagData() {
        StringRequest request = new StringRequest(Request.Method.POST, urlTags, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String success = jsonObject.getString("status");
                    // The status is compared with "true" ignoring case. Any other status leaves
                    // the chip row as it was, with no message.
                    if (success.equalsIgnoreCase("true")) {
                        Gson gson = new Gson();
                        modelTagsData = gson.fromJson(String.valueOf(jsonObject), ModelTagsData.class);
                        // An empty tag list hides the whole chip row. A non-empty list rebuilds
                        // the chips before the row is shown.
                        if (modelTagsData.getData().isEmpty() || modelTagsData.getData().size() == 0) {
                            hsvProductListTags.setVisibility(View.GONE);
                        } else {
                            setTag();
                            hsvProductListTags.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    // A malformed body ends here; a non-JSON response and a missing "status" field
                    // both throw JSONException.
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                // Covers network failures and timeouts, once the retries below are used up.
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
                data.put("cat_id", cat_id);
                data.put("subcat_id", subcat_id);
                data.put("is_men", is_men);
                data.put("is_women", is_women);
                data.put("is_kids", is_kids);
                return data;
            }
        };
        // Each attempt waits up to 30 000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley runs the listeners above on the main thread, which is why they change views
        // directly.
        MySingleton.getInstance(context).addToRequestQueue(request);
    }

    private void setTag() {
        // tags are reloaded after filtering; drop the previous chips first
        cgProductListChipGroup.removeAllViews();
        // One chip per tag, in the order the server returned them.
        for (int i = 0; i < modelTagsData.getData().size(); i++) {
            String item = modelTagsData.getData().get(i).getCt_name();
            Chip chip = new Chip(this);
            chip.setText(item);
            chip.setChipCornerRadius(10);
            chip.setTextStartPadding(30);
            chip.setTextEndPadding(30);
            chip.setTextAppearance(R.style.chipTextAppearance);
            chip.setClickable(true);
            chip.setCheckable(false);
            // finalI copies the loop index into an effectively final local, so each listener reads
            // its own chip's tag.
            final int finalI = i;
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A chip tap empties every filter, then filters by this tag alone. The tag's
                    // name becomes the header text, and init() loads the matching list.
                    cat_id = "";
                    subcat_id = "";
                    slimit = "";
                    elimit = "";
                    search_str = "";
                    sort = "";
                    is_new = "";
                    rec_pro = "";
                    searchFlag = 0;
                    tag_id = "";
                    is_men = "";
                    is_women = "";
                    is_kids = "";
                    title = modelTagsData.getData().get(finalI).getCt_name();
                    tag_id = modelTagsData.getData().get(finalI).getCt_id();
                    setPreloadData();
                    init();
                }
            });
            cgProductListChipGroup.addView(chip);
        }
    }

}
