/*
 * Supplies subcategory tiles to an AdapterView through BaseAdapter. Each tile shows the name in
 * sentence case and an icon loaded by Glide, and a tap opens ProductListActivity filtered to that
 * subcategory. Views are reused through convertView, and the text, image and click listener are
 * set again on every call, so a recycled tile always shows and opens the item at its current
 * position.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.SubCategoryModel;

import java.util.List;

public class SubCategoryAdapterGrid extends BaseAdapter {

    private Context context;
    private List<SubCategoryModel> subCategoryModelList;

    SessionManager sessionManager;

    public SubCategoryAdapterGrid(Context context, List<SubCategoryModel> subCategoryModelList) {
        this.context = context;
        this.subCategoryModelList = subCategoryModelList;
    }

    @Override
    public int getCount() {
        return subCategoryModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no view to reuse; the cast requires the context passed
            // in to be an AppCompatActivity.
            convertView = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.layout_sub_category_item, null);
        }

        // These lookups run on every call, for reused views and new ones alike, because no holder
        // is cached on the view.
        TextView tvName = convertView.findViewById(R.id.tvLayoutCategoryName);
        ImageView ivImage = convertView.findViewById(R.id.ivLayoutCategoryImage);
        LinearLayout llMain = convertView.findViewById(R.id.llLayoutSubCategoryItemMain);

        SubCategoryModel subCategoryModel = subCategoryModelList.get(position);
        String subcat_name = subCategoryModel.getSubcat_name();
        // Sentence case: "FRESH fruit" becomes "F" + "resh fruit", giving "Fresh fruit";
        // substring(0, 1) needs a name of at least one character.
        tvName.setText(subcat_name.substring(0, 1).toUpperCase() + subcat_name.substring(1).toLowerCase());
        Glide.with(context).load(subCategoryModel.getSubcat_icon()).into(ivImage);
        // The listener is replaced on every call, so a recycled tile opens the subcategory now at
        // this position.
        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductListActivity.class);
                // ProductListActivity receives its full set of filter keys; only subcat_id and
                // title carry values, and the rest are sent as empty strings.
                Bundle bundle = new Bundle();
                bundle.putString("cat_id", "");
                bundle.putString("subcat_id", subCategoryModel.getSubcat_id());
                bundle.putString("store_id", "");
                bundle.putString("slimit", "");
                bundle.putString("elimit", "");
                bundle.putString("search_str", "");
                bundle.putString("title", subCategoryModel.getSubcat_name());
                bundle.putString("sort", "");
                bundle.putString("rec_pro", "");
                bundle.putString("is_new", "");
                bundle.putString("tag_id", "");
                bundle.putString("is_men", "");
                bundle.putString("is_women", "");
                bundle.putString("is_kids", "");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvLayoutCategoryName;
        ImageView ivLayoutCategoryImage;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLayoutCategoryName = itemView.findViewById(R.id.tvLayoutCategoryName);
            ivLayoutCategoryImage = itemView.findViewById(R.id.ivLayoutCategoryImage);
        }
    }
}
