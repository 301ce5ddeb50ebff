/*
 * Fetches the category tree each time the view is created, adds a tab for each category in list
 * order, and shows the selected tab's subcategories in a vertical list. A tab's position doubles
 * as the index into dataModelCategory's list, and setSubCategory relies on that.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jalrabex.store.models.CategoryModel;
import com.jalrabex.store.models.DataModelCategory;

import java.util.HashMap;

/**
 * The categories tab: one tab per category and the chosen category's subcategories below.
 */
public class CategoryFragment extends Fragment {
    Context context;
    TabLayout tlCategoryMain;
    RecyclerView rvCategorySub;
    DataModelCategory dataModelCategory;
    String url = MyConfig.URL + "get_category_list";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        context = getContext();
        tlCategoryMain = view.findViewById(R.id.tlCategoryMain);
        rvCategorySub = view.findViewById(R.id.rvCategorySub);
        rvCategorySub.setLayoutManager(new LinearLayoutManager(context));
        getData();
        return view;
    }

    private void getData() {
        Fav.post(context, url, new HashMap<>(), jsonObject -> {
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                // The whole answer is parsed, not just its data field, so DataModelCategory has to
                // match the top-level object.
                dataModelCategory = new Gson().fromJson(String.valueOf(jsonObject), DataModelCategory.class);
                setTabs();
            }
        });
    }

    private void setTabs() {
        for (CategoryModel categoryModel : dataModelCategory.getData()) {
            tlCategoryMain.addTab(tlCategoryMain.newTab().setText(MyConfig.capitalizeWord(categoryModel.getCat_name())));
        }
        // The listener is attached after the tabs are added, so the first tab being selected
        // during addTab does not reach it. The call below shows the first category instead.
        tlCategoryMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSubCategory(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Without this guard, an empty category list would make get(0) throw.
        if (!dataModelCategory.getData().isEmpty()) {
            setSubCategory(0);
        }
    }

    private void setSubCategory(int position) {
        // The position is valid because one tab was added for each list entry, in the same order.
        // The category name goes to the adapter along with its subcategories.
        CategoryModel categoryModel = dataModelCategory.getData().get(position);
        rvCategorySub.setAdapter(new SubCategoryAdapterLinear(context, categoryModel.getSubcat(), categoryModel.getCat_name()));
    }
}
