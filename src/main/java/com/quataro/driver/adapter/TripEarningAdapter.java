/*
 * Binds a list of EarningData entries to rows of title and price, one row per entry. The list
 * given to the constructor is read directly, so its size sets the row count and each position maps
 * to the entry with the same index.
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
import com.quataro.driver.models.datamodels.EarningData;

import java.util.List;

public class TripEarningAdapter extends RecyclerView.Adapter<TripEarningAdapter.OrderEarningItem> {

    private Context ctx;
    /**
     * Held by reference, not copied; changes to it appear once the caller notifies the adapter.
     */
    private List<EarningData> arrayListForEarning;

    public TripEarningAdapter(Context ctx,List<EarningData> arrayListForEarning) {
        this.arrayListForEarning=arrayListForEarning;
        this.ctx=ctx;

    }

    @Override
    public OrderEarningItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_earning_item, parent, false);
        return new OrderEarningItem(view);
    }

    @Override
    public void onBindViewHolder(final OrderEarningItem holder, int position) {
        // Each row shows the title and price of the entry at its position.
        holder.tvName.setText(arrayListForEarning.get(position).getTitle());
        holder.tvPrice.setText(arrayListForEarning.get(position).getPrice());

    }

    @Override
    public int getItemCount() {
        return arrayListForEarning.size();
    }


    /**
     * Keeps the two text views of a row, looked up once per inflated view.
     */
    class OrderEarningItem extends RecyclerView.ViewHolder {
        MyFontTextView tvName,tvPrice;

        public OrderEarningItem(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);

        }
    }
}
