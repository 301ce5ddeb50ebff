/*
 * Shows one image loaded by Glide from the url argument, with a placeholder while it loads.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One product image, full screen.
 */
public class ImageZoomFragment extends Fragment {
    private static final String ARG_PARAM1 = "url";

    public ImageZoomFragment() {
        // Required empty public constructor
    }

    /**
     * Building the fragment here stores the url in its arguments, which survive re-creation by the
     * system. requireArguments below throws if the fragment was created without them.
     */
    public static ImageZoomFragment newInstance(String url, String param2) {
        ImageZoomFragment fragment = new ImageZoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_zoom, container, false);
        ImageView ivFragImageZoom = view.findViewById(R.id.ivFragImageZoom);
        // Glide.with(this) ties the load to the fragment's lifecycle, so the load stops when the
        // fragment is destroyed.
        Glide.with(this).load(requireArguments().getString(ARG_PARAM1)).placeholder(R.drawable.ic_image_placeholder).into(ivFragImageZoom);
        return view;
    }
}
