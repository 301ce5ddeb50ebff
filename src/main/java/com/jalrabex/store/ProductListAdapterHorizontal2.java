/*
 * Binds ProductsData records into a second horizontal row layout with a name, a price or weight
 * line, an image, a wishlist heart and a cart chip, and no view count or divider.
 * onCreateViewHolder inflates each row and resets the adapter's SessionManager and AppSetting
 * fields. onBindViewHolder and its listeners use those fields to decide between acting through Fav
 * and opening the login page. Heart taps write the wish flag back into the product so that later
 * binds show it. A row tap opens ProductDetailsActivity with a shared-element transition when the
 * session or the lock setting allows.
 */
package com.jalrabex.store;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.jalrabex.store.Products.ProductsData;

import java.util.List;

/**
 * Every bind looks up the product at the given position and replaces all three listeners, so the
 * callbacks always act on the item currently shown in the row.
 */
public class ProductListAdapterHorizontal2 extends RecyclerView.Adapter<ProductListAdapterHorizontal2.MyViewHolder> {

    private Context context;
    /**
     * Kept by reference, not copied, so getItemCount and binding see the caller's later edits to
     * the list.
     */
    private List<ProductsData> productsDataList;
    /**
     * Null until onCreateViewHolder first runs, and then overwritten by each new holder, so
     * binding and listeners use the most recent instances.
     */
    SessionManager sessionManager;
    AppSetting appSetting;


    public ProductListAdapterHorizontal2(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // This inflates against the parent without attaching, so the item's layout params are
        // honoured.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_list_horizontal2, viewGroup, false);
        // Each new holder replaces the adapter-wide helpers that every bound row reads.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListAdapterHorizontal2.MyViewHolder myViewHolder, int i) {

        // The heart listener below changes this same object, so a toggle persists when the row is
        // bound again.
        ProductsData productsData = productsDataList.get(i);

        myViewHolder.tvProductItemHorizontal2Name.setText(productsData.name);


        // Price takes priority over weight. With neither flag set, the text is cleared, so a
        // recycled row shows no stale value.
        if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
            // For example, a total of 1200 reads "₹ 1200", and a weight of 10 reads "10 gram".
            // Both settings must be non-null.
            myViewHolder.tvProductItemHorizontal2Weight.setText("\u20b9 " + productsData.total);
        } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {
            myViewHolder.tvProductItemHorizontal2Weight.setText(productsData.weight + " gram");
        } else {
            myViewHolder.tvProductItemHorizontal2Weight.setText("");
        }

        // Glide loads img1 asynchronously and, for a recycled view, supersedes the request made
        // for its previous row.
        Glide.with(context).load(productsData.img1).into(myViewHolder.ivProductItemHorizontal2Image);


        // Only "1" and "0" set the heart; other values keep whatever the recycled view showed.
        // is_wish must be non-null.
        if (productsData.is_wish.equals("1")) {
            myViewHolder.lbProductItemHorizontal2Wish.setLiked(true);
        } else if (productsData.is_wish.equals("0")) {
            myViewHolder.lbProductItemHorizontal2Wish.setLiked(false);
        }


        // The chip's label is what the click handler tests, since only "Add to Cart" opens the
        // dialog. The text and colours must follow is_cart, which must be non-null.
        if (productsData.is_cart.equals("1")) {
            myViewHolder.chipProductItemHorizontal2AddToCart.setText("Added to Cart");
            myViewHolder.chipProductItemHorizontal2AddToCart.setTextColor(context.getColor(R.color.white));
            myViewHolder.chipProductItemHorizontal2AddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
        } else if (productsData.is_cart.equals("0")) {
            myViewHolder.chipProductItemHorizontal2AddToCart.setText("Add to Cart");
            myViewHolder.chipProductItemHorizontal2AddToCart.setTextColor(context.getColor(R.color.black));
            myViewHolder.chipProductItemHorizontal2AddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }


        // Attached on every bind, this listener replaces the one left from the view's previous
        // row.
        myViewHolder.lbProductItemHorizontal2Wish.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The local flag is written before calling Fav, so a rebind shows the heart as
                // liked. Without a session, the heart is reset to unliked and login opens with the
                // default message.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "1";
                    Fav.addToWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontal2Wish);
                } else {
                    likeButton.setLiked(false);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "0";
                    Fav.removeFromWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontal2Wish);
                } else {
                    // The logged-out unlike path restores the liked visual.
                    likeButton.setLiked(true);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.chipProductItemHorizontal2AddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sessionManager.isLoggedIn()) {
                    // Taps are ignored unless the label reads "Add to Cart", compared without
                    // regard to case. Fav receives both the product and the chip view.
                    if (myViewHolder.chipProductItemHorizontal2AddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                        Fav.showAlertDialogButtonClicked(context, productsData, myViewHolder.chipProductItemHorizontal2AddToCart);
                    }
                } else {
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transition names "tnProductImage" and "tnProductTitle" link these views to
                // the detail screen's animation. The cast means the context must be an Activity.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(myViewHolder.ivProductItemHorizontal2Image, "tnProductImage"), Pair.create(myViewHolder.tvProductItemHorizontal2Name, "tnProductTitle"));
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                intent.putExtra("is_cart", productsData.is_cart);


                // A session always opens the details. Without one, a lock value of "0" still opens
                // them, "1" opens login with an empty message, and any other value does nothing.
                if (sessionManager.isLoggedIn()) {
                    context.startActivity(intent, activityOptions.toBundle());
                } else {
                    switch (appSetting.getHasLock()) {
                        case "0":
                            context.startActivity(intent, activityOptions.toBundle());
                            break;
                        case "1":
                            AppConifig.openLoginPage(context, "");
                            break;
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return productsDataList.size();
    }

    /**
     * Finds the row's child views once, so each bind reuses these references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tvProductItemHorizontal2Name;
        ImageView ivProductItemHorizontal2Image;
        TextView tvProductItemHorizontal2Weight;
        LikeButton lbProductItemHorizontal2Wish;
        Chip chipProductItemHorizontal2AddToCart;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvProductItemHorizontal2Name = itemView.findViewById(R.id.tvProductItemHorizontal2Name);
            ivProductItemHorizontal2Image = itemView.findViewById(R.id.ivProductItemHorizontal2Image);
            tvProductItemHorizontal2Weight = itemView.findViewById(R.id.tvProductItemHorizontal2Weight);
            lbProductItemHorizontal2Wish = itemView.findViewById(R.id.lbProductItemHorizontal2Wish);
            chipProductItemHorizontal2AddToCart = itemView.findViewById(R.id.chipProductItemHorizontal2AddToCart);
        }
    }
}
