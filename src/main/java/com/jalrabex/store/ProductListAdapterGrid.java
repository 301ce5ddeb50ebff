/*
 * Binds a list of ProductsData records into grid cells that show a name, a view count, a price or
 * weight line, an image, a wishlist heart and a cart chip. onCreateViewHolder inflates a cell and
 * refreshes the adapter-wide SessionManager and AppSetting fields, which onBindViewHolder and the
 * listeners it installs then read. Taps on the heart or the chip open the login page when no
 * session is active; otherwise they go to Fav, and a heart tap also writes the new wish flag back
 * into the product object. Tapping the cell opens ProductDetailsActivity with a shared-element
 * transition, gated by login state and the lock setting.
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
 * Holders keep no data reference of their own: each bind reads the list entry at the given
 * position and replaces every listener, so the callbacks always target the product the cell
 * currently shows.
 */
public class ProductListAdapterGrid extends RecyclerView.Adapter<ProductListAdapterGrid.MyViewHolder> {

    private Context context;
    private List<ProductsData> productsDataList;
    /**
     * Assigned in onCreateViewHolder rather than the constructor, so it is null until the first
     * holder exists; onBindViewHolder and the listeners depend on that call order.
     */
    SessionManager sessionManager;
    AppSetting appSetting;


    public ProductListAdapterGrid(Context context, List<ProductsData> productsDataList) {
        this.context = context;
        this.productsDataList = productsDataList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_list_grid_item, viewGroup, false);
        // Both helpers are rebuilt for every new holder and overwrite the shared fields, so every
        // row and listener reads whichever instances were created last.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListAdapterGrid.MyViewHolder myViewHolder, int i) {

        // The listeners below mutate this same object, so a wish toggle is still shown when the
        // row is bound again.
        ProductsData productsData = productsDataList.get(i);


        myViewHolder.tvProductListGridItemName.setText(productsData.name);
        // The count is appended as is; a views value of 12 shows as "12 Views".
        myViewHolder.tvProductListGridItemViews.setText(productsData.views + " Views");

        // Price wins over weight. With show-price "1", a total of 450 renders as "₹ 450" whatever
        // the weight flag says. "20 gram" appears only when price is off and show-weight is "1".
        // Both settings must be non-null.
        if (appSetting.getShowPrice().equalsIgnoreCase("1")) {
            myViewHolder.tvProductListGridItemWeight.setText("\u20b9 " + productsData.total);
            myViewHolder.vProductListGridItemDivider.setVisibility(View.VISIBLE);
        } else if (appSetting.getShowWeight().equalsIgnoreCase("1")) {
            myViewHolder.tvProductListGridItemWeight.setText(productsData.weight + " gram");
            myViewHolder.vProductListGridItemDivider.setVisibility(View.VISIBLE);
        } else {
            // With neither flag set, the weight text is cleared and the divider hidden.
            myViewHolder.tvProductListGridItemWeight.setText("");
            myViewHolder.vProductListGridItemDivider.setVisibility(View.GONE);
        }

        // Glide loads img1 asynchronously, and on a recycled view it replaces the request made for
        // that view's earlier row.
        Glide.with(context).load(productsData.img1).into(myViewHolder.ivProductListGridItemImage);


        // Only "1" and "0" change the heart; any other value leaves it as the view last showed it.
        // is_wish must be non-null because equals is called on it.
        if (productsData.is_wish.equals("1")) {
            myViewHolder.lbProductListGridItemWish.setLiked(true);
        } else if (productsData.is_wish.equals("0")) {
            myViewHolder.lbProductListGridItemWish.setLiked(false);
        }


        // The chip label doubles as its state, since the click handler opens the add dialog only
        // while the text reads "Add to Cart". The label and colours therefore have to stay in step
        // with is_cart.
        if (productsData.is_cart.equals("1")) {
            myViewHolder.chipProductListGridItemAddToCart.setText("Added to Cart");
            myViewHolder.chipProductListGridItemAddToCart.setTextColor(context.getColor(R.color.white));
            myViewHolder.chipProductListGridItemAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
        } else if (productsData.is_cart.equals("0")) {
            myViewHolder.chipProductListGridItemAddToCart.setText("Add to Cart");
            myViewHolder.chipProductListGridItemAddToCart.setTextColor(context.getColor(R.color.black));
            myViewHolder.chipProductListGridItemAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
        }


        // Setting a listener on each bind replaces the one left from this view's previous row.
        myViewHolder.lbProductListGridItemWish.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // When logged in, the local flag is written before Fav is called, so a rebind
                // shows the heart as liked. When logged out, the heart is reset to unliked, so the
                // tap leaves no visible change.
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "1";
                    Fav.addToWishList(context, productsData.p_id, myViewHolder.lbProductListGridItemWish);
                } else {
                    likeButton.setLiked(false);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (sessionManager.isLoggedIn()) {
                    productsData.is_wish = "0";
                    Fav.removeFromWishList(context, productsData.p_id, myViewHolder.lbProductListGridItemWish);
                } else {
                    // As in the liked path, the logged-out toggle is undone.
                    likeButton.setLiked(true);
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.chipProductListGridItemAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sessionManager.isLoggedIn()) {
                    // A tap on an "Added to Cart" chip does nothing, and the comparison ignores
                    // case. Fav receives the chip view as well as the product.
                    if (myViewHolder.chipProductListGridItemAddToCart.getText().toString().equalsIgnoreCase("Add to Cart")) {
                        Fav.showAlertDialogButtonClicked(context, productsData, myViewHolder.chipProductListGridItemAddToCart);
                    }
                } else {
                    AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image and name are paired with the transition names "tnProductImage" and
                // "tnProductTitle". The cast requires the adapter's context to be an Activity, and
                // the options are built before the login check decides whether they are used.
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, Pair.create(myViewHolder.ivProductListGridItemImage, "tnProductImage"), Pair.create(myViewHolder.tvProductListGridItemName, "tnProductTitle"));
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The detail screen receives the product id, name, image source and cart flag
                // under these extra keys.
                intent.putExtra("p_id", productsData.p_id);
                intent.putExtra("pro_name", productsData.name);
                intent.putExtra("image", productsData.img1);
                intent.putExtra("is_cart", productsData.is_cart);

                // A logged-in user always gets the detail screen. Otherwise the lock setting
                // decides: "0" opens it, "1" shows login with an empty message, and any other
                // value makes the tap do nothing.
                if (sessionManager.isLoggedIn()){
                    context.startActivity(intent, activityOptions.toBundle());
                }else {
                    switch (appSetting.getHasLock()){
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
     * Looks up the cell's child views once, so binding does no findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductListGridItemName;
        ImageView ivProductListGridItemImage;
        TextView tvProductListGridItemViews;
        TextView tvProductListGridItemWeight;
        LikeButton lbProductListGridItemWish;
        Chip chipProductListGridItemAddToCart;
        View vProductListGridItemDivider;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvProductListGridItemName = itemView.findViewById(R.id.tvProductListGridItemName);
            ivProductListGridItemImage = itemView.findViewById(R.id.ivProductListGridItemImage);
            tvProductListGridItemViews = itemView.findViewById(R.id.tvProductListGridItemViews);
            tvProductListGridItemWeight = itemView.findViewById(R.id.tvProductListGridItemWeight);
            lbProductListGridItemWish = itemView.findViewById(R.id.lbProductListGridItemWish);
            chipProductListGridItemAddToCart = itemView.findViewById(R.id.chipProductListGridItemAddToCart);
            vProductListGridItemDivider = itemView.findViewById(R.id.vProductListGridItemDivider);
        }
    }
}
