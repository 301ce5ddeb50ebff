/*
 * Full-screen product image viewer. onCreate reads a product id and a JSON copy of
 * ProductDetailsModel from the Intent extras. setTabLayout then builds one thumbnail tab per photo
 * and a ViewPager that shows each photo in an ImageZoomFragment, and two listeners keep the pager
 * and the tabs on the same index in both directions. getData posts to get_product_images and
 * parseJson fills dataModelProductImages. setRecyclerView reads that model, so it needs a parsed
 * response first.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jalrabex.store.models.DataModelProductImages;
import com.jalrabex.store.models.ProductDetailsModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsImageZoomActivity extends AppCompatActivity {
    Context context;
    AppSetting appSetting;
    SessionManager sessionManager;

    TabLayout tlMultipleImageZoomMain;
    ViewPager vpProductDetailsImageZoomMain;
    ImageView ivProductImagesBack;
    String p_id,data;
    RecyclerView rvProductImages;
    String url = MyConfig.URL +"get_product_images";
    DataModelProductImages dataModelProductImages;
    ProductDetailsModel productDetailsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_image_zoom);

        context=ProductDetailsImageZoomActivity.this;
        if(!NetworkData.isNetworkConnected){
            context.startActivity(new Intent(context,InternetNotAvailableActivity.class));
        }
        sessionManager=new SessionManager(context);
        appSetting=new AppSetting(context);
        // A screenshot setting of "0" marks the window secure, which blocks screenshots of the
        // product images.
        if(appSetting.getScreenShot().equalsIgnoreCase("0"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // A missing extra or bad JSON is only logged; productDetailsModel then stays null, and
        // setTabLayout's own catch leaves the tabs and pager empty.
        try {
            Bundle bundle = getIntent().getExtras();
            p_id = bundle.getString("p_id");
            data = bundle.getString("data");
            productDetailsModel = new Gson().fromJson(data,ProductDetailsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fromXml must run before setTabLayout, which uses the tab and pager fields it assigns.
        fromXml();
        listener();
        setTabLayout();
    }

    private void fromXml() {
        rvProductImages=findViewById(R.id.rvProductImages);
        ivProductImagesBack=findViewById(R.id.ivProductImagesBack);
        tlMultipleImageZoomMain=findViewById(R.id.tlMultipleImageZoomMain);
        vpProductDetailsImageZoomMain=findViewById(R.id.vpProductDetailsImageZoomMain);
    }

    private void listener() {
        ivProductImagesBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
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

                    // Only a status of true is parsed; any other status leaves
                    // dataModelProductImages unchanged and shows no message.
                    if(obj.getString("status").equalsIgnoreCase("true")){
                        parseJson(obj);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"Sorry, something went wrong.", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(context," Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("api_key", context.getResources().getString(R.string.api_key));
                map.put("api_secret", context.getResources().getString(R.string.api_secret));
                map.put("api_cust_key", sessionManager.getApiCustKey());
                map.put("api_token", sessionManager.getApiToken());
                // Adds the product id taken from the Intent extras to the usual key, secret,
                // customer key and token fields.
                map.put("p_id", p_id);
                return map;
            }
        };

        // Each attempt has a 30 s timeout, and the retry count and backoff use Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        MySingleton.getInstance(context).addToRequestQueue(request);

    }

    private void setRecyclerView() {
        // Horizontal layout, not reversed, so images run left to right in data order.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);

        rvProductImages.setLayoutManager(linearLayoutManager);
        // PagerSnapHelper makes each fling settle on exactly one centred image, as a pager does.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvProductImages);
        rvProductImages.setHasFixedSize(true);
        rvProductImages.setNestedScrollingEnabled(false);
        // dataModelProductImages is set only by parseJson, so this line throws a
        // NullPointerException until a getData response has been parsed.
        MultipleImageZoomAdapter multipleImageZoomAdapter =new MultipleImageZoomAdapter(context,dataModelProductImages.getData());
        rvProductImages.setAdapter(multipleImageZoomAdapter);
    }

    private void parseJson(JSONObject response) {
        Gson gson = new Gson();
        // The reply is turned back into a string so that Gson can fill the fields
        // DataModelProductImages declares.
        dataModelProductImages = gson.fromJson(String.valueOf(response),DataModelProductImages.class);
    }

    /**
     * FragmentStatePagerAdapter destroys fragments that leave the screen and keeps only their
     * saved state, so getItem can be called again for the same page.
     */
    public static class imageZoomPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds only the fragment that getItem returned most recently.
         */
        Fragment fragment=null;
        ProductDetailsModel productDetailsModel;
        TabLayout tabLayout;

        public imageZoomPagerAdapter(@NonNull FragmentManager fm, ProductDetailsModel productDetailsModel, TabLayout tabLayout) {
            super(fm);
            this.productDetailsModel = productDetailsModel;
            this.tabLayout = tabLayout;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Each page's URL is the CLOUDINARY_DEFAULT prefix followed by the photos entry at
            // that index, and the second argument is an empty string.
            fragment=ImageZoomFragment.newInstance(MyConfig.CLOUDINARY_DEFAULT + productDetailsModel.getPhotos().get(position), "");

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is the size of the images list, while getItem indexes the photos
            // list, so each page position must exist in both lists.
            return productDetailsModel.getImages().size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are supplied; the tabs show the custom thumbnail views instead.
            return super.getPageTitle(position);
        }
    }

    private void setTabLayout() {
        try {
            // One thumbnail tab per photo, kept in sync with the pager below
            for (int i = 0; i < productDetailsModel.getPhotos().size(); i++){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.layout_image_thumbnail,null);
                ImageView imageView = view.findViewById(R.id.ivLayoutImageThumbNail);
                Glide.with(context).load(productDetailsModel.getImages().get(i)).into(imageView);

                // Tabs are added in list order, so tab i matches pager page i.
                tlMultipleImageZoomMain.addTab(tlMultipleImageZoomMain.newTab().setCustomView(view));
            }
            // The adapter is attached only after all tabs exist, and the pager and tabs are kept
            // in step by the two listeners below, not by setupWithViewPager.
            imageZoomPagerAdapter adapter = new imageZoomPagerAdapter(getSupportFragmentManager(),productDetailsModel,tlMultipleImageZoomMain);
            vpProductDetailsImageZoomMain.setAdapter(adapter);
            vpProductDetailsImageZoomMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Swiping the pager selects the matching tab, which fires the tab listener and
                    // asks the pager for the page it already shows.
                    tlMultipleImageZoomMain.selectTab(tlMultipleImageZoomMain.getTabAt(i));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            tlMultipleImageZoomMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tapping a thumbnail moves the pager to the photo at the same index.
                    vpProductDetailsImageZoomMain.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            // Any failure while building the tabs or the pager, such as a null model, is only
            // logged and leaves the screen without images.
            e.printStackTrace();
        }

    }
}
