/*
 * Feeds a RecyclerView with a driver's closed trips mixed with date header rows. Positions listed
 * in the separator set render as headers and every other position as a trip row, and both kinds
 * read the trip at that position in the same list. A trip row shows the names, an amount with a
 * currency sign, the trip time, cancel or no-show text, the master company picture, and a logs
 * button whose visibility depends on stored preferences. A header labels its trip's date as today,
 * yesterday, or a suffixed day plus month, by comparing strings from the shared ParseContent date
 * format. Tapping a trip row opens the trip detail screen, and tapping logs opens a dialog.
 */
package com.quataro.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.TripHistoryDetailActivity;
import com.quataro.driver.components.CustomLogDialog;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.datamodels.ClosedTripResponseModel;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

public class TripHistoryAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids: getItemViewType returns TYPE_SEPARATOR for positions in separatorsSet and
     * TYPE_ITEM for all others.
     */
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_ITEM = 0;
    public static final String TAG = "TripHistoryAdaptor";
    private ArrayList<ClosedTripResponseModel> tripHistoryList;
    private Activity historyActivity;
    private ParseContent parseContent;
    /**
     * Positions that render as date headers; a header still reads the trip at its own position for
     * the date, so the list needs an entry at every header position.
     */
    private TreeSet<Integer> separatorsSet;
    /**
     * Comes from ParseContent; the today and yesterday checks compare strings in this format, so
     * they are only as precise as the format.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Only assigned here, so the "ispartner" extra sent to the detail screen is false.
     */
    private boolean isPartner=false;

    public TripHistoryAdaptor(Activity HistoryActivity, ArrayList<ClosedTripResponseModel> tripHistoryList, TreeSet<Integer> separatorsSet) {
        this.historyActivity = HistoryActivity;

        this.tripHistoryList = tripHistoryList;
        this.separatorsSet = separatorsSet;
        // The singleton is handed the activity before its dateFormat is read on the next lines.
        parseContent = ParseContent.getInstance();
        parseContent.getContext(HistoryActivity);
        dateFormat = parseContent.dateFormat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == TYPE_ITEM) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itam_trip_history, parent, false);
            return new ViewHolderHistory(view);
        } else if (viewType == TYPE_SEPARATOR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_date, parent, false);
            return new ViewHolderSeparator(view);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Both trip rows and header rows bind from this same list entry.
        ClosedTripResponseModel tripModel = tripHistoryList.get(position);
        if (holder instanceof ViewHolderHistory) {

            ViewHolderHistory holderHistory = (ViewHolderHistory) holder;
            if (tripModel.getUserDetail() != null) {

                holderHistory.tvHistoryClientName.setText(tripModel.getUserDetail().getFirstName() + " " + tripModel.getUserDetail().getLastName());
            }

            // The total is shown for payment mode 1; any other mode shows the provider service
            // fees instead.
            Double tripTotal = tripModel.getTotal();



            if (tripHistoryList.get(position).getPaymentMode() == 1) {

                // Country details are read without a null check here and in onClick; a null or
                // blank currency sign falls back to the euro sign.
                if (tripModel.getCountrydetail().getCurrencysign() != null && !tripModel.getCountrydetail().getCurrencysign().trim().isEmpty())
                    holderHistory.tvHistoryTotalCost.setText(tripModel.getCountrydetail().getCurrencysign() + " " + ParseContent.getInstance().twoDigitDecimalFormat.format(tripTotal));
                else
                    holderHistory.tvHistoryTotalCost.setText("\u20ac" + " " + ParseContent.getInstance().twoDigitDecimalFormat.format(tripTotal));

            } else {
                tripTotal = tripModel.getProviderServiceFees();
                if (tripModel.getCountrydetail().getCurrencysign() != null && !tripModel.getCountrydetail().getCurrencysign().trim().isEmpty())
                    holderHistory.tvHistoryTotalCost.setText(tripModel.getCountrydetail().getCurrencysign() + " " + ParseContent.getInstance().twoDigitDecimalFormat.format(tripTotal));
                else
                    holderHistory.tvHistoryTotalCost.setText("\u20ac" + " " + ParseContent.getInstance().twoDigitDecimalFormat.format(tripTotal));

            }

            if (tripModel.getDriverDetail() != null){
                holderHistory.tvProviderName.setText(tripModel.getDriverDetail().getFirstName() + " " + tripModel.getDriverDetail().getLastName());
            }
            // A null or blank create time leaves the time text as it was; a parse failure is only
            // logged.
            try {
                if (tripModel.getUserCreateTime() != null && !tripModel.getUserCreateTime().trim().isEmpty()) {
                    Date date = parseContent.webFormat.parse(tripModel.getUserCreateTime());
                    holderHistory.tvHistoryTripTime.setText(ParseContent.getInstance().timeFormat_am.format(date));

                }
            } catch (ParseException parseException) {
                AppLog.handleException(TAG, parseException);
            }
            // A cancel by either side shows the same text, and the else branch clears it so a
            // recycled row does not keep an old label.
            if (tripHistoryList.get(position).getIsTripCancelledByProvider() == 1 || tripHistoryList.get(position).getIsTripCancelledByUser() == 1) {
                holderHistory.tvCanceledBy.setText(historyActivity.getResources().getString(R.string.text_you_canceled_a_trip));
            } else {
                holderHistory.tvCanceledBy.setText("");
            }
            // Checked after the cancel flags, so a no-show overrides any cancel text.
            if (tripHistoryList.get(position).getIsNoShow() == 1) {
                holderHistory.tvCanceledBy.setText(historyActivity.getResources().getString(R.string.text_no_show));
            }

            // The picture URL is the S3 base from preferences followed by the picture path, loaded
            // at 200x200 with the ellipse drawable as placeholder and fallback; nothing loads when
            // the company or its picture is missing.
            if (tripModel.getMasterCompanyDetail() != null){
                if (tripModel.getMasterCompanyDetail().getPicture() != null && !tripModel.getMasterCompanyDetail().getPicture().trim().isEmpty()) {

                    System.out.println("url--->>"+PreferenceHelper.getInstance(historyActivity).getS3Url()+tripModel.getMasterCompanyDetail().getPicture());
                    GlideApp.with(historyActivity)
                            .load(PreferenceHelper.getInstance(historyActivity).getS3Url() + tripModel.getMasterCompanyDetail().getPicture()).fallback(R.drawable.ellipse)
                            .placeholder(R.drawable.ellipse).override(200,200).into(holderHistory.ivClientPhotoDialog);
                }
            }

            /*show logs only to the main provider of the trip's master company*/
            if (tripModel.getMasterCompanyDetail() != null
                    && PreferenceHelper.getInstance(historyActivity).getMainCompanyid() == tripModel.getMasterCompanyDetail().getUniqueId()
                    && PreferenceHelper.getContextInstance().is_mainProvider()){
                // The logs button shows only when the stored main company id equals the trip's
                // master company id and the stored user is the main provider; otherwise it is
                // removed from the layout.
                holderHistory.tvLogs.setVisibility(View.VISIBLE);
            }else {
                holderHistory.tvLogs.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderSeparator) {
            ViewHolderSeparator viewHolder = (ViewHolderSeparator) holder;
            // Today's date rendered in dateFormat, for the "today" comparison.
            Date date = new Date();
            String currentTime = dateFormat.format(date);
            date = new Date();
            String historyDate = "";
            SimpleDateFormat calenderFormat = new SimpleDateFormat("dd/MMMM/yyyy hh:mm a");
            // If parsing fails, historyDate stays "" and date stays the current time, so neither
            // comparison matches and the label shows today's day and month.
            try {
                date = ParseContent.getInstance().webFormat.parse(tripModel.getUserCreateTime());
                historyDate = dateFormat.format(date);
            } catch (ParseException parseException) {
                AppLog.handleException(TAG, parseException);
            }
            if (historyDate.equals(currentTime)) {
                viewHolder.tvDateSeparator.setText(historyActivity.getString(R.string.text_today));
            } else if (historyDate.equals(getYesterdayDateString())) {
                viewHolder.tvDateSeparator.setText(historyActivity.getString(R.string.text_yesterday));
            } else {
                // The day format's output is parsed to an int before the suffix is added, so that
                // format must produce digits only.
                String dateDay = Utils.getDayOfMonthSuffix(Integer.valueOf(parseContent.day.format(date)));
                viewHolder.tvDateSeparator.setText(dateDay + " " + parseContent.dateFormatMonth.format(date));
            }
        }


    }

    @Override
    public int getItemCount() {
        return tripHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {


        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    /**
     * Calendar.add rolls across month and year boundaries; on 1 March it gives the last day of
     * February, formatted with the same dateFormat as the headers.
     */
    private String getYesterdayDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * The isProvider argument is sent as the "unit" extra, and origin company details are read
     * without a null check.
     */
    private void goToTripHistoryDetail(String tripId, int isProvider, String currency, ClosedTripResponseModel tripResponseModel) {
        Intent intent = new Intent(historyActivity, TripHistoryDetailActivity.class);
        intent.putExtra("trip_id", tripId);
        intent.putExtra("unit", isProvider);
        intent.putExtra("ispartner",isPartner);
        intent.putExtra("currency", currency);
        intent.putExtra("origin_company_name",tripResponseModel.getOriginCompanyDetail().getName());
        intent.putExtra("origin_company_image",tripResponseModel.getOriginCompanyDetail().getPicture());


        historyActivity.startActivity(intent);
        historyActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }


    /**
     * Holder for a trip row that handles its own clicks.
     */
    protected class ViewHolderHistory extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyFontTextView tvHistoryClientName, tvHistoryTripTime, tvCanceledBy, tvHistoryTotalCost, tvProviderName, tvLogs;
        LinearLayout llHistory;
        ImageView ivClientPhotoDialog;

        public ViewHolderHistory(View itemView) {
            super(itemView);
            tvHistoryClientName = (MyFontTextView) itemView.findViewById(R.id.tvHistoryClientName);
            tvHistoryTotalCost = (MyFontTextView) itemView.findViewById(R.id.tvHistoryTripCost);
            tvHistoryTripTime = (MyFontTextView) itemView.findViewById(R.id.tvHistoryTripTime);
            ivClientPhotoDialog = (ImageView) itemView.findViewById(R.id.ivClientPhotoDialog);
            tvCanceledBy = (MyFontTextView) itemView.findViewById(R.id.tvCanceledBy);
            llHistory = (LinearLayout) itemView.findViewById(R.id.llHistory);
            tvProviderName = (MyFontTextView) itemView.findViewById(R.id.tvProviderName);
            tvLogs= (MyFontTextView) itemView.findViewById(R.id.tvLogs);
            // Both listeners go to the one onClick, which dispatches by view id.
            llHistory.setOnClickListener(this);
            tvLogs.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llHistory:
                    // The position is read at click time; NO_POSITION, for example while the row
                    // is being removed, makes the click do nothing.
                    int position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) break;

                    // Uses the same euro fallback as onBindViewHolder when the currency sign is
                    // null or blank.
                    if (tripHistoryList.get(position).getCountrydetail().getCurrencysign() != null && !tripHistoryList.get(position).getCountrydetail().getCurrencysign().trim().isEmpty()) {
                        goToTripHistoryDetail(tripHistoryList.get(position).getId(), tripHistoryList.get(position).getUnit(), tripHistoryList.get(position).getCountrydetail().getCurrencysign(),tripHistoryList.get(position));
                    } else {
                        goToTripHistoryDetail(tripHistoryList.get(position).getId(), tripHistoryList.get(position).getUnit(), "\u20ac",tripHistoryList.get(position));

                    }
                    break;

                case R.id.tvLogs:
                    position = getAbsoluteAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) break;

                    // The dialog opens only when the trip has at least one log entry.
                    if (tripHistoryList.get(position).getLogs() != null && tripHistoryList.get(position).getLogs().size()>0){
                        CustomLogDialog customLogDialog=new CustomLogDialog(historyActivity,tripHistoryList.get(position).getLogs());
                        customLogDialog.show();
                    }

                    break;
            }
        }
    }

    /**
     * Holder for a date header row, filled in the separator branch of onBindViewHolder.
     */
    protected class ViewHolderSeparator extends RecyclerView.ViewHolder {
        MyFontTextView tvDateSeparator;

        public ViewHolderSeparator(View itemView) {
            super(itemView);

            tvDateSeparator = (MyFontTextView) itemView.findViewById(R.id.tvDateSeparator);

        }
    }


}
