/*
 * Binds each OrdersModel in a list to one order row showing the order number, the date, an image,
 * a price or weight line, and a button label that counts the order's other items.
 * onCreateViewHolder inflates the row layout, MyViewHolder looks up its views once, and
 * onBindViewHolder fills them for each position. Tapping a row opens OrderDetailsActivity with
 * that order's id. The adapter keeps the list it was given, so the list's size is the row count.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.OrdersModel;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.MyViewHolder> {
    private Context context;
    private List<OrdersModel> ordersModelList;
    SessionManager sessionManager;
    AppSetting appSetting;

    public OrdersAdapter(Context context, List<OrdersModel> ordersModelList) {
        this.context = context;
        this.ordersModelList = ordersModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_order_item,parent,false);
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        OrdersModel ordersModel = ordersModelList.get(position);
        holder.tvOrderItemName.setText(ordersModel.getPro_name());
        // The product name is set but the view is hidden, so the row never shows it.
        holder.tvOrderItemName.setVisibility(View.GONE);
        holder.tvOrderItemOrderNumber.setText("#"+ordersModel.getCo_order_id());

        // Price takes priority over weight: a row with both flags set to "1" shows only the total,
        // and a row with neither flag hides the line. The price flag is read outside any try
        // block, so a null flag throws here.
        if(ordersModel.getCoi_has_price().equalsIgnoreCase("1")){
            holder.tvOrderItemWeight.setText("\u20b9 "+ordersModel.getCoi_total());
            holder.tvOrderItemWeight.setVisibility(View.VISIBLE);

        }else if(ordersModel.getCoi_has_weight().equalsIgnoreCase("1")){
            holder.tvOrderItemWeight.setText("Wt "+ordersModel.getPro_weight()+" gram");
            holder.tvOrderItemWeight.setVisibility(View.VISIBLE);

        }else{
            holder.tvOrderItemWeight.setVisibility(View.GONE);
        }

        // If the date cannot be formatted, the error is only logged, and the row keeps whatever
        // date text its recycled view already had.
        try {
            holder.tvOrderItemDate.setText(MyConfig.getTimeInMonth(ordersModel.getCo_created_date()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Quantity is always shown as 1, whatever the order contains.
        holder.tvOrderItemQuantity.setText("Qty: 1");
        try {
            // One item is taken off for the one this row shows: 3 items gives "+ 2 View all" and 1
            // item gives "View Details". A count that is not a number throws, and the button keeps
            // its previous label.
            int length = Integer.parseInt(ordersModel.getItems_count()) - 1;
            if (length == 0) {
                holder.mbOrderItemViewAll.setText("View Details");
            }else{
                holder.mbOrderItemViewAll.setText("+ "+ length +" View all");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Glide loads the image asynchronously into this view and replaces any earlier load aimed
        // at the same recycled view.
        Glide.with(context).load(ordersModel.getPro_img1()).into(holder.ivOrderItemImage);

        // The listener captures ordersModel, so each row opens the order bound at this position;
        // binding again replaces the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("order_id",ordersModel.getCo_order_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ordersModelList.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView  tvOrderItemOrderNumber ,tvOrderItemDate, tvOrderItemName,tvOrderItemQuantity,tvOrderItemWeight;
        ImageView ivOrderItemImage;
        MaterialButton mbOrderItemViewAll;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderItemOrderNumber=itemView.findViewById(R.id.tvOrderItemOrderNumber);
            tvOrderItemDate=itemView.findViewById(R.id.tvOrderItemDate);
            tvOrderItemName=itemView.findViewById(R.id.tvOrderItemName);
            tvOrderItemQuantity=itemView.findViewById(R.id.tvOrderItemQuantity);
            tvOrderItemWeight=itemView.findViewById(R.id.tvOrderItemWeight);

            ivOrderItemImage=itemView.findViewById(R.id.ivOrderItemImage);
            mbOrderItemViewAll=itemView.findViewById(R.id.mbOrderItemViewAll);
        }
    }
}
