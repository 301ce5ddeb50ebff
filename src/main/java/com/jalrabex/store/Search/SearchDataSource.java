/*
 * Supplies search suggestions to the paging library as a positional source that delivers
 * everything in its initial load. loadInitial either returns matches cached in SearchRepository,
 * when searchFlag is positive, or POSTs the term to the get_search_suggestions endpoint through
 * the shared Volley queue. In the network case it parses the reply with Gson, stores each
 * suggestion in the repository and hands the list to the paging callback. Progress and failure are
 * published as strings on networkState, which SearchViewModel follows across source instances.
 */
package com.jalrabex.store.Search;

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
import com.jalrabex.store.models.DataModelSearchSuggestion;
import com.jalrabex.store.support.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDataSource extends PositionalDataSource<SearchData> {

    /**
     * SearchViewModel reads LOAD_COUNT and PAGE_SIZE for its paged-list config, so these two
     * values set the initial load size and the page size there.
     */
    public static int LOAD_COUNT = 30;
    public static int PAGE_SIZE = 30;
    private MutableLiveData<String> networkState;
    Application mApplication;
    String url = MyConfig.URL+"get_search_suggestions";
    SessionManager sessionManager;
    SearchRepository searchRepository;
    String search_str = "";
    int searchFlag = 0;
    DataModelSearchSuggestion dataModelSearchSuggestion;

    public SearchDataSource(SearchModel searchModel) {

        this.mApplication = searchModel.getmApplication();
        // The term is copied once; a new term needs a new source, which SearchViewModel obtains by
        // invalidating this one.
        this.search_str = searchModel.getSearch_str();
        this.searchRepository = new SearchRepository(mApplication);

        networkState = new MutableLiveData<>();

    }

    MutableLiveData<String> getNetworkState() {
        return networkState;
    }

    @Override
    public void loadInitial(@NonNull final LoadInitialParams params, @NonNull final LoadInitialCallback<SearchData> callback) {

        // Created here so that getParams, run later by Volley, can read the customer key and
        // token.
        sessionManager = new SessionManager(mApplication);

        int item_count = SearchDataSource.LOAD_COUNT;


        // For a fresh list the requested start is 0, which gives a first_position of 0.
        final int first_position = computeInitialLoadPosition(params, item_count);
        computeInitialLoadSize(params, first_position, item_count);

        if(searchFlag>0)
        {
            // postValue is used throughout because loadInitial runs on a paging background thread,
            // where setValue is not allowed.
            getNetworkState().postValue(CommonUtils.LOADING_SEARCH);

            // Wraps the term in percent signs before querying the repository, e.g. "shoe" becomes
            // "%shoe%".
            String searchPattern = "%"+search_str+"%";
            List<SearchData> searchDataList = searchRepository.getSearchResult(searchPattern);

            // Cached rows are used only when there are some and the term is not empty; otherwise
            // the code falls through to the network request with LOADING_SEARCH already posted.
            if(searchDataList.size()>0 && search_str.length()>0)
            {
                // Passing the list size as the total tells the paged list that nothing lies beyond
                // these rows.
                callback.onResult(searchDataList, first_position, searchDataList.size());

                getNetworkState().postValue(CommonUtils.LOADED_SEARCH);
                return;
            }
        }
        else
        {
            getNetworkState().postValue(CommonUtils.LOADING);
        }


            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("response", response);

                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String Status = jsonObj.getString("status");


                        // Any status other than "true", compared in any case, counts as failure.
                        if (Status.equalsIgnoreCase("true")) {

                            Gson gson = new Gson();

                            // The parsed object is turned back into text for Gson, which then maps
                            // the whole reply, including its data list.
                            dataModelSearchSuggestion = gson.fromJson(String.valueOf(jsonObj), DataModelSearchSuggestion.class);

                            Log.e("Company Data", gson.toJson(dataModelSearchSuggestion));

                            List<SearchData> searchDataArrayList = new ArrayList<>();
                            List<SearchData> suggestionList = dataModelSearchSuggestion.getData();

                            for (int i=0;i<suggestionList.size();i++)
                            {
                                SearchData modelSearchSuggestion = suggestionList.get(i);

                                // Insert to DB also
                                searchRepository.insert(modelSearchSuggestion);

                                searchDataArrayList.add(modelSearchSuggestion);
                            }

                            // maxSize equals the number of rows delivered, because every item in
                            // data was copied into the list.
                            int maxSize = dataModelSearchSuggestion.getData().size();
                            callback.onResult(searchDataArrayList, first_position, maxSize);

                            // The final state mirrors the branch taken at the start: LOADED_SEARCH
                            // when searchFlag is positive, LOADED otherwise.
                            if(searchFlag > 0)
                            {
                                getNetworkState().postValue(CommonUtils.LOADED_SEARCH);
                            }
                            else {
                                getNetworkState().postValue(CommonUtils.LOADED);
                            }


                        } else {
                            getNetworkState().postValue(CommonUtils.FAILED);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure posts FAILED, as a network error does.
                        Toast.makeText(mApplication, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                        getNetworkState().postValue(CommonUtils.FAILED);

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Toast.makeText(mApplication, " Please try again.", Toast.LENGTH_SHORT).show();
                    getNetworkState().postValue(CommonUtils.FAILED);

                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params;
                    params = new HashMap<>();
                    params.put("api_key",mApplication.getResources().getString(R.string.api_key));
                    params.put("api_secret",mApplication.getResources().getString(R.string.api_secret));
                    // The customer key and token come from the current session at the moment the
                    // request is sent.
                    params.put("api_cust_key",sessionManager.getApiCustKey());
                    params.put("api_token",sessionManager.getApiToken());
                    params.put("search_str",search_str);

                    return params;
                }
            };

            // Allows 30000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            MySingleton.getInstance(mApplication).addToRequestQueue(stringRequest);

    }


    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<SearchData> callback) {

    }


}
