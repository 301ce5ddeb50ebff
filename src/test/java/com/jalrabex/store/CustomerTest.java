/*
 * Drives the customer-facing screens end to end under Robolectric: login by OTP, sign-up with its
 * checks and OTP dialog, the account tab for guests and signed-in customers, the newsletter,
 * profile and address forms, and the contact cards. Each test opens activities through the base
 * class helpers and acts on views by id. It reads the results from toasts, snackbars, shadowed
 * started intents, the SessionManager and the backend's maps of OTPs and device ids. Work that
 * waits on a backend reply is awaited with waitFor polls or by idling the main looper, so later
 * steps always come after such a wait.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class CustomerTest extends AppTestBase {

    /**
     * The wait makes sure a fragment is attached to the main container before the account item is
     * tapped, so callers get the home activity with the account tab already selected.
     */
    private HomeActivity accountTab() {
        HomeActivity home = open(HomeActivity.class, null);
        waitFor("the home tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.flHomeMain) != null);
        click(home, R.id.menu_home_account);
        return home;
    }

    /** The text of the snackbar shown last. */
    private static String snackbar(Activity activity) {
        // a shown snackbar is dismissed before the next one slides in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A one-element array lets the recursive search record a match; it keeps its initial value
        // when no snackbar text view is found.
        String[] last = {""};
        findSnackbars(activity.getWindow().getDecorView(), last);
        return last[0];
    }

    /**
     * Walks the view tree depth first, each parent before its children, and overwrites last[0] at
     * every snackbar text view, so the one met last in that order is what snackbar returns.
     */
    private static void findSnackbars(View view, String[] last) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) last[0] = ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) findSnackbars(((android.view.ViewGroup) view).getChildAt(i), last);
        }
    }

    /**
     * A new SessionManager is built on each call, so every assertion reads the session after the
     * steps that came before it.
     */
    private SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * A guest goes from the account tab into login. An empty number is refused with a toast, and
     * an unregistered number gets the backend's refusal and keeps the OTP field hidden. A wrong
     * OTP keeps the screen open, and the OTP held for 9000000001 signs in as Asha Verma.
     */
    @Test
    public void loginWithOtpFromTheAccountTab() {
        HomeActivity home = accountTab();
        click(home, R.id.tvAccountLogin);
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals("Please login to continue", text(login, R.id.tvLoginMessage));

        // The empty-number check answers at once, so the toast is read without waiting.
        click(login, R.id.mbLoginSendOtp);
        assertEquals("must provide mobile number", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etLoginMobile, "9000000099");
        click(login, R.id.mbLoginSendOtp);
        // This reply arrives asynchronously, hence waitForToast instead of reading the latest
        // toast directly.
        waitForToast("Mobile Number Not Registered");
        assertEquals(View.GONE, login.findViewById(R.id.etLoginOtp).getVisibility());

        type(login, R.id.etLoginMobile, "9000000001");
        click(login, R.id.mbLoginSendOtp);
        waitFor("the OTP field", () -> login.findViewById(R.id.etLoginOtp).getVisibility() == View.VISIBLE);
        type(login, R.id.etLoginOtp, "abc");
        click(login, R.id.mbLoginVerify);
        waitForToast("Invalid OTP");
        assertFalse(login.isFinishing());

        // backend.otps holds the code issued for each mobile number, so the test types exactly the
        // code the backend expects.
        type(login, R.id.etLoginOtp, backend.otps.get("9000000001"));
        click(login, R.id.mbLoginVerify);
        // A successful verify finishes the login screen, and the session is checked only after
        // that has happened.
        waitFor("the login", login::isFinishing);
        assertTrue(session().isLoggedIn());
        assertEquals("Asha Verma", session().getName());

        // Sign up opens the sign-up form, whose Sign In button comes back
        click(login, R.id.mbLoginSignUp);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        click(signUp, R.id.mbSignUpSignIn);
        assertTrue(signUp.isFinishing());
    }

    /**
     * A push token registered before anyone signs in must reach the backend under the customer's
     * id once they sign in. A token arriving while signed in replaces it under the same id.
     */
    @Test
    public void pushTokenReachesTheBackendWithTheCustomersId() {
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push.onNewToken("token-before-login");
        signIn();
        waitFor("the token with the customer's id", () -> "token-before-login".equals(backend.deviceIds.get(session().getId())));

        push.onNewToken("token-while-signed-in");
        waitFor("the new token", () -> "token-while-signed-in".equals(backend.deviceIds.get(session().getId())));
        // nothing was sent while signed out
        assertEquals(1, backend.deviceIds.size());
    }

    /** Fills the form and sends it; returns the OTP dialog's field. */
    private EditText signUpUntilOtp(SignUpActivity signUp) {
        type(signUp, R.id.etSignUpFullName, "Ravi Kumar");
        type(signUp, R.id.etSignUpMobile, "9111111111");
        type(signUp, R.id.etSignUpEmail, "ravi@example.com");
        click(signUp, R.id.mcvSignUpButton);
        // The dialog appears only after a backend round trip, so the helper polls until the latest
        // dialog is a showing AlertDialog before looking up its OTP field.
        waitFor("the OTP dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(R.id.etOtpDialogText);
    }

    /**
     * Each click adds one more field, so the snackbar names the next check in order: name, mobile
     * present, mobile format, email present, email format. Once the OTP dialog is open, its resend
     * button stays hidden until the one-minute timer runs out.
     */
    @Test
    public void signUpChecksTheFormThenTheOtpLeadsHome() {
        SignUpActivity signUp = open(SignUpActivity.class, null);
        click(signUp, R.id.mcvSignUpButton);
        assertEquals("must provide name", snackbar(signUp));
        type(signUp, R.id.etSignUpFullName, "Ravi Kumar");
        click(signUp, R.id.mcvSignUpButton);
        assertEquals("must provide mobile number", snackbar(signUp));
        type(signUp, R.id.etSignUpMobile, "not a number");
        click(signUp, R.id.mcvSignUpButton);
        assertEquals("invalid mobile number", snackbar(signUp));
        type(signUp, R.id.etSignUpMobile, "9111111111");
        click(signUp, R.id.mcvSignUpButton);
        assertEquals("must provide email", snackbar(signUp));
        type(signUp, R.id.etSignUpEmail, "ravi@");
        click(signUp, R.id.mcvSignUpButton);
        assertEquals("invalid email address", snackbar(signUp));

        EditText otp = signUpUntilOtp(signUp);
        // the resend button replaces the timer after a minute
        View resend = ShadowDialog.getLatestDialog().findViewById(R.id.mbOtpDialogResend);
        assertEquals(View.GONE, resend.getVisibility());
        // Advancing the main looper's clock by 61 seconds runs the timer past its minute without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, resend.getVisibility());

        String right = backend.otps.get("9111111111");
        // Picks a code that differs from the right one: if the issued code is 000000 it types
        // 111111, otherwise 000000. Setting the text alone starts the check; no button is tapped.
        otp.setText(right.equals("000000") ? "111111" : "000000");
        waitForToast("Invalid OTP");
        otp.setText(right);
        // Entering the right code signs the customer in and queues the home screen, which next
        // then checks.
        HomeActivity home = next(waitForNext(signUp), HomeActivity.class);
        assertTrue(session().isLoggedIn());
        assertEquals("Ravi Kumar", session().getName());
    }

    /**
     * Polls until the activity has queued a start intent, then returns its own argument so the
     * call can be chained into next.
     */
    private static Activity waitForNext(Activity activity) {
        waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /**
     * With the catalogue switched to require approval, a verified sign-up lands on the success
     * screen without a session. Its contact link opens the contact screen, and its close button
     * finishes it and starts home.
     */
    @Test
    public void registrationAwaitingApprovalShowsTheSuccessScreen() throws Exception {
        // The helper is given the text to find in the backend catalogue and its replacement, here
        // flipping approval_required from false to true.
        useCatalogue("\"approval_required\": false", "\"approval_required\": true");
        SignUpActivity signUp = open(SignUpActivity.class, null);
        EditText otp = signUpUntilOtp(signUp);
        otp.setText(backend.otps.get("9111111111"));
        SignUpSuccessActivity success = next(waitForNext(signUp), SignUpSuccessActivity.class);
        assertFalse(session().isLoggedIn());

        click(success, R.id.tvSignUpSuccessContactUs);
        next(success, ContactUs2Activity.class);
        click(success, R.id.mbSignUpSuccessClose);
        assertTrue(success.isFinishing());
        next(success, HomeActivity.class);
    }

    /**
     * A guest sees a greeting, a Login row and no edit-profile row, and the orders row sends them
     * to login; share and rate work for anyone. After signIn the rows show the customer and open
     * orders and cart, and sign-out asks for confirmation before the session is cleared.
     */
    @Test
    public void accountRowsForGuestThenCustomerThenLogOut() {
        HomeActivity guest = accountTab();
        assertEquals("Hi Guest", text(guest, R.id.tvAccountName));
        assertEquals("Login", text(guest, R.id.tvAccountSignOut));
        assertEquals(View.GONE, guest.findViewById(R.id.tvAccountEditProfile).getVisibility());
        click(guest, R.id.tvAccountOrders);
        next(guest, LoginActivity.class);
        assertEquals("Version 1.0", text(guest, R.id.tvAccountVersion));
        click(guest, R.id.tvAccountShareApp);
        // The share row starts a chooser, so the real share intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(guest).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.jalrabex.example/app"));
        click(guest, R.id.tvAccountRateApp);
        // com.android.vending is the Play Store's package, so the rate row targets the store app.
        assertEquals("com.android.vending", shadowOf(guest).getNextStartedActivity().getPackage());

        signIn();
        // The tab is opened again after signIn so that its rows are built for the signed-in state.
        HomeActivity home = accountTab();
        assertEquals("Asha Verma", text(home, R.id.tvAccountName));
        assertEquals("Log out", text(home, R.id.tvAccountSignOut));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvAccountEditProfile).getVisibility());
        click(home, R.id.tvAccountOrders);
        next(home, OrdersActivity.class);
        click(home, R.id.tvAccountCart);
        next(home, CartActivity.class);

        click(home, R.id.tvAccountSignOut);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Still signed in while the dialog is open, so sign-out only happens after a choice is
        // made.
        assertTrue(session().isLoggedIn());
        // Clicks the list item at position 0 of the confirmation dialog, then idles the looper so
        // the posted sign-out and refresh run before the checks.
        confirm.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session().isLoggedIn());
        assertEquals("Hi Guest", text(home, R.id.tvAccountName));
    }

    /**
     * Empty and malformed addresses are refused with toasts that are read at once. The address
     * padded with spaces is accepted, and subscribing it a second time gets the backend's
     * already-subscribed reply.
     */
    @Test
    public void newsletterChecksTheEmailThenSubscribes() {
        HomeActivity home = accountTab();
        click(home, R.id.mbAccountNewsLetterSubscribe);
        assertEquals("Enter email address", ShadowToast.getTextOfLatestToast());
        type(home, R.id.etAccountNewsLetter, "not-an-email");
        click(home, R.id.mbAccountNewsLetterSubscribe);
        assertEquals("Invalid Email address", ShadowToast.getTextOfLatestToast());
        type(home, R.id.etAccountNewsLetter, " new@example.com ");
        click(home, R.id.mbAccountNewsLetterSubscribe);
        waitForToast("Subscribed Successfully");
        click(home, R.id.mbAccountNewsLetterSubscribe);
        waitForToast("Email Already Subscribed");
    }

    /**
     * Opens the edit form from the account tab and waits until the name header has text, since the
     * profile arrives from the backend after the screen starts.
     */
    private EditProfileActivity editProfile() {
        HomeActivity home = accountTab();
        click(home, R.id.tvAccountEditProfile);
        EditProfileActivity edit = next(home, EditProfileActivity.class);
        waitFor("the profile", () -> text(edit, R.id.tvEditProfileNameHeader).length() > 0);
        return edit;
    }

    /**
     * Checks the loaded profile, then the order of the form's checks (blank name before email
     * format). It then saves a new name, email and birth date and reopens the form to see the
     * backend return them.
     */
    @Test
    public void editProfileLoadsChecksAndUpdates() {
        signIn();
        EditProfileActivity edit = editProfile();
        assertEquals("Asha Verma", text(edit, R.id.etEditProfileFullName));
        assertEquals("+91 9000000001", text(edit, R.id.tvEditProfileMobileHeader));
        assertEquals("12 Apr 1990", text(edit, R.id.tvEditProfileDob));

        type(edit, R.id.etEditProfileFullName, " ");
        click(edit, R.id.mbEditProfileUpdate);
        assertEquals("enter your name", snackbar(edit));
        type(edit, R.id.etEditProfileFullName, "Asha Rao");
        type(edit, R.id.etEditProfileEmail, "asha@");
        click(edit, R.id.mbEditProfileUpdate);
        assertEquals("invalid email address", snackbar(edit));

        type(edit, R.id.etEditProfileEmail, "asha.rao@example.com");
        click(edit, R.id.tvEditProfileDob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so year 2000, month 2, day 5 is shown as 05 Mar 2000.
        picker.updateDate(2000, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener's update reach the text view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05 Mar 2000", text(edit, R.id.tvEditProfileDob));
        click(edit, R.id.mbEditProfileUpdate);
        waitForToast("Profile Updated Successfully");

        EditProfileActivity again = editProfile();
        assertEquals("Asha Rao", text(again, R.id.tvEditProfileNameHeader));
        assertEquals("asha.rao@example.com", text(again, R.id.etEditProfileEmail));
        assertEquals("05 Mar 2000", text(again, R.id.tvEditProfileDob));
    }

    /**
     * An empty address form fails on the name first. fillAddress submits the form with the given
     * mobile and returns the screen it used, so "call me" fails the mobile check. Clearing the
     * city shows that the city check comes next, and a valid city and mobile then save the
     * address.
     */
    @Test
    public void savedAddressChecksAndSaves() {
        signIn();
        HomeActivity home = accountTab();
        click(home, R.id.tvAccountSavedAddress);
        SavedAddressActivity empty = next(home, SavedAddressActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        click(empty, R.id.mbSavedAddressSave);
        assertEquals("enter your name", snackbar(empty));
        SavedAddressActivity address = fillAddress("call me");
        assertEquals("invalid mobile number", snackbar(address));
        type(address, R.id.etSavedAddressCity, "");
        click(address, R.id.mbSavedAddressSave);
        assertEquals("enter your city", snackbar(address));
        type(address, R.id.etSavedAddressCity, "Pune");
        type(address, R.id.etSavedAddressMobile, "9000000001");
        click(address, R.id.mbSavedAddressSave);
        waitForToast("Address Updated Successfully");

        // A new screen must load the saved values back; the pin is polled because it arrives
        // asynchronously.
        SavedAddressActivity again = open(SavedAddressActivity.class, null);
        waitFor("the saved address", () -> text(again, R.id.etSavedAddressPin).equals("411001"));
        assertEquals("Near the park", text(again, R.id.etSavedAddressLandmark));
    }

    /**
     * The first contact card lists the name, address, two mobiles and opening hours, and hides the
     * rows for missing values. Its number opens the dialer, the WhatsApp link opens wa.me with the
     * same number, and directions open a geo URI built from the card's coordinates.
     */
    @Test
    public void contactUsShowsCardsThatDialAndGuide() throws Exception {
        HomeActivity home = accountTab();
        click(home, R.id.tvAccountContactUs);
        ContactUs2Activity contact = next(home, ContactUs2Activity.class);
        RecyclerView cards = contact.findViewById(R.id.rvContactUsMain);
        waitFor("the contact cards", () -> cards.getAdapter() != null);
        View card = rows(cards).get(0);
        String shown = screen(card);
        assertTrue(shown, shown.startsWith("Jalrabex Jewellers\n12 Zaveri Bazaar, Kalbadevi, Mumbai, Maharashtra, 400002\n+91 9876543210\n+91 9876500000\n"));
        assertTrue(shown, shown.contains("10:30 AM - 08:00 PM"));
        assertEquals(View.GONE, card.findViewById(R.id.llContactUsItemMob3).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.llContactUsItemLand2).getVisibility());

        card.findViewById(R.id.tvContactUsFragMno1).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The space in "+91 9876543210" is dropped, giving tel:+919876543210.
        assertEquals("tel:+919876543210", dial.getData().toString());
        card.findViewById(R.id.tvContactUsFragWhatsApp).performClick();
        assertEquals("https://wa.me/+919876543210", shadowOf(contact).getNextStartedActivity().getData().toString());
        card.findViewById(R.id.mbContactUsFragDirection).performClick();
        assertTrue(shadowOf(contact).getNextStartedActivity().getData().toString().startsWith("geo:18.949,72.8311?q="));

        // a card with no third mobile and no longitude: that row is hidden and no map opens
        useCatalogue("\"mno3\": \"0\",", "", "\"lon\": \"72.8311\"", "\"lon\": \"\"");
        // Two text swaps remove the mno3 entry and blank lon; a new screen then loads the changed
        // catalogue.
        ContactUs2Activity partial = open(ContactUs2Activity.class, null);
        RecyclerView partialCards = partial.findViewById(R.id.rvContactUsMain);
        waitFor("the partial card", () -> partialCards.getAdapter() != null);
        View partialCard = rows(partialCards).get(0);
        assertEquals(View.GONE, partialCard.findViewById(R.id.llContactUsItemMob3).getVisibility());
        partialCard.findViewById(R.id.mbContactUsFragDirection).performClick();
        // No intent was started, so the direction tap gives only a toast.
        assertNull(shadowOf(partial).getNextStartedActivity());
        waitForToast("Direction is not available");
    }
}
