package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void homeRowsAndGridFillFromBackend() {
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the home rows", () -> home.findViewById(R.id.rvHomeTrend) != null
                && ((RecyclerView) home.findViewById(R.id.rvHomeTrend)).getAdapter() != null
                && ((GridView) home.findViewById(R.id.gvHomeSubCategory)).getAdapter() != null);
        String shown = screen(home.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown.contains("Trending"));
        assertEquals(6, rows(home.findViewById(R.id.rvHomeTrend)).size());
        assertEquals(View.GONE, home.findViewById(R.id.llHomeRecent).getVisibility());
    }
}
