/*
 * Binds each ordered item to a row showing its name, quantity, either price or weight, image and
 * an optional remarks link. Tapping the image opens ProductDetailsActivity with a shared-element
 * transition for the image and the name. Tapping the remarks link shows OrderRemarkFragment with
 * the item's comment. The adapter keeps the caller's list by reference and casts its context to
 * Activity and AppCompatActivity, so it must be created with an AppCompatActivity.
 */
package com.jalrabex.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrabex.store.models.OrderDetailsItemModel;

import java.util.List;

public class OrderDetailsItemAdapter extends RecyclerView.Adapter<OrderDetailsItemAdapter.MyViewHolder> {

    private Context context;
    private List<OrderDetailsItemModel> orderDetailsItemModelList;
    AppSetting appSetting;

    public OrderDetailsItemAdapter(Context context, List<OrderDetailsItemModel> orderDetailsItemModelList) {
        this.context = context;
        this.orderDetailsItemModelList = orderDetailsItemModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_details_item, parent, false);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Captured as final so the click listeners below use it; listeners are set again on every
        // bind, so a recycled holder always opens the item it currently shows.
        final OrderDetailsItemModel orderDetailsItemModel = orderDetailsItemModelList.get(position);

        holder.tvProductDetailsItemName.setText(orderDetailsItemModel.getPro_name());
        holder.tvProductDetailsItemQuantity.setText("Qty: "+orderDetailsItemModel.getCoi_p_count());
        // As on the order screen, the price flag wins over the weight flag, and the weight line is
        // hidden when neither is "1".
        if (orderDetailsItemModel.getCoi_has_price().equalsIgnoreCase("1")) {
            holder.tvProductDetailsItemWeight.setText("Price: \u20b9 "+orderDetailsItemModel.getCoi_total());
            holder.tvProductDetailsItemWeight.setVisibility(View.VISIBLE);
        } else if (orderDetailsItemModel.getCoi_has_weight().equalsIgnoreCase("1")) {
            holder.tvProductDetailsItemWeight.setText("Wt: " + orderDetailsItemModel.getCoi_p_weight() + " gram");
            holder.tvProductDetailsItemWeight.setVisibility(View.VISIBLE);
        } else {
            holder.tvProductDetailsItemWeight.setVisibility(View.GONE);
        }

        Glide.with(context)
                .load(orderDetailsItemModel.getPro_img1())
                .into(holder.ivProductDetailsItemImage);

        holder.ivProductDetailsItemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transition names pair these views with the views in the product screen that
                // use the same names; the animation needs the cast to Activity to succeed.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                        Pair.create(holder.ivProductDetailsItemImage, "tnProductImage"),
                        Pair.create(holder.tvProductDetailsItemName, "tnProductTitle"));
                Intent in = new Intent(context, ProductDetailsActivity.class);
                in.putExtra("p_id", orderDetailsItemModel.getP_id());
                in.putExtra("pro_name", orderDetailsItemModel.getPro_name());
                in.putExtra("image", orderDetailsItemModel.getPro_img1());
                in.putExtra("is_cart", "0");
                context.startActivity(in, options.toBundle());
            }
        });
        // A null or empty comment hides the remarks link, so its click listener can only fire for
        // items that have text to show.
        if (orderDetailsItemModel.getCoi_comment() != null && !orderDetailsItemModel.getCoi_comment().isEmpty()) {
            holder.tvProductDetailsItemRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.tvProductDetailsItemRemarks.setVisibility(View.GONE);
        }

        holder.tvProductDetailsItemRemarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderRemarkFragment orderRemarkFragment = OrderRemarkFragment.newInstance(orderDetailsItemModel.getCoi_comment());
                // The "order_remarks" tag identifies the dialog fragment in the activity's support
                // fragment manager.
                orderRemarkFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), "order_remarks");
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderDetailsItemModelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductDetailsItemName, tvProductDetailsItemQuantity, tvProductDetailsItemWeight, tvProductDetailsItemRemarks;
        ImageView ivProductDetailsItemImage;

        /**
         * Looks up the row views once per inflated layout, so binding does not call findViewById
         * again when rows are recycled.
         */
        MyViewHolder(View itemView) {
            super(itemView);

            tvProductDetailsItemName = itemView.findViewById(R.id.tvProductDetailsItemName);
            tvProductDetailsItemQuantity = itemView.findViewById(R.id.tvProductDetailsItemQuantity);
            tvProductDetailsItemWeight = itemView.findViewById(R.id.tvProductDetailsItemWeight);
            ivProductDetailsItemImage = itemView.findViewById(R.id.ivProductDetailsItemImage);
            tvProductDetailsItemRemarks = itemView.findViewById(R.id.tvProductDetailsItemRemarks);
        }
    }
}
