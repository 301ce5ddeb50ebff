/*
 * Shows a list of ContactModel entries as contact cards in a RecyclerView, each with company name,
 * address, phone numbers, opening hours and a tax number. onCreateViewHolder inflates a card and
 * MyViewHolder caches its views. onBindViewHolder fills the text, hides optional number rows that
 * carry no real value, and attaches click handlers. The handlers start dialer, WhatsApp web-link
 * and map intents through the context given to the constructor. The list is read by position on
 * every bind, so it must stay in step with getItemCount.
 */
package com.jalrabex.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.ContactModel;

import java.util.List;

public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.MyViewHolder> {

    /**
     * Used both to inflate rows and to start every intent fired from a click, so it must stay
     * valid for as long as the list is on screen.
     */
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so the
     * owner must notify the adapter after changing it.
     */
    private List<ContactModel> contactModelList;

    SessionManager sessionManager;
    AppSetting appSetting;

    public ContactUsAdapter(Context context, List<ContactModel> contactModelList) {
        this.context = context;
        this.contactModelList = contactModelList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself;
        // passing parent still lets the layout params of the row root apply.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_us_item, parent, false);
        sessionManager = new SessionManager(context);
        appSetting = new AppSetting(context);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactUsAdapter.MyViewHolder holder, int position) {
        // Declared final so each click listener created below captures the item bound at this
        // moment; when the holder is rebound, the listeners are replaced and point at the new
        // item.
        final ContactModel contactModel = contactModelList.get(position);

        holder.tvContactUsItemName.setText(contactModel.getCmp_name());
        // Joins five fields with ", ", for example address "12 Main Rd", area "East", city "Town",
        // state "State", pincode "400001" gives "12 Main Rd, East, Town, State, 400001".
        holder.tvContactUsFragAddress.setText(contactModel.getAddress() + ", " +contactModel.getArea() + ", " +contactModel.getCity() + ", " +contactModel.getState() + ", " +contactModel.getPincode());
        // The first mobile number has no visibility check below, so its row is always shown with
        // the prefix.
        holder.tvContactUsFragMno1.setText("+91 " + contactModel.getMno1());
        holder.tvContactUsFragMno2.setText("+91 " + contactModel.getMno2());
        holder.tvContactUsFragMno3.setText("+91 " + contactModel.getMno3());
        holder.tvContactUsFragWhatsApp.setText("+91 " + contactModel.getWsp());
        holder.tvContactUsFragLand1.setText(contactModel.getLand1());
        holder.tvContactUsFragLand2.setText(contactModel.getLand2());
        holder.tvContactUsFragLand3.setText(contactModel.getLand3());
        holder.tvContactUsFragGst.setText(contactModel.getGst());
        // If either time fails to convert, the timing text is cleared, so a recycled holder does
        // not keep the timing of an earlier item.
        try {
            String time_from = contactModel.getTime_from();
            String time_to = contactModel.getTime_to();

            // Each raw time goes through MyConfig.getTimeInHour, and the two results are shown as
            // "from - to".
            String tf = MyConfig.getTimeInHour(time_from);
            String to = MyConfig.getTimeInHour(time_to);

            holder.tvContactUsFragTiming.setText(tf + " - " + to);
        } catch (Exception e) {
            e.printStackTrace();
            holder.tvContactUsFragTiming.setText("");
        }

        // if mobile no. is missing, blank or is 0
        if (contactModel.getMno2() == null || contactModel.getMno2().isEmpty() || contactModel.getMno2().equalsIgnoreCase("0")) {
            holder.llContactUsItemMob2.setVisibility(View.GONE);
        } else {
            holder.llContactUsItemMob2.setVisibility(View.VISIBLE);
        }

        // if mobile no. is missing, blank or is 0
        if (contactModel.getMno3() == null || contactModel.getMno3().isEmpty() || contactModel.getMno3().equalsIgnoreCase("0")) {
            holder.llContactUsItemMob3.setVisibility(View.GONE);
        } else {
            holder.llContactUsItemMob3.setVisibility(View.VISIBLE);
        }

        // if whatsapp no. is missing, blank or is 0
        if (contactModel.getWsp() == null || contactModel.getWsp().isEmpty() || contactModel.getWsp().equalsIgnoreCase("0")) {
            holder.llContactUsItemWhatsApp.setVisibility(View.GONE);
        } else {
            holder.llContactUsItemWhatsApp.setVisibility(View.VISIBLE);
        }

        // if landline no. is missing, blank or is 0
        if (contactModel.getLand1() == null || contactModel.getLand1().isEmpty() || contactModel.getLand1().equalsIgnoreCase("0")) {
            holder.llContactUsItemLand1.setVisibility(View.GONE);
        } else {
            holder.llContactUsItemLand1.setVisibility(View.VISIBLE);
        }

        // if landline no. is missing, blank or is 0
        if (contactModel.getLand2() == null || contactModel.getLand2().isEmpty() || contactModel.getLand2().equalsIgnoreCase("0")) {
            holder.llContactUsItemLand2.setVisibility(View.GONE);
        } else {
            holder.llContactUsItemLand2.setVisibility(View.VISIBLE);
        }

        // if landline no. is missing, blank or is 0
        if (contactModel.getLand3() == null || contactModel.getLand3().isEmpty() || contactModel.getLand3().equalsIgnoreCase("0")) {
            holder.llContactUsItemLand3.setVisibility(View.GONE);
        } else {
            holder.llContactUsItemLand3.setVisibility(View.VISIBLE);
        }

        // whatsapp click
        holder.tvContactUsFragWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://wa.me/+91" + contactModel.getWsp());
                Log.e("Link", uri.toString());
                // ACTION_VIEW lets the system choose which installed app handles the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        // call number 01
        holder.tvContactUsFragMno1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. A stored "12345" becomes "tel:+9112345"; trim removes only
                // leading and trailing spaces.
                String mobile = "+91" + contactModel.getMno1();
                String toDial = "tel:" + mobile.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(toDial));
                context.startActivity(intent);
            }
        });

        holder.tvContactUsFragMno2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = "+91" + contactModel.getMno2();
                String toDial = "tel:" + mobile.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(toDial));
                context.startActivity(intent);
            }
        });

        holder.tvContactUsFragMno3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = "+91" + contactModel.getMno3();
                String toDial = "tel:" + mobile.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(toDial));
                context.startActivity(intent);
            }
        });

        holder.tvContactUsFragLand1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landline numbers are dialled exactly as stored, without the prefix that the
                // mobile numbers get.
                String mobile = contactModel.getLand1();
                String toDial = "tel:" + mobile.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(toDial));
                context.startActivity(intent);
            }
        });

        holder.tvContactUsFragLand2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = contactModel.getLand2();
                String toDial = "tel:" + mobile.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(toDial));
                context.startActivity(intent);
            }
        });

        holder.tvContactUsFragLand3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile = contactModel.getLand3();
                String toDial = "tel:" + mobile.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(toDial));
                context.startActivity(intent);

            }
        });

        holder.mbContactUsFragDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-numeric latitude or longitude makes parseDouble throw inside the click
                // handler.
                if (contactModel.getLat() != null && !contactModel.getLat().isEmpty()
                        && contactModel.getLon() != null && !contactModel.getLon().isEmpty()) {
                    // A latitude of "10.5" and a longitude of "20.25" give
                    // geo:10.5,20.25?q=<encoded "10.5,20.25(address)">&z=16. The q part puts a pin
                    // labelled with the address, and z sets the zoom.
                    double latitude = Double.parseDouble(contactModel.getLat());
                    double longitude = Double.parseDouble(contactModel.getLon());
                    String name_company = contactModel.getAddress();
                    Uri gmmIntentUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(latitude + "," + longitude + "(" + name_company + ")") + "&z=16");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    context.startActivity(mapIntent);
                } else {
                    // Reached when either coordinate is null or empty.
                    Toast.makeText(context, "Direction is not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder indexes, or binding reads past its end.
        return contactModelList.size();
    }

    /**
     * Looks up each card view once per holder, so that binding a recycled row does not repeat the
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ScrollView svContactUsFragMain;
        TextView tvContactUsFragAddress, tvContactUsFragTiming, tvContactUsFragLand1, tvContactUsFragLand2,
                tvContactUsFragLand3, tvContactUsFragGst;
        TextView tvContactUsItemName;
        LinearLayout llContactUsItemMob2, llContactUsItemMob3, llContactUsItemWhatsApp, llContactUsItemLand1,
                llContactUsItemLand2, llContactUsItemLand3;
        TextView tvContactUsFragMno1, tvContactUsFragMno2, tvContactUsFragMno3, tvContactUsFragWhatsApp;
        View viewContactUsFragMap;
        MaterialButton mbContactUsFragDirection;

        MyViewHolder(View v) {
            super(v);

            tvContactUsFragAddress = v.findViewById(R.id.tvContactUsFragAddress);
            tvContactUsFragMno1 = v.findViewById(R.id.tvContactUsFragMno1);
            tvContactUsFragMno2 = v.findViewById(R.id.tvContactUsFragMno2);
            tvContactUsFragMno3 = v.findViewById(R.id.tvContactUsFragMno3);
            tvContactUsFragLand1 = v.findViewById(R.id.tvContactUsFragLand1);
            tvContactUsFragLand2 = v.findViewById(R.id.tvContactUsFragLand2);
            tvContactUsFragLand3 = v.findViewById(R.id.tvContactUsFragLand3);
            tvContactUsFragTiming = v.findViewById(R.id.tvContactUsFragTiming);
            tvContactUsFragGst = v.findViewById(R.id.tvContactUsFragGst);
            viewContactUsFragMap = v.findViewById(R.id.viewContactUsFragMap);
            tvContactUsFragWhatsApp = v.findViewById(R.id.tvContactUsFragWhatsApp);
            mbContactUsFragDirection = v.findViewById(R.id.mbContactUsFragDirection);
            llContactUsItemMob2 = v.findViewById(R.id.llContactUsItemMob2);
            llContactUsItemMob3 = v.findViewById(R.id.llContactUsItemMob3);
            llContactUsItemWhatsApp = v.findViewById(R.id.llContactUsItemWhatsApp);
            llContactUsItemLand1 = v.findViewById(R.id.llContactUsItemLand1);
            llContactUsItemLand2 = v.findViewById(R.id.llContactUsItemLand2);
            llContactUsItemLand3 = v.findViewById(R.id.llContactUsItemLand3);
            tvContactUsItemName = v.findViewById(R.id.tvContactUsItemName);
        }
    }
}
