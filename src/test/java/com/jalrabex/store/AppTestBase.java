/*
 * Shared base for the Robolectric tests. Before each test it serves the catalogue file from a
 * local backend on a free port, unless the store.url property names a server, and writes that
 * address into MyConfig so every screen opened afterwards calls it. Tests then drive activities as
 * a user does: they open a screen or follow the intent it started, type, click, and spin the main
 * looper until the backend's answers have been handled. useCatalogue swaps in an edited catalogue
 * during a test, while screen and rows read back what a layout displays.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import storebackend.StoreBackend;

/**
 * Starts the backend stand-in on a free port of this machine (or uses -Dstore.url) and points the
 * app at it; helpers drive screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Null when store.url points at an outside server; stopBackend checks for that.
     */
    protected StoreBackend backend;

    @Before
    public void startBackend() throws Exception {
        String url = System.getProperty("store.url");
        if (url == null) {
            backend = new StoreBackend(Paths.get("stubs/catalogue.json"));
            // Port 0 lets the system pick a free port, so test runs never clash on a fixed one;
            // the app's base address is the backend root plus client/.
            url = backend.start(0) + "client/";
        }
        MyConfig.URL = url;
        // Images come from the same server, with the client/ segment swapped for img/.
        MyConfig.CLOUDINARY_DEFAULT = url.replace("client/", "img/");
        // Screens such as TagsActivity open InternetNotAvailableActivity when this flag is false.
        NetworkData.isNetworkConnected = true;
    }

    /** Restarts the backend on a copy of the catalogue with each text replaced by the one after it. */
    protected void useCatalogue(String... replacements) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8);
        // Arguments come in pairs, old text then new, and an odd count throws on the missing
        // partner. Each old text must occur, so a typo fails the test instead of serving the
        // unchanged catalogue, and String.replace changes every occurrence.
        for (int i = 0; i < replacements.length; i += 2) {
            assertTrue(replacements[i], json.contains(replacements[i]));
            json = json.replace(replacements[i], replacements[i + 1]);
        }
        Path file = Files.createTempFile("catalogue", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        // The old server stops before the new one starts on a fresh port; only screens opened
        // after this call read the new MyConfig.URL.
        backend.stop();
        backend = new StoreBackend(file);
        MyConfig.URL = backend.start(0) + "client/";
    }

    @After
    public void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** Runs the main looper until the condition holds, as answers from the backend arrive. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 20 second deadline. Each pass first drains the main looper so that posted callbacks
        // run, then checks the condition, then sleeps 20 ms to give background threads time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(activityClass) : Robolectric.buildActivity(activityClass, intent);
        // setup takes the activity through create, start and resume, so any request sent from
        // onCreate is already on its way when this returns.
        return controller.setup().get();
    }

    /** Opens the screen that the given one started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Robolectric removes the intent it returns, so successive calls see successive starts,
        // and a second call after a single start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
        }
        return open(expected, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread, but not answers still on the
        // network; waitFor covers those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The number of items in a list's adapter, or -1 before it has one. */
    protected static int count(Activity activity, int id) {
        RecyclerView recyclerView = activity.findViewById(id);
        // Returning -1 lets a wait tell a list that has not loaded apart from one that loaded
        // empty.
        return recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount();
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts; an earlier toast with this text that was followed by
        // another one will not match.
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Fills the saved address form with the catalogue customer's address and saves it. */
    protected static SavedAddressActivity fillAddress(String mobile) {
        SavedAddressActivity address = open(SavedAddressActivity.class, null);
        int[] fields = {R.id.etSavedAddressName, R.id.etSavedAddressMobile, R.id.etSavedAddressAddress, R.id.etSavedAddressLandmark,
                R.id.etSavedAddressCity, R.id.etSavedAddressState, R.id.etSavedAddressPin};
        String[] values = {"Asha Verma", mobile, "12 MG Road", "Near the park", "Pune", "Maharashtra", "411001"};
        for (int i = 0; i < fields.length; i++) type(address, fields[i], values[i]);
        click(address, R.id.mbSavedAddressSave);
        return address;
    }

    /** Lays a list out and returns its rows. */
    protected static List<View> rows(RecyclerView recyclerView) {
        // RecyclerView creates row views only during layout, so it is measured 1080 wide and up to
        // 20000 tall to bind as many rows as fit; only the attached children come back.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        recyclerView.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) rows.add(recyclerView.getChildAt(i));
        return rows;
    }

    /** Every shown text under the view, in order, one per line: what a user reads. */
    protected static String screen(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with all its children, so the text matches
        // what is visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Laying a RecyclerView out first makes its rows exist as children before they are walked.
        if (view instanceof RecyclerView) rows((RecyclerView) view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Signs the catalogue's customer in through LoginActivity. */
    protected void signIn() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.etLoginMobile, "9000000001");
        click(login, R.id.mbLoginSendOtp);
        // The OTP is read from the backend's record, keyed by the mobile typed above, rather than
        // from a message.
        waitFor("the OTP", () -> backend.otps.containsKey("9000000001"));
        waitFor("the OTP field", () -> login.findViewById(R.id.etLoginOtp).getVisibility() == View.VISIBLE);
        type(login, R.id.etLoginOtp, backend.otps.get("9000000001"));
        click(login, R.id.mbLoginVerify);
        // The login screen finishing is taken as the end of sign-in.
        waitFor("the login", login::isFinishing);
    }
}
