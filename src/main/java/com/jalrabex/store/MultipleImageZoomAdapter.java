/*
 * Shows a list of image URLs as thumbnails, loading each one with Glide into a view inflated from
 * layout_image_thumbnail. RecyclerView asks for the item count, creates a holder per visible row
 * and then binds one URL by position into that holder's ImageView.
 */
package com.jalrabex.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A row of product images.
 */
public class MultipleImageZoomAdapter extends RecyclerView.Adapter<MultipleImageZoomAdapter.MyViewHolder> {

    /**
     * Glide uses this context for loading, and the inflater is built from it.
     */
    private Context context;
    /**
     * The adapter keeps this list as given, so the URL order is the row order, and a change to the
     * list appears only after a notify call.
     */
    private List<String> images;

    public MultipleImageZoomAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_image_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide clears any earlier request on a recycled holder's view before starting this one,
        // so a reused thumbnail does not flash the previous URL.
        Glide.with(context).load(images.get(position)).into(holder.ivLayoutImageThumbNail);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLayoutImageThumbNail;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivLayoutImageThumbNail = itemView.findViewById(R.id.ivLayoutImageThumbNail);
        }
    }
}
