/*
 * Lists trips as rows, one per ClosedTripResponseModel, using a market or booking layout chosen by
 * the ismarket flag. Each bind fills in time, addresses and distance, a payment label and a price
 * derived from the trip's payment mode and meter flag, then picks a dispatch label and a direction
 * icon. Row taps go to the abstract booking_selected with the position and model, so the subclass
 * decides what happens next. getAuctionTime formats a millisecond span as hh:mm:ss, and localToUTC
 * shifts an instant by the device's UTC offset.
 */
package com.quataro.driver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.AcceptScenario;
import com.quataro.driver.models.datamodels.ClosedTripResponseModel;
import com.quataro.driver.models.responsemodels.MybookingResponse;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public abstract class BookingTripAdapter extends RecyclerView.Adapter<BookingTripAdapter.myholder> {

    Context ctx;
    ArrayList<ClosedTripResponseModel> lst;
    PreferenceHelper preferenceHelper;
    boolean ismarket;
    Double auctionNewPrice = 0.0;
    Double auctionNewPrice1 = 0.0;

    public BookingTripAdapter(Context ctx, ArrayList<ClosedTripResponseModel> lst, boolean ismarket) {
        this.ctx = ctx;
        this.lst = lst;
        this.ismarket = ismarket;
        preferenceHelper = PreferenceHelper.getInstance(ctx);
    }

    @NonNull
    @Override
    public myholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = null;
        // Both layouts must carry every view id the holder looks up, since the same holder class
        // serves either one.
        if (ismarket)
            v = LayoutInflater.from(ctx).inflate(R.layout.item_market, viewGroup, false);
        else
            v = LayoutInflater.from(ctx).inflate(R.layout.item_booking, viewGroup, false);
        return new BookingTripAdapter.myholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull myholder myholder, @SuppressLint("RecyclerView") int i) {
        myholder.tvtime.setText(lst.get(i).getTimeinhhmm());
        // The caption next to the time is always the fixed word Pickup, whatever the trip's state.
        String trip_status = "Pickup";
        myholder.tvtimePick.setText(trip_status);
        myholder.tvfrom.setText(lst.get(i).getSourceAddress());
        myholder.tvto.setText(lst.get(i).getDestinationAddress());
        myholder.tvdistance.setText(getDistance(lst.get(i).getTotalDistance()));
        myholder.tvPaymentType.setText(getPayment_string(String.valueOf(lst.get(i).getPaymentMode()), String.valueOf(lst.get(i).getIsUsedMeterPrice())));
        myholder.tvprice.setText(getPrice(lst.get(i), String.valueOf(lst.get(i).getPaymentMode()), String.valueOf(lst.get(i).getIsUsedMeterPrice())));
        if (lst.get(i).getMasterCompanyDetail() != null)
            myholder.tvCompanyname.setText(lst.get(i).getMasterCompanyDetail().getName());
        else
            myholder.tvCompanyname.setText("");

        // An assigned driver's first and last name take precedence. Otherwise the first matching
        // flag in the chain picks the label, so a market trip in auction shows the auction text
        // rather than the market text. Open assign-later trips show the later label unless their
        // current type is Assign To Base, which drops through to the empty string.
        if (lst.get(i).getDriverDetail() != null)
            myholder.tvProviderName.setText(lst.get(i).getDriverDetail().getFirstName() + lst.get(i).getDriverDetail().getLastName());
        else if (lst.get(i).isTripForMarket() && !lst.get(i).isTripInAuction()) {
            myholder.tvProviderName.setText(ctx.getResources().getString(R.string.text_market).toUpperCase());
        } else if (lst.get(i).isTripForMarket() && lst.get(i).isTripInAuction()) {
            myholder.tvProviderName.setText(ctx.getResources().getString(R.string.text_auction).toUpperCase());
        } else if (lst.get(i).isTripForTeam()) {
            myholder.tvProviderName.setText(ctx.getResources().getString(R.string.text_trip_team).toUpperCase());
        } else if (lst.get(i).isNearest()) {
            myholder.tvProviderName.setText(ctx.getResources().getString(R.string.text_nearest_driver).toUpperCase());
        } else if (lst.get(i).isOpenAssignLater() && !lst.get(i).getCurrentTripType().equalsIgnoreCase("Assign To Base")) {
            myholder.tvProviderName.setText(ctx.getResources().getString(R.string.text_trip_later).toUpperCase());
        } else {
            myholder.tvProviderName.setText(ctx.getResources().getString(R.string.empty_string).toUpperCase());
        }

        // Concatenating with an empty string turns a null flight number into the text null, so
        // both null and empty values take the else branch and show --.
        if (!("" + lst.get(i).getFlight_no()).isEmpty() && !("" + lst.get(i).getFlight_no()).equals("null")) {
            myholder.tvfNo.setText(lst.get(i).getFlight_no());
            myholder.llFlight.setVisibility(View.VISIBLE);
        } else {

            myholder.tvfNo.setText("--");
        }

        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the bind-time position i, while the model handed over is
                // read from the list when the tap happens.
                booking_selected(i, lst.get(i));
            }
        });

        // Trip index 0, 1 and 2 select the own, sent and received icons; any other value sets no
        // image here.
        if (lst.get(i).getTrip_index() == 0) {
            myholder.ivTrack.setImageResource(R.drawable.ic_own_trip);
        } else if (lst.get(i).getTrip_index() == 1) {
            myholder.ivTrack.setImageResource(R.drawable.ic_trip_send);
        } else if (lst.get(i).getTrip_index() == 2) {
            myholder.ivTrack.setImageResource(R.drawable.ic_trip_received);
        }

        long currentTime = System.currentTimeMillis();
        currentTime = BookingTripAdapter.this.localToUTC(currentTime);
        System.out.println("timecurr::::" + currentTime);
        // A recycled holder may still carry a countdown from the row it showed before, so that
        // countdown is cancelled when the auction timer view is reused.
        if (lst.get(i).isTripInAuction()) {
            myholder.tvAuctionTimer.setVisibility(View.VISIBLE);

            if (myholder.timerForAuction != null)
                myholder.timerForAuction.cancel();
        } else {
            myholder.tvAuctionTimer.setVisibility(View.GONE);
        }
    }

    private String getCalculatedAuctionpriceData(MybookingResponse model) {
        if ( auctionNewPrice == 0) {
            auctionNewPrice = Double.parseDouble(model.getProvider_service_fee());
            return String.valueOf(String.format("%.2f", auctionNewPrice));
        }
        if (model.getAuction_interval() == 0) {
            return String.format("%.2f", auctionNewPrice);
        }

        long currentMilisecond = System.currentTimeMillis();
        System.out.println("currentMilisecond::" + currentMilisecond);

        long auctionSecondPast = (currentMilisecond - model.getAuction_begin_timewindow()) / 1000;
        System.out.println("auctionSecondPast::" + auctionSecondPast);

        double AuctionPercentage = (model.getAuction_percentage_step() * auctionSecondPast) / (model.getAuction_interval() * 60.0);
        System.out.println("AuctionPercentage::" + AuctionPercentage);

        double price = Double.parseDouble(model.getProvider_service_fee()) +
                ((AuctionPercentage * Double.parseDouble(model.getProvider_service_fee())) / 100);

        auctionNewPrice = Double.parseDouble(String.valueOf(price));

        return String.valueOf(String.format("%.2f", auctionNewPrice));
    }

    private Double getCalculatedAuctionPercentage(MybookingResponse model) {


        if ( auctionNewPrice1 == 0) {
            auctionNewPrice1 = Double.parseDouble(model.getProvider_service_fee());
            return Double.valueOf(String.format("%.2f", auctionNewPrice1));
        }
        if (model.getAuction_interval() == 0) {
            return Double.valueOf(String.format("%.2f", auctionNewPrice1));
        }

        long currentMilisecond = System.currentTimeMillis();
        System.out.println("currentMilisecond::" + currentMilisecond);

        long auctionSecondPast = (currentMilisecond - model.getAuction_begin_timewindow()) / 1000;
        System.out.println("auctionSecondPast::" + auctionSecondPast);

        double AuctionPercentage = (model.getAuction_percentage_step() * auctionSecondPast) / (model.getAuction_interval() * 60.0);
        System.out.println("AuctionPercentage::" + AuctionPercentage);

        double price = Double.parseDouble(model.getProvider_service_fee()) +
                ((AuctionPercentage * Double.parseDouble(model.getProvider_service_fee())) / 100);

        auctionNewPrice1 = Double.parseDouble(String.valueOf(price));


        return AuctionPercentage;


    }

    /**
     * Splits a millisecond span into whole hours, minutes and seconds and pads each one to two
     * digits. For example, 3,725,000 ms gives 1 h, then (3,725,000 − 3,600,000) / 60,000 = 2 min,
     * then 5,000 / 1000 = 5 s, so the result is 01:02:05. Hours of 100 or more print with three or
     * more digits.
     */
    public String getAuctionTime(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int mins = (int) (millis - 3600000 * hours) / (1000 * 60);
        int secs = (int) ((millis - 3600000 * hours) - (mins * 60 * 1000)) / 1000;

        // A negative span, such as -5000 ms, which gives -5 s, is clamped to all zeros.
        if (secs < 0 || mins < 0 || hours < 0) {
            secs = 0;
            mins = 0;
            hours = 0;
        }

        String tiemInhhMMss = "";
        String timehourse = "", timeMins = "", timeSec = "";

        if (hours < 10)
            timehourse = "0" + hours;
        else
            timehourse = "" + hours;

        if (mins < 10)
            timeMins = "0" + mins;
        else
            timeMins = "" + mins;

        if (secs < 10)
            timeSec = "0" + secs;
        else
            timeSec = "" + secs;

        // A zero or clamped span yields an empty string rather than 00:00:00, so nothing is shown
        // once the time is used up.
        if (secs == 0 && mins == 0 && hours == 0) {
            tiemInhhMMss = "";
        } else {
            tiemInhhMMss = timehourse + ":" + timeMins + ":" + timeSec;
        }

        return tiemInhhMMss;
    }

    /**
     * Formats the instant as UTC wall-clock text, then parses that text in the device's default
     * zone, so the result moves by the local offset. On a device at UTC+2, an instant of 12:00 UTC
     * formats as 12:00:00 and parses back as 12:00 local, which is 10:00 UTC: two hours (7,200,000
     * ms) earlier. The pattern has no milliseconds, so any sub-second part is lost. If parsing
     * fails, the input comes back unchanged.
     */
    public long localToUTC(long milliseconds) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date currentTimeZone = new Date(milliseconds);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = sdf.format(currentTimeZone);
            SimpleDateFormat serverDateformat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date date1 = serverDateformat.parse(date);
            return date1.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return milliseconds;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public abstract void booking_selected(int i, ClosedTripResponseModel lst);

    /**
     * Maps payment mode codes 0 to 3, together with the meter flag, to a label. Mode 2 ignores the
     * flag, while modes 0, 1 and 3 pick a meter label when the flag is 1 and otherwise a
     * fixed-price or card label. For example, mode 3 with flag 1 gives the invoice-meter text. Any
     * other mode yields an empty string.
     */
    private String getPayment_string(String pType, String ismeter) {
        if (pType.equalsIgnoreCase((String.valueOf(1)))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1)))
                return ctx.getResources().getString(R.string.text_cash_meter_new);
            else
                return ctx.getResources().getString(R.string.text_cash_fix);
        } else if (pType.equalsIgnoreCase((String.valueOf(2)))) {
            return ctx.getResources().getString(R.string.text_onliine);
        } else if (pType.equalsIgnoreCase((String.valueOf(3)))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1)))
                return ctx.getResources().getString(R.string.text_invoice_meter_new);
            else
                return ctx.getResources().getString(R.string.text_invoice_fix_new);

        } else if (pType.equalsIgnoreCase((String.valueOf(0)))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1)))
                return ctx.getResources().getString(R.string.text_cash_meter);
            else
                return ctx.getResources().getString(R.string.text_card);
        }
        return "";
    }

    /**
     * Builds the price column from the same mode and flag codes. Metered trips (flag 1 in modes 0,
     * 1 and 3) show only the admin profit as a percentage fee instead of an amount. Fixed mode 1
     * shows the currency sign and the formatted total, then a line break, then the fee percentage.
     * Modes 2, 3 and 0 otherwise show the formatted provider service fee. Unknown modes give an
     * empty string.
     */
    private String getPrice(ClosedTripResponseModel lst, String pType, String ismeter) {

        Log.d("ismeter:::", pType + ismeter);

        if (pType.equalsIgnoreCase((String.valueOf(1)))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1)))
                return lst.getAdminProfit() + "% fee";
            else
                return lst.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(lst.getTotal()) + "\n" + lst.getAdminProfit() + "% fee";
        } else if (pType.equalsIgnoreCase((String.valueOf(2)))) {
            return lst.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(lst.getProviderServiceFees());

        } else if (pType.equalsIgnoreCase((String.valueOf(3)))) {
            if (ismeter.equalsIgnoreCase(String.valueOf(1)))
                return lst.getAdminProfit() + "% fee";
            else {
                System.out.println("price:::::::::::" + lst.getProviderServiceFees());
                return lst.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(lst.getProviderServiceFees());
            }
        } else if (pType.equalsIgnoreCase((String.valueOf(0)))) {
            // An empty meter flag in mode 0 is treated like a fixed price and shows the service
            // fee.
            if (!TextUtils.isEmpty(ismeter)) {
                if (ismeter.equalsIgnoreCase(String.valueOf(1)))
                    return lst.getAdminProfit() + "% fee";
                else
                    return lst.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(lst.getProviderServiceFees());
            } else
                return lst.getCountrydetail().getCurrencysign() + ParseContent.getInstance().twoDigitDecimalFormat.format(lst.getProviderServiceFees());
        }

        return "";
    }

    // Returns the distance text unchanged, or " -- " when its numeric value isn't positive.
    private String getDistance(String dis) {
        // Both unit codes are removed so that only the number is left to parse; Double.parseDouble
        // ignores leading and trailing spaces. A value of 0 or below becomes --, a positive value
        // keeps the original text with its unit, and text that still won't parse is returned as it
        // is.
        String value = dis.replace(ctx.getResources().getString(R.string.unit_code_1), "");
        value = value.replace(ctx.getResources().getString(R.string.unit_code_0), "");
        try {
            double ff = Double.parseDouble(value);
            if (ff <= 0) {
                dis = " -- ";
            }
        } catch (Exception e) {
            return dis;
        }
        return dis;
    }

    private boolean validToAccept(String type) {
        AcceptScenario as = null;
        for (AcceptScenario acceptScenario : CurrentTrip.getInstance().getAcceptScenarios()) {
            if (acceptScenario.getCurrent().equalsIgnoreCase(PreferenceHelper.getInstance(ctx).getCurrentType())) {
                as = acceptScenario;
                break;
            }
        }
        if (as != null) {
            if (as.getAccept().contains(type)) {
                return true;
            }
        }

        if (CurrentTrip.getInstance().getAcceptScenarios().size() <= 0)
            return true;
        else {
            Utils.showToast(ctx.getResources().getString(R.string.msg_not_valid_vehicle_type), ctx);
            return false;
        }

    }

    class myholder extends RecyclerView.ViewHolder {
        /**
         * Kept per holder, so a recycled row can cancel any countdown attached to its view.
         */
        CountDownTimer timerForAuction;
        MyFontTextView tvtime, tvtimePick, tvfrom, tvto, tvdistance, tvprice, tvfNo, car_type, tvAssign, tvCompanyname, tvProviderName, tvPaymentType;
        MyFontTextView tvAuctionTimer;
        LinearLayout llFlight;
        ImageView ivTrack;

        public myholder(@NonNull View itemView) {
            super(itemView);
            tvAuctionTimer = itemView.findViewById(R.id.tvAuctionTimer);
            tvtime = itemView.findViewById(R.id.tvtime);
            tvtimePick = itemView.findViewById(R.id.tvtimePick);
            tvfrom = itemView.findViewById(R.id.tvfrom);
            tvto = itemView.findViewById(R.id.tvto);
            tvdistance = itemView.findViewById(R.id.tvdistance);
            tvprice = itemView.findViewById(R.id.tvprice);
            tvfNo = itemView.findViewById(R.id.tvfNo);
            llFlight = itemView.findViewById(R.id.llFlight);
            tvAssign = itemView.findViewById(R.id.tvAssign);
            tvCompanyname = itemView.findViewById(R.id.tvCompanyname);
            tvProviderName = itemView.findViewById(R.id.tvProviderName);
            car_type = itemView.findViewById(R.id.car_type);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);
            ivTrack = itemView.findViewById(R.id.ivTrack);
        }
    }
}
