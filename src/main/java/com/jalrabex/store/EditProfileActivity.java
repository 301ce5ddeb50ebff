/*
 * Loads the signed-in customer's profile from the get_profile endpoint, fills an edit form with
 * it, and posts the edited values to update_profile. Both requests are Volley POSTs sent through
 * MySingleton, with the same API credentials and session key and token. Form values travel through
 * instance fields: checkForm copies the inputs into them, then sendData's getParams reads them
 * when the request is sent. dob is also written by setData from the server value and by the date
 * picker, so the date sent is the last one set by either path.
 */
package com.jalrabex.store;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalrabex.store.models.ProfileModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends AppCompatActivity {

    ScrollView svEditProfileMain;
    TextView tvEditProfileNameHeader, tvEditProfileMobileHeader, tvEditProfileDob;
    EditText etEditProfileCompanyName, etEditProfileFullName, etEditProfileMobile, etEditProfileEmail;
    ImageView ivEditProfileAvatar, ivEditProfileBack;
    MaterialButton mbEditProfileUpdate;
    CoordinatorLayout clEditProfileMain;
    Context context;
    SessionManager sessionManager;
    LinearLayout llEditProfileCompany;
    ProfileModel profileModel;
    AppSetting appSetting;

    /**
     * Both endpoints are built by appending a path to MyConfig.URL.
     */
    String url = MyConfig.URL + "get_profile";
    String edit_url = MyConfig.URL + "update_profile";
    /**
     * Shared form state. checkForm fills cmp_name, name, mno and email, while dob is written by
     * setData and chooseDate; sendData reads them all later, inside getParams.
     */
    String profilePath = "", name = "", cmp_name = "", mno = "", email = "", dob = "", img = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        context = this;

        if (!NetworkData.isNetworkConnected) {
            Intent intent = new Intent(context, InternetNotAvailableActivity.class);
            context.startActivity(intent);
        }

        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview;
        // it is set only when the setting equals "0".
        if (appSetting.getScreenShot().equalsIgnoreCase("0")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // fromXml must run first, because listener and the response handler of getData both use
        // the views it looks up.
        fromXml();
        listener();
        getData();
    }

    private void fromXml() {
        svEditProfileMain = findViewById(R.id.svEditProfileMain);
        svEditProfileMain.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up));
        clEditProfileMain = findViewById(R.id.clEditProfileMain);

        tvEditProfileNameHeader = findViewById(R.id.tvEditProfileNameHeader);
        tvEditProfileMobileHeader = findViewById(R.id.tvEditProfileMobileHeader);
        etEditProfileCompanyName = findViewById(R.id.etEditProfileCompanyName);
        etEditProfileFullName = findViewById(R.id.etEditProfileFullName);
        etEditProfileMobile = findViewById(R.id.etEditProfileMobile);
        etEditProfileEmail = findViewById(R.id.etEditProfileEmail);
        tvEditProfileDob = findViewById(R.id.tvEditProfileDob);
        mbEditProfileUpdate = findViewById(R.id.mbEditProfileUpdate);

        ivEditProfileAvatar = findViewById(R.id.ivEditProfileAvatar);
        ivEditProfileBack = findViewById(R.id.ivEditProfileBack);

        llEditProfileCompany = findViewById(R.id.llEditProfileCompany);
    }

    private void listener() {
        ivEditProfileBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mbEditProfileUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkForm()) {
                    sendData();
                }
            }
        });

        // The company-name block is hidden when the business type setting is "1", and shown for
        // any other value.
        if (appSetting.getBusinessType().equalsIgnoreCase("1")) {
            llEditProfileCompany.setVisibility(View.GONE);
        } else {
            llEditProfileCompany.setVisibility(View.VISIBLE);
        }

        tvEditProfileDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
    }

    private void getData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is absent, which lands in the
                    // catch below and shows the generic error toast. A "false" login logs the user
                    // out, but parsing still goes on to read status.
                    String login = jsonObject.getString("login");

                    if (login.equalsIgnoreCase("false")) {
                        sessionManager.logoutUser();
                    }

                    String status = jsonObject.getString("status");
                    if (status.equalsIgnoreCase("true")) {
                        // The "data" value is read as a string and parsed again as an object; Gson
                        // then maps its keys onto ProfileModel fields by name.
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);

                        Gson gson = new Gson();
                        profileModel = gson.fromJson(String.valueOf(jsonObject1), ProfileModel.class);
                        setData();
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

                Map<String, String> map = new HashMap<String, String>();
                // The API key and secret come from string resources and the customer key and token
                // from the session; sendData sends the same four values.
                map.put("api_key", getResources().getString(R.string.api_key));
                map.put("api_secret", getResources().getString(R.string.api_secret));
                map.put("api_cust_key", sessionManager.getApiCustKey());
                map.put("api_token", sessionManager.getApiToken());
                return map;
            }
        };

        // Initial timeout of 30000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void setData() {
        // The raw server date is kept, so an unchanged date is sent back in the server's own
        // format rather than the displayed one.
        dob = profileModel.getC_dob();

        Glide.with(getApplicationContext()).load(profileModel.getC_img())
                .placeholder(R.drawable.ic_account_icon_male)
                .into(ivEditProfileAvatar);
        tvEditProfileNameHeader.setText(profileModel.getC_name());
        tvEditProfileMobileHeader.setText("+91 " + profileModel.getC_mno());
        etEditProfileCompanyName.setText(profileModel.getC_cmp_name());
        etEditProfileFullName.setText(profileModel.getC_name());
        etEditProfileMobile.setText("+91 " + profileModel.getC_mno());
        etEditProfileEmail.setText(profileModel.getC_email());
        try {
            // If MyConfig.getDate cannot convert the value, the exception is caught and the date
            // text keeps its layout default.
            tvEditProfileDob.setText(MyConfig.getDate(profileModel.getC_dob()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates in order: name present, email present, email format. The first failure shows a
     * snackbar and returns false, so sendData runs only when all three pass; the company name is
     * not checked.
     */
    private boolean checkForm() {
        cmp_name = etEditProfileCompanyName.getText().toString().trim();
        name = etEditProfileFullName.getText().toString().trim();
        mno = etEditProfileMobile.getText().toString().trim();
        email = etEditProfileEmail.getText().toString().trim();

        if (name.isEmpty()) {
            showSnackBar("enter your name");
            // Makes the field focusable by touch so that requestFocus can move the cursor there.
            etEditProfileFullName.setFocusableInTouchMode(true);
            etEditProfileFullName.requestFocus();
            return false;
        }

        // Email is required and must pass isEmailValid. The company name may be empty.
        if (email.isEmpty()) {
            showSnackBar("enter your email");

            return false;
        }

        if (!MyConfig.isEmailValid(email)) {
            showSnackBar("invalid email address");

            return false;
        }

        return true;
    }

    private void sendData() {
        // Not cancelable by the user; both the response and the error listener dismiss it first,
        // so it closes whichever way the request ends.
        ProgressDialog loading = ProgressDialog.show(context, null, "processing...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, edit_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                Log.e("response", response);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whether the update succeeded or not; a missing
                    // "message" key goes to the catch.
                    String message = jsonObject.getString("message");

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    jsonObject.getString("status").equalsIgnoreCase("true");

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();
                map.put("api_key", getResources().getString(R.string.api_key));
                map.put("api_secret", getResources().getString(R.string.api_secret));
                map.put("api_cust_key", sessionManager.getApiCustKey());
                map.put("api_token", sessionManager.getApiToken());
                map.put("cmp_name", cmp_name);
                map.put("name", name);
                map.put("email", email);
                map.put("dob", dob);

                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    // show snack bar
    void showSnackBar(String s) {
        // Anchored to the CoordinatorLayout so the snackbar shows at the bottom of this screen.
        Snackbar.make(clEditProfileMain, s, Snackbar.LENGTH_SHORT).show();
    }

    public void chooseDate() {
        // The picker always opens on today's date, not on the stored date of birth.
        final Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, like Calendar.MONTH, so it is stored without
                // adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Display form, for example 5 March 1990 shows as "05 Mar 1990".
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                tvEditProfileDob.setText(sdf.format(myCalendar.getTime()));

                // Form sent to the server: the month is not padded but the day is, so 5 March 1990
                // becomes "1990-3-05".
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd", Locale.US);
                dob = sdf1.format(myCalendar.getTime());
            }

        };

        new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar
                .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
