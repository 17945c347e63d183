/*
 * Lists trips in a RecyclerView using one of two row layouts: a market layout with an accept/bid
 * button, or a booking layout. Binding fills each row from its MarketTripNewModel: payment label,
 * price text, a date header and, for trips in auction, a per-row countdown that reprices the row
 * every second and writes the price back into the model. A concrete subclass decides what
 * accepting a trip or tapping a row does. The close icon opens a dialog that removes one trip or
 * all of them from the caller's list and keeps MapFragment's static item count and scroll timer in
 * step. The two auction price fields are shared by every row and every running timer.
 */
package com.quataro.driver.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.fragments.MapFragment;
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
 * Declared abstract so that a subclass must supply booking_selected and itemclick; rows are bound
 * into the nested myholder class.
 */
abstract public class MarketTripHomeAdapter extends RecyclerView.Adapter<MarketTripHomeAdapter.myholder> {
    /**
     * The caller's list is kept by reference, so the removals made in the close dialog change that
     * same list.
     */
    ArrayList<MarketTripNewModel> lst;
    Context ctx;
    /**
     * Running auction prices shared across all rows and timers. A value of 0.0 means not yet
     * seeded, so the first call to each price method only stores the base fee.
     */
    Double auctionNewPrice = 0.0, auctionNewPrice1 = 0.0;
    /**
     * Chooses the row layout and whether the market-only views are bound.
     */
    boolean ismarket;
    PreferenceHelper preferenceHelper;


    public MarketTripHomeAdapter(Context ctx, ArrayList<MarketTripNewModel> lst, boolean ismarket) {
        this.ctx = ctx;
        this.lst = lst;
        this.ismarket = ismarket;
        preferenceHelper = PreferenceHelper.getInstance(ctx);
    }

    @NonNull
    @Override
    public myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (ismarket)
            view = LayoutInflater.from(ctx).inflate(R.layout.item_market_trip, parent, false);
        else
            view = LayoutInflater.from(ctx).inflate(R.layout.item_booking, parent, false);
        return new myholder(view);
    }

    /**
     * The listeners created here capture pos as it was at bind time. notifyDataSetChanged in the
     * dialog rebinds every row, which renews those captured positions.
     */
    @Override
    public void onBindViewHolder(@NonNull myholder holder, final int pos) {

        holder.tvtime.setText(lst.get(pos).getTimeinhhmm());
        holder.tvtimePick.setText("Pickup");
        holder.tvfrom.setText(lst.get(pos).getSourceAddress());
        holder.tvto.setText(lst.get(pos).getDestinationAddress());
        // Both views show the vehicle type name, so getTypeDetails must be non-null; this line
        // runs outside the try below.
        holder.tvdistance.setText(lst.get(pos).getTypeDetails().getTypename());
        holder.tvRequestedCar.setText(lst.get(pos).getTypeDetails().getTypename());
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog(pos);
            }
        });

        // Payment mode and meter flag become strings compared against "0" to "3". For example,
        // mode 1 with meter 1 gives the cash-meter label.
        holder.tvPaymentType.setText(getPayment_string(String.valueOf(lst.get(pos).getPaymentMode()), String.valueOf(lst.get(pos).getIsUsedMeterPrice())));
        holder.tvDate.setText(getSectionHeader(pos));

        // getPrice is evaluated twice; this first result goes only to standard output.
        System.out.println("currncye----->" + getPrice(lst.get(pos), String.valueOf(lst.get(pos).getPaymentMode()), String.valueOf(lst.get(pos).getIsUsedMeterPrice())));
        holder.tvprice.setText(getPrice(lst.get(pos), String.valueOf(lst.get(pos).getPaymentMode()), String.valueOf(lst.get(pos).getIsUsedMeterPrice())));


        // Company name is shown only when company details are present.
        if (lst.get(pos).getMasterCompanyDetail() != null)
            holder.tvCompanyname.setText(lst.get(pos).getMasterCompanyDetail().getName());
        else
            holder.tvCompanyname.setText("");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemclick();
            }
        });

        // These views are set only in market mode, because only that layout is given its button
        // and passenger fields here.
        if (ismarket) {
            holder.tvProviderName.setVisibility(lst.get(pos).isTripForTeam() ? View.VISIBLE : View.GONE);
            holder.tvProviderName.setText(ctx.getResources().getString(R.string.text_trip_team));
            holder.tvfNo.setText(String.valueOf(lst.get(pos).getPax()));
            // Quote trips label the button as a bid and other trips as accept; both labels lead to
            // the same click path.
            holder.tvAssign.setText(lst.get(pos).isQuote() ? ctx.getResources().getString(R.string.bid) : ctx.getResources().getString(R.string.text_accept));
            holder.tvAssign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // validToAccept may show a toast and return false, and in that case
                    // booking_selected is not called.
                    if (validToAccept(lst.get(pos).getTypeDetails().getTypename())) {
                        booking_selected(pos, lst.get(pos));
                    }
                }
            });
        }

        // A recycled holder may still run a timer from the row it showed before. That timer is
        // cancelled first so that two timers never write into the same views.
        try {
            if (holder.timerForAuction != null)
                holder.timerForAuction.cancel();
            if (lst.get(pos).isTripInAuction()) {
                holder.tvAuctionTimer.setVisibility(View.VISIBLE);

                // Both instants go through localToUTC, so the zone shift cancels in the difference
                // when both share one offset. For example, an end 5 minutes after now gives remain
                // = 300000 ms, which ticks every 1000 ms.
                long currentTime = localToUTC((System.currentTimeMillis()));
                long remain = localToUTC(lst.get(pos).getAuctionEndTimewindow()) - currentTime;

                // CountDownTimer calls onFinish at once when remain is zero or negative, so an
                // auction that has already ended shows 00:00:00 straight away.
                holder.timerForAuction = new CountDownTimer(remain, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Each tick refreshes the countdown text, the displayed price and the
                        // model's selected price. The catch keeps one failed tick from ending
                        // later ticks.
                        try {
                            holder.tvAuctionTimer.setText(getAuctionTime(millisUntilFinished));
                            Double price = Double.valueOf(lst.get(pos).getProviderServiceFees());
                            holder.tvprice.setText(getCalculatedAuctionpriceData(lst.get(pos)));
                            // Stores the price computed by getCalculatedAuctionPercentage.
                            lst.get(pos).setSelectedAuctionPrice(getCalculatedAuctionPercentage(lst.get(pos)));
                        } catch (Exception e) {
                            System.out.println("erori-->+" + e.getMessage());
                        }


                    }

                    @Override
                    public void onFinish() {
                        // The finished state shows literal zeros, whereas getAuctionTime returns
                        // an empty string for zero time.
                        holder.tvAuctionTimer.setText("00:00:00");
                    }
                }.start();


            } else {
                // A row that is not in auction hides the timer; any old timer was already
                // cancelled above.
                holder.tvAuctionTimer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            System.out.println("errrrrr----->" + e.getMessage());
            // On any failure during setup, a timer that was already created is stopped, so it does
            // not keep updating the row.
            if (holder.timerForAuction != null)
                holder.timerForAuction.cancel();
        }

    }

    /**
     * Rising auction price as text with two decimals. The first call after the field is zero only
     * seeds it with the base fee. Later calls compute pct = secondsPast * step / (interval * 60)
     * and price = fee + fee * pct / 100. For example, fee 50, step 2, interval 5 and 600 s elapsed
     * give pct 4 and "52.00".
     */
    private String getCalculatedAuctionpriceData(MarketTripNewModel tripNewModel) {
        if (auctionNewPrice == 0) {
            auctionNewPrice = Double.valueOf(tripNewModel.getProviderServiceFees());
            return String.valueOf(String.format("%.2f", auctionNewPrice));
        }
        // With a zero interval the trip's base fee is kept, which avoids dividing by a zero interval.
        if (tripNewModel.getAuctionInterval() == 0)
            return String.format("%.2f", tripNewModel.getProviderServiceFees());

        long currentMilisecond = System.currentTimeMillis();
        System.out.println("currentMilisecond::" + currentMilisecond);
        // Elapsed time is counted from the auction begin time in whole seconds; integer division
        // drops the remainder.
        long auctionSecondPast = (currentMilisecond - tripNewModel.getAuctionBeginTimewindow()) / 1000;
        System.out.println("auctionSecondPast::" + auctionSecondPast);
        // The product secondsPast * step is formed before the division by a double, so the
        // percentage keeps its fraction.
        Double auctionPercentage = Double.valueOf(auctionSecondPast * tripNewModel.getAuctionPercentageStep() / (tripNewModel.getAuctionInterval() * 60.0));
        System.out.println("AuctionPercentage::" + auctionPercentage);
        // Converting to a String and parsing it back yields the same double; the field now holds
        // the latest price for the next call.
        auctionNewPrice = (Double.parseDouble((String.valueOf(tripNewModel.getProviderServiceFees() + (auctionPercentage * tripNewModel.getProviderServiceFees() / 100.0)))));
        return String.valueOf(String.format("%.2f", auctionNewPrice));
    }

    /**
     * Same formula as getCalculatedAuctionpriceData, but with its own field. The first call
     * returns the base fee, and later calls return the computed price.
     */
    private Double getCalculatedAuctionPercentage(MarketTripNewModel tripNewModel) {
        // Seeding returns the base fee passed through two-decimal formatting and parsed back into
        // a Double.
        if (auctionNewPrice1 == 0) {
            auctionNewPrice1 = Double.valueOf(tripNewModel.getProviderServiceFees());
            return Double.valueOf(String.valueOf(String.format("%.2f", auctionNewPrice1)));
        }
        // A zero interval returns the base fee rounded to cents, which avoids the division by zero
        // below.
        if (tripNewModel.getAuctionInterval() == 0)
            return Math.round(tripNewModel.getProviderServiceFees() * 100.0) / 100.0;

        long currentMilisecond = System.currentTimeMillis();
        System.out.println("currentMilisecond::" + currentMilisecond);
        long auctionSecondPast = (currentMilisecond - tripNewModel.getAuctionBeginTimewindow()) / 1000;
        System.out.println("auctionSecondPast::" + auctionSecondPast);
        Double auctionPercentage = Double.valueOf(auctionSecondPast * tripNewModel.getAuctionPercentageStep() / (tripNewModel.getAuctionInterval() * 60.0));
        System.out.println("AuctionPercentage::" + auctionPercentage);
        auctionNewPrice1 = (Double.parseDouble((String.valueOf(tripNewModel.getProviderServiceFees() + (auctionPercentage * tripNewModel.getProviderServiceFees() / 100.0)))));
        // Rounds to cents with Math.round rather than formatting; the example above gives 52.0.
        return Math.round(auctionNewPrice1 * 100.0) / 100.0;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits. For example,
     * 3725000 ms gives 1 h, 2 min and 5 s, so "01:02:05". Hours of 100 or more print with three
     * digits.
     */
    public String getAuctionTime(long milliSec) {
        int hours = (int) (milliSec / (60 * 60 * 1000));
        int minutes = (int) ((milliSec - ((hours) * 60 * 60 * 1000)) / (60 * 1000));
        int second = (int) ((milliSec - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000);

        // Negative input gives negative parts; they are reset to zero, which makes the method
        // return "".
        if (second < 0 || minutes < 0 || hours < 0) {
            hours = 0;
            minutes = 0;
            second = 0;
        }
        String hh, mm, ss;
        if (hours < 10)
            hh = "0" + hours;
        else
            hh = String.valueOf(hours);

        if (minutes < 10)
            mm = "0" + minutes;
        else mm = String.valueOf(minutes);
        if (second < 10)
            ss = "0" + second;
        else ss = String.valueOf(second);
        // Zero time yields an empty string, so an expired countdown reads blank rather than
        // 00:00:00.
        if (second == 0 && minutes == 0 && hours == 0)
            return "";
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * Formats the instant as UTC wall-clock text and then parses that text in the default zone.
     * This shifts the value by the local offset: in UTC+2 the result is two hours earlier.
     * Milliseconds are dropped by the pattern, and a parse failure returns the input unchanged.
     */
    public long localToUTC(long time) {
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date date = new Date(time);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String utcTime = sdf.format(date);
            SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            Date dt2 = fmt1.parse(utcTime);

            return dt2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * Dialog with two choices. fbNo, labelled "All", empties the list, and fbYes, labelled "Once",
     * removes only the row at pos. Both stop MapFragment's static scroll timer and reset
     * NUM_TOTAL_ITEMS to match the new list size.
     */
    private void showConfirmDialog(final int pos) {
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvDes = (TextView) dialog.findViewById(R.id.tvDes);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        MyFontTextView tvNo = (MyFontTextView) dialog.findViewById(R.id.tvNo);
        MyFontTextView tvYes = (MyFontTextView) dialog.findViewById(R.id.tvYes);
        tvNo.setText("All");
        tvYes.setText("Once");
        FloatingActionButton fbNo = (FloatingActionButton) dialog.findViewById(R.id.fbNo);
        FloatingActionButton fbYes = (FloatingActionButton) dialog.findViewById(R.id.fbYes);

        fbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared scroll timer is cancelled and set to null before the list changes, so
                // nothing from it remains after the dialog is used.
                if (MapFragment.timerForScrollItem != null) {
                    MapFragment.timerForScrollItem.cancel();
                    MapFragment.timerForScrollItem = null;
                }
                dialog.dismiss();
                // Clearing the caller's list and then notifying empties the RecyclerView; the
                // static count is set to 0 to match.
                lst.clear();
                notifyDataSetChanged();
                MapFragment.NUM_TOTAL_ITEMS = 0;
            }
        });

        tvTitle.setText("Close");
        tvDes.setText("What you want to close?");
        fbYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MapFragment.timerForScrollItem != null) {
                    MapFragment.timerForScrollItem.cancel();
                    MapFragment.timerForScrollItem = null;
                }
                dialog.cancel();
                // Removes the item at the bind-time position and then syncs the static count to
                // the new size. The full refresh rebinds every remaining row with its new
                // position.
                lst.remove(pos);
                MapFragment.NUM_TOTAL_ITEMS = lst.size();
                notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Each holder owns its auction timer, so a rebind or stopTimer can cancel exactly the timer
     * that drives this row.
     */
    public class myholder extends RecyclerView.ViewHolder {
        ImageView ivTrack;
        MyFontTextView tvAuctionTimer, tvtimePick, tvfrom, tvto, tvdistance, tvprice, car_type, tvfNo, tvAssign, tvCompanyname, tvRequestedCar, tvtime, tvProviderName, tvPaymentType;
        MyAppTitleFontTextView tvDate;

        LinearLayout llFlight;
        CountDownTimer timerForAuction;
        AppCompatImageView ivClose;

        public myholder(@NonNull View itemView) {
            super(itemView);
            tvAuctionTimer = itemView.findViewById(R.id.tvAuctionTimer);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvtime = itemView.findViewById(R.id.tvtime);
            tvtimePick = itemView.findViewById(R.id.tvtimePick);
            tvRequestedCar = itemView.findViewById(R.id.tvRequestedCar);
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
            ivClose = itemView.findViewById(R.id.ivClose);
        }

        /**
         * Cancels and drops the timer; a second call finds null and does nothing.
         */
        public void stopTimer() {
            if (timerForAuction != null) {
                timerForAuction.cancel();
                timerForAuction = null;
            }
        }
    }

    /**
     * Maps payment mode to a label: 1 is cash (meter or fixed), 2 is online, 3 is invoice (meter
     * or fixed), and 0 is cash-meter or card. Any other mode gives "".
     */
    private String getPayment_string(String payType, String isMeter) {
        if (payType.equalsIgnoreCase(String.valueOf(1))) {
            if (isMeter.equalsIgnoreCase(String.valueOf(1))) {
                return ctx.getResources().getString(R.string.text_cash_meter_new);
            } else {
                return ctx.getResources().getString(R.string.text_cash_fix);
            }
        } else if (payType.equalsIgnoreCase(String.valueOf(2))) {

            return ctx.getResources().getString(R.string.text_onliine);
        } else if (payType.equalsIgnoreCase(String.valueOf(3))) {
            if (isMeter.equalsIgnoreCase(String.valueOf(1))) {
                return ctx.getResources().getString(R.string.text_invoice_meter_new);
            } else {
                return ctx.getResources().getString(R.string.text_invoice_fix_new);
            }
        } else if (payType.equalsIgnoreCase(String.valueOf(0))) {
            if (isMeter.equalsIgnoreCase(String.valueOf(1))) {
                return ctx.getResources().getString(R.string.text_cash_meter);
            } else {
                return ctx.getResources().getString(R.string.text_card);
            }
        }
        return "";
    }

    /**
     * Metered trips show only the admin profit as a percentage fee. Non-metered trips show the
     * currency and the formatted provider fee, except mode 1, which shows the formatted total and
     * then the percentage fee on a new line. An unknown mode gives "".
     */
    private String getPrice(MarketTripNewModel tripNewModel, String paymentMode, String isMeter) {
        Log.d("ismeter:::", paymentMode + isMeter);
        if (paymentMode.equalsIgnoreCase(String.valueOf(1))) {
            if (isMeter.equalsIgnoreCase(String.valueOf(1))) {
                return tripNewModel.getAdminProfit() + "% fee";
            } else {
                return tripNewModel.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(tripNewModel.getTotal()) + "\n" + tripNewModel.getAdminProfit() + "% fee";
            }
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(2))) {
            Double price = tripNewModel.getProviderServiceFees();
            return tripNewModel.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(price);
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(3))) {
            if (isMeter.equalsIgnoreCase(String.valueOf(1))) {
                return tripNewModel.getAdminProfit() + "% fee";
            } else {
                System.out.println("price:::::::::::" + tripNewModel.getProviderServiceFees());
                Double price = tripNewModel.getProviderServiceFees();
                return tripNewModel.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(price);
            }
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(0))) {
            // An empty meter flag falls back to showing the provider fee, the same as a
            // non-metered trip.
            if (!TextUtils.isEmpty(isMeter)) {
                if (isMeter.equalsIgnoreCase(String.valueOf(1))) {
                    return tripNewModel.getAdminProfit() + "% fee";
                } else {
                    Double price = tripNewModel.getProviderServiceFees();
                    return tripNewModel.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(price);
                }
            } else {
                Double price = tripNewModel.getProviderServiceFees();
                return tripNewModel.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(price);
            }

        }
        return "";
    }

    /**
     * Builds the section header text for the trip date.
     *
     * @param pos for access position
     * @return return date
     */
    public String getSectionHeader(int pos) {


        // The date is formatted as "dd MMM yyyy" and split on spaces into day, month and year. The
        // day keeps its leading zero, so 21 becomes 21st, 12 becomes 12th and 03 becomes 03rd.
        String date = new SimpleDateFormat("dd MMM yyyy").format(lst.get(pos).getDate());

        String day = date.split(" ")[0];

        String month = date.split(" ")[1];

        String year = date.split(" ")[2];
        // The 11, 12 and 13 checks keep those days on "th", while other days ending in 1, 2 or 3
        // get st, nd or rd.
        if (day.endsWith("1") && !day.equals("11"))
            day += "st";
        else if (day.endsWith("2") && !day.equals("12"))
            day += "nd";
        else if (day.endsWith("3") && !day.equals("13"))
            day += "rd";
        else
            day += "th";

        return month + " " + day + ", " + year;
    }

    /**
     * Called with the row position and its model once validToAccept allows the accept or bid.
     */
    abstract public void booking_selected(int pos, MarketTripNewModel tripNewModel);

    /**
     * Called on any tap of a row's body.
     */
    abstract public void itemclick();

    /**
     * Strips both unit strings and shows " -- " when the remaining number is zero or negative.
     * Text that is not numeric is returned unchanged.
     */
    private String getDistance(String distance) {
        String value = distance.replace(ctx.getResources().getString(R.string.unit_code_1), "").replace(ctx.getResources().getString(R.string.unit_code_0), "");
        try {
            if (Double.parseDouble(value) <= 0)
                return " -- ";
        } catch (Exception e) {
        }
        return distance;
    }

    /**
     * Finds the first accept scenario whose current type matches the driver's stored current type
     * and accepts if that scenario's accept list contains the vehicle type name. Otherwise, when
     * any scenarios exist, it shows a toast and refuses. With no scenarios at all, every type is
     * accepted.
     */
    private boolean validToAccept(final String name) {
        AcceptScenario current = null;
        // The loop stops at the first match, so current stays null unless some scenario matches.
        for (AcceptScenario acceptScenario : CurrentTrip.getInstance().getAcceptScenarios()) {
            if (acceptScenario.getCurrent().equalsIgnoreCase(PreferenceHelper.getInstance(ctx).getCurrentType())) {
                current = acceptScenario;
                break;
            } else
                current = null;
        }
        if (current != null) {
            if (current.getAccept().contains(name))
                return true;
        }

        if (CurrentTrip.getInstance().getAcceptScenarios().size() > 0) {
            Utils.showToast(ctx.getResources().getString(R.string.msg_not_valid_vehicle_type), ctx);
            return false;
        }

        return true;
    }

}
