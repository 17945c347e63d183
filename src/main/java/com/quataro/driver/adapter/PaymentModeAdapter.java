/*
 * Supplies rows for a list or spinner in which each payment mode shows its icon and name. The
 * caller's list is read directly by getCount, getItem and getView. getItem returns only the mode's
 * name, and getItemId is always zero, so items can only be told apart by position.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.PaymentMode;

import java.util.ArrayList;

public class PaymentModeAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private ArrayList<PaymentMode> selectedPaymentMode;

    public PaymentModeAdapter(Context context, ArrayList<PaymentMode> paymentModes) {
        this.selectedPaymentMode = paymentModes;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return selectedPaymentMode.size();
    }

    @Override
    public String getItem(int position) {
        return selectedPaymentMode.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        // The passed view is never reused. A new row is inflated from item_payment_mode on every
        // call, so nothing from an earlier mode carries over.
        itemView = layoutInflater.inflate(R.layout.item_payment_mode, parent, false);
        MyFontTextView textView = (MyFontTextView) itemView.findViewById(R.id.tvPaymentName);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivPaymentIcon);
        imageView.setImageResource(selectedPaymentMode.get(position).getSrc());
        textView.setText(selectedPaymentMode.get(position).getName());
        return itemView;
    }
}
