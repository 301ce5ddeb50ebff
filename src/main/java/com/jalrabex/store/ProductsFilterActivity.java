/*
 * Shows a product filter screen that loads three lists from the server and lets the user pick one
 * entry, which is either handed back to the calling screen or used to open the product list.
 * onCreate binds the views and listeners, then queues three independent POST requests. The
 * type-options reply adds chips to the top chip group. The category reply fills the left list and
 * the subcategory list beside it. The tag reply is only stored until the user taps the trailing
 * "Tags" row. Because the replies can arrive in any order, the Tags row shows entries only once
 * the tag request has succeeded.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.jalrabex.store.models.CategoryModel;
import com.jalrabex.store.models.DataModelCategory;
import com.jalrabex.store.models.DataModelKeyValue;
import com.jalrabex.store.models.KeyValueModel;
import com.jalrabex.store.models.ModelTagsData;
import com.jalrabex.store.models.SubCategoryModel;
import com.jalrabex.store.models.TagModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picking a subcategory or tag finishes this activity with RESULT_OK and an Intent holding an id
 * and a title, while every chip instead starts ProductListActivity with one filter flag set to
 * "1".
 */
public class ProductsFilterActivity extends AppCompatActivity {

    Context context;
    SessionManager sessionManager;
    AppSetting appSetting;
    ExpandableListView elvProductsFilterMain;
    ImageView ivProductFilterClose;
    ListView lvProductFilterMain, lvProductFilterSub;
    DataModelCategory dataModelCategory;
    DataModelKeyValue dataModelKeyValue;
    ModelTagsData modelTagsData;
    FilterCategoryAdapter adapter;
    /**
     * A value of -1 means no group has been expanded yet; the group-expand listener reads and
     * updates it so that only one group stays open at a time.
     */
    int lastExpandedPosition = -1;
    /**
     * Each endpoint is built by appending an action name to MyConfig.URL and is posted by its own
     * request method: categories by getData, tags by getTagData and type options by getTypeData.
     */
    String url = MyConfig.URL + "get_category_list";
    String urlTags = MyConfig.URL + "get_corp_tags";
    String urlType = MyConfig.URL + "get_type_options";

    /**
     * The four fixed chips come from the layout; setTag appends one more chip per server type
     * option to the same group, after them.
     */
    ChipGroup                cgProductsFilterTopChipGroup;
    Chip                     chipProductsFilterChipAll, chipProductsFilterChipWomen, chipProductsFilterChipMen, chipProductsFilterChipKids;


    String store_id = "";

    /**
     * arrayKey holds the labels of the left column. The sub and tag lists are paired by index:
     * label i in a key list belongs to id i in the matching value list.
     */
    List<String> arrayKey = new ArrayList<>();
    List<String> arrayValue = new ArrayList<>();
    List<String> arraySubKey = new ArrayList<>();
    List<String> arraySubValue = new ArrayList<>();
    List<String> arrayTagKey = new ArrayList<>();
    List<String> arrayTagValue = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_filter);

        context = this;

        // check if internet is not available then open no internet activity
        if (!NetworkData.isNetworkConnected){
            Intent intent = new Intent(context, InternetNotAvailableActivity.class);
            context.startActivity(intent);
        }

        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        // When the screenshot setting is "0", FLAG_SECURE blocks screenshots and screen recording
        // of this window.
        if (appSetting.getScreenShot().equalsIgnoreCase("0")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Views must be bound before listener() attaches handlers and before any response callback
        // writes to them; the three requests below are queued in this order, but their replies may
        // complete in any order.
        fromXml();
        listener();
        getTypeData();
        getData();
        getTagData();
    }

    private void fromXml(){

        elvProductsFilterMain                = findViewById(R.id.elvProductsFilterMain);
        ivProductFilterClose                 = findViewById(R.id.ivProductFilterClose);
        lvProductFilterMain                  = findViewById(R.id.lvProductFilterMain);
        lvProductFilterSub                   = findViewById(R.id.lvProductFilterSub);
        cgProductsFilterTopChipGroup         = findViewById(R.id.cgProductsFilterTopChipGroup);
        chipProductsFilterChipAll            = findViewById(R.id.chipProductsFilterChipAll);
        chipProductsFilterChipWomen          = findViewById(R.id.chipProductsFilterChipWomen);
        chipProductsFilterChipMen            = findViewById(R.id.chipProductsFilterChipMen);
        chipProductsFilterChipKids           = findViewById(R.id.chipProductsFilterChipKids);
    }

    private void listener(){

        ivProductFilterClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Passing an empty key and value means no filter flag is set to "1", so only the title
        // distinguishes this from the other chips.
        chipProductsFilterChipAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start("", "", "All Products");
            }
        });

        chipProductsFilterChipWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start overwrites the blank is_women entry with "1", leaving every other filter
                // key empty.
                start("is_women", "1","Women");
            }
        });

        chipProductsFilterChipMen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start("is_men", "1","Men");
            }
        });

        chipProductsFilterChipKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start("is_kids", "1","Kids");
            }
        });
    }

    /**
     * Posts the API credentials from string resources and the session tokens to the category
     * endpoint. If the status is "true", the whole reply is mapped and the lists are built; any
     * other status shows a "No Products Found" toast.
     */
    private void getData(){
        final    StringRequest    stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("response", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            // getString throws JSONException when "status" is absent, which lands
                            // in the catch and shows the generic error toast instead.
                            if (object.getString("status").equalsIgnoreCase("true")){
                                parseJson(object);
                            } else {
                                Toast.makeText(context, "No Products Found", Toast.LENGTH_SHORT).show();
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
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests go through the app-wide queue held by MySingleton.
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void parseJson(JSONObject object) {

        Gson gson = new Gson();
        // The parsed object is turned back into a JSON string so Gson can map the full reply onto
        // DataModelCategory.
        dataModelCategory = gson.fromJson(String.valueOf(object), DataModelCategory.class);
        setListView();
    }

    /**
     * Rebuilds the left column from the category names, appends a synthetic "Tags" row and
     * preselects the first category's subcategories.
     */
    private void setListView(){

        arrayKey.clear();
        arrayValue.clear();

        // If getData() returns null, the exception is caught here and the column holds only the
        // "Tags" row.
        try {
            for (int i=0;i<dataModelCategory.getData().size();i++){
                String name = dataModelCategory.getData().get(i).getCat_name();
                arrayKey.add(MyConfig.capitalizeWord(name));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Tags goes last so its index equals the category count. For example, with 3 categories,
        // rows 0–2 are categories and row 3 is Tags, which the click listener detects by comparing
        // the row position with the list size.
        arrayKey.add("Tags");

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.layout_filter_item, R.id.tvFilterItemText, arrayKey);
        lvProductFilterMain.setAdapter(adapter);
        lvProductFilterMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position==dataModelCategory.getData().size()){
                    setTags();
                } else {
                    setSubCategory(position);
                }
            }
        });

        // Fills the right column right away. With no categories, get(0) throws inside
        // setSubCategory's try block, so the right column ends up empty.
        setSubCategory(0);
    }

    /**
     * Each label is the category name plus the subcategory name, e.g. "shirts" and "formal" give
     * "shirts formal" passed through MyConfig.capitalizeWord. The subcategory id goes to the same
     * index of arraySubValue.
     */
    private void setSubCategory(int position){

        // The lists are cleared in place because the click listener below reads them by position
        // when it fires.
        arraySubKey.clear();
        arraySubValue.clear();

        try {
            for (int j=0;j<dataModelCategory.getData().get(position).getSubcat().size();j++){
                String name = dataModelCategory.getData().get(position).getCat_name() + " " +
                        dataModelCategory.getData().get(position).getSubcat().get(j).getSubcat_name();
                arraySubKey.add(MyConfig.capitalizeWord(name));
                arraySubValue.add(dataModelCategory.getData().get(position).getSubcat().get(j).getSubcat_id());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // A new adapter replaces whatever the right column showed before, including a tag list.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.layout_filter_item, R.id.tvFilterItemText, arraySubKey);
        lvProductFilterSub.setAdapter(adapter);

        lvProductFilterSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result Intent carries the chosen subcategory id and its combined label as
                // the title.
                Intent intent = new Intent();
                intent.putExtra("subcat_id", arraySubValue.get(position));
                intent.putExtra("title", arraySubKey.get(position));
                setResult(RESULT_OK, intent);
                finish();
                // Applied after finish so that closing the screen plays the slide-down animation.
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
            }
        });
    }

    /**
     * Shows the stored tag names in the right column. If the tag reply has not arrived,
     * modelTagsData is null, the exception is caught and the column is left empty.
     */
    private void setTags(){

        arrayTagKey.clear();
        arrayTagValue.clear();

        try {
            for (int i=0;i<modelTagsData.getData().size();i++){
                String name = modelTagsData.getData().get(i).getCt_name();
                arrayTagKey.add(name);
                arraySubValue.add(modelTagsData.getData().get(i).getCt_id());
            }
        } catch (Exception e){
            e.printStackTrace();
        }


        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.layout_filter_item, R.id.tvFilterItemText, arrayTagKey);
        lvProductFilterSub.setAdapter(adapter);

        lvProductFilterSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tag id and name are read straight from modelTagsData by position, not from
                // the label lists.
                intent.putExtra("tag_id", modelTagsData.getData().get(position).getCt_id());
                intent.putExtra("title", modelTagsData.getData().get(position).getCt_name());
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
            }
        });
    }

    /**
     * Presents the categories as one expandable list through FilterCategoryAdapter. Any exception
     * while building it is caught and only printed.
     */
    private void setExpandableListView(){

        try {
            adapter = new FilterCategoryAdapter(context, dataModelCategory);
            elvProductsFilterMain.setAdapter(adapter);
            elvProductsFilterMain.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // For example, opening group 0 and then group 2 collapses group 0, and
                    // lastExpandedPosition becomes 2.
                    if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                        elvProductsFilterMain.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                }
            });

            elvProductsFilterMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    Intent intent = new Intent();
                    // Only the subcategory id is returned here; unlike the list path, no title is
                    // added.
                    intent.putExtra("subcat_id", dataModelCategory.getData().get(groupPosition).getSubcat().get(childPosition).getSubcat_id());
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
                    // Returning false reports the click as not handled, so the list's default
                    // handling still runs even though the activity is finishing.
                    return false;
                }
            });

            elvProductsFilterMain.expandGroup(0, true);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Also reached through the close button, so both exit routes play the same slide-down
     * animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    /**
     * Same credential POST as getData, but on success it only stores the parsed tags for setTags.
     * A status other than "true" leaves modelTagsData unchanged and shows nothing.
     */
    private void getTagData(){
        final    StringRequest    stringRequest = new StringRequest(Request.Method.POST, urlTags,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("response", response);
                        try {
                            JSONObject object = new JSONObject(response);

                            if (object.getString("status").equalsIgnoreCase("true")){
                                Gson gson = new Gson();
                                modelTagsData = gson.fromJson(String.valueOf(object), ModelTagsData.class);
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Sets every filter key to "" first, then overwrites one key. For example, start("is_men",
     * "1", "Men") gives is_men="1" and title="Men", with all other keys blank.
     */
    private void start(String key, String value, String title){
        Intent intent = new Intent(context, ProductListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cat_id", "");
        bundle.putString("subcat_id", "");
        bundle.putString("store_id", "");
        bundle.putString("slimit", "");
        bundle.putString("elimit", "");
        bundle.putString("search_str", "");
        bundle.putString("title", title);
        bundle.putString("sort", "");
        bundle.putString("rec_pro", "");
        bundle.putString("is_new", "");
        bundle.putString("tag_id", "");
        bundle.putString("is_men", "");
        bundle.putString("is_women", "");
        bundle.putString("is_kids", "");
        bundle.putString(key, value);
        intent.putExtras(bundle);
        // If ProductListActivity is already in the task, the activities above it are cleared and
        // that instance receives this Intent. This screen is not finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Also checks a "login" field, and "false" logs the session out before the status is checked.
     * If "login" is missing, getString throws, so the chips are never added.
     */
    private void getTypeData(){
        final    StringRequest    stringRequest = new StringRequest(Request.Method.POST, urlType,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        Log.e("response", response);
                        JSONObject object;

                        try {
                            object = new JSONObject(response);

                            if (object.getString("login").equalsIgnoreCase("false")){
                                sessionManager.logoutUser();
                            }

                            if (object.getString("status").equalsIgnoreCase("true")){
                                Gson gson = new Gson();
                                dataModelKeyValue = gson.fromJson(String.valueOf(object), DataModelKeyValue.class);
                                setTag();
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Adds one chip per key-value entry after the fixed chips; each chip shows the entry's value,
     * and tapping it calls start with that entry's key set to "1".
     */
    private void setTag() {
        for (int i = 0; i < dataModelKeyValue.getData().size(); i++) {
            String tag = dataModelKeyValue.getData().get(i).getValue();

            Chip chip = new Chip(context);
            chip.setText(tag);
            // Corner radius and text paddings are given in raw pixels, so their look depends on
            // screen density.
            chip.setChipCornerRadius(10);
            chip.setTextStartPadding(30);
            chip.setTextEndPadding(30);
            chip.setTextAppearance(R.style.chipTextAppearance);
            chip.setClickable(true);
            // Non-checkable chips act as plain buttons and never toggle a selected state in the
            // group.
            chip.setCheckable(false);

            // The loop index is copied into an effectively final local so the anonymous listener
            // can capture it.
            int finalI = i;
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up again when the chip is clicked, so it reads whatever
                    // model the field holds at that moment.
                    String title = dataModelKeyValue.getData().get(finalI).getValue();
                    start(dataModelKeyValue.getData().get(finalI).getKey(), "1", title);
                }
            });
            cgProductsFilterTopChipGroup.addView(chip);
        }
    }

}
