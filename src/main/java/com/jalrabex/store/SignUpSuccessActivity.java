/*
 * Shows the thank-you screen reached after a registration that is awaiting contact, with a link to
 * the contact screen and a close button. Closing and system back both finish this screen and start
 * HomeActivity on a cleared task, so the user lands on home rather than on an empty stack.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class SignUpSuccessActivity extends AppCompatActivity {

    TextView tvSignUpSuccessContactUs;
    MaterialButton mbSignUpSuccessClose;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_success);

        context = SignUpSuccessActivity.this;

        fromXml();
        listener();
    }

    private void fromXml() {
        tvSignUpSuccessContactUs = findViewById(R.id.tvSignUpSuccessContactUs);
        mbSignUpSuccessClose = findViewById(R.id.mbSignUpSuccessClose);
    }

    private void listener() {
        mbSignUpSuccessClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the close button and system back share the same
                // path to home.
                onBackPressed();
            }
        });

        tvSignUpSuccessContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ContactUs2Activity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the home intent then starts on a fresh task.
        super.onBackPressed();

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
