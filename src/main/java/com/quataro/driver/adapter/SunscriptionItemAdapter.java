/*
 * Abstract RecyclerView adapter that shows each Product's label and description and passes taps on
 * a row's enroll button to onEnroll. A subclass, such as an anonymous class at the point of use,
 * must implement onEnroll. The products list is kept as passed and read by position.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.Product;

import java.util.List;

public abstract class SunscriptionItemAdapter extends RecyclerView.Adapter<SunscriptionItemAdapter.Myholder> {
    List<Product> products;
    Context context;

    public SunscriptionItemAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_price, parent, false);
        Myholder vh = new Myholder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {
        myholder.tvItemName.setText(products.get(position).getLable());
        myholder.tvDescription.setText(products.get(position).getDescription());
        // The listener captures this bind's position and looks the product up again on click, then
        // passes both the index and the Product to onEnroll.
        myholder.btnEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEnroll(position,products.get(position));
            }
        });
    }

    /**
     * Called on the UI thread from the enroll button's click. The adapter does nothing else with
     * the tap, so any purchase or navigation lives in the implementation.
     */
    public abstract void onEnroll(int position, Product product);

    @Override
    public int getItemCount() {
        return products.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        MyAppTitleFontTextView tvItemName;
        MyTitleFontTextView tvDescription;
        MyAppTitleFontTextView btnEnroll;

        public Myholder(View view) {
            super(view);
            tvItemName = view.findViewById(R.id.tvItemName);
            tvDescription = view.findViewById(R.id.tvDescription);
            btnEnroll = view.findViewById(R.id.btnEnroll);
        }
    }
}
