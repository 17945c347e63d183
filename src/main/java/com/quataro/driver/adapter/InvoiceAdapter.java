/*
 * Lists invoice lines as caption and value pairs, with one raw_invoice row for each InvoiceModel,
 * read straight from the list passed in.
 */
package com.quataro.driver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.InvoiceModel;

import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.Myholder> {
    Activity act;
    List<InvoiceModel> invoiceList;

    public InvoiceAdapter(Activity act, List<InvoiceModel> invoiceList) {
        this.act = act;
        // Keeps the caller's list reference, so later changes to that list show once the caller
        // notifies the adapter.
        this.invoiceList = invoiceList;

    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.raw_invoice, parent, false);
        return new Myholder(v);

    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        // Positions map one to one onto list indexes. The model's caption and price fill the two
        // text views.
        holder.tvCaption.setText(invoiceList.get(position).getCaptin());
        holder.tvValue.setText(invoiceList.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        MyFontTextView tvCaption, tvValue;

        public Myholder(View v) {
            super(v);
            tvCaption = (MyFontTextView) v.findViewById(R.id.tvCaption);
            tvValue = (MyFontTextView) v.findViewById(R.id.tvValue);

        }
    }
}
