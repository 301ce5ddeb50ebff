/*
 * Shows search suggestions that follow the text in the search box. A SearchViewModel made with
 * empty text feeds its paged list to a SearchListAdapter. After each edit, the text is trimmed and
 * given to the view model as a new SearchModel.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.Search.SearchListAdapter;
import com.jalrabex.store.Search.SearchModel;
import com.jalrabex.store.Search.SearchViewModel;

/**
 * A search box whose every change asks for new suggestions; a suggestion opens its product list.
 */
public class SearchActivity extends AppCompatActivity {
    Context context;
    ImageView ivSearchBack;
    EditText etSearchText;
    RecyclerView rvSearchMain;
    SearchViewModel searchViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        if (!NetworkData.isNetworkConnected) {
            // The offline screen is started, but setup continues underneath it.
            context.startActivity(new Intent(context, InternetNotAvailableActivity.class));
        }
        ivSearchBack = findViewById(R.id.ivSearchBack);
        etSearchText = findViewById(R.id.etSearchText);
        rvSearchMain = findViewById(R.id.rvSearchMain);
        ivSearchBack.setOnClickListener(v -> onBackPressed());

        SearchListAdapter adapter = new SearchListAdapter(context);
        rvSearchMain.setLayoutManager(new LinearLayoutManager(context));
        rvSearchMain.setAdapter(adapter);
        // Starting with empty text shows the first list before the user types anything.
        searchViewModel = new SearchViewModel(new SearchModel(getApplication(), ""));
        // Observing with this activity as lifecycle owner stops list updates once the activity is
        // destroyed.
        searchViewModel.getArticleLiveData().observe(this, adapter::submitList);

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The view model is told on every change, even when trimming leaves the text the
                // same as before, such as an added trailing space.
                searchViewModel.setNew(new SearchModel(getApplication(), s.toString().trim()));
            }
        });
    }
}
