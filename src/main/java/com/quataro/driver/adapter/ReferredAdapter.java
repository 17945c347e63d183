/*
 * Binds each ReferredModel of the caller's list to one item_referred row. The list is held by
 * reference, so the caller edits it and notifies the adapter itself.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyFontTextViewMedium;
import com.quataro.driver.models.ReferredModel;

import java.util.List;

/**
 * The drivers and riders that the provider referred: name, e-mail and whether each is a driver
 * or a rider.
 */
public class ReferredAdapter extends RecyclerView.Adapter<ReferredAdapter.ViewHolder> {

    private Context context;
    private List<ReferredModel> referredModels;

    public ReferredAdapter(Context context, List<ReferredModel> referredModels) {
        this.context = context;
        this.referredModels = referredModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_referred, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReferredModel referredModel = referredModels.get(position);
        // First and last name are joined with a single space into one line.
        holder.tvName.setText(referredModel.getFirstName() + " " + referredModel.getLastName());
        holder.tvEmail.setText(referredModel.getEmail());
        // The type text is shown exactly as the model gives it, with no mapping to a string
        // resource.
        holder.tvType.setText(referredModel.getType());
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list at the moment RecyclerView asks.
        return referredModels.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        MyFontTextViewMedium tvName;
        MyFontTextView tvEmail, tvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            tvType = itemView.findViewById(R.id.tvType);
        }
    }
}
