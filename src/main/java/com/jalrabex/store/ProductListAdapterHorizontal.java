/*
 * Binds ProductsData records into rows of a horizontal list, showing the name, view count, a price
 * or weight line with a divider, an image, a wishlist heart and a cart chip. Holders are created
 * in onCreateViewHolder, which also sets the session and settings fields. onBindViewHolder fills
 * each row from those fields and attaches listeners that write wish state back into the product
 * and call Fav, or open the login page when no session is active. A row tap starts
 * ProductDetailsActivity with a shared image-and-title transition, subject to the login state and
 * the lock setting.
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
 * Each bind reads the item at the given position and replaces the heart, chip and row listeners,
 * so the callbacks always act on the product now shown in that view.
 */
public class ProductListAdapterHorizontal extends RecyclerView.Adapter<ProductListAdapterHorizontal.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, with no copy, so the row count and contents follow later changes the
     * caller makes to the list.
     */
    private List<ProductsData> productsDataList;
    /**
     * Null until the first onCreateViewHolder call, so binding and the listeners rely on a holder
     * having been created first.
     */
    SessionManager sessionManager;
    AppSetting appSetting;


    /**
     * The context is used for inflation, Glide, colours and starting activities, and it is cast to
     * Activity when a row is tapped.
     */
    public ProductListAdapterHorizontal(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Session and settings are recreated here per holder and shared through fields that
        // onBindViewHolder reads.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_list_horizontal, viewGroup, false);
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListAdapterHorizontal.MyViewHolder myViewHolder, int i) {

        // The listeners below mutate this same object, so a heart toggle is reflected when the row
        // is bound again.
        ProductsData productsData = productsDataList.get(i);

        myViewHolder.tvProductItemHorizontalName.setText(productsData.name);
        // For example, a views value of 7 shows "7 Views".
        myViewHolder.tvProductItemHorizontalViews.setText(productsData.views + " Views");

        // Show-price "1" wins over show-weight: a total of 999 reads "₹ 999" and the divider
        // shows. Weight, such as "15 gram", appears only when price is off and show-weight is "1".
        // Both settings must be non-null.
        if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
            myViewHolder.tvProductItemHorizontalWeight.setText("\u20b9 " + productsData.total);
            myViewHolder.vProductItemHorizontalDivider.setVisibility(View.VISIBLE);
        } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {
            myViewHolder.tvProductItemHorizontalWeight.setText(productsData.weight + " gram");
            myViewHolder.vProductItemHorizontalDivider.setVisibility(View.VISIBLE);
        } else {
            // When neither flag is set, the weight text is cleared and the divider hidden.
            myViewHolder.tvProductItemHorizontalWeight.setText("");
            myViewHolder.vProductItemHorizontalDivider.setVisibility(View.GONE);
        }

        // Glide loads img1 asynchronously, and its request for this view supersedes the one made
        // for the view's previous row.
        Glide.with(context).load(productsData.img1).into(myViewHolder.ivProductItemHorizontalImage);


        // Only "1" and "0" change the heart, so any other value leaves whatever a recycled view
        // showed. is_wish must be non-null.
        if (productsData.is_wish.equals("1")) {
            myViewHolder.lbProductItemHorizontalWish.setLiked(true);
        } else if (productsData.is_wish.equals("0")) {
            myViewHolder.lbProductItemHorizontalWish.setLiked(false);
        }


        // The chip's text is the state the click handler checks: only the "Add to Cart" label
        // opens the dialog. The colours follow the same flag, and is_cart must be non-null.
        if (productsData.is_cart.equals("1")) {
            myViewHolder.chipProductItemHorizontalAddToCart.setText("Added to Cart");
            myViewHolder.chipProductItemHorizontalAddToCart.setTextColor(context.getColor(R.color.white));
            myViewHolder.chipProductItemHorizontalAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
        } else if (productsData.is_cart.equals("0")) {
            myViewHolder.chipProductItemHorizontalAddToCart.setText("Add to Cart");
            myViewHolder.chipProductItemHorizontalAddToCart.setTextColor(context.getColor(R.color.black));
            myViewHolder.chipProductItemHorizontalAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }


        // A listener attached on each bind replaces the one from the view's earlier row.
        myViewHolder.lbProductItemHorizontalWish.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The local flag is set before calling Fav, so a rebind shows the heart as liked.
                // Without a session, the heart is forced back to unliked and the login page opens
                // with the default message.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "1";
                    Fav.addToWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontalWish);
                } else {
                    likeButton.setLiked(false);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "0";
                    Fav.removeFromWishList(context, productsData.p_id, myViewHolder.lbProductItemHorizontalWish);
                } else {
                    // A logged-out unlike is reverted, as a like is.
                    likeButton.setLiked(true);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.chipProductItemHorizontalAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sessionManager.isLoggedIn()) {
                    // The case-insensitive label check makes taps on an "Added to Cart" chip do
                    // nothing. Fav is given both the product and the chip view.
                    if (myViewHolder.chipProductItemHorizontalAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                        Fav.showAlertDialogButtonClicked(context, productsData, myViewHolder.chipProductItemHorizontalAddToCart);
                    }
                } else {
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image and name get the transition names "tnProductImage" and
                // "tnProductTitle" for the shared-element animation. The context must be an
                // Activity for this cast to succeed.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(myViewHolder.ivProductItemHorizontalImage, "tnProductImage"), Pair.create(myViewHolder.tvProductItemHorizontalName, "tnProductTitle"));
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The extras carry the product id, name, image source and cart flag to the detail
                // screen.
                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                intent.putExtra("is_cart", productsData.is_cart);

                // With a session, the detail screen always opens. Without one, a lock value of "0"
                // still opens it, "1" opens login with an empty message, and any other value
                // leaves the tap without effect.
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
     * Resolves the row's child views once through findViewById, so onBindViewHolder does no
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tvProductItemHorizontalName;
        ImageView ivProductItemHorizontalImage;
        TextView tvProductItemHorizontalViews;
        TextView tvProductItemHorizontalWeight;
        LikeButton lbProductItemHorizontalWish;
        Chip chipProductItemHorizontalAddToCart;
        View vProductItemHorizontalDivider;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvProductItemHorizontalName = itemView.findViewById(R.id.tvProductItemHorizontalName);
            ivProductItemHorizontalImage = itemView.findViewById(R.id.ivProductItemHorizontalImage);
            tvProductItemHorizontalViews = itemView.findViewById(R.id.tvProductItemHorizontalViews);
            tvProductItemHorizontalWeight = itemView.findViewById(R.id.tvProductItemHorizontalWeight);
            lbProductItemHorizontalWish = itemView.findViewById(R.id.lbProductItemHorizontalWish);
            chipProductItemHorizontalAddToCart = itemView.findViewById(R.id.chipProductItemHorizontalAddToCart);
            vProductItemHorizontalDivider = itemView.findViewById(R.id.vProductItemHorizontalDivider);
        }
    }
}
