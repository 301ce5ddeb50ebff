/*
 * Holds the shared server base address and image-address prefixes, plus static helpers used across
 * the app. The helpers validate email and phone text, send two background POST requests through
 * the queue returned by MySingleton, show store dialogs, capitalise words, open links and reformat
 * server timestamps. The device-id request sends the user id with the Firebase id stored earlier
 * in preferences. The update check compares the server's number with the installed version code
 * and prompts on any difference. Each request only enqueues work and returns; its result arrives
 * later in Volley callbacks, where errors are only printed.
 */
package com.jalrabex.store;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Patterns;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class MyConfig {

    /**
     * Endpoint paths are appended directly to this base, as in URL + "checkupdate.php", so it must
     * keep its trailing slash.
     */
    public static String URL = "https://api.store.example/client/";
    /**
     * Both image prefixes share the same final path segment and differ only in the transformation
     * part after "upload/".
     */
    public static String CLOUDINARY = "https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/f_auto,w_2000,h_2000,c_fill,g_auto/v1581681429/";
    public static String CLOUDINARY_DEFAULT = "https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/f_auto/v1581681429/";
    /**
     * Ends with an empty "name=" query value, so callers append the name text straight onto it.
     */
    public static String FALLBACK_URL = "https://ui-avatars.com/api/?background=f0f0f0&size=400&length=1&name=";
    public static String CLOUDINARY_URL = "https://res.cloudinary.com/YOUR_CLOUD_NAME/image/upload/v1592385684/corp_docs/";

    public static final boolean isEmailValid(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Like the email check, the whole text must match Android's permissive phone pattern, and null
     * gives false.
     */
    public static final boolean isMobileValid(CharSequence target) {
        return target != null && Patterns.PHONE.matcher(target).matches();
    }

    /**
     * The Firebase id is read once, when this is called, but sessionManager.getId() is read only
     * when Volley builds the POST body, so it reflects the session at send time.
     */
    public static void sendDeviceId(final Context context) {
        final String urlDeviceId = URL + "insertdeviceid.php";
        final SessionManager sessionManager = new SessionManager(context);
        // If "firebaseid" was never stored in "user_firebase_sh", firebaseId is null and that null
        // is placed in the "deviceid" parameter.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_firebase_sh", Context.MODE_PRIVATE);
        final String firebaseId = sharedPreferences.getString("firebaseid", null);

        // A local class so it can capture the final locals above; doInBackground only builds and
        // enqueues the request, and Volley does the network work on its own threads.
        class MyDeviceId extends AsyncTask<String,Void,String> {

            @Override
            protected String doInBackground(String... strings) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, urlDeviceId, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("id", sessionManager.getId());
                        params.put("deviceid", firebaseId);
                        return params;
                    }
                };
                // Each attempt waits up to 30000 ms; with Volley's default of one retry and a
                // multiplier of 1, the retry waits 60000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                MySingleton.getInstance(context).addToRequestQueue(stringRequest);
                // The task's result is never read, so null is enough.
                return null;
            }
        }

        MyDeviceId myDeviceId = new MyDeviceId();
        myDeviceId.execute();
    }

    /**
     * Sends a POST with no parameters and expects the body to be only an integer version code; no
     * retry policy is set, so Volley's defaults apply.
     */
    public static void checkUpdate(final Context context){

        class MyUpdate extends AsyncTask<String,String,String> {

            String urlv = MyConfig.URL + "checkupdate.php";

            @Override
            protected String doInBackground(String... strings) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, urlv, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body of "42" parses to 42, but "42\n" or any non-numeric text
                            // throws NumberFormatException, which the catch below swallows, so no
                            // dialog appears.
                            int latestVersionCode = Integer.parseInt(response);
                            // The dialog is built with context, so it must be an Activity
                            // still showing when the response arrives.
                            int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                            // The test is inequality, not "greater than", so an installed build
                            // newer than the server's number also shows the prompt.
                            if (latestVersionCode != versionCode) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                alertDialogBuilder.setTitle("Update Found!");
                                alertDialogBuilder.setMessage("Please update application to work smoothly.");
                                alertDialogBuilder.setPositiveButton("UPDATE NOW", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The market: scheme needs an installed store app; if
                                            // none handles it, startActivity throws
                                            // ActivityNotFoundException and the web listing below
                                            // is opened instead.
                                            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            // NO_HISTORY keeps the store screen off the back stack
                                            // once the user leaves it; NEW_DOCUMENT with
                                            // MULTIPLE_TASK opens it as a separate task.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                        }
                                    }
                                });
                                // Dismissing only closes the dialog, so the prompt comes back on
                                // the next call while the codes still differ.
                                alertDialogBuilder.setNegativeButton("LATER", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
                MySingleton.getInstance(context).addToRequestQueue(stringRequest);
                return null;
            }
        }

        new MyUpdate().execute();
    }

    /**
     * setCancelable(false) means back presses and outside taps do not close the dialog, so it
     * closes only through one of its two buttons.
     */
    public static void rateOnPlayStore(final Context context) {

        new android.app.AlertDialog.Builder(context).setTitle("")
                .setMessage("Please give your valuable rating and review on google play store. If you haven't done it yet.")
                .setPositiveButton("RATE NOW", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Unlike checkUpdate, this catches every Exception before falling back to
                        // the web listing, and the dialog is already dismissed by then.
                        try {
                            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.startActivity(goToMarket);
                        } catch (Exception e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Splitting on a single whitespace character turns runs of spaces into empty words;
     * substring(0, 1) throws on those, the word is skipped, and the separators collapse: "hello
     * world" gives "Hello", "", "World" and then "Hello World". Only the first letter changes, so
     * "hELLO" becomes "HELLO", and tabs or newlines come back as single spaces.
     */
    public static String capitalizeWord(String str) {
        String words[] = str.split("\\s");
        StringBuilder capitalizeWord = new StringBuilder();
        for (String w : words) {
            try {
                String first = w.substring(0, 1);
                String afterfirst = w.substring(1);
                capitalizeWord.append(first.toUpperCase()).append(afterfirst).append(" ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // trim drops the trailing space added after the last word; an empty input gives "".
        return capitalizeWord.toString().trim();
    }

    /**
     * No handler check is made, so if no app can open the URI, startActivity's
     * ActivityNotFoundException goes to the caller.
     */
    public static void openLink(Context context,String link) {
        Uri browserUri = Uri.parse(link);
        Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, browserUri);
        context.startActivity(browserIntent);
    }

    /**
     * The argument is treated as epoch seconds in text form and multiplied by 1000 to get
     * milliseconds; a value equal to two minutes before now gives an abbreviated relative phrase
     * whose wording depends on the device locale. Non-numeric text throws NumberFormatException to
     * the caller.
     */
    public static String getTimeFromMilliSecond(String seconds) {
        long time = Long.parseLong(seconds)*1000;
        // SECOND_IN_MILLIS as the minimum resolution lets spans under a minute be reported in
        // seconds instead of being rounded to minutes.
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        return String.valueOf(timeAgo);
    }

    public static String getTime(String date) {

        // The server's time is on the 24-hour clock, so 12 is noon.
        java.text.SimpleDateFormat simpleDateFormatString = new java.text.SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.US);
        // Starts as the current time, so if parsing fails the result describes "now" instead of
        // failing.
        java.util.Date dateString = new Date();
        try {
            // SimpleDateFormat is lenient and reads the text in the device's default time zone;
            // the single "M" accepts both "3" and "03" as the month.
            dateString  = simpleDateFormatString.parse(date);
        } catch (ParseException | java.text.ParseException e) {
            e.printStackTrace();
        }
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(dateString.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE);
        return String.valueOf(timeAgo);
    }

    /**
     * Converts 24-hour "yyyy-M-dd HH:mm:ss" text to a form such as "05 Mar 2021, 01:30 PM".
     * Returns "" when parsing fails.
     */
    public static String getTimeInMonth(String date) {

        java.text.SimpleDateFormat simpleDateFormatString = new java.text.SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.US);
        // Locale.US keeps month abbreviations and the AM/PM marker in English whatever the device
        // language is.
        java.text.SimpleDateFormat finalFormatString = new java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US);
        String finaltime = "";
        try {
            // Parse and format both use the device's default zone, so the clock time is kept as it
            // is and only its layout changes; requireNonNull only satisfies the nullability check,
            // since a failed parse throws instead of returning null.
            finaltime = finalFormatString.format(Objects.requireNonNull(simpleDateFormatString.parse(date)));
        } catch (ParseException | java.text.ParseException e) {
            e.printStackTrace();
        }
        return finaltime;
    }

    /**
     * Turns 24-hour "HH:mm" text into 12-hour form: "00:15" becomes "12:15 AM" and "18:05" becomes
     * "06:05 PM"; unparseable text gives "".
     */
    public static String getTimeInHour(String date) {

        java.text.SimpleDateFormat simpleDateFormatString = new java.text.SimpleDateFormat("HH:mm", Locale.US);
        java.text.SimpleDateFormat finalFormatString = new java.text.SimpleDateFormat("hh:mm a", Locale.US);
        String finaltime = "";
        try {
            // parse(String) reads from the start and ignores trailing text, so "18:05:30" also
            // works and loses its seconds.
            finaltime = finalFormatString.format(Objects.requireNonNull(simpleDateFormatString.parse(date)));
        } catch (ParseException | java.text.ParseException e) {
            e.printStackTrace();
        }
        return finaltime;
    }

    /**
     * Reformats "yyyy-M-dd" text as "dd MMM yyyy"; a full timestamp also parses because text after
     * the date is ignored, so the time part is dropped, and failure gives "".
     */
    public static String getDate(String date) {

        java.text.SimpleDateFormat simpleDateFormatString = new java.text.SimpleDateFormat("yyyy-M-dd", Locale.US);
        java.text.SimpleDateFormat finalFormatString = new java.text.SimpleDateFormat("dd MMM yyyy", Locale.US);
        String finaltime = "";
        try {
            finaltime = finalFormatString.format(Objects.requireNonNull(simpleDateFormatString.parse(date)));
        } catch (ParseException | java.text.ParseException e) {
            e.printStackTrace();
        }
        return finaltime;
    }

}
