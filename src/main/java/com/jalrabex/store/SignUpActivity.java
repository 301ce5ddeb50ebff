/*
 * Registers a new customer in two server steps. The form is checked locally and posted to
 * generate_signup_otp, and once the reply reports the OTP as sent, a modal dialog collects a
 * six-digit code that is posted to verify_signup_otp. checkForm copies the trimmed inputs into
 * fields that both requests' getParams read later, and the dialog's text watcher fills otp just
 * before verifyOTP runs. A one-minute CountDownTimer started with each dialog reveals a resend
 * button that repeats sendData. Verification opens the home screen with a stored session, opens a
 * thank-you screen, or toasts the server's message and leaves the dialog open.
 */
package com.jalrabex.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.jalrabex.store.models.SessionModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    Context context;
    SessionManager sessionManager;
    AppSetting appSetting;

    ImageView ivSignUpBack;
    EditText etSignUpCmpName, etSignUpFullName, etSignUpMobile, etSignUpEmail;
    MaterialCardView mcvSignUpButton, mcvSignUpCompany;
    MaterialButton mbSignUpSignIn;
    CoordinatorLayout colSignUpMain;

    /**
     * Both endpoints are built on MyConfig.URL; url serves the first send and every resend from
     * the dialog, and urlVerify serves only code checks.
     */
    String url = MyConfig.URL + "generate_signup_otp";
    String urlVerify = MyConfig.URL + "verify_signup_otp";

    /**
     * Filled by checkForm right before sendData and read later by getParams; verifyOTP reuses mno,
     * so it still holds the number the code was sent to, because the modal dialog blocks edits to
     * the form.
     */
    String mno = "";
    String name = "";
    String email = "";
    String cmp_name = "";
    /**
     * Set by the OTP watcher only when the field holds six characters, immediately before
     * verifyOTP reads it.
     */
    String otp = "";
    /**
     * cTimer drives the countdown of the latest dialog and is cancelled in onDestroy; otpDialog
     * lets showOtpDialog reach the dialog that is currently open.
     */
    CountDownTimer cTimer = null;
    AlertDialog otpDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Lets the window draw past the screen insets, such as under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        context = SignUpActivity.this;

        // The flag is read once, at creation, and only stacks the no-internet screen on top; setup
        // below still runs, so this form is ready beneath it.
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }

        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        fromXml();
        listener();
    }

    private void fromXml() {
        ivSignUpBack = findViewById(R.id.ivSignUpBack);
        etSignUpCmpName = findViewById(R.id.etSignUpCmpName);
        etSignUpFullName = findViewById(R.id.etSignUpFullName);
        etSignUpMobile = findViewById(R.id.etSignUpMobile);
        etSignUpEmail = findViewById(R.id.etSignUpEmail);
        mcvSignUpButton = findViewById(R.id.mcvSignUpButton);
        mbSignUpSignIn = findViewById(R.id.mbSignUpSignIn);
        colSignUpMain = findViewById(R.id.colSignUpMain);
        mcvSignUpCompany = findViewById(R.id.mcvSignUpCompany);
    }

    /**
     * The back arrow and the sign-in button both simply return to the previous screen; the submit
     * card posts only after checkForm passes.
     */
    private void listener() {
        ivSignUpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mcvSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkForm()) {
                    sendData();
                }
            }
        });
        mbSignUpSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // for showing company name field, according to business type
        if (appSetting.getBusinessType().equalsIgnoreCase("1")) {
            // With business type "1" the company field is hidden, but its text, normally empty, is
            // still sent as cmp_name.
            mcvSignUpCompany.setVisibility(View.GONE);
        } else {
            mcvSignUpCompany.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Checks run in order and stop at the first failure, so only one snackbar shows; for example
     * an empty name hides any mobile or email error. Company name is not checked. The trimmed
     * values overwrite the shared fields even when this returns false.
     */
    private boolean checkForm() {
        name = etSignUpFullName.getText().toString().trim();
        mno = etSignUpMobile.getText().toString().trim();
        email = etSignUpEmail.getText().toString().trim();
        cmp_name = etSignUpCmpName.getText().toString().trim();

        if (name.isEmpty()) {
            showSnackBar("must provide name");
            return false;
        } else if (mno.isEmpty()) {
            showSnackBar("must provide mobile number");
            return false;
        } else if (!MyConfig.isMobileValid(mno)) {
            showSnackBar("invalid mobile number");
            return false;
        } else if (email.isEmpty()) {
            showSnackBar("must provide email");
            return false;
        } else if (!MyConfig.isEmailValid(email)) {
            showSnackBar("invalid email address");
            return false;
        }

        return true;
    }

    void showSnackBar(String str) {
        Snackbar.make(colSignUpMain, str, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The progress dialog cannot be cancelled and is dismissed in both listeners, so the screen
     * stays blocked until Volley delivers a reply or an error.
     */
    private void sendData() {
        ProgressDialog pd = ProgressDialog.show(context, null, "Processing...", false, false);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Log.e("response", response);
                try {
                    JSONObject jsonObjectMain = new JSONObject(response);
                    String message = jsonObjectMain.getString("message");
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // Only this exact text, ignoring case, counts as success; any other message is
                    // just toasted and the form stays usable.
                    if (message.equalsIgnoreCase("OTP Sent Successfully")) {
                        showOtpDialog();
                        // After a code is out, the submit card stops taking clicks, so later codes
                        // can come only from the dialog's resend button.
                        mcvSignUpButton.setFocusableInTouchMode(false);
                        mcvSignUpButton.setFocusable(false);
                        mcvSignUpButton.setClickable(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                error.printStackTrace();
                Toast.makeText(context, " Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("api_key", context.getResources().getString(R.string.api_key));
                params.put("api_secret", context.getResources().getString(R.string.api_secret));
                params.put("mno", mno);
                params.put("email", email);
                params.put("name", name);
                params.put("cmp_name", cmp_name);
                return params;
            }
        };
        // A 30-second timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Builds the OTP dialog fresh on each call, in place of the one before; it cannot be cancelled
     * by back or outside taps, so the only ways out are verifying or moving to another screen.
     */
    void showOtpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with a null parent because the dialog supplies the container; the cast holds
        // because context is this activity.
        View view = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.layout_otp_dialog, null);
        builder.setView(view);

        MaterialButton mbOtpDialogResend = view.findViewById(R.id.mbOtpDialogResend);
        EditText etOtpDialogText = view.findViewById(R.id.etOtpDialogText);
        TextView tvOtpDialogTimer = view.findViewById(R.id.tvOtpDialogTimer);

        // The listener ignores hasFocus, so it asks for the keyboard on both gaining and losing
        // focus.
        etOtpDialogText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Posting defers the keyboard request to the view's message queue, so it runs
                // after the current focus change has finished.
                etOtpDialogText.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE
                        );
                        imm.showSoftInput(etOtpDialogText, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        etOtpDialogText.requestFocus();
        etOtpDialogText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that leaves exactly six characters, so deleting one digit
                // and typing another sends a fresh verification.
                if (etOtpDialogText.getText().length() == 6) {
                    otp = etOtpDialogText.getText().toString().trim();
                    verifyOTP();
                }

            }
        });

        if (otpDialog != null) {
            otpDialog.dismiss();
        }
        AlertDialog alertDialog = builder.create();
        otpDialog = alertDialog;
        alertDialog.setCancelable(false);
        // A transparent window background lets the inflated layout's own shape show;
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(alertDialog.getWindow())
                .setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        // Each dialog starts its own timer before it is shown, bound to that dialog's countdown
        // label and resend button.
        startTimer(tvOtpDialogTimer, mbOtpDialogResend);

        alertDialog.show();
    }

    void startTimer(TextView tv, MaterialButton mb) {
        // Runs 60 seconds in 1-second ticks; the label shows whole seconds left, e.g. 42,700 ms
        // left gives 42,700 / 1000 = 42, shown as "42 Sec".
        cTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv.setText(millisUntilFinished / 1000 + " Sec");
            }

            @Override
            public void onFinish() {
                // The resend button is enabled and given its listener only here, once the
                // countdown has run out, and the label is hidden in its place.
                mb.setEnabled(true);
                mb.setVisibility(View.VISIBLE);
                tv.setVisibility(View.INVISIBLE);
                mb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resending goes through sendData, whose success opens another OTP dialog
                        // in place of the current one.
                        sendData();
                        // Disabled right away so repeated taps during the request send no extra
                        // codes.
                        mb.setEnabled(false);
                    }
                });
                cancelTimer();
            }
        };

        cTimer.start();
    }

    void cancelTimer() {
        if (cTimer != null) {
            cTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onFinish cannot touch dialog views after the activity is gone.
        cancelTimer();
        super.onDestroy();
    }

    // Verify the entered OTP
    public void verifyOTP() {
        // Blocks the screen like sendData does; both listeners dismiss it before doing anything
        // else.
        ProgressDialog progressDialog = ProgressDialog.show(context, null, "Processing...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlVerify,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            // The exact reply text, ignoring case, chooses the outcome; only this
                            // one stores a session.
                            if (message.equalsIgnoreCase("Signup Successfull")) {
                                // data is read as a string and parsed again, which accepts it
                                // whether the server sends a nested object or an encoded JSON
                                // string; Gson then maps it onto SessionModel.
                                JSONObject object = new JSONObject(jsonObject.getString("data"));
                                SessionModel sessionModel = new Gson().fromJson(String.valueOf(object), SessionModel.class);
                                sessionManager.createLoginSession(sessionModel);
                                Intent intent = new Intent(context, HomeActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so back from
                                // home cannot return to this form or its dialog.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else if (message.equalsIgnoreCase("Thank You For Registering With Us.. We Will Contact You Soon..")) {
                                // The registration is accepted but no session is stored; the
                                // thank-you screen also opens on a cleared stack.
                                Intent intent = new Intent(context, SignUpSuccessActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                // Any other reply, such as a rejected code, leaves the dialog open
                                // so the user can edit the field and trigger another check.
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            Toast.makeText(context, "Failed\", \"something went wrong. Please try after sometimes.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(context, "Failed\", \"Sorry, something went wrong. Please try after sometimes.", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sends only mno and otp, pairing the code with the same number that sendData
                // posted.
                Map<String, String> params = new HashMap<>();
                params.put("api_key", getResources().getString(R.string.api_key));
                params.put("api_secret", getResources().getString(R.string.api_secret));
                params.put("mno", mno);
                params.put("otp", otp);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        MySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }

    private void reSendOtp() {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("response", response);
                try {
                    JSONObject jsonObjectMain = new JSONObject(response);
                    String message = jsonObjectMain.getString("message");

                    Toast.makeText(context, jsonObjectMain.getString("message"), Toast.LENGTH_SHORT).show();
                    if (message.equalsIgnoreCase("OTP Sent Successfully")) {
                        showOtpDialog();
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
                Map<String, String> params = new HashMap<>();
                params.put("api_key", getResources().getString(R.string.api_key));
                params.put("api_secret", getResources().getString(R.string.api_secret));
                params.put("mno", mno);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
