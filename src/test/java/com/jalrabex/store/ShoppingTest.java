/*
 * Exercises shopping against the test backend as a signed-in customer: wishlist hearts, adding to
 * the cart from a product row's chip or the details screen, placing orders once an address is
 * saved, the orders list and order details, and the setting that shows prices. Helpers open
 * screens and wait until backend data has filled them. The cart carries over between steps, so
 * what each order and cart holds depends on the sequence of addToCart and placeOrder calls.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ShoppingTest extends AppTestBase {

    /**
     * Opens home and waits until the trending row has at least one item, so callers can index into
     * it.
     */
    private HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the home rows", () -> home.findViewById(R.id.rvHomeTrend) != null && count(home, R.id.rvHomeTrend) > 0);
        return home;
    }

    private static List<View> trending(HomeActivity home) {
        return rows(home.findViewById(R.id.rvHomeTrend));
    }

    /** Adds the home screen's trending product at the index through its chip's comment dialog. */
    private static void addToCart(HomeActivity home, int index, String comment) {
        Chip chip = trending(home).get(index).findViewById(R.id.chipProductItemHorizontal2AddToCart);
        chip.performClick();
        // The chip opens a comment dialog; the comment typed here is kept with the cart item and
        // later shown as that order item's remarks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCartDialogComment)).setText(comment);
        dialog.findViewById(R.id.mbCartDialogMoveToCart).performClick();
        // The chip text changes only after the add is accepted, so the wait keeps the next step
        // from seeing the old cart.
        waitFor("the added chip", () -> chip.getText().toString().equals("Added to Cart"));
    }

    /**
     * A loaded cart shows either its list or its empty screen; waiting for either one covers both
     * outcomes.
     */
    private CartActivity cart() {
        CartActivity cart = open(CartActivity.class, null);
        waitFor("the cart", () -> cart.findViewById(R.id.llCartMain).getVisibility() == View.VISIBLE
                || cart.findViewById(R.id.llCartEmptyScreen).getVisibility() == View.VISIBLE);
        return cart;
    }

    /**
     * Liking the first trending product puts it on the wishlist opened from the account tab. On
     * the details screen the heart starts filled, and unliking it leaves a newly opened wishlist
     * empty.
     */
    @Test
    public void wishlistHeartsChangeTheWishlistScreen() {
        signIn();
        HomeActivity home = home();
        LikeButton heart = trending(home).get(0).findViewById(R.id.lbProductItemHorizontal2Wish);
        heart.performClick();
        waitForToast("Product Added to Wishlist");
        assertTrue(heart.isLiked());

        // The wishlist screen uses the recently-viewed layout's ids for its title and list.
        HomeActivity account = home();
        click(account, R.id.menu_home_account);
        click(account, R.id.tvAccountWishlist);
        WishListActivity wishList = next(account, WishListActivity.class);
        waitFor("the wishlist", () -> count(wishList, R.id.rvRecentlyViewedMain) == 1);
        assertEquals("My Wishlist", text(wishList, R.id.tvRecentlyViewedTitle));
        View row = rows(wishList.findViewById(R.id.rvRecentlyViewedMain)).get(0);
        assertEquals("rope gold chain", ((TextView) row.findViewById(R.id.tvProductListGridItemName)).getText().toString());

        // the details screen shows the heart filled, and a tap takes the product off the wishlist
        row.performClick();
        ProductDetailsActivity details = next(wishList, ProductDetailsActivity.class);
        LikeButton detailsHeart = details.findViewById(R.id.lbProductDetailsWishList);
        waitFor("the details", () -> detailsHeart.isLiked());
        detailsHeart.performClick();
        waitForToast("Product Removed from Wishlist");
        WishListActivity empty = open(WishListActivity.class, null);
        waitFor("the empty wishlist", () -> count(empty, R.id.rvRecentlyViewedMain) == 0);
    }

    /**
     * After the chip adds a product, its text turns white and another tap opens no dialog. The
     * details button adds a second product, and reopening the first one shows it already added.
     */
    @Test
    public void chipAndDetailsButtonAddToTheCart() {
        signIn();
        HomeActivity home = home();
        addToCart(home, 0, "size 18");
        Chip chip = trending(home).get(0).findViewById(R.id.chipProductItemHorizontal2AddToCart);
        assertEquals(home.getColor(R.color.white), chip.getCurrentTextColor());
        chip.performClick();
        // The latest dialog is still the earlier comment dialog, now closed, so a dialog that is
        // not showing means no new one opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        trending(home).get(1).performClick();
        ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
        // The views label is filled when the product loads, so it marks the details as ready.
        waitFor("the details", () -> text(details, R.id.tvProductDetailsViews).endsWith(" views"));
        assertEquals("Add to Cart", text(details, R.id.btnProductDetailsAddToCart));
        click(details, R.id.btnProductDetailsAddToCart);
        ShadowDialog.getLatestDialog().findViewById(R.id.mbCartDialogMoveToCart).performClick();
        waitFor("the added button", () -> text(details, R.id.btnProductDetailsAddToCart).equals("Added to cart"));

        // a product already in the cart opens with the added state
        trending(home).get(0).performClick();
        ProductDetailsActivity added = next(home, ProductDetailsActivity.class);
        assertEquals("Added To Cart", text(added, R.id.btnProductDetailsAddToCart));
    }

    /**
     * An empty cart shows its empty screen. One product of 16 gram gives one item and that total
     * weight, and placing the order is refused until an address is saved. Afterwards the success
     * screen leads home, and the cart is empty again.
     */
    @Test
    public void cartPlacesAnOrderOnceAnAddressIsSaved() {
        signIn();
        CartActivity emptyCart = cart();
        assertEquals(View.VISIBLE, emptyCart.findViewById(R.id.llCartEmptyScreen).getVisibility());

        addToCart(home(), 0, "");
        CartActivity cart = cart();
        assertEquals(1, count(cart, R.id.rvCartMain));
        assertEquals("1 Items", text(cart, R.id.tvCartTotalItems));
        assertEquals("Total Weight: 16 gram", text(cart, R.id.tvCartTotal));
        click(cart, R.id.mbCartPlaceOrder);
        waitForToast("Please Save Your Address First");
        assertFalse(cart.isFinishing());

        fillAddress("9000000001");
        waitForToast("Address Updated Successfully");
        click(cart, R.id.mbCartPlaceOrder);
        waitForToast("Order Placed Successfully");
        OrderSuccessActivity success = next(cart, OrderSuccessActivity.class);
        click(success, R.id.mbOrderSuccessButton);
        next(success, HomeActivity.class);
        // Back on the success screen also finishes it and starts home instead of going back to the
        // cart.
        success.onBackPressed();
        assertTrue(success.isFinishing());
        next(success, HomeActivity.class);
        assertEquals(View.VISIBLE, cart().findViewById(R.id.llCartEmptyScreen).getVisibility());
    }

    /**
     * Places whatever is in the cart. A successful order finishes the cart screen, which is what
     * the wait detects, so callers save an address first.
     */
    private void placeOrder() {
        CartActivity cart = cart();
        click(cart, R.id.mbCartPlaceOrder);
        waitFor("the order", cart::isFinishing);
    }

    /**
     * With no orders the empty screen offers to keep shopping. Two orders are then placed, the
     * first with two products and a comment on one of them, and the list and the first order's
     * details are checked.
     */
    @Test
    public void ordersListAndOrderDetails() {
        signIn();
        OrdersActivity none = open(OrdersActivity.class, null);
        waitFor("the empty orders screen", () -> none.findViewById(R.id.llOrdersEmptyScreen).getVisibility() == View.VISIBLE);
        click(none, R.id.mbOrdersKeepShopping);
        next(none, HomeActivity.class);

        fillAddress("9000000001");
        waitForToast("Address Updated Successfully");
        HomeActivity home = home();
        addToCart(home, 0, "engrave A");
        addToCart(home, 1, "");
        placeOrder();
        addToCart(home(), 2, "");
        placeOrder();

        OrdersActivity orders = open(OrdersActivity.class, null);
        waitFor("the orders", () -> count(orders, R.id.rvOrdersMain) == 2);
        List<View> rows = rows(orders.findViewById(R.id.rvOrdersMain));
        // Newest order first: #1002 holds one product and shows View Details, while #1001 holds
        // two and shows "+ 1 View all" for the item beyond the first.
        assertEquals("#1002", ((TextView) rows.get(0).findViewById(R.id.tvOrderItemOrderNumber)).getText().toString());
        assertEquals("View Details", ((TextView) rows.get(0).findViewById(R.id.mbOrderItemViewAll)).getText().toString());
        assertEquals("+ 1 View all", ((TextView) rows.get(1).findViewById(R.id.mbOrderItemViewAll)).getText().toString());
        assertEquals("Wt 16.0 gram", ((TextView) rows.get(1).findViewById(R.id.tvOrderItemWeight)).getText().toString());

        // Clearing the log first means only messages logged while the details load are searched
        // for the customer's name.
        ShadowLog.clear();
        rows.get(1).performClick();
        OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        waitFor("the order details", () -> details.findViewById(R.id.llOrderDetailsMain).getVisibility() == View.VISIBLE);
        // the billing details reach the screen, not the device log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains("Asha Verma")));
        assertEquals("#1001", text(details, R.id.tvOrderDetailsOrderNumber));
        assertEquals("2 Items", text(details, R.id.tvOrderDetailsOrderQuantity));
        assertEquals("Items Total Weight", text(details, R.id.tvOrderDetailsTotalName));
        assertEquals("45.5 gram", text(details, R.id.tvOrderDetailsTotalWeight));
        assertEquals("+91 9000000001", text(details, R.id.tvOrderDetailsMobile));
        assertEquals("12 MG Road, Near the park, Pune, Maharashtra\n411001", text(details, R.id.tvOrderDetailsAddress));

        List<View> items = rows(details.findViewById(R.id.rvOrderDetailsMain));
        // The item added without a comment hides its remarks link, while the first item's link
        // opens a fragment tagged order_remarks.
        assertEquals(View.GONE, items.get(1).findViewById(R.id.tvProductDetailsItemRemarks).getVisibility());
        items.get(0).findViewById(R.id.tvProductDetailsItemRemarks).performClick();
        // Idling lets the fragment transaction commit before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        OrderRemarkFragment remarks = (OrderRemarkFragment) details.getSupportFragmentManager().findFragmentByTag("order_remarks");
        assertEquals("engrave A", ((TextView) remarks.getView().findViewById(R.id.tvFragOrderRemarksText)).getText().toString());
        items.get(0).findViewById(R.id.ivProductDetailsItemImage).performClick();
        // Tapping the item image opens that product's details; pro_name is read straight from the
        // activity's field.
        assertEquals("rope gold chain", next(details, ProductDetailsActivity.class).pro_name);
    }

    /**
     * With prices shown, the 99200 rupee product gives the same figure as the cart total, the cart
     * row price and the order row amount.
     */
    @Test
    public void priceSettingShowsPricesInCartAndOrders() throws Exception {
        useCatalogue("\"cwd_show_price\": \"0\"", "\"cwd_show_price\": \"1\"");
        signIn();
        HomeActivity home = home();
        // Waits until the row shows the price setting before adding, so the cart is read under
        // that setting.
        waitFor("the settings", () -> text(trending(home).get(0).findViewById(R.id.tvProductItemHorizontal2Weight)).startsWith("\u20b9"));
        addToCart(home, 0, "");
        CartActivity cart = cart();
        assertEquals("Total Price: \u20b9 99200", text(cart, R.id.tvCartTotal));
        assertEquals("Price: \u20b9 99200", text(rows(cart.findViewById(R.id.rvCartMain)).get(0).findViewById(R.id.tvProductDetailsItemWeight)));
        fillAddress("9000000001");
        waitForToast("Address Updated Successfully");
        placeOrder();
        OrdersActivity orders = open(OrdersActivity.class, null);
        waitFor("the order", () -> count(orders, R.id.rvOrdersMain) == 1);
        assertEquals("\u20b9 99200", text(rows(orders.findViewById(R.id.rvOrdersMain)).get(0).findViewById(R.id.tvOrderItemWeight)));
    }
}
