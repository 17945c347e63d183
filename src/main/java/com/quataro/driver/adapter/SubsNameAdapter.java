/*
 * Draws each SubscModel as a tab whose background and text color follow its isSelected flag. The
 * selection lives in the models of the caller's list, not in the adapter. A tap rewrites every
 * model's flag, redraws all rows, and only then calls the ClickListener, so the listener sees the
 * new selection already applied.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.models.SubscModel;

import java.util.List;

/**
 * The plans screen's row of plan-name tabs, one per plan of the caller's list, with the selected
 * plan (SubscModel.isSelected) highlighted. A tap makes that plan the only selected one, which is
 * the plan the driver counter prices, and then tells the click listener its position.
 */
public class SubsNameAdapter extends RecyclerView.Adapter<SubsNameAdapter.NameHolder> {

    private final Context context;
    private final List<SubscModel> list;
    /**
     * Optional: when it is null, taps still change the selection.
     */
    private ClickListener clickListener;

    public SubsNameAdapter(Context context, List<SubscModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(context).inflate(R.layout.item_subs_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final NameHolder holder, int position) {
        SubscModel plan = list.get(position);
        holder.tvSubsName.setText(plan.getName());
        // Background and text color are both set on every bind, so a recycled tab never keeps
        // another plan's look.
        holder.tvSubsName.setBackgroundResource(plan.isSelected() ? R.drawable.round_rect_shape_green : R.drawable.selector_gray);
        holder.tvSubsName.setTextColor(ContextCompat.getColor(context, plan.isSelected() ? R.color.color_white : R.color.color_black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after rows move. When it is NO_POSITION (-1), no model matches and every flag is
                // cleared.
                int position = holder.getAdapterPosition();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(i == position);
                }
                // A full refresh is needed because the previously selected row, wherever it is,
                // must lose its highlight.
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class NameHolder extends RecyclerView.ViewHolder {
        final MyFontTextView tvSubsName;

        NameHolder(View itemView) {
            super(itemView);
            tvSubsName = itemView.findViewById(R.id.tvSubsName);
        }
    }
}
