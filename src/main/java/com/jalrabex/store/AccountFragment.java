/*
 * Builds the store's account screen. It shows a list of account entries whose icons, labels and
 * visibility depend on whether SessionManager reports a logged-in user, along with a newsletter
 * signup form, a version label, and rate and share actions. onCreateView creates AppSetting and
 * SessionManager from the context, then fromXml binds the views, listener attaches the click
 * handlers, and setUpView applies the login-dependent state. onResume runs setUpView again so the
 * screen matches a login or logout that happened elsewhere. Protected entries open their activity
 * only for a logged-in user and otherwise call AppConifig.openLoginPage with the shared default
 * login message.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;

import java.util.Objects;

public class AccountFragment extends Fragment {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * These three are assigned in onCreateView and stay null until it runs; context is the host
     * captured there and later cast to AppCompatActivity by the sign-out dialog.
     */
    SessionManager sessionManager;
    Context context;
    AppSetting appSetting;

    TextView tvAccountEditProfile,tvAccountSavedAddress,tvAccountOrders,tvAccountWishlist,tvAccountCart;
    TextView tvAccountSignOut, tvAccountName,tvAccountContactUs,tvAccountLogin,tvAccountVersion;
    TextView tvAccountShareApp,tvAccountRateApp;
    ScrollView svAccountFrag;

    MaterialButton mbAccountNewsLetterSubscribe;
    EditText etAccountNewsLetter;

    /**
     * Newsletter endpoint, built once when the fragment is constructed by appending to
     * MyConfig.URL.
     */
    String urlNews = MyConfig.URL+"add_newsletter";

    public AccountFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AccountFragment.
     */
    public static AccountFragment newInstance(String param1, String param2) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values stored as arguments stay with the fragment when the framework recreates it
        // through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, as the
        // sign-out handler does, so both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView already applies this state on first display, so this call matters when the
        // user returns from the login page or another activity after the session changed.
        setUpView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Every click handler below uses this captured context rather than calling getContext()
        // again.
        context = getContext();

        // SessionManager must exist before fromXml runs, because fromXml reads
        // sessionManager.getName().
        appSetting = new AppSetting(context);
        sessionManager = new SessionManager(context);

        // fromXml has to come first, since listener and setUpView dereference the view fields it
        // assigns.
        fromXml(view);
        listener();
        setUpView();

        return view;
    }

    private void fromXml(View view) {
        tvAccountEditProfile = view.findViewById(R.id.tvAccountEditProfile);
        tvAccountSavedAddress = view.findViewById(R.id.tvAccountSavedAddress);
        tvAccountOrders = view.findViewById(R.id.tvAccountOrders);
        tvAccountWishlist = view.findViewById(R.id.tvAccountWishlist);
        tvAccountCart = view.findViewById(R.id.tvAccountCart);
        tvAccountContactUs = view.findViewById(R.id.tvAccountContactUs);
        svAccountFrag = view.findViewById(R.id.svAccountFrag);
        // The slide_in_up animation is attached to the scroll view so the list slides in when it
        // is drawn.
        svAccountFrag.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up));
        tvAccountSignOut = view.findViewById(R.id.tvAccountSignOut);
        tvAccountName = view.findViewById(R.id.tvAccountName);
        // setUpView overwrites this text right after, with "Hi Guest" or the same name, depending
        // on the session.
        tvAccountName.setText(sessionManager.getName());
        tvAccountLogin = view.findViewById(R.id.tvAccountLogin);

        mbAccountNewsLetterSubscribe = view.findViewById(R.id.mbAccountNewsLetterSubscribe);
        etAccountNewsLetter = view.findViewById(R.id.etAccountNewsLetter);

        tvAccountVersion = view.findViewById(R.id.tvAccountVersion);
        tvAccountRateApp = view.findViewById(R.id.tvAccountRateApp);
        tvAccountShareApp = view.findViewById(R.id.tvAccountShareApp);
    }

    private void setUpView(){
        // Both branches keep the same left icon on each row and change only the right-hand
        // drawable, a lock for guests and a forward arrow for users; in
        // setCompoundDrawablesWithIntrinsicBounds the arguments are left, top, right, bottom, and
        // 0 means none.
        if (!sessionManager.isLoggedIn()){
            // not logged in
            tvAccountSavedAddress.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_saved_address, 0, R.drawable.ic_lock_01, 0);
            tvAccountOrders.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_my_orders, 0, R.drawable.ic_lock_01, 0);
            tvAccountWishlist.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_my_wishlist, 0, R.drawable.ic_lock_01, 0);
            tvAccountCart.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_my_cart, 0, R.drawable.ic_lock_01, 0);
            tvAccountSignOut.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_sign_out, 0, R.drawable.ic_lock_01, 0);

            // For guests the sign-out row works as a login entry; its click handler checks the
            // session again rather than trusting the label.
            tvAccountSignOut.setText("Login");
            tvAccountName.setText("Hi Guest");
            tvAccountLogin.setVisibility(View.VISIBLE);
            tvAccountEditProfile.setVisibility(View.GONE);
        }else {
            // logged in
            tvAccountSavedAddress.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_saved_address, 0, R.drawable.ic_sharp_arrow_forward_ios_15, 0);
            tvAccountOrders.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_my_orders, 0, R.drawable.ic_sharp_arrow_forward_ios_15, 0);
            tvAccountWishlist.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_my_wishlist, 0, R.drawable.ic_sharp_arrow_forward_ios_15, 0);
            tvAccountCart.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_my_cart, 0, R.drawable.ic_sharp_arrow_forward_ios_15, 0);
            tvAccountSignOut.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_sign_out, 0, R.drawable.ic_sharp_arrow_forward_ios_15, 0);

            tvAccountSignOut.setText("Log out");
            tvAccountName.setText(sessionManager.getName());
            tvAccountLogin.setVisibility(View.GONE);
            tvAccountEditProfile.setVisibility(View.VISIBLE);
        }
    }

    private void listener() {

        // If the app's own package is not found, the exception is printed and the version label
        // keeps its layout text.
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            tvAccountVersion.setText("Version "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tvAccountRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The URL carries this app's package name, and setPackage limits delivery of the
                // intent to the com.android.vending app.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                intent.setPackage("com.android.vending");
                startActivity(intent);
            }
        });

        tvAccountShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    PackageManager pm = context.getPackageManager();
                    // The label lookup keeps working when it fails: applicationInfo stays null and
                    // the title falls back to "???".
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                    } catch (final PackageManager.NameNotFoundException ignored) {
                    }
                    final String title = (String) ((applicationInfo != null) ? pm.getApplicationLabel(applicationInfo) : "???");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);

                    String strShareMessage = "\nDownload " + title + " app or visit the website from this link\n\n";
                    // The shared text is the message followed by AppSetting's getCwdQrUrl() value,
                    // for example "\nDownload Shop app or visit the website from this link\n\n"
                    // plus the URL and two newlines.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, strShareMessage + appSetting.getCwdQrUrl() + "\n\n");

                    // The chooser lets the user pick the target app, and any exception raised
                    // while building or launching the intent is swallowed by the outer catch.
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        mbAccountNewsLetterSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etAccountNewsLetter.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(context, "Enter email address", Toast.LENGTH_SHORT).show();
                    etAccountNewsLetter.setFocusableInTouchMode(true);
                    etAccountNewsLetter.requestFocus();
                } else if (!MyConfig.isEmailValid(email)) {
                    Toast.makeText(context, "Invalid Email address", Toast.LENGTH_SHORT).show();
                    etAccountNewsLetter.setFocusableInTouchMode(true);
                    etAccountNewsLetter.requestFocus();
                } else {
                    Fav.sendData(context, urlNews, "email", email);
                }

            }
        });

        // This handler and the four that follow share one guard: a logged-in user goes to the
        // matching activity, and a guest is sent to the login page. This row is hidden for guests
        // by setUpView, but the check still runs.
        tvAccountEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()){
                    startActivity(new Intent(context,EditProfileActivity.class));
                }else {
                    AppConifig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        tvAccountSavedAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()){
                    startActivity(new Intent(context,SavedAddressActivity.class));
                }else {
                    AppConifig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        tvAccountOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()){
                    startActivity(new Intent(context,OrdersActivity.class));
                }else {
                    AppConifig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        tvAccountWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()){
                    startActivity(new Intent(context,WishListActivity.class));
                }else {
                    AppConifig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        tvAccountCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sessionManager.isLoggedIn()){
                    startActivity(new Intent(context,CartActivity.class));
                }else {
                    AppConifig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });

        tvAccountContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact Us is the only list entry that opens without a login check.
                startActivity(new Intent(context,ContactUs2Activity.class));
            }
        });

        tvAccountSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user sees an iOS-style confirmation with a single "Log out" action,
                // while a guest, who sees this row labelled "Login", goes to the login page.
                if (sessionManager.isLoggedIn()){
                    AlertView alert = new AlertView("", "Are you sure, you want to log out?", AlertStyle.IOS);
                    alert.addAction(new AlertAction("Log out", AlertActionStyle.NEGATIVE, new AlertActionListener() {
                        @Override
                        public void onActionClick(AlertAction action) {
                            sessionManager.logoutUser();
                            // Swapping in a fresh instance rebuilds the view, so setUpView runs
                            // against the logged-out session; requireNonNull throws if the
                            // fragment is no longer attached to an activity.
                            AccountFragment fragment = new AccountFragment();
                            Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.flHomeMain, fragment).commit();
                        }
                    }));
                    // The dialog needs the host activity as an AppCompatActivity, so the cast
                    // fails if the fragment is hosted by any other kind of activity.
                    alert.show((AppCompatActivity) context);
                }else {
                    AppConifig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
                }
            }
        });


        tvAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dedicated login row, which setUpView makes visible only for guests, so this
                // handler needs no session check.
                AppConifig.openLoginPage(context,context.getResources().getString(R.string.login_default_message));
            }
        });


    }


}
