/*
 * Binds paged product rows into a grid layout and turns taps into navigation and session-gated
 * actions. onCreateViewHolder inflates the row and refreshes the adapter-wide SessionManager and
 * AppSetting, which bindView then reads for every item. bindView fills the text and image, picks
 * the price or weight label from settings, and mirrors is_wish and is_cart onto the like button
 * and cart chip. It also installs listeners that open the details screen, toggle the wish list or
 * start the add-to-cart dialog.
 */
package com.jalrabex.store.Products;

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
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.chip.Chip;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.jalrabex.store.AppConifig;
import com.jalrabex.store.AppSetting;
import com.jalrabex.store.Fav;
import com.jalrabex.store.ProductDetailsActivity;
import com.jalrabex.store.R;
import com.jalrabex.store.SessionManager;

public class ProductsListAdapter extends PagedListAdapter<ProductsData,ProductsListAdapter.RecyclerViewHolder> {
    Context context;
    SessionManager sessionManager;
    AppSetting appSetting;


    public ProductsListAdapter(Context context) {
        // The diff callback lets the paging adapter work out which rows changed when a new list is
        // submitted, so only those rows are rebound.
        super(ProductsData.DIFF_CALLBACK);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_list_grid, parent,false);

        // These two are rebuilt each time a holder is created, and bindView reads them;
        // RecyclerView creates a holder before binding it, so they are set before any bind.
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

            holder.bindView(getItem(position));

    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductListGridName, tvProductListGridViews, tvProductListGridWeight;
        ImageView ivProductListGridImage;
        LikeButton lbProductListGridLike;
        Chip chipProductListGridAddToCart;
        View vProductListGridDivider;


        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            tvProductListGridName = itemView.findViewById(R.id.tvProductListGridName);
            ivProductListGridImage = itemView.findViewById(R.id.ivProductListGridImage);
            lbProductListGridLike = itemView.findViewById(R.id.lbProductListGridLike);
            tvProductListGridViews = itemView.findViewById(R.id.tvProductListGridViews);
            tvProductListGridWeight = itemView.findViewById(R.id.tvProductListGridWeight);
            chipProductListGridAddToCart = itemView.findViewById(R.id.chipProductListGridAddToCart);
            vProductListGridDivider = itemView.findViewById(R.id.vProductListGridDivider);

        }
        void bindView(final ProductsData productsData)
        {
            tvProductListGridName.setText(productsData.name);
            // The view count gets a label appended, e.g. 120 becomes "120 Views".
            tvProductListGridViews.setText(productsData.views+" Views");
            // Price wins over weight when both settings are "1". When neither is set, the weight
            // view is cleared and the divider hidden.
            if(appSetting.getShowPrice().equalsIgnoreCase("1"))
            {
                // The total is shown after the currency sign and a space, e.g. a total of 499
                // appears as the sign followed by " 499".
                tvProductListGridWeight.setText("\u20b9 "+productsData.total);
                vProductListGridDivider.setVisibility(View.VISIBLE);
            }
            else if(appSetting.getShowWeight().equalsIgnoreCase("1"))
            {
                // e.g. a weight of 250 shows as "250 gram".
                tvProductListGridWeight.setText(productsData.weight+" gram");
                vProductListGridDivider.setVisibility(View.VISIBLE);
            }
            else
            {
                tvProductListGridWeight.setText("");
                vProductListGridDivider.setVisibility(View.GONE);
            }

            // Glide loads img1 asynchronously and clears any earlier request into this recycled
            // ImageView before starting the new one.
            Glide.with(context).load(productsData.img1).into(ivProductListGridImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cast requires context to be an Activity, or the click throws
                    // ClassCastException. The image and title are paired with transition names
                    // that the details screen's views must also carry for the shared-element
                    // animation to run.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                            Pair.create(ivProductListGridImage, "tnProductImage"),
                            Pair.create(tvProductListGridName, "tnProductTitle"));

                    Intent intent = new Intent(context, ProductDetailsActivity.class);

                    // The details screen receives the product id, name, image and the cart flag as
                    // the same string compared below.
                    intent.putExtra("p_id", productsData.p_id);
                    intent.putExtra("pro_name", productsData.name);
                    intent.putExtra("image", productsData.img1);
                    intent.putExtra("is_cart", productsData.is_cart);

                    context.startActivity(intent, options.toBundle());

                }
            });

            // Only "1" and "0" change the button; any other value leaves whatever state the
            // recycled view last showed.
            if(productsData.is_wish.equals("1"))
            {
                lbProductListGridLike.setLiked(true);
            }
            else if(productsData.is_wish.equals("0"))
            {
                lbProductListGridLike.setLiked(false);
            }

            // The chip label set here is also the cart state that the chip's click handler checks.
            if(productsData.is_cart.equals("1"))
            {
                chipProductListGridAddToCart.setText("Added to Cart");
                chipProductListGridAddToCart.setTextColor(context.getColor(R.color.white));
                chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_selected));
            }
            else if(productsData.is_cart.equals("0"))
            {
                chipProductListGridAddToCart.setText("Add to Cart");
                chipProductListGridAddToCart.setTextColor(context.getColor(R.color.black));
                chipProductListGridAddToCart.setChipBackgroundColor(context.getColorStateList(R.color.bg_chip_state_list_not_selected));
            }

            lbProductListGridLike.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                    if (sessionManager.isLoggedIn())
                    {
                        // Updating the local item keeps the heart correct if this row is rebound
                        // before the list is reloaded.
                        productsData.is_wish = "1";
                        Fav.addToWishList(context, productsData.p_id, lbProductListGridLike);
                    }
                    else
                    {
                        // A guest's tap is undone at once and the login screen opens with the
                        // default message.
                        likeButton.setLiked(false);

                        AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }

                }

                @Override
                public void unLiked(LikeButton likeButton) {

                    if (sessionManager.isLoggedIn())
                    {
                        productsData.is_wish = "0";
                        Fav.removeFromWishList(context, productsData.p_id, lbProductListGridLike);
                    }
                    else
                    {
                        // As in liked(), the button is reset, since the wish-list entry remains.
                        likeButton.setLiked(true);
                        AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));
                    }

                }
            });

            chipProductListGridAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (sessionManager.isLoggedIn())
                    {
                        // Acts only when the label reads "Add to Cart" in any case, so a chip
                        // showing "Added to Cart" ignores taps; the dialog receives both the item
                        // and the chip.
                        if (chipProductListGridAddToCart.getText().toString().equalsIgnoreCase("Add to Cart"))
                        {
                            Fav.showAlertDialogButtonClicked(context,productsData,chipProductListGridAddToCart);
                        }
                    }
                    else {
                        AppConifig.openLoginPage(context, context.getResources().getString(R.string.login_default_message));

                    }

                }
            });


        }
    }

}
