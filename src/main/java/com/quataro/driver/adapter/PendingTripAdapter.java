/*
 * Shows pending trips as RecyclerView rows with time, addresses, distance, payment label, price,
 * company, driver, flight number and status. onBindViewHolder fills each row from the trip at that
 * position, using helper methods that map numeric payment, meter and status codes to resource
 * strings. The class is abstract: a subclass supplies booking_selected, which a row tap calls with
 * the position and the trip.
 */
package com.quataro.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.ClosedTripResponseModel;
import com.quataro.driver.parse.ParseContent;

import java.util.ArrayList;

public abstract class PendingTripAdapter extends RecyclerView.Adapter<PendingTripAdapter.myholder> {
    Context ctx;
    ArrayList<ClosedTripResponseModel> lst ;
    boolean ismarket;

    /**
     * The list is kept by reference, so rows always reflect the caller's current list.
     */
    public PendingTripAdapter(Context ctx, ArrayList<ClosedTripResponseModel> lst , boolean ismarket) {
        this.ctx = ctx;
        this.lst = lst;
        this.ismarket=ismarket;
    }

    @NonNull
    @Override
    public myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(ctx).inflate(R.layout.item_pending, parent,false);

        return new myholder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull myholder holder, @SuppressLint("RecyclerView") int position) {


        holder.tvtime.setText(lst.get(position).getTimeinhhmm());


        holder.tvfrom.setText(lst.get(position).getSourceAddress());
        holder.tvto.setText(lst.get(position).getDestinationAddress());
        holder.tvdistance.setText(getDistance(lst.get(position).getTotalDistance()));
        // The payment mode and the meter flag are converted to text with String.valueOf before
        // being compared, so only the exact texts "0" to "3" and "1" select a label.
        holder.tvPaymentType.setText(getPayment_string(String.valueOf(lst.get(position).getPaymentMode()),String.valueOf(lst.get(position).getIsUsedMeterPrice())));

        holder.tvprice.setText(getPrice(lst.get(position),String.valueOf(lst.get(position).getPaymentMode()),String.valueOf(lst.get(position).getIsUsedMeterPrice())));
        // Rows are recycled, so the company and driver fields are reset to empty text when the
        // data is missing. This stops a previous trip's values from staying on screen.
        if(lst.get(position).getMasterCompanyDetail()!=null){
            holder.tvCompanyname.setText(lst.get(position).getMasterCompanyDetail().getName());
        }else {
            holder.tvCompanyname.setText("");
        }

        if(lst.get(position).getDriverDetail()!=null){
            holder.tvProviderName.setText(lst.get(position).getDriverDetail().getFirstName()+" "+lst.get(position).getDriverDetail().getLastName());
        }else {
            holder.tvProviderName.setText("");
        }

        // A flight number counts as present only when it is non-empty and is not the literal text
        // "null". In that case the flight row is also made visible.
        if(!lst.get(position).getFlight_no().isEmpty() && !lst.get(position).getFlight_no().equals("null")){
            holder.tvfNo.setText(lst.get(position).getFlight_no());
            holder.llFlight.setVisibility(View.VISIBLE);
        }else {
            holder.tvfNo.setText("--");
        }

        // The listener captures the position given at bind time. Any exception thrown by
        // booking_selected is printed and not rethrown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    booking_selected(position,lst.get(position));
                } catch (Exception e) {
                    System.out.println("error-->" + e.getMessage());
                }
            }
        });

        holder.tvStatus.setText(getStatusString(lst.get(position).getIsProviderStatus()));



    }

    @Override
    public int getItemCount() {
        return lst.size();
    }



    /**
     * For types 1 and 3, a meter flag of "1" selects the metered label and anything else the
     * fixed-price label. Type 0 switches between a metered cash label and a card label. Type 2
     * ignores the flag. Any other type returns an empty string.
     */
    private String getPayment_string(String Paymenttype , String meter) {

        if(Paymenttype.equalsIgnoreCase("1")){
            if(meter.equalsIgnoreCase("1")){
                return ctx.getResources().getString(R.string.text_cash_meter_new);
            }else {
                return ctx.getResources().getString(R.string.text_cash_fix);
            }

        }else if(Paymenttype.equalsIgnoreCase("2")){
            return  ctx.getResources().getString(R.string.text_onliine);

        }else if(Paymenttype.equalsIgnoreCase("3")){
            if(meter.equalsIgnoreCase("1")){
                return ctx.getResources().getString(R.string.text_invoice_meter_new);
            }else {
                return ctx.getResources().getString(R.string.text_invoice_fix_new);
            }

        }else if(Paymenttype.equalsIgnoreCase("0")){
            if(meter.equalsIgnoreCase("1")){
                return ctx.getResources().getString(R.string.text_cash_meter);
            }else {
                return ctx.getResources().getString(R.string.text_card);
            }
        }


        return "";
    }


    /**
     * Metered trips of types 0, 1 and 3 show only the admin profit followed by "% fee".
     * Fixed-price type 1 shows the currency sign, the total with two decimals, a line break and
     * the same fee. Types 2, fixed-price 3 and fixed-price 0 show the currency sign and the
     * provider service fee with two decimals. Any other type gives an empty string.
     */
    private String getPrice(ClosedTripResponseModel model, String PaymentType , String ismeter) {
        Log.d( "ismeter:::", PaymentType+ismeter);

        if(PaymentType.equalsIgnoreCase(String.valueOf(1))){
            if(ismeter.equalsIgnoreCase("1")){
                return model.getAdminProfit() + "% fee" ;
            }else {
                return (model.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(model.getTotal())+ "\n"+model.getAdminProfit() + "% fee");
            }

        }else if(PaymentType.equalsIgnoreCase(String.valueOf(2))){
            Double p = model.getProviderServiceFees();
            return (model.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(p));

        }else if(PaymentType.equalsIgnoreCase(String.valueOf(3))){
            if(ismeter.equalsIgnoreCase(String.valueOf(1))){
                return model.getAdminProfit() + "% fee" ;
            }else {
                System.out.println("price:::::::::::"+model.getProviderServiceFees());
                Double p = model.getProviderServiceFees();

                return (model.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(p));
            }
        }else if(PaymentType.equalsIgnoreCase(String.valueOf(0))){
            // An empty meter flag is handled the same way as a flag other than "1": it shows the
            // provider fee.
            if(!TextUtils.isEmpty(ismeter) ){
                if(ismeter.equalsIgnoreCase(String.valueOf(1))){
                    return model.getAdminProfit() + "% fee" ;
                }else {
                    Double p = model.getProviderServiceFees();

                    return (model.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(p));
                }

            }else {
                Double p = model.getProviderServiceFees();

                return (model.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(p));
            }


        }



        return "";
    }


    // Returns the distance text unchanged, or " -- " when its numeric part is not positive
    private String getDistance(String distance) {

        // Both unit strings are removed before the rest is parsed, and parseDouble ignores
        // surrounding spaces. If the remainder is not a number, the exception is swallowed and the
        // original text is returned.
        String value = distance.replace(ctx.getResources().getString(R.string.unit_code_1),"").replace(ctx.getResources().getString(R.string.unit_code_0),"");
        try {
            if (Double.parseDouble(value) <= 0) {
                distance = " -- ";
            }
        } catch (Exception e) {

        }
        return distance;

    }


    /**
     * Only the codes 0, 1, 2, 4 and 6 have a label. Every other code, including 3 and 5, shows an
     * empty status.
     */
    private String getStatusString(int walker_status) {
        switch (walker_status) {
            case 0:
                return ctx.getResources().getString(R.string.text_waiting);
            case 1:
                return ctx.getResources().getString(R.string.text_accepted);
            case 2:
                return ctx.getResources().getString(R.string.text_comming_str);

            case 4:
                return ctx.getString(R.string.text_arrived_str);

            case 6:
                return ctx.getResources().getString(R.string.text_started_str);

            default:
                return ("");
        }

    }


    /**
     * Each view is looked up once per inflated row. The ids must exist in item_pending, because
     * onBindViewHolder calls methods on these fields without null checks.
     */
    class myholder extends RecyclerView.ViewHolder {

        MyFontTextView tvtime,tvfrom, tvto, tvdistance, tvprice,tvfNo;
        LinearLayout llFlight;
        MyFontTextView tvAssign,tvCompanyname,tvProviderName;
        MyFontTextView car_type,tvPaymentType,tvStatus;

        public myholder(@NonNull View itemView) {
            super(itemView);

            tvtime = itemView.findViewById(R.id.tvtime);
            tvfrom = itemView.findViewById(R.id.tvfrom);
            tvto = itemView.findViewById(R.id.tvto);
            tvdistance = itemView.findViewById(R.id.tvdistance);
            tvprice = itemView.findViewById(R.id.tvprice);
            tvfNo = itemView.findViewById(R.id.tvfNo);
            llFlight = itemView.findViewById(R.id.llFlight);
            tvAssign = itemView.findViewById(R.id.tvAssign);
            tvCompanyname = itemView.findViewById(R.id.tvCompanyname);
            tvProviderName = itemView.findViewById(R.id.tvProviderName);

            car_type =itemView.findViewById(R.id.car_type);
            tvPaymentType =itemView.findViewById(R.id.tvPaymentType);
            tvStatus =itemView.findViewById(R.id.tvStatus);

        }


    }

    /**
     * Called on the main thread when a row is tapped, with the position given at bind time and the
     * trip at that position.
     */
    public abstract void booking_selected(int pos,ClosedTripResponseModel model);


}
