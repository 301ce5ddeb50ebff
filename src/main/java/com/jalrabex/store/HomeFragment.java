/*
 * Builds the home tab from two independent requests made each time the view is created. get_index
 * supplies five product lists, each shown as a horizontal row or hidden when empty.
 * get_category_list supplies the category tree, whose subcategories are merged into one grid. The
 * answers can arrive in either order, since each callback touches only its own views. View All
 * beside the recent row opens the recently viewed screen.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrabex.store.Products.ProductsData;
import com.jalrabex.store.models.CategoryModel;
import com.jalrabex.store.models.DataModelCategory;
import com.jalrabex.store.models.DataModelIndex;
import com.jalrabex.store.models.SubCategoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home tab: product rows from get_index and a grid of every subcategory.
 */
public class HomeFragment extends Fragment {
    Context context;
    SessionManager sessionManager;
    LinearLayout llHomeTrend, llHomeNew, llHomeSpecial, llHomeFeatured, llHomeRecent;
    RecyclerView rvHomeTrend, rvHomeNew, rvHomeSpecial, rvHomeFeatured, rvHomeRecent;
    TextView tvHomeRecentViewAll;
    GridView gvHomeSubCategory;
    DataModelIndex dataModelIndex;
    DataModelCategory dataModelCategory;
    String url = MyConfig.URL + "get_index";
    String urlCategory = MyConfig.URL + "get_category_list";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        sessionManager = new SessionManager(context);
        fromXml(view);
        tvHomeRecentViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, RecentlyViewedActivity.class));
            }
        });
        // Both requests start before the view is returned, so their callbacks run later and write
        // into the views that fromXml has already found.
        getData();
        getCategoryData();
        return view;
    }

    private void fromXml(View view) {
        llHomeTrend = view.findViewById(R.id.llHomeTrend);
        llHomeNew = view.findViewById(R.id.llHomeNew);
        llHomeSpecial = view.findViewById(R.id.llHomeSpecial);
        llHomeFeatured = view.findViewById(R.id.llHomeFeatured);
        llHomeRecent = view.findViewById(R.id.llHomeRecent);
        rvHomeTrend = view.findViewById(R.id.rvHomeTrend);
        rvHomeNew = view.findViewById(R.id.rvHomeNew);
        rvHomeSpecial = view.findViewById(R.id.rvHomeSpecial);
        rvHomeFeatured = view.findViewById(R.id.rvHomeFeatured);
        rvHomeRecent = view.findViewById(R.id.rvHomeRecent);
        tvHomeRecentViewAll = view.findViewById(R.id.tvHomeRecentViewAll);
        gvHomeSubCategory = view.findViewById(R.id.gvHomeSubCategory);
    }

    private void getData() {
        Fav.post(context, url, new HashMap<>(), jsonObject -> {
            // A missing login key throws inside the callback, and Fav.post turns that into a
            // toast, so no rows are set. After logoutUser is called, the rest of the answer is
            // still read.
            if (jsonObject.getString("login").equalsIgnoreCase("false")) {
                sessionManager.logoutUser();
            }
            // On a false status the rows keep whatever visibility the layout gives them.
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                dataModelIndex = new Gson().fromJson(jsonObject.getString("data"), DataModelIndex.class);
                setRow(llHomeTrend, rvHomeTrend, dataModelIndex.getTrend_pro());
                setRow(llHomeNew, rvHomeNew, dataModelIndex.getNew_pro());
                setRow(llHomeSpecial, rvHomeSpecial, dataModelIndex.getSpecial_pro());
                setRow(llHomeFeatured, rvHomeFeatured, dataModelIndex.getFet_pro());
                setRow(llHomeRecent, rvHomeRecent, dataModelIndex.getRecent_view());
            }
        });
    }

    /**
     * A row with no products is hidden.
     */
    private void setRow(LinearLayout linearLayout, RecyclerView recyclerView, List<ProductsData> list) {
        // A null list covers a key that is absent from the answer, which Gson leaves null.
        if (list == null || list.isEmpty()) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
        // Each row gets its own horizontal manager. Nested scrolling is turned off so the row does
        // not pass its scrolling to an enclosing nested-scrolling parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new ProductListAdapterHorizontal2(context, list));
    }

    private void getCategoryData() {
        Fav.post(context, urlCategory, new HashMap<>(), jsonObject -> {
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                // As in CategoryFragment, the whole answer is parsed rather than only its data
                // field.
                dataModelCategory = new Gson().fromJson(String.valueOf(jsonObject), DataModelCategory.class);
                List<SubCategoryModel> subCategoryModelList = new ArrayList<>();
                // Subcategories are appended in category order. With category A holding 2
                // subcategories and B holding 3, the grid has five cells, with A's two first.
                for (CategoryModel categoryModel : dataModelCategory.getData()) {
                    subCategoryModelList.addAll(categoryModel.getSubcat());
                }
                gvHomeSubCategory.setAdapter(new SubCategoryAdapterGrid(context, subCategoryModelList));
            }
        });
    }
}
