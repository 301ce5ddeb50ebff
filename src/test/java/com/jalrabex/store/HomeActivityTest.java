/*
 * Checks the home screen against the test backend: the product rows and subcategory grid, a
 * catalogue setting that switches row labels from weight to price, the update prompt when the
 * backend's version differs, the offline notice, and the category tab's route to the tags screen
 * or the product list. Tests wait for adapters to be attached because the data arrives after the
 * activity starts.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTestBase {

    /**
     * Waits for both the trending row and the subcategory grid to have adapters; the null check
     * comes first because the row view may not be inflated yet.
     */
    private HomeActivity openHome() {
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the home rows", () -> home.findViewById(R.id.rvHomeTrend) != null
                && ((RecyclerView) home.findViewById(R.id.rvHomeTrend)).getAdapter() != null
                && ((GridView) home.findViewById(R.id.gvHomeSubCategory)).getAdapter() != null);
        return home;
    }

    @Test
    public void homeRowsAndGridFillFromBackend() {
        HomeActivity home = openHome();
        String shown = screen(home.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown.contains("Trending\n") && shown.contains("New Arrivals\n") && shown.contains("Featured\n"));
        assertEquals(6, rows(home.findViewById(R.id.rvHomeTrend)).size());
        // a guest has no recently viewed products, so that row is hidden
        assertEquals(View.GONE, home.findViewById(R.id.llHomeRecent).getVisibility());
        GridView grid = home.findViewById(R.id.gvHomeSubCategory);
        assertEquals(6, grid.getAdapter().getCount());
        // The click goes to the inner layout of a view the adapter builds for position 0, the
        // first subcategory, Rings.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.llLayoutSubCategoryItemMain).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        assertEquals("Rings", text(list, R.id.tvProductListHeader));
    }

    @Test
    public void backendSettingSwitchesRowsFromWeightToPrice() throws Exception {
        // With cwd_show_price at 0 a row shows a weight ending in " gram". With it at 1, a
        // reopened home shows a rupee-prefixed price in the same text view.
        String weightText = text(rows(openHome().findViewById(R.id.rvHomeTrend)).get(0).findViewById(R.id.tvProductItemHorizontal2Weight));
        assertTrue(weightText, weightText.endsWith(" gram"));

        useCatalogue("\"cwd_show_price\": \"0\"", "\"cwd_show_price\": \"1\"");
        String priceText = text(rows(openHome().findViewById(R.id.rvHomeTrend)).get(0).findViewById(R.id.tvProductItemHorizontal2Weight));
        assertTrue(priceText, priceText.startsWith("\u20b9 "));
    }

    @Test
    public void updatePromptWhenBackendVersionDiffers() throws Exception {
        // Changing version_code to 2 makes the backend's version differ from the installed one,
        // which raises the update dialog.
        useCatalogue("\"version_code\": \"1\"", "\"version_code\": \"2\"");
        open(HomeActivity.class, null);
        waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Found!", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void offlineStartShowsNoticeUntilConnectionIsBack() {
        // Clearing the active network makes the app start offline, and the static NetworkData flag
        // confirms it.
        ConnectivityManager connectivityManager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        HomeActivity home = open(HomeActivity.class, null);
        assertFalse(NetworkData.isNetworkConnected);
        InternetNotAvailableActivity notice = next(home, InternetNotAvailableActivity.class);

        // While still offline, retry keeps the notice open and repeats the toast.
        click(notice, R.id.mbInternetRetry);
        assertFalse(notice.isFinishing());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());

        // Reporting a network to every registered callback is what lets the next retry close the
        // notice.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivityManager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        click(notice, R.id.mbInternetRetry);
        assertTrue(notice.isFinishing());
    }

    /**
     * The category tab has three top tabs, and the first lists Rings, Chains and Earrings with
     * their product counts.
     */
    @Test
    public void categoryTabLeadsToSubcategoriesThenTagsOrProductList() {
        HomeActivity home = openHome();
        click(home, R.id.menu_home_categories);
        TabLayout tabs = home.findViewById(R.id.tlCategoryMain);
        waitFor("the category tabs", () -> tabs.getTabCount() == 3);
        RecyclerView subcategories = home.findViewById(R.id.rvCategorySub);
        assertEquals("Rings\n7 Products\nChains\n6 Products\nEarrings\n6 Products\n", screen(subcategories));

        // Rings has tags, so its row opens the tags screen: "All" and then each tag
        rows(subcategories).get(0).performClick();
        TagsActivity tagsActivity = next(home, TagsActivity.class);
        ListView tagRows = tagsActivity.findViewById(R.id.lvTagsMain);
        waitFor("the tags", () -> tagRows.getAdapter() != null);
        assertEquals("All", tagRows.getAdapter().getItem(0));
        assertEquals("daily wear", tagRows.getAdapter().getItem(1));
        // Position 1 is the first real tag after "All", so the product list gets tag id 1 and
        // subcategory id 11.
        tagRows.performItemClick(null, 1, 1);
        ProductListActivity tagged = next(tagsActivity, ProductListActivity.class);
        assertEquals("1", tagged.tag_id);
        assertEquals("11", tagged.subcat_id);

        // Silver's bracelets have no tags, so the row opens the product list at once
        tabs.getTabAt(1).select();
        rows(subcategories).get(1).performClick();
        ProductListActivity bracelets = next(home, ProductListActivity.class);
        assertEquals("Bracelets", text(bracelets, R.id.tvProductListHeader));
        // Nothing further was started after the product list, so no tags screen came in between.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
