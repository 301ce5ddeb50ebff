/*
 * Two-step sign-in: a validated mobile number is posted to request an OTP, and the OTP field and
 * verify button appear only after the server's success message. Verification posts the stored
 * number with the typed code. On success the session is saved, the device id is sent, and the
 * activity finishes, returning to whatever started it. An optional message extra, such as the one
 * AppConifig.openLoginPage passes, is shown above the form.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.jalrabex.store.models.SessionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign in with the mobile number and an OTP, then go back to the screen that asked for it.
 */
public class LoginActivity extends AppCompatActivity {
    Context context;
    SessionManager sessionManager;
    ImageView ivLoginBack;
    TextView tvLoginMessage;
    EditText etLoginMobile, etLoginOtp;
    MaterialButton mbLoginSendOtp, mbLoginVerify, mbLoginSignUp;
    String url = MyConfig.URL + "generate_login_otp";
    String urlVerify = MyConfig.URL + "verify_login_otp";
    /**
     * mno is updated on every Send OTP tap, even one that fails validation, and verifyOtp reads
     * it. Verification therefore uses the number from the last tap, not the field's current text.
     */
    String mno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        sessionManager = new SessionManager(context);
        fromXml();
        listener();

        String message = getIntent().getStringExtra("message");
        // The extra is null when the screen starts without it; both null and empty hide the label.
        if (message == null || message.isEmpty()) {
            tvLoginMessage.setVisibility(View.GONE);
        } else {
            tvLoginMessage.setText(message);
        }
    }

    private void fromXml() {
        ivLoginBack = findViewById(R.id.ivLoginBack);
        tvLoginMessage = findViewById(R.id.tvLoginMessage);
        etLoginMobile = findViewById(R.id.etLoginMobile);
        etLoginOtp = findViewById(R.id.etLoginOtp);
        mbLoginSendOtp = findViewById(R.id.mbLoginSendOtp);
        mbLoginVerify = findViewById(R.id.mbLoginVerify);
        mbLoginSignUp = findViewById(R.id.mbLoginSignUp);
    }

    private void listener() {
        ivLoginBack.setOnClickListener(v -> onBackPressed());
        mbLoginSignUp.setOnClickListener(v -> startActivity(new Intent(context, SignUpActivity.class)));
        mbLoginSendOtp.setOnClickListener(v -> {
            mno = etLoginMobile.getText().toString().trim();
            if (mno.isEmpty()) {
                Toast.makeText(context, "must provide mobile number", Toast.LENGTH_SHORT).show();
            } else if (!MyConfig.isMobileValid(mno)) {
                Toast.makeText(context, "invalid mobile number", Toast.LENGTH_SHORT).show();
            } else {
                sendOtp();
            }
        });
        mbLoginVerify.setOnClickListener(v -> verifyOtp());
    }

    private void sendOtp() {
        Map<String, String> params = new HashMap<>();
        params.put("mno", mno);
        Fav.post(context, url, params, jsonObject -> {
            String message = jsonObject.getString("message");
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // Success is detected by the exact message text, ignoring case. Any other wording
            // keeps the OTP step hidden.
            if (message.equalsIgnoreCase("OTP Sent Successfully")) {
                etLoginOtp.setVisibility(View.VISIBLE);
                mbLoginVerify.setVisibility(View.VISIBLE);
                etLoginOtp.requestFocus();
            }
        });
    }

    private void verifyOtp() {
        Map<String, String> params = new HashMap<>();
        params.put("mno", mno);
        // The OTP is sent even when empty; any check is left to the server's answer.
        params.put("otp", etLoginOtp.getText().toString().trim());
        Fav.post(context, urlVerify, params, jsonObject -> {
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                // The session is stored before sendDeviceId and finish run. A false status keeps
                // the screen open, with the server's message toasted.
                sessionManager.createLoginSession(new Gson().fromJson(jsonObject.getString("data"), SessionModel.class));
                MyConfig.sendDeviceId(context);
                finish();
            }
        });
    }
}
