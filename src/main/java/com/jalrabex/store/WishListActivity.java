package com.jalrabex.store;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The customer's wishlist, shown as RecentlyViewedActivity shows recently viewed products.
 */
public class WishListActivity extends RecentlyViewedActivity {

    {
        // This runs after the parent's field initialisers and before onCreate, so the parent loads
        // from get_wishlist.
        url = MyConfig.URL + "get_wishlist";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tvRecentlyViewedTitle)).setText("My Wishlist");
    }
}
