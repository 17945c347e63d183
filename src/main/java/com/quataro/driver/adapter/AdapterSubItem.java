/*
 * Edits a subscription's schedule items. Each row shows the item's price nickname, a
 * dynamic-quantity switch and a max-quantity field. Typing a number into the field writes it
 * straight into the ScheduleItem in the shared list, so the caller reads edits from the same list
 * it passed in. Each holder keeps its current TextWatcher, so a rebind can detach it before
 * setting new text.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.models.datamodels.PriceData;
import com.quataro.driver.models.datamodels.ProductRequest;
import com.quataro.driver.models.datamodels.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterSubItem extends RecyclerView.Adapter<AdapterSubItem.Myholder> {


    Context context;

    List<ScheduleItem> scheduleItemList;
    ArrayList<PriceData> priceDataArrayList;

    public AdapterSubItem(Context context, List<ScheduleItem> scheduleItemList, ArrayList<PriceData> priceDataArrayList) {
        this.context = context;
        this.scheduleItemList = scheduleItemList;
        this.priceDataArrayList = priceDataArrayList;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_price, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        // The item is looked up by the holder's absolute adapter position rather than by the
        // position argument.
        ScheduleItem item = scheduleItemList.get(holder.getAbsoluteAdapterPosition());

        if (holder.maxQtyWatcher != null) {
            // The old watcher is detached first. Otherwise setText below would fire it, and each
            // rebind would add one more watcher to the same field.
            holder.etMaxQty.removeTextChangedListener(holder.maxQtyWatcher);
        }
        holder.etMaxQty.setText(String.format("%s", item.getMaxQuantity()));
        holder.switchIsQty.setChecked(item.getIsDynamic());
        // The field can be edited only when the item is dynamic. The switch shows that flag but
        // has no listener here, so toggling it does not change the item.
        holder.switchIsQty.setFocusableInTouchMode(false);
        if (item.getIsDynamic()) {
            holder.etMaxQty.setEnabled(true);
        } else {
            holder.etMaxQty.setEnabled(false);
        }

        for (int i = 0; i < priceDataArrayList.size(); i++){
            // Linear search by price id, where the first match sets the nickname. getId must be
            // non-null for equals to be called.
            if (priceDataArrayList.get(i).getId().equals(item.getPrice())){
                holder.spinnerPrice.setText(priceDataArrayList.get(i).getNickname());
                break;
            }
        }

        holder.maxQtyWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves the stored quantity as it was. Text that is not an int in
                // range is ignored.
                if (s != null && s.length() > 0) {
                    try {
                        // The holder's current position is read on each change, so the value goes
                        // to whichever item the row shows now. For example, "12" stores 12, while
                        // "12a" or a number beyond int range is caught and leaves the old value.
                        scheduleItemList.get(holder.getAbsoluteAdapterPosition()).setMaxQuantity(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.etMaxQty.addTextChangedListener(holder.maxQtyWatcher);

    }

    @Override
    public int getItemCount() {
        return scheduleItemList.size();
    }

    class Myholder extends RecyclerView.ViewHolder {

        private TextView spinnerPrice;
        private SwitchCompat switchIsQty;
        private MyFontEdittextView etMaxQty;
        /**
         * The watcher attached by the latest bind, kept so the next bind can remove it.
         */
        private TextWatcher maxQtyWatcher;


        public Myholder(View itemView) {
            super(itemView);
            spinnerPrice = itemView.findViewById(R.id.spinnerPrice);
            switchIsQty = itemView.findViewById(R.id.switchIsQty);
            etMaxQty = itemView.findViewById(R.id.etMaxQty);
        }
    }

    public abstract void onClickItem(int position, ProductRequest products);
}
