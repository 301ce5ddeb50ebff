/*
 * Positional paging source that loads products for a list screen. A search first tries the local
 * table with a LIKE match and serves those rows directly when any match a non-empty search string.
 * Otherwise, and for every later page, it POSTs the filter fields, session credentials and an
 * offset/size pair to the get_products endpoint. Each product in a successful response is inserted
 * into the local table and passed to the paging callback. Progress goes out through networkState
 * as CommonUtils status strings, and the initial load also posts the server's product count to
 * itemCount.
 */
package com.jalrabex.store.Products;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PositionalDataSource;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jalrabex.store.MyConfig;
import com.jalrabex.store.MySingleton;
import com.jalrabex.store.R;
import com.jalrabex.store.SessionManager;
import com.jalrabex.store.models.DataModelProductList;
import com.jalrabex.store.support.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsDataSource extends PositionalDataSource<ProductsData> {

    /**
     * Passed as the total-count argument of the initial-load helpers, so the first load is limited
     * to positions below 30.
     */
    public static int LOAD_COUNT = 30;
    public static int PAGE_SIZE = 30;
    Application mApplication;
    SessionManager sessionManager;

    /**
     * Endpoint for both the initial and the range loads.
     */
    String url = MyConfig.URL + "get_products";

    /**
     * Filter values are copied from the ProductsModel in the constructor and sent unchanged with
     * each request.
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
     * A value above zero selects the local-search attempt and the search-specific status strings.
     */
    int searchFlag = 0;

    DataModelProductList dataModelProductList;
    ProductsRepository productsRepository;

    /**
     * Both holders are updated with postValue, so they can be set from whatever thread runs a load
     * or a response.
     */
    private MutableLiveData<String> networkState;
    private MutableLiveData<String> itemCount;

    public ProductsDataSource(ProductsModel productsModel) {

        mApplication = productsModel.getmApplication();
        cat_id = productsModel.getCat_id();
        subcat_id = productsModel.getSubcat_id();
        slimit = productsModel.getSlimit();
        elimit = productsModel.getElimit();
        search_str = productsModel.getSearch_str();
        sort = productsModel.getSort();
        is_new = productsModel.getIs_new();
        rec_pro = productsModel.getRec_pro();
        tag_id = productsModel.getTag_id();
        is_men = productsModel.getIs_men();
        is_women = productsModel.getIs_women();
        is_kids = productsModel.getIs_kids();
        searchFlag = productsModel.getSearchFlag();

        productsRepository = new ProductsRepository(mApplication);
        networkState = new MutableLiveData<>();
        itemCount = new MutableLiveData<>();
    }

    MutableLiveData<String> getNetworkState() {
        return networkState;
    }

    MutableLiveData<String> getItemCount() {
        return itemCount;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull final LoadInitialCallback<ProductsData> callback) {

        // The session is created fresh on each load. getParams reads its key and token when Volley
        // builds the request body.
        sessionManager = new SessionManager(mApplication);

        // Because LOAD_COUNT fills the total-count slot, initSize is the smaller of the requested
        // load size and 30 minus initPos. For example, a fresh load at position 0 that requests 90
        // items asks the server for 30.
        final int initPos = computeInitialLoadPosition(params, LOAD_COUNT);
        final int initSize = computeInitialLoadSize(params, initPos, LOAD_COUNT);

        if (searchFlag > 0) {
            networkState.postValue(CommonUtils.LOADING_SEARCH);

            // The percent signs make the match anywhere in the name: "shoe" becomes "%shoe%". An
            // empty search_str gives "%%", which matches every row, so the check below also
            // requires a non-empty string.
            String search_key = '%' + search_str + '%';

            List<ProductsData> data = productsRepository.getProductsSearch(search_key);

            if (data.size() > 0 && search_str.length() > 0) {
                // The cached list is reported as the whole data set: its size is given as the
                // total count.
                callback.onResult(data, initPos, data.size());
                networkState.postValue(CommonUtils.LOADED_SEARCH);

                // Returning here skips the network request. With no cached match, the search falls
                // through to the server.
                return;
            }

        } else {
            networkState.postValue(CommonUtils.LOADING);
        }


        StringRequest stringRequest=new StringRequest(Request.Method.POST, url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A "false" login value logs the user out, but parsing continues and can still
                    // deliver products.
                    if (jsonObject.getString("login").equalsIgnoreCase("false")){
                        sessionManager.logoutUser();
                    }
                    // Only this message, compared ignoring case, counts as success. Anything else
                    // posts FAILED and never calls the callback.
                    if (jsonObject.getString("message").equalsIgnoreCase("Response Generated Successfully")){
                        // The data field holds a JSON string that is parsed a second time before
                        // Gson maps it.
                        JSONObject newObj = new JSONObject(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        dataModelProductList = gson.fromJson(String.valueOf(newObj), DataModelProductList.class);
                        itemCount.postValue(dataModelProductList.getP_count());
                        List<ProductsData> myArrayList=new ArrayList<>();
                        List<ProductsData> list=dataModelProductList.getProducts();
                        // Each product is inserted before it is handed to paging. An existing p_id
                        // is ignored by the DAO, so the stored row keeps its earlier values, such
                        // as is_wish.
                        for (int i=0; i<=list.size()-1;i++){
                            ProductsData productsData=list.get(i);
                            productsRepository.insert(productsData);
                            myArrayList.add(productsData);
                        }
                        // A missing p_count gives a total of 0. A non-numeric string throws
                        // NumberFormatException, which the JSONException handler below does not
                        // catch.
                        int totalCount = dataModelProductList.getP_count()!=null?Integer.parseInt(dataModelProductList.getP_count()):0;

                        callback.onResult(myArrayList, initPos, totalCount);
                        if(searchFlag > 0){
                            networkState.postValue(CommonUtils.LOADED_SEARCH);
                        }else{
                            networkState.postValue(CommonUtils.LOADED);
                        }


                    }else {
                        networkState.postValue(CommonUtils.FAILED);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mApplication,"Sorry, something went wrong.",Toast.LENGTH_SHORT).show();
                    networkState.postValue(CommonUtils.FAILED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(mApplication," Please try again.",Toast.LENGTH_SHORT).show();
                networkState.postValue(CommonUtils.FAILED);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends initPos and initSize as slimit and elimit. The fresh 30-item load above
                // sends slimit 0 and elimit 30.
                Map<String,String> params=new HashMap<>();
                params.put("api_key",mApplication.getResources().getString(R.string.api_key));
                params.put("api_secret",mApplication.getResources().getString(R.string.api_secret));
                params.put("api_cust_key",sessionManager.getApiCustKey());
                params.put("api_token",sessionManager.getApiToken());
                params.put("cat_id",cat_id);
                params.put("subcat_id",subcat_id);
                params.put("slimit",""+initPos);
                params.put("elimit",""+initSize);
                params.put("search_str",search_str);
                params.put("sort",sort);
                params.put("is_new",is_new);
                params.put("rec_pro",rec_pro);
                params.put("tag_id",tag_id);
                params.put("is_men",is_men);
                params.put("is_women",is_women);
                params.put("is_kids",is_kids);

                return params;
            }
        };

        // Each attempt times out after 30000 ms, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared Volley queue. loadInitial returns at once, and the callback runs
        // later from the response listener.
        MySingleton.getInstance(mApplication).addToRequestQueue(stringRequest);
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull final LoadRangeCallback<ProductsData> callback) {

        // startPosition is the list offset of the first item wanted, and loadSize is the number of
        // items.
        final int startLimit = params.startPosition;
        final int endlimit = params.loadSize;

        sessionManager = new SessionManager(mApplication);

        if(searchFlag > 0){
            networkState.postValue(CommonUtils.LOADING_SEARCH);
        }else{
            networkState.postValue(CommonUtils.LOADING_MORE);
        }


        StringRequest stringRequest=new StringRequest(Request.Method.POST, url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Unlike the initial load, this path does not check the login flag and does
                    // not update itemCount.
                    if (jsonObject.getString("message").equalsIgnoreCase("Response Generated Successfully")){
                        JSONObject newObj = new JSONObject(jsonObject.getString("data"));
                        Gson gson = new Gson();
                        dataModelProductList = gson.fromJson(String.valueOf(newObj), DataModelProductList.class);

                        List<ProductsData> myArrayList=new ArrayList<>();
                        List<ProductsData> list=dataModelProductList.getProducts();

                        Log.e("size",""+list.size());
                        // Same caching as the initial load: each product is inserted, with
                        // existing p_ids ignored, before the page is delivered.
                        for (int i=0; i<=list.size()-1;i++){
                            ProductsData productsData=list.get(i);
                            productsRepository.insert(productsData);
                            myArrayList.add(productsData);
                        }

                        callback.onResult(myArrayList);
                        if(searchFlag > 0){
                            networkState.postValue(CommonUtils.LOADED_SEARCH);
                        }else{
                            networkState.postValue(CommonUtils.LOADED);
                        }

                    }else {
                        networkState.postValue(CommonUtils.FAILED);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mApplication,"Sorry, something went wrong.",Toast.LENGTH_SHORT).show();
                    networkState.postValue(CommonUtils.FAILED);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(mApplication," Please try again.",Toast.LENGTH_SHORT).show();
                networkState.postValue(CommonUtils.FAILED);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("api_key",mApplication.getResources().getString(R.string.api_key));
                params.put("api_secret",mApplication.getResources().getString(R.string.api_secret));
                params.put("api_cust_key",sessionManager.getApiCustKey());
                params.put("api_token",sessionManager.getApiToken());
                params.put("cat_id",cat_id);
                params.put("subcat_id",subcat_id);
                // For example, startPosition 30 with loadSize 30 sends slimit 30 and elimit 50,
                // because 20 is added to the load size.
                params.put("slimit",""+startLimit);
                params.put("elimit",""+(endlimit + 20));
                params.put("search_str",search_str);
                params.put("sort",sort);
                params.put("is_new",is_new);
                params.put("rec_pro",rec_pro);
                params.put("tag_id",tag_id);
                params.put("is_men",is_men);
                params.put("is_women",is_women);
                params.put("is_kids",is_kids);

                return params;
            }
        };

        // Same 30-second timeout and default retry behaviour as the initial load.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(mApplication).addToRequestQueue(stringRequest);

    }
}
