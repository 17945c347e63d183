/*
 * Binds each SubscFeatureModel to an item_subs_feature row with its description and a yes/no icon.
 * The list is the caller's, held by reference, and the adapter never changes it.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.SubscFeatureModel;

import java.util.List;

/**
 * The feature rows of one plan on the plans screen: the feature's text with a tick when the plan
 * has it and a cross when it has not (SubscFeatureModel.isTruFalse).
 */
public class SubsFeatureAdapter extends RecyclerView.Adapter<SubsFeatureAdapter.FeatureHolder> {

    private final Context context;
    private final List<SubscFeatureModel> list;

    public SubsFeatureAdapter(Context context, List<SubscFeatureModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, attached to the parent only for layout
        // parameters.
        return new FeatureHolder(LayoutInflater.from(context).inflate(R.layout.item_subs_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
        SubscFeatureModel feature = list.get(position);
        holder.tvFeature.setText(feature.getDes());
        // A true flag shows R.drawable.check and a false one shows selector_circle_red. The image
        // is set on every bind, so a recycled row never keeps the previous row's icon.
        holder.ivFeature.setImageResource(feature.isTruFalse() ? R.drawable.check : R.drawable.selector_circle_red);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class FeatureHolder extends RecyclerView.ViewHolder {
        final ImageView ivFeature;
        final MyFontTextView tvFeature;

        FeatureHolder(View itemView) {
            super(itemView);
            ivFeature = itemView.findViewById(R.id.ivFeature);
            tvFeature = itemView.findViewById(R.id.tvFeature);
        }
    }
}
