/*
 * Pages through a product's image URLs, loading each into a layout_product_details_image view with
 * Glide. Every page carries the same product id and product JSON. A tap on any page sends both to
 * ProductDetailsImageZoomActivity, which opens them full screen.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The product's images, one per page; a tap opens them full screen with the product JSON.
 */
public class ProductDetailsImageAdapter extends RecyclerView.Adapter<ProductDetailsImageAdapter.MyViewHolder> {

    private Context context;
    private List<String> images;
    /**
     * The same for every page; it goes out as the "p_id" extra.
     */
    private String p_id;
    /**
     * The product JSON, forwarded unchanged as the "data" extra.
     */
    private String data;

    public ProductDetailsImageAdapter(Context context, List<String> images, String p_id, String data) {
        this.context = context;
        this.images = images;
        this.p_id = p_id;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_details_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(context).load(images.get(position)).into(holder.ivProductDetailsImageItem);
        // A new listener is set on every bind, so a recycled holder never keeps an older one. It
        // does not use the position: each page opens the zoom screen with the same two extras.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsImageZoomActivity.class);
                intent.putExtra("p_id", p_id);
                intent.putExtra("data", data);
                // This starts from the adapter's context, so it must be able to start activities,
                // as an Activity context can.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProductDetailsImageItem;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProductDetailsImageItem = itemView.findViewById(R.id.ivProductDetailsImageItem);
        }
    }
}
