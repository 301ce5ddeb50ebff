/*
 * Shows the tags of one subcategory as a plain list and opens the product list from it. onCreate
 * reads the extras that started the screen, sets the header from their title and calls getData.
 * getData posts the category, subcategory and gender filters to get_corp_tags, and only a true
 * status leads on to setListView. setListView puts an All row before the tag names and, on a tap,
 * passes every incoming extra on to ProductListActivity, adding the chosen tag's id and name.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jalrabex.store.models.ModelTagsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tags of one subcategory: "All" opens the whole subcategory, a tag opens only its products.
 */
public class TagsActivity extends AppCompatActivity {
    Context context;
    Bundle bundle;
    ListView lvTagsMain;
    ModelTagsData modelTagsData;
    /**
     * Built when the activity object is created, so MyConfig.URL must already hold the base
     * address when the screen opens.
     */
    String url = MyConfig.URL + "get_corp_tags";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        context = this;
        if (!NetworkData.isNetworkConnected) {
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        bundle = getIntent().getExtras();
        findViewById(R.id.ivTagsBack).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tvTagsHeader)).setText(MyConfig.capitalizeWord(bundle.getString("title")));
        lvTagsMain = findViewById(R.id.lvTagsMain);
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        for (String key : new String[]{"cat_id", "subcat_id", "is_men", "is_women", "is_kids"}) {
            // A missing key is sent as an empty string rather than left out.
            params.put(key, bundle.getString(key, ""));
        }
        Fav.post(context, url, params, jsonObject -> {
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                modelTagsData = new Gson().fromJson(String.valueOf(jsonObject), ModelTagsData.class);
                setListView();
            }
        });
    }

    private void setListView() {
        List<String> rows = new ArrayList<>();
        rows.add("All");
        for (int i = 0; i < modelTagsData.getData().size(); i++) {
            rows.add(modelTagsData.getData().get(i).getCt_name());
        }
        lvTagsMain.setAdapter(new ArrayAdapter<>(context, R.layout.layout_filter_item, R.id.tvFilterItemText, rows));
        lvTagsMain.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(context, ProductListActivity.class);
            // The whole bundle is copied first, so title is replaced only for a tag row and All
            // keeps the subcategory title.
            intent.putExtras(bundle);
            // Row 0 is "All"; row n is tag n - 1.
            if (position > 0) {
                intent.putExtra("tag_id", modelTagsData.getData().get(position - 1).getCt_id());
                intent.putExtra("title", modelTagsData.getData().get(position - 1).getCt_name());
            }
            startActivity(intent);
        });
    }
}
