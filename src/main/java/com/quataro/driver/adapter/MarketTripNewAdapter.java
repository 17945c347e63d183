/*
 * Binds trip offers to list rows in one of two layouts. The market layout shows a seat count, a
 * team label, an accept or bid button and a live auction countdown; the booking layout is plainer.
 * Each bind reads the row's MarketTripNewModel, formats payment, price and distance through the
 * private helpers, and passes clicks to the subclass through itemclick and booking_selected. An
 * accept or bid click must first pass validToAccept, which checks the trip's vehicle type against
 * the accept scenarios held by CurrentTrip. Each holder keeps at most one CountDownTimer, and a
 * rebind cancels it before starting another.
 */
package com.quataro.driver.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.AcceptScenario;
import com.quataro.driver.models.datamodels.MarketTripNewModel;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Subclasses decide what row and button clicks do. The adapter reads lst directly, so changes to
 * the caller's list must be followed by the usual notify calls.
 */
public abstract class MarketTripNewAdapter extends RecyclerView.Adapter<MarketTripNewAdapter.myholder> {
    Context ctx;
    ArrayList<MarketTripNewModel> lst;
    /**
     * Set only in the constructor. It picks the row layout and decides whether the market-only
     * widgets are bound.
     */
    boolean ismarket = false;
    Double auctionNewPrice = 0.0;
    Double auctionNewPrice1 = 0.0;
    PreferenceHelper preferenceHelper;

    public MarketTripNewAdapter(Context ctx, ArrayList<MarketTripNewModel> lst, boolean ismarket) {

        this.ctx = ctx;
        this.lst = lst;
        this.ismarket = ismarket;
        preferenceHelper = PreferenceHelper.getInstance(ctx);
    }

    @Override
    public myholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View vi;
        // Market rows inflate item_market and booking rows inflate item_booking. For booking rows,
        // the bind skips the team label, seat count and accept button.
        if (ismarket)
            vi = LayoutInflater.from(ctx).inflate(R.layout.item_market, viewGroup, false);
        else
            vi = LayoutInflater.from(ctx).inflate(R.layout.item_booking, viewGroup, false);
        myholder mh = new myholder(vi);
        return mh;
    }

    @Override
    public void onBindViewHolder(myholder holder, int pos) {


        // Fields shared by both layouts are set on every bind, so a recycled row never keeps the
        // previous trip's text.
        holder.tvtime.setText(lst.get(pos).getTimeinhhmm());
        holder.tvtimePick.setText("Pickup");
        holder.tvfrom.setText(lst.get(pos).getSourceAddress());
        holder.tvto.setText(lst.get(pos).getDestinationAddress());
        holder.tvdistance.setText(getDistance(lst.get(pos).getTotalDistance()));
        // Payment mode and meter flag are turned into text before the helpers compare them. For
        // example, mode 3 with meter flag 0 gives the fixed-price invoice label.
        holder.tvPaymentType.setText(getPayment_string(String.valueOf(lst.get(pos).getPaymentMode()),String.valueOf(lst.get(pos).getIsUsedMeterPrice())));
        // Uses the same mode and flag pair as the payment label, so the price text always matches
        // the payment text shown beside it.
        holder.tvprice.setText(getPrice(lst.get(pos),String.valueOf(lst.get(pos).getPaymentMode()),String.valueOf(lst.get(pos).getIsUsedMeterPrice())));

        // A missing company detail clears the field instead of leaving a recycled row's name in
        // place.
        if(lst.get(pos).getMasterCompanyDetail()!=null){
            holder.tvCompanyname.setText(lst.get(pos).getMasterCompanyDetail().getName());
        } else {
            holder.tvCompanyname.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemclick(pos);
            }
        });


        if (ismarket) {
            // Only team trips show this label, and its text is the same fixed string for each row.
            holder.tvProviderName.setVisibility(lst.get(pos).isTripForTeam()?View.VISIBLE : View.GONE);
            holder.tvProviderName.setText(ctx.getResources().getString(R.string.text_trip_team));
            holder.tvfNo.setText(String.valueOf(lst.get(pos).getPax()));

            // Quote trips label the button as a bid and others as accept. Both lead to the same
            // booking_selected call.
            holder.tvAssign.setText(lst.get(pos).isQuote() ? ctx.getResources().getString(R.string.bid) : ctx.getResources().getString(R.string.text_accept));
            holder.tvAssign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the check fails, validToAccept has already shown a toast, and the click
                    // goes no further.
                    if (validToAccept(lst.get(pos).getTypeDetails().getTypename())) {
                        booking_selected(pos,lst.get(pos));
                    }
                }
            });

        }

        long curTimeMillis = System.currentTimeMillis();
        long timecurr = localToUTC(curTimeMillis);
        System.out.println("timecurr::::" + timecurr);
        try {
            // Holders are recycled, so any timer left from an earlier row is cancelled first.
            // Otherwise it would keep writing that row's countdown and price into this view.
            if (holder.timerForAuction != null) {
                holder.timerForAuction.cancel();
            }
            if (lst.get(pos).isTripInAuction()) {
                holder.tvAuctionTimer.setVisibility(View.VISIBLE);

                long curTime = System.currentTimeMillis();
                long getCurrentTimeStamp = localToUTC(curTime);
                // Both the end time and now pass through the same localToUTC shift, so the zone
                // offset largely cancels out in the difference. An end time already past gives a
                // non-positive duration, and the timer then goes straight to onFinish.
                long diff = localToUTC(lst.get(pos).getAuctionEndTimewindow()) - getCurrentTimeStamp;
                holder.timerForAuction = new CountDownTimer(diff, 1000) {
                    public void onTick(long millisUntilFinished) {
                        try {
                                holder.tvAuctionTimer.setText(getAuctionTime(millisUntilFinished));
                                // Each tick replaces the getPrice text with the provider service
                                // fee in the trip currency. Auction rows therefore show a plain
                                // amount even when the payment label is a percentage fee.
                                Double auctionPrice = lst.get(pos).getProviderServiceFees();
                                holder.tvprice.setText(lst.get(pos).getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(auctionPrice));
                        } catch (Exception ex) {
                            // An error inside one tick is only printed, and the timer keeps
                            // running for the next tick.
                            System.out.println("erori-->+" + ex.getMessage());
                        }

                    }

                    public void onFinish() {
                            // The expired state shows an explicit zero clock here, whereas
                            // getAuctionTime turns zero into an empty string.
                            holder.tvAuctionTimer.setText("00:00:00");
                    }
                }.start();
            } else {
                // Any earlier timer was already cancelled above, so nothing writes into the hidden
                // field.
                holder.tvAuctionTimer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If setup fails, for example on a null model field, a timer that may have started is
            // cancelled so it cannot update the row.
            System.out.println("errrrrr----->" + e.getMessage());
            if (holder.timerForAuction != null) {
                holder.timerForAuction.cancel();
            }
        }
    }

    private String getCalculatedAuctionpriceData(MarketTripNewModel auctionData) {
        if (auctionNewPrice == 0) {
            auctionNewPrice = Double.valueOf(auctionData.getProviderServiceFees());
            return String.valueOf(String.format("%.2f", auctionNewPrice));
        } else if (auctionData.getAuctionInterval() == 0)
            return String.format("%.2f", auctionNewPrice);
        else {
            long currentMilisecond = System.currentTimeMillis();
            System.out.println("currentMilisecond::" + currentMilisecond);
            long auctionSecondPast_1 = (currentMilisecond - auctionData.getAuctionBeginTimewindow()) / 1000;
            System.out.println("auctionSecondPast::" + auctionSecondPast_1);
            Double auctionPercentage = ((double) auctionSecondPast_1 * (double) auctionData.getAuctionPercentageStep()) / ((double) auctionData.getAuctionInterval() * 60.0);
            System.out.println("AuctionPercentage::" + auctionPercentage);
            auctionNewPrice = Double.valueOf(String.valueOf(auctionData.getProviderServiceFees() + (auctionPercentage * auctionData.getProviderServiceFees() / 100)));
            return String.valueOf(String.format("%.2f", auctionNewPrice));
        }
    }

    private Double getCalculatedAuctionPercentage(MarketTripNewModel auctionData) {
        if (auctionNewPrice1 == 0) {
            auctionNewPrice1 = Double.valueOf(auctionData.getProviderServiceFees());
            return Double.valueOf(String.valueOf(String.format("%.2f", auctionNewPrice1)));
        } else if (auctionData.getAuctionInterval() == 0)
            return Double.valueOf(String.format("%.2f", auctionNewPrice1));
        else {
            long currentMilisecond = System.currentTimeMillis();
            System.out.println("currentMilisecond::" + currentMilisecond);
            long auctionSecondPast_1 = (currentMilisecond - auctionData.getAuctionBeginTimewindow()) / 1000;
            System.out.println("auctionSecondPast::" + auctionSecondPast_1);
            Double auctionPercentage = ((double) auctionSecondPast_1 * (double) auctionData.getAuctionPercentageStep()) / ((double) auctionData.getAuctionInterval() * 60.0);
            System.out.println("AuctionPercentage::" + auctionPercentage);
            auctionNewPrice1 = Double.valueOf(String.valueOf(auctionData.getProviderServiceFees() + (auctionPercentage * auctionData.getProviderServiceFees() / 100)));
            return auctionPercentage;
        }
    }

    /**
     * Splits milliseconds into two-digit hours, minutes and seconds. For example, 3,723,000 ms is
     * 1 h, 2 min and 3 s, giving "01:02:03". Hours of 100 or more print all their digits.
     */
    public String getAuctionTime(long milliseconds) {
        String timerText = "";
        String hoursString = "";
        String minutesString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) ((milliseconds - (1000 * 60 * 60 * hours)) / (1000 * 60));
        int seconds = (int) ((milliseconds - (1000 * 60 * 60 * hours) - (1000 * 60 * minutes)) / 1000);


        // A negative input makes the parts negative, so all three are forced to zero and the
        // method returns an empty string.
        if (seconds < 0 || minutes < 0 || hours < 0) {
            seconds = 0;
            minutes = 0;
            hours = 0;
        }

        if (hours < 10)
            hoursString = "0" + hours;
        else
            hoursString = hours + "";

        if (minutes < 10)
            minutesString = "0" + minutes;
        else
            minutesString = minutes + "";

        if (seconds < 10)
            secondsString = "0" + seconds;
        else
            secondsString = seconds + "";

        // An exact zero, whether passed in or clamped, gives an empty string rather than
        // "00:00:00".
        if (minutes == 0 && seconds == 0 && hours == 0) {
            timerText = "";
        } else {
            timerText = hoursString + ":" + minutesString + ":" + secondsString;
        }
        return timerText;
    }

    /**
     * Formats the instant as wall-clock text in UTC, then parses that text back in the device's
     * default zone. The result is the input shifted by the device's offset from UTC, with the
     * milliseconds dropped because the pattern stops at seconds.
     */
    public long localToUTC(long milliseconds) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date gmt = new Date(milliseconds);

            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            String gmtString = sdf.format(gmt);

            SimpleDateFormat sdfg = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date d = sdfg.parse(gmtString);
            long msc = d.getTime();
            return msc;
        } catch (Exception ex) {
            ex.printStackTrace();
            // If formatting or parsing fails, the input comes back unchanged.
            return milliseconds;
        }
    }

    /**
     * Called with the bound position when the whole row is tapped.
     */
    public abstract void itemclick(int pos);

    /**
     * Called with the position and its model after an accept or bid tap passes validToAccept.
     */
    public abstract void booking_selected(int pos,MarketTripNewModel currentTrip);

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Caches the row's views together with the single auction timer tied to that row.
     */
    public class myholder extends RecyclerView.ViewHolder {

        MyFontTextView tvtime, tvtimePick, tvfrom, tvto, tvdistance, tvprice, tvfNo, tvAssign, tvCompanyname, tvProviderName,tvPaymentType,car_type,tvAuctionTimer;
        LinearLayout llFlight;
        /**
         * Owned by this holder. onBindViewHolder replaces it for auction rows and cancels it when
         * the row is rebound.
         */
        CountDownTimer timerForAuction;
        ImageView ivTrack;

        public myholder(View itemView) {
            super(itemView);
            tvAuctionTimer = (MyFontTextView) itemView.findViewById(R.id.tvAuctionTimer);
            llFlight = (LinearLayout) itemView.findViewById(R.id.llFlight);
            tvAssign = (MyFontTextView) itemView.findViewById(R.id.tvAssign);
            tvCompanyname = (MyFontTextView) itemView.findViewById(R.id.tvCompanyname);
            tvProviderName = (MyFontTextView) itemView.findViewById(R.id.tvProviderName);
            tvtime = (MyFontTextView) itemView.findViewById(R.id.tvtime);
            tvtimePick = (MyFontTextView) itemView.findViewById(R.id.tvtimePick);
            tvfrom = (MyFontTextView) itemView.findViewById(R.id.tvfrom);
            tvto = (MyFontTextView) itemView.findViewById(R.id.tvto);
            tvdistance = (MyFontTextView) itemView.findViewById(R.id.tvdistance);
            tvprice = (MyFontTextView) itemView.findViewById(R.id.tvprice);
            tvfNo = (MyFontTextView) itemView.findViewById(R.id.tvfNo);
            tvPaymentType = (MyFontTextView) itemView.findViewById(R.id.tvPaymentType);
            car_type = (MyFontTextView) itemView.findViewById(R.id.car_type);
            ivTrack = (ImageView) itemView.findViewById(R.id.ivTrack);
        }

        /**
         * Cancels the timer and clears the reference, so calling this twice, or before any timer
         * exists, does nothing.
         */
        public void stopTimer() {
            if (timerForAuction != null) {
                timerForAuction.cancel();
                timerForAuction = null;
            }
        }
    }

    /**
     * Mode "1" means cash, "2" online, "3" invoice and "0" card. For cash, invoice and card, a
     * meter flag of "1" picks the meter label and any other flag picks the fixed label. Any other
     * mode gives an empty label.
     */
    private String getPayment_string(String paymentMode, String isUsedMeterPrice) {
        if (paymentMode.equalsIgnoreCase(String.valueOf(1))) {
            if (isUsedMeterPrice.equalsIgnoreCase(String.valueOf(1)))
                return ctx.getResources().getString(R.string.text_cash_meter_new);
            else
                return ctx.getResources().getString(R.string.text_cash_fix);
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(2)))
            return ctx.getResources().getString(R.string.text_onliine);
        else if (paymentMode.equalsIgnoreCase(String.valueOf(3))) {
            if (isUsedMeterPrice.equalsIgnoreCase(String.valueOf(1)))
                return ctx.getResources().getString(R.string.text_invoice_meter_new);
            else
                return ctx.getResources().getString(R.string.text_invoice_fix_new);
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(0))) {
            if (isUsedMeterPrice.equalsIgnoreCase(String.valueOf(1)))
                return ctx.getResources().getString(R.string.text_cash_meter);
            else
                return ctx.getResources().getString(R.string.text_card);
        } else
            return "";
    }

    /**
     * Metered trips show only the admin profit percentage, because no final amount exists yet.
     * Fixed cash trips show the total plus the fee on a second line. Fixed online, invoice and
     * card trips show the provider service fee in the trip currency, with two decimals.
     */
    private String getPrice(MarketTripNewModel trip, String paymenttype, String ispaymentmeter) {
        Log.d("ismeter:::", paymenttype + ispaymentmeter);
        if (paymenttype.equalsIgnoreCase(String.valueOf(1))) {
            //cash
//            part fix
//            part meter
            if (ispaymentmeter.equalsIgnoreCase(String.valueOf(1)))
                return trip.getAdminProfit() + "% fee";
            else
                return trip.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getTotal()) + "\n" + trip.getAdminProfit() + "% fee";
        } else if (paymenttype.equalsIgnoreCase(String.valueOf(2)))
            //online
            return trip.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees());
        else if (paymenttype.equalsIgnoreCase(String.valueOf(3))) {
            //invoice
//            part fix
//            part meter
            if (ispaymentmeter.equalsIgnoreCase(String.valueOf(1))) {
                return trip.getAdminProfit() + "% fee";
            } else {
                System.out.println("price:::::::::::" + trip.getProviderServiceFees());
                return trip.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees());
            }
        } else if (paymenttype.equalsIgnoreCase(String.valueOf(0))) {
            //card
            if (!TextUtils.isEmpty(ispaymentmeter)) {
//            part fix
//            part meter
                if (ispaymentmeter.equalsIgnoreCase(String.valueOf(1)))
                    return trip.getAdminProfit() + "% fee";
                else
                    return trip.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees());
            } else
                return trip.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(trip.getProviderServiceFees());
        }


        // An unknown payment mode leaves the price text empty.
        return "";

    }

    /**
     * Removes both unit strings only in order to test the number. The value returned is the
     * original text with its unit still attached.
     */
    private String getDistance(String distance) {
        String returnValue = distance.replace(ctx.getResources().getString(R.string.unit_code_1), "");
        returnValue = returnValue.replace(ctx.getResources().getString(R.string.unit_code_0), "");
        try {
            Double doublereturnValue = Double.parseDouble(returnValue);
            // A zero or negative distance shows as " -- ". For example, "0 km" would display as a
            // dash instead of a zero distance.
            if (doublereturnValue <= 0) {
                distance = " -- ";
            }
        } catch (Exception e) {
            // not a number, keep the original text
        }
        return distance;

    }

    /**
     * Picks the first accept scenario whose current type matches the driver's stored type,
     * ignoring case. The trip is allowed if that scenario's accept list contains the trip's type
     * name.
     */
    private boolean validToAccept(String typename) {
        AcceptScenario scenario = null;
        for (AcceptScenario accept : CurrentTrip.getInstance().getAcceptScenarios()) {
            if (accept.getCurrent().equalsIgnoreCase(PreferenceHelper.getInstance(ctx).getCurrentType())) {
                scenario = accept;
                break;
            }
        }
        if (scenario != null && scenario.getAccept().contains(typename)) {
            return true;
        } else {
            // When no scenarios are configured at all, every type is accepted. When scenarios
            // exist but none match, a toast is shown and the click is rejected.
            if (CurrentTrip.getInstance().getAcceptScenarios().size() > 0) {
                Utils.showToast(ctx.getResources().getString(R.string.msg_not_valid_vehicle_type), ctx);
                return false;
            } else {
                return true;
            }
        }
    }
}
