/*
 * Lists specification key/value pairs in a RecyclerView, one row per SpecificationModel, setting
 * the key and value text of each row from the list passed in. The adapter stores that list itself
 * rather than a copy, so its size and rows reflect the list at bind time, and changes appear only
 * after the adapter is notified.
 */
package com.jalrabex.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrabex.store.models.SpecificationModel;

import java.util.List;

public class SpecificationAdapter extends RecyclerView.Adapter<SpecificationAdapter.MyViewHolder> {

    private Context context;
    private List<SpecificationModel> specificationModelList;

    SessionManager sessionManager;

    public SpecificationAdapter(Context context, List<SpecificationModel> specificationModelList) {
        this.context = context;
        this.specificationModelList = specificationModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_specification, parent, false);
        sessionManager = new SessionManager(context);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // RecyclerView passes a position in 0 to getItemCount() - 1, so get never goes past the
        // list.
        SpecificationModel specificationModel = specificationModelList.get(position);
        holder.tvSpecificationKey.setText(specificationModel.getKey());
        holder.tvSpecificationValue.setText(specificationModel.getValue());
    }

    @Override
    public int getItemCount() {
        return specificationModelList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSpecificationKey, tvSpecificationValue;

        /**
         * Finds both text views once per inflated row, so binding only has to set text.
         */
        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSpecificationKey = itemView.findViewById(R.id.tvSpecificationKey);
            tvSpecificationValue = itemView.findViewById(R.id.tvSpecificationValue);
        }
    }
}
