/*
 * Lists search suggestions as single text rows and turns a tap into a product search. Each row
 * shows search_key; tapping it calls start, which opens ProductListActivity with that key as both
 * the search term and the title.
 */
package com.jalrabex.store.Search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.AppSetting;
import com.jalrabex.store.ProductListActivity;
import com.jalrabex.store.R;
import com.jalrabex.store.SessionManager;

public class SearchListAdapter extends PagedListAdapter<SearchData,SearchListAdapter.RecyclerViewHolder> {
    Context context;
    SessionManager sessionManager;
    AppSetting appSetting;

    public SearchListAdapter(Context context) {
        // The diff callback lets the adapter rebind only the rows whose suggestion changed when a
        // new page list arrives.
        super(SearchData.DIFF_CALLBACK);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item, parent,false);
        sessionManager = new SessionManager(context);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        holder.bindView(getItem(position));

    }

    /**
     * Every filter key is first put as an empty string, then key is overwritten with key_value, so
     * the list screen always finds each key present. For example, start("search_str", "red shirt",
     * "red shirt") yields "red shirt" for both search_str and title, and every other key empty.
     */
    private void start(String key, String key_value, String title) {
        Intent intent = new Intent(context, ProductListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("cat_id", "");
        bundle.putString("subcat_id", "");
        bundle.putString("store_id", "");
        bundle.putString("slimit", "");
        bundle.putString("elimit", "");
        bundle.putString("search_str", "");
        bundle.putString("title", title);
        bundle.putString("sort", "");
        bundle.putString("rec_pro", "");
        bundle.putString("is_new", "");
        bundle.putString("tag_id", "");
        bundle.putString("is_men", "");
        bundle.putString("is_women", "");
        bundle.putString("is_kids", "");

        bundle.putString(key, key_value);

        intent.putExtras(bundle);
        // No task flag is added, so this relies on the adapter being built with an Activity
        // context.
        context.startActivity(intent);
    }


    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvSearchItemText;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSearchItemText = itemView.findViewById(R.id.tvSearchItemText);

        }
        void bindView(final SearchData searchData)
        {
            tvSearchItemText.setText(searchData.search_key);

            // The listener is replaced on each bind, so a recycled row always searches for its
            // current suggestion.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    start("search_str",searchData.search_key,searchData.search_key);

                }
            });

        }
    }
}
