/*
 * Backs a list of schedule items on the item_subscription_list layout, one row per item, each with
 * a name text and an edit button. Binding reads the item at the holder's absolute adapter position
 * but sets no text and no listener, so each row shows the layout's own content. Both lists are
 * held by reference, and subclasses must supply onClickItem.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PriceData;
import com.quataro.driver.models.datamodels.ProductRequest;
import com.quataro.driver.models.datamodels.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterSubList extends RecyclerView.Adapter<AdapterSubList.Myholder> {


    Context context;

    List<ScheduleItem> scheduleItemList;
    ArrayList<PriceData> priceDataArrayList;

    public AdapterSubList(Context context, List<ScheduleItem> scheduleItemList, ArrayList<PriceData> priceDataArrayList) {
        this.context = context;
        this.scheduleItemList = scheduleItemList;
        this.priceDataArrayList = priceDataArrayList;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_list, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder myholder, final int position) {
        // Uses getAbsoluteAdapterPosition, not the position argument, to look the item up.
        ScheduleItem item = scheduleItemList.get(myholder.getAbsoluteAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // There is one row for each schedule item. An empty list shows no rows.
        return scheduleItemList.size();
    }

    /**
     * Caches the name text and the edit button from the row layout.
     */
    class Myholder extends RecyclerView.ViewHolder {

        private MyFontTextView tvSubName;
        private MyFontButton btnEdit;


        public Myholder(View itemView) {
            super(itemView);
            tvSubName = itemView.findViewById(R.id.tvSubName);
            btnEdit = itemView.findViewById(R.id.btnEdit);
        }
    }

    public abstract void onClickItem(int position, ProductRequest products);
}
