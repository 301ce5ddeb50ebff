package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;

public class AppConifig {

    /**
     * Opens the login screen with a message above the form; an empty message hides it.
     */
    public static void openLoginPage(Context context, String message) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A null message behaves like an empty one: LoginActivity hides the line in both cases.
        intent.putExtra("message", message);
        context.startActivity(intent);
    }
}
