/*
 * Requests the contact list and, when status is true, fills the vertical list with one card per
 * entry. Any other status leaves the list empty and shows no message.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrabex.store.models.ContactModel;

import java.util.HashMap;
import java.util.List;

/**
 * The store's contact cards.
 */
public class ContactUs2Activity extends AppCompatActivity {
    Context context;
    RecyclerView rvContactUsMain;
    String url = MyConfig.URL + "get_contact_us";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us2);
        context = this;
        // The offline screen opens on top, and the request below is still made.
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        findViewById(R.id.ivContactUsBack).setOnClickListener(v -> onBackPressed());
        rvContactUsMain = findViewById(R.id.rvContactUsMain);
        rvContactUsMain.setLayoutManager(new LinearLayoutManager(context));
        Fav.post(context, url, new HashMap<>(), jsonObject -> {
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                // The data field holds a JSON array as text. It is converted through a TypeToken
                // so that Gson keeps the ContactModel element type.
                List<ContactModel> contactModelList = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<ContactModel>>() {}.getType());
                rvContactUsMain.setAdapter(new ContactUsAdapter(context, contactModelList));
            }
        });
    }
}
