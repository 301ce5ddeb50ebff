/*
 * Confirmation screen shown after an order is placed, where both its button and the back key start
 * HomeActivity. onCreate inflates the layout, then fromXml finds the button before listener
 * attaches its click handler.
 */
package com.jalrabex.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

public class OrderSuccessActivity extends AppCompatActivity {
    MaterialButton mbOrderSuccessButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        fromXml();
        listener();
    }

    private void fromXml() {
        mbOrderSuccessButton = findViewById(R.id.mbOrderSuccessButton);
    }

    private void listener() {
        mbOrderSuccessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(OrderSuccessActivity.this, HomeActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The base call finishes this activity first, so going back closes the confirmation and
        // also opens the home screen.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
    }

}
