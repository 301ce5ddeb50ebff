/*
 * Shows a bottom sheet with a product's name, price and weight, read from product JSON passed in
 * the arguments. newInstance stores the JSON under the key "product". onCreate applies the sheet
 * theme. onCreateView parses the JSON with Gson into a ProductDetailsModel and fills three text
 * views from it. The close icon dismisses the sheet.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.jalrabex.store.models.ProductDetailsModel;

/**
 * Bottom sheet with the price and weight of the product whose JSON it is given.
 */
public class ProductPriceFragment extends BottomSheetDialogFragment {
    private static final String ARG_PARAM1 = "product";

    public ProductPriceFragment() {
        // Required empty public constructor
    }

    /**
     * Only productJson is stored; param2 is ignored. Going through arguments lets the fragment be
     * rebuilt with its JSON after a configuration change.
     */
    public static ProductPriceFragment newInstance(String productJson, String param2) {
        ProductPriceFragment fragment = new ProductPriceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, productJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before the dialog is built, for the custom bottom-sheet theme
        // to apply.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_price, container, false);
        // requireArguments throws IllegalStateException if no arguments were set, so the fragment
        // must come from newInstance. JSON that does not parse makes Gson throw here.
        ProductDetailsModel productDetailsModel = new Gson().fromJson(requireArguments().getString(ARG_PARAM1), ProductDetailsModel.class);
        TextView tvFragProductPriceName = view.findViewById(R.id.tvFragProductPriceName);
        TextView tvFragProductPrice = view.findViewById(R.id.tvFragProductPrice);
        TextView tvFragProductPriceWeight = view.findViewById(R.id.tvFragProductPriceWeight);
        ImageView ivFragProductPriceClose = view.findViewById(R.id.ivFragProductPriceClose);
        tvFragProductPriceName.setText(productDetailsModel.getPro_name());
        // Example: a total of "1200" shows as "Price: ₹ 1200", with the rupee sign and a space
        // before the figure.
        tvFragProductPrice.setText("Price: \u20b9 " + productDetailsModel.getTotal());
        // The weight is shown as text with " gram" added, so "50" becomes "Weight: 50 gram".
        tvFragProductPriceWeight.setText("Weight: " + productDetailsModel.getWeight() + " gram");
        ivFragProductPriceClose.setOnClickListener(v -> dismiss());
        return view;
    }
}
