/*
 * Shows invoices in a list broken up by date header rows. separatorsSet holds the list positions
 * that render as headers; those positions still hold an InvoiceNewModel, whose date supplies the
 * header text. setData merges more invoices and header positions into the existing state and
 * redraws the list. Tapping an invoice row sets a preference flag and opens PDFInvoiceActivity
 * with that invoice's id.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.PDFInvoiceActivity;
import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.InvoiceNewModel;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

public class NewInvoicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header positions map to TYPE_SEPARATOR and all other positions to TYPE_ITEM. getItemViewType
     * returns only these two values.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    ArrayList<InvoiceNewModel> lst;
    Context ctx;
    private TreeSet<Integer> separatorsSet ;
    TreeSet<Integer> originSep;
    private SimpleDateFormat dateFormat;
    private ParseContent parseContent;

    /**
     * Adds only invoices not already present, compared with contains and therefore equals, and
     * only header positions not already present. The positions are indexes into lst after the
     * merge, so the caller must compute them against that combined order.
     */
    public void setData(ArrayList<InvoiceNewModel> total, TreeSet<Integer> separatorsSets){
        if(this.lst==null){
            this.lst = new ArrayList<>();
        }
        if(this.separatorsSet==null)
            this.separatorsSet = new TreeSet<>();

        if(this.originSep==null)
            this.originSep = new TreeSet<>();

        for(InvoiceNewModel modelTes:total){
            if(!this.lst.contains(modelTes))
                this.lst.add(modelTes);

        }
       for(Integer sepas: separatorsSets){
           if(!this.separatorsSet.contains(sepas))
               this.separatorsSet.add(sepas);
       }
        for(Integer sepas: separatorsSets){
            if(!this.originSep.contains(sepas))
                this.originSep.add(sepas);
        }

        System.out.println("sizeeoflstt>>>"+this.lst.size());
        // A full refresh is needed because both the rows and the header positions may have
        // changed.
        this.notifyDataSetChanged();
    }
    public NewInvoicesAdapter(Context ctx, ArrayList<InvoiceNewModel> lst, TreeSet<Integer> set) {
        this.ctx = ctx;
        this.lst = lst;
        this.separatorsSet = set;
        // Both fields refer to the set passed in, and lst is the caller's list. setData therefore
        // adds into those same objects.
        this.originSep = set;
        parseContent = ParseContent.getInstance();
        parseContent.getContext(ctx);
        dateFormat = parseContent.dateFormat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_invoice, viewGroup, false);
            vh = new myholder(v);
        } else if (viewType == TYPE_SEPARATOR) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_history_date, viewGroup, false);
            vh = new ViewHolderSeparator(v);
        } else {
            // Not reached in practice, since getItemViewType yields only the two handled types.
            vh = null;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        InvoiceNewModel modelCurrent = lst.get(i);
        if(viewHolder instanceof myholder){
            final myholder holder = (myholder) viewHolder;
            holder.tvInvoiceNumber.setText(lst.get(i).getInvoiceNo());
            // Uses the app's main currency from preferences rather than a per-invoice currency,
            // formatted to two decimals with String.format.
            holder.tvPrice.setText(PreferenceHelper.getInstance(ctx).getMainCurrency()+String.format("%.2f",lst.get(i).getTotal()));
            holder.tvSenderName.setText(lst.get(i).getSendername());
            holder.tvReceiverName.setText(lst.get(i).getReceivername());
            holder.tvInvoiceType.setText(getInvoiceType(lst.get(i)));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("invoicenu>>>>>>.."+lst.get(i).getConnectedId());
                    System.out.println("invoicenu>>>>>>.."+lst.get(i).getInvoiceNo());
                    // Sets this flag before the launch, for PDFInvoiceActivity or later screens to
                    // read.
                    PreferenceHelper.getInstance(ctx).putKey("isFromNewInvoiceScreen","yes");
                    Intent intent = new Intent(ctx, PDFInvoiceActivity.class);
                    intent.putExtra("Origin_Company","");
                    intent.putExtra("Company_Type","");
                    intent.putExtra("isCustomerInvoice",true);
                    // Passes the invoice's own id under the trip_id key. The company extras are
                    // left empty.
                    intent.putExtra("trip_id", lst.get(i).get_id());
                    ctx.startActivity(intent);
                }
            });
        }else{
            //date separator
            ViewHolderSeparator holder = (ViewHolderSeparator)viewHolder;
            Date curntDate = new Date();
            String curntRef = dateFormat.format(curntDate);
            Date dateis = modelCurrent.getDate();
            String historyRef = dateFormat.format(dateis);
            // Today and yesterday are detected by comparing formatted strings, so they match
            // whenever dateFormat gives equal text for both dates.
            if (historyRef != null && historyRef.equals(curntRef)) {
                holder.tvDateSeparator.setText(ctx.getString(R.string.text_today));
            }
            else if (historyRef.equals(getYesterdayDateString())) {
                holder.tvDateSeparator.setText(ctx.getString(R.string.text_yesterday));
            } else {

                // Other dates show the day number with the suffix from Utils.getDayOfMonthSuffix,
                // followed by the month text from parseContent.
                String dd = Utils.getDayOfMonthSuffix(Integer.valueOf(parseContent.day.format(dateis)));
                holder.tvDateSeparator.setText(dd + " " + parseContent.dateFormatMonth.format(dateis));
            }
        }


    }
    class ViewHolderSeparator extends RecyclerView.ViewHolder{

        MyFontTextView tvDateSeparator;
        public ViewHolderSeparator(View itemView) {
            super(itemView);
            tvDateSeparator = itemView.findViewById(R.id.tvDateSeparator);
        }
    }

    /**
     * Formats the date one calendar day before now with the same dateFormat, so the string
     * comparison in onBindViewHolder lines up.
     */
    private String getYesterdayDateString() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Maps invoice type codes 1, 2, 3, 5, 6, 7, 9 and 10 to labels. Any other code, such as 4 or
     * 8, gives an empty label.
     */
    private String getInvoiceType(InvoiceNewModel model){
        if(model.getInvoiceType() == 1){
            return ctx.getString(R.string.text_user);
        } else if(model.getInvoiceType() == 2){
            return ctx.getString(R.string.text_partner);
        } else if(model.getInvoiceType() == 3){
            return ctx.getString(R.string.text_clients);
        } else if(model.getInvoiceType() == 5){
            return ctx.getString(R.string.weekly_clients);
        } else if(model.getInvoiceType() == 6){
            return ctx.getString(R.string.weekly_partner);
        } else if(model.getInvoiceType() == 7){
            return ctx.getString(R.string.monthly);
        } else if(model.getInvoiceType() == 9){
            return ctx.getString(R.string.product_invoice);
        } else if(model.getInvoiceType() == 10){
            return ctx.getString(R.string.customerpartnerinvoice);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty. This matters for an adapter built with a null list before
        // setData creates one.
        return (null != lst ? lst.size() : 0);
    }


    class myholder extends RecyclerView.ViewHolder {
        MyAppTitleFontTextView tvInvoiceNumber;
        MyFontTextView tvPrice, tvReceiverName, tvSenderName,tvInvoiceType;

        public myholder(View view) {
            super(view);
            tvInvoiceNumber = view.findViewById(R.id.tvInvoiceNumber);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvReceiverName = view.findViewById(R.id.tvReceiverName);
            tvSenderName = view.findViewById(R.id.tvSenderName);
            tvInvoiceType = view.findViewById(R.id.tvInvoiceType);

        }
    }
    @Override
    public int getItemViewType(int position) {
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }
}
