/*
 * Walks the browsing screens against the catalogue served by AppTestBase: product lists with
 * paging, sorting, filters and tag chips, search suggestions, product details and their links, and
 * the guest, locked-catalogue and expired-session paths. Most tests open a screen, wait for its
 * backend answers to bind, then act on views and follow the started intent with next, so each
 * assertion depends on the catalogue's counts and names. Settings such as price display are loaded
 * by the home screen, so the tests that depend on them open HomeActivity first, and useCatalogue
 * flips one setting in the catalogue text.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.jalrabex.store.models.SessionModel;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BrowseTest extends AppTestBase {

    /** The product list as the filter screen's "All" chip opens it. */
    private ProductListActivity allProducts() {
        // Opened without an intent; the All chip starts the product list with no filter.
        ProductsFilterActivity filter = open(ProductsFilterActivity.class, null);
        click(filter, R.id.chipProductsFilterChipAll);
        ProductListActivity list = next(filter, ProductListActivity.class);
        // 34 products take two pages of 30: the second loads as the rows near the end are bound
        waitFor("both pages", () -> count(list, R.id.rvProductListMain) == 34);
        return list;
    }

    private static List<String> dialogItems() {
        // Reads the items of the most recent dialog, such as the sort choices.
        ListAdapter adapter = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    private static List<View> listRows(ProductListActivity list) {
        return rows(list.findViewById(R.id.rvProductListMain));
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void productListLoadsMorePagesSortsAndClears() {
        ProductListActivity list = allProducts();
        assertEquals("All Products", text(list, R.id.tvProductListHeader));

        click(list, R.id.mbProductListSort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor("the sorted list", () -> "4".equals(list.sort) && count(list, R.id.rvProductListMain) == 34);
        List<View> rows = listRows(list);
        // Weights are compared as BigDecimal after the unit is stripped, so 9.5 and 16.0 order as
        // numbers, not as text.
        BigDecimal first = new BigDecimal(rowText(rows.get(0), R.id.tvProductListGridWeight).replace(" gram", ""));
        BigDecimal second = new BigDecimal(rowText(rows.get(1), R.id.tvProductListGridWeight).replace(" gram", ""));
        assertTrue(first.compareTo(second) <= 0);

        click(list, R.id.mbProductListClear);
        // Clear empties sort and reloads both pages, which brings back the catalogue's default
        // first row.
        waitFor("the cleared list", () -> "".equals(list.sort) && count(list, R.id.rvProductListMain) == 34);
        assertEquals("classic gold ring", rowText(listRows(list).get(0), R.id.tvProductListGridName));
    }

    @Test
    public void sortOptionsFollowThePriceSetting() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        // Waiting for the home fragment means the settings answer, and with it the price choice,
        // has arrived.
        waitFor("the settings", () -> home.getSupportFragmentManager().findFragmentById(R.id.flHomeMain) != null);
        ProductListActivity list = allProducts();
        click(list, R.id.mbProductListSort);
        assertEquals("[Weight High To Low, Weight Low To High, New To Old, Old To New]", dialogItems().toString());

        // Flips the price setting in the catalogue; a fresh HomeActivity must load it again before
        // the labels change from weight to price.
        useCatalogue("\"cwd_show_price\": \"0\"", "\"cwd_show_price\": \"1\"");
        HomeActivity priced = open(HomeActivity.class, null);
        waitFor("the settings", () -> priced.getSupportFragmentManager().findFragmentById(R.id.flHomeMain) != null);
        click(allProducts(), R.id.mbProductListSort);
        assertEquals("[Price High To Low, Price Low To High, New To Old, Old To New]", dialogItems().toString());
    }

    @Test
    public void filterScreenNarrowsTheListAndOffersTypeChips() {
        ProductListActivity list = allProducts();
        click(list, R.id.mbProductListFilter);
        ProductsFilterActivity filter = next(list, ProductsFilterActivity.class);
        ListView main = filter.findViewById(R.id.lvProductFilterMain);
        ListView sub = filter.findViewById(R.id.lvProductFilterSub);
        ChipGroup chips = filter.findViewById(R.id.cgProductsFilterTopChipGroup);
        // Waits for both the category list and the type chips, of which this catalogue yields six.
        waitFor("the categories and type chips", () -> main.getAdapter() != null && chips.getChildCount() == 6);
        assertEquals(4, main.getAdapter().getCount());
        assertEquals("Tags", main.getAdapter().getItem(3));
        assertEquals("Gold Chains", sub.getAdapter().getItem(1));

        // Choosing a subcategory finishes the filter with a result instead of starting a screen.
        sub.performItemClick(null, 1, 1);
        assertTrue(filter.isFinishing());
        // Separately built activities are not linked, so the filter's result is handed to the list
        // by hand.
        shadowOf(list).receiveResult(new Intent(list, ProductsFilterActivity.class), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Subcategory 12 holds six products in the catalogue.
        waitFor("the chains", () -> "12".equals(list.subcat_id) && count(list, R.id.rvProductListMain) == 6);
        assertEquals("Gold Chains", text(list, R.id.tvProductListHeader));

        // the type chips come from get_type_options and open the list for that flag
        ProductsFilterActivity again = open(ProductsFilterActivity.class, null);
        ChipGroup typeChips = again.findViewById(R.id.cgProductsFilterTopChipGroup);
        waitFor("the type chips", () -> typeChips.getChildCount() == 6);
        assertEquals("New Arrivals", ((TextView) typeChips.getChildAt(4)).getText().toString());
        // Chip 4 is New Arrivals, and its flag reaches the list as is_new 1.
        typeChips.getChildAt(4).performClick();
        ProductListActivity newArrivals = next(again, ProductListActivity.class);
        assertEquals("1", newArrivals.is_new);
    }

    @Test
    public void emptyListShowsBrowseToHome() {
        Intent intent = new Intent().putExtra("search_str", "no such jewel").putExtra("title", "no such jewel");
        // Every filter extra is an empty string, so only search_str narrows the list, and it
        // matches nothing.
        for (String key : new String[]{"cat_id", "subcat_id", "sort", "rec_pro", "is_new", "tag_id", "is_men", "is_women", "is_kids"}) {
            intent.putExtra(key, "");
        }
        ProductListActivity list = open(ProductListActivity.class, intent);
        waitFor("the empty screen", () -> list.findViewById(R.id.llProductListEmptyScreen).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.llProductListMain).getVisibility());
        click(list, R.id.mbProductListBrowse);
        next(list, HomeActivity.class);
    }

    @Test
    public void tagChipsAndGuestIconsOfTheList() {
        HomeActivity home = open(HomeActivity.class, null);
        android.widget.GridView grid = home.findViewById(R.id.gvHomeSubCategory);
        waitFor("the subcategories", () -> grid != null && grid.getAdapter() != null);
        // Builds the first cell from the adapter and clicks its inner layout to open that
        // subcategory's list.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.llLayoutSubCategoryItemMain).performClick();
        ProductListActivity rings = next(home, ProductListActivity.class);
        ChipGroup chips = rings.findViewById(R.id.cgProductListChipGroup);
        // The first subcategory gives four tag chips and seven products.
        waitFor("the tag chips", () -> chips.getChildCount() == 4 && count(rings, R.id.rvProductListMain) == 7);
        assertEquals(View.VISIBLE, rings.findViewById(R.id.hsvProductListTags).getVisibility());
        // Chip 3 is the Temple tag, id 5; per the wait below it lists four products and renames
        // the header.
        chips.getChildAt(3).performClick();
        waitFor("every temple product, the other filters cleared", () -> "5".equals(rings.tag_id) && count(rings, R.id.rvProductListMain) == 4);
        assertEquals("Temple", text(rings, R.id.tvProductListHeader));

        // As a guest, the cart, wishlist and search icons each start one screen; next consumes
        // each intent, so the checks must run in this order.
        click(rings, R.id.ivProductListMyCart);
        LoginActivity login = next(rings, LoginActivity.class);
        // The cart path brings a message to the login screen.
        assertEquals("Please login to continue", text(login, R.id.tvLoginMessage));
        click(rings, R.id.ivProductListWishList);
        next(rings, LoginActivity.class);
        click(rings, R.id.ivProductListSearch);
        next(rings, SearchActivity.class);
    }

    @Test
    public void searchSuggestionsOpenTheirProducts() {
        SearchActivity search = open(SearchActivity.class, null);
        // Suggestions appear before anything is typed, and the text watcher then asks again for
        // brid.
        waitFor("the first suggestions", () -> count(search, R.id.rvSearchMain) > 0);
        type(search, R.id.etSearchText, "brid");
        waitFor("the bridal suggestions", () -> count(search, R.id.rvSearchMain) == 5);
        List<View> rows = rows(search.findViewById(R.id.rvSearchMain));
        assertEquals("bridal gold chain", rowText(rows.get(0), R.id.tvSearchItemText));
        // Tapping a suggestion searches for its full text, which matches exactly one product.
        rows.get(0).performClick();
        ProductListActivity list = next(search, ProductListActivity.class);
        waitFor("the product", () -> count(list, R.id.rvProductListMain) == 1);
        assertEquals("bridal gold chain", list.search_str);
    }

    /** Opens the first trending product from the home screen. */
    private ProductDetailsActivity openTrendingProduct() {
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the home rows", () -> home.findViewById(R.id.rvHomeTrend) != null && count(home, R.id.rvHomeTrend) > 0);
        rows(home.findViewById(R.id.rvHomeTrend)).get(0).performClick();
        ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
        // The views line ends in " views" only after the details answer is bound.
        waitFor("the details", () -> text(details, R.id.tvProductDetailsViews).endsWith(" views"));
        return details;
    }

    @Test
    public void productDetailsShowTheProductAndItsLinks() {
        ProductDetailsActivity details = openTrendingProduct();
        assertEquals("rope gold chain", text(details, R.id.tvProductDetailsName));
        // With prices hidden the price line shows the weight, and the price sheet button is gone.
        assertEquals("16.0 gram", text(details, R.id.tvProductDetailsPrice));
        assertEquals(View.GONE, details.findViewById(R.id.mbProductDetailsPriceCutOff).getVisibility());
        assertEquals(3, count(details, R.id.rvProductDetailsSpecifications));
        assertEquals(4, count(details, R.id.rvProductDetailsRelated));
        // The recently viewed section stays hidden in this guest run.
        assertEquals(View.GONE, details.findViewById(R.id.llProductDetailsRecentlyViewed).getVisibility());
        ChipGroup tags = details.findViewById(R.id.cgProductDetailsChips);
        assertEquals("Daily Wear", ((TextView) tags.getChildAt(0)).getText().toString());

        // Tapping the header collapses the description, so it started out expanded.
        click(details, R.id.llProductDetailsDescription);
        assertEquals(View.GONE, details.findViewById(R.id.tvProductDetailsDescription).getVisibility());

        // the chip lists its tag's products: 17 in the catalogue, none with the tag in its name
        tags.getChildAt(0).performClick();
        ProductListActivity tagged = next(details, ProductListActivity.class);
        waitFor("the daily wear products", () -> count(tagged, R.id.rvProductListMain) == 17);

        click(details, R.id.btnProductDetailsChat);
        // The chat intent's URL carries the product link, URL-encoded, ending in this product's
        // id.
        assertEquals("https://wa.me/+919876543210?text=https%3A%2F%2Fshop.jalrabex.example%2Fproduct%2F" + details.p_id,
                shadowOf(details).getNextStartedActivity().getData().toString());

        ((MaterialToolbar) details.findViewById(R.id.mtbProductDetails)).getMenu().performIdentifierAction(R.id.menu_buttons_search, 0);
        next(details, SearchActivity.class);

        // a guest's heart and cart taps go to the login page, and the heart stays empty
        LikeButton heart = details.findViewById(R.id.lbProductDetailsWishList);
        heart.performClick();
        assertFalse(heart.isLiked());
        next(details, LoginActivity.class);
        click(details, R.id.btnProductDetailsAddToCart);
        next(details, LoginActivity.class);

        // the image pager opens the zoom screen: a thumbnail tab and a page per photo
        rows(details.findViewById(R.id.rvProductDetailsImages)).get(0).performClick();
        ProductDetailsImageZoomActivity zoom = next(details, ProductDetailsImageZoomActivity.class);
        // This product has two photos, so there are two tabs and two pages.
        assertEquals(2, ((TabLayout) zoom.findViewById(R.id.tlMultipleImageZoomMain)).getTabCount());
        ViewPager pages = zoom.findViewById(R.id.vpProductDetailsImageZoomMain);
        assertEquals(2, pages.getAdapter().getCount());
        assertNotNull(pages.findViewById(R.id.ivFragImageZoom));
    }

    @Test
    public void priceSettingShowsPriceAndItsSheet() throws Exception {
        // Price display is turned on before the home screen loads the settings.
        useCatalogue("\"cwd_show_price\": \"0\"", "\"cwd_show_price\": \"1\"");
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the settings", () -> home.getSupportFragmentManager().findFragmentById(R.id.flHomeMain) != null);
        ProductDetailsActivity details = openTrendingProduct();
        // With prices shown, the same product reads 99200 in rupees instead of its weight.
        assertEquals("\u20b9 99200", text(details, R.id.tvProductDetailsPrice));
        click(details, R.id.mbProductDetailsPriceCutOff);
        ProductPriceFragment sheet = (ProductPriceFragment) details.getSupportFragmentManager().findFragmentByTag("price_cut_off");
        // The sheet's visible text, minus the product name and heading, leaves exactly the price
        // and weight lines.
        assertEquals("Price: \u20b9 99200\nWeight: 16.0 gram\n", screen(sheet.getView()).replace("rope gold chain\n", "").replace("Price Details\n", ""));
    }

    @Test
    public void lockedCatalogueSendsGuestsToLogin() throws Exception {
        // With the catalogue locked, a guest's product tap goes straight to login, without the
        // message the cart path shows.
        useCatalogue("\"cwd_has_lock\": \"0\"", "\"cwd_has_lock\": \"1\"");
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the home rows", () -> home.findViewById(R.id.rvHomeTrend) != null && count(home, R.id.rvHomeTrend) > 0);
        rows(home.findViewById(R.id.rvHomeTrend)).get(0).performClick();
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.tvLoginMessage).getVisibility());
    }

    @Test
    public void recentlyViewedListsWhatTheCustomerOpened() {
        // Signs in, then opens one product so that the home screen's recently viewed row has one
        // entry.
        signIn();
        openTrendingProduct();
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the recently viewed row", () -> home.findViewById(R.id.llHomeRecent) != null
                && home.findViewById(R.id.llHomeRecent).getVisibility() == View.VISIBLE && count(home, R.id.rvHomeRecent) == 1);
        click(home, R.id.tvHomeRecentViewAll);
        RecentlyViewedActivity recent = next(home, RecentlyViewedActivity.class);
        waitFor("the recently viewed grid", () -> count(recent, R.id.rvRecentlyViewedMain) == 1);
        assertEquals("rope gold chain", rowText(rows(recent.findViewById(R.id.rvRecentlyViewedMain)).get(0), R.id.tvProductListGridItemName));
    }

    @Test
    public void loginFalseAnswerLogsTheSessionOut() {
        SessionManager sessionManager = new SessionManager(org.robolectric.RuntimeEnvironment.getApplication());
        // A session whose keys the backend does not know; loading the products is expected to
        // clear it.
        sessionManager.createLoginSession(new com.google.gson.Gson().fromJson("{id:'9',name:'Old',api_cust_key:'gone',api_token:'gone'}", SessionModel.class));
        allProducts();
        assertFalse(sessionManager.isLoggedIn());
        // A cleared session reads empty strings, SessionManager's default for missing keys.
        assertEquals("", sessionManager.getApiToken());
    }

    @Test
    public void dateAndCapitalisationHelpers() {
        // 13:30 becomes 01:30 PM, while noon stays 12:30 PM in the 12-hour form.
        assertEquals("05 Mar 2021, 01:30 PM", MyConfig.getTimeInMonth("2021-3-05 13:30:00"));
        assertEquals("05 Mar 2021, 12:30 PM", MyConfig.getTimeInMonth("2021-3-05 12:30:00"));
        // Input that cannot be parsed gives an empty string, not an exception.
        assertEquals("", MyConfig.getTimeInMonth("not a date"));
        assertEquals("12 Apr 1990", MyConfig.getDate("1990-4-12"));
        assertEquals("01:05 PM", MyConfig.getTimeInHour("13:05"));
        // Runs of spaces collapse to one and only first letters are raised, so RING keeps its
        // case.
        assertEquals("Ab Cd", MyConfig.capitalizeWord("ab  cd"));
        assertEquals("Gold RING", MyConfig.capitalizeWord("gold RING"));
    }
}
