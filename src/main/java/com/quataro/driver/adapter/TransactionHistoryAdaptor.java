/*
 * Shows a driver's transaction log as a RecyclerView list in which some positions are date header
 * rows and the rest are transaction rows, with a search on plate number. The row list and the
 * TreeSet of header positions are kept in step: getItemViewType picks the row kind from the set,
 * and onBindViewHolder reads the same list entry for either kind, using its entry time to label a
 * header. The filter works on a copy of the list taken the first time getFilter is called. When it
 * publishes, it replaces both the list and the header set before refreshing the view.
 */
package com.quataro.driver.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.driver.R;
import com.quataro.driver.TripHistoryDetailActivity;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.TransactionLog;
import com.quataro.driver.models.datamodels.TripHistory;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class TransactionHistoryAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public static final String TAG = "TripHistoryAdaptor";
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private boolean isPartner = false;
    /**
     * Rows behind the adapter; publishResults replaces this with the filter's result list, so
     * positions refer to the list currently shown.
     */
    private ArrayList<TransactionLog> tripHistoryList;
    private Activity historyActivity;
    private SimpleDateFormat dateFormat;
    private ParseContent parseContent;
    /**
     * Positions in tripHistoryList that render as date headers; these are indices into that list,
     * which is why the filter swaps both together.
     */
    private TreeSet<Integer> separatorsSet;
    /**
     * The set given to the constructor, kept so that an empty query can restore the unfiltered
     * headers after separatorsSet has been replaced.
     */
    TreeSet<Integer> originSep;


    public TransactionHistoryAdaptor(Activity historyActivity, ArrayList<TransactionLog> tripHistoryList, TreeSet<Integer> separatorsSet) {
        super();
        this.historyActivity = historyActivity;
        this.tripHistoryList = tripHistoryList;
        this.separatorsSet = separatorsSet;
        this.originSep = separatorsSet;
        // The shared date format is read from the ParseContent singleton after it is given this
        // activity as context; headers use it to compare calendar days.
        parseContent = ParseContent.getInstance();
        parseContent.getContext(historyActivity);
        dateFormat = parseContent.dateFormat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Header rows use the date layout and other rows the transaction layout.
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itam_transaction_log, parent, false);
                holder = new ViewHolderHistory(view);
                break;
            case TYPE_SEPARATOR:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_date, parent, false);
                holder = new ViewHolderSeparator(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Both row kinds read the entry at this position; a header position also holds a
        // TransactionLog, and its entry time names the day.
        TransactionLog currentItem = tripHistoryList.get(position);
        if (holder instanceof ViewHolderHistory) {
            ViewHolderHistory viewHolderHistory = (ViewHolderHistory) holder;
            String usernamePartner = "";
            // Name and photo are filled only when provider details exist; otherwise the name is
            // set blank and no image is loaded.
            if (currentItem.getProviderDetail() != null) {
                usernamePartner = currentItem.getProviderDetail().getFirstName() + " " + currentItem.getProviderDetail().getLastName();
                // The photo URL is the S3 base URL from preferences with the picture path
                // appended; the profile drawable shows while loading and on error.
                GlideApp.with(historyActivity)
                        .load(PreferenceHelper.getInstance(historyActivity).getS3Url() + currentItem.getProviderDetail().getPicture())
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .into(viewHolderHistory.ivClientPhoto);
            }
            viewHolderHistory.tvClientName.setText(usernamePartner);
            // Shows the amount multiplied by 1.21, so an amount of 10 gives 12.1 before formatting
            // with twoDigitDecimalFormat and prefixing the current trip's currency.
            double grandTotal = 1.21*currentItem.getAmount();
            viewHolderHistory.tvPrice.setText(CurrentTrip.getInstance().getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(grandTotal));
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentItem.getEntryTime());
            // Entry and exit times are epoch milliseconds, shown as 12-hour clock times with AM/PM
            // in the default time zone and locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
            String displayValue = simpleDateFormat.format(calendar.getTime());
            viewHolderHistory.tvLoginTime.setText(displayValue);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(currentItem.getExitTime());
            String displayValue2 = simpleDateFormat.format(calendar2.getTime());
            viewHolderHistory.tvLogOutTime.setText(displayValue2);
            viewHolderHistory.tvVehiclePlateNo.setText(currentItem.getNumberPlat());
            // The schedule flag picks both the label and the background colour of the type badge.
            if (currentItem.getIsSchedule()) {
                viewHolderHistory.tvType.setText("Schedule");
                viewHolderHistory.tvType.setBackgroundResource(R.drawable.round_rect_shape_green);
            } else {
                viewHolderHistory.tvType.setText("On Demand");
                viewHolderHistory.tvType.setBackgroundResource(R.drawable.round_rect_shape_red);
            }

        } else {
            ViewHolderSeparator viewHolderSeparator = (ViewHolderSeparator) holder;
            // passDateOne is today in dateFormat and passDateTwo is the row's entry day in the
            // same format, so equal strings mean the same calendar day.
            Date c = new Date();
            String passDateOne = dateFormat.format(c);
            String passDateTwo = "";
            Date date = new Date();
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentItem.getEntryTime());
                // The entry time is formatted with webFormat and parsed back into a Date. If
                // parsing fails, date stays as now and passDateTwo stays empty, so the label falls
                // through to the day-and-month branch showing today's date.
                String displayValue = ParseContent.getInstance().webFormat.format(calendar.getTime());
                date = ParseContent.getInstance().webFormat.parse(displayValue);
                passDateTwo = dateFormat.format(date);
                SimpleDateFormat sf = new SimpleDateFormat("dd/MMMM/yyyy hh:mm a");

            } catch (ParseException e) {
                AppLog.handleException("TransactionHistoryAdaptor", e);
            }
            System.out.println("hdate>>>>" + passDateTwo);
            System.out.println("hdate222>>>>" + passDateOne);
            if (passDateTwo.equals(passDateOne)) {
                viewHolderSeparator.tvDateSeparator.setText(historyActivity.getString(R.string.text_today));
            } else if (passDateTwo.equals(getYesterdayDateString())) {
                viewHolderSeparator.tvDateSeparator.setText(historyActivity.getString(R.string.text_yesterday));
            } else {
                // Other days show as the day of month with its suffix from Utils, followed by
                // dateFormatMonth, both taken from date.
                String dayString = Utils.getDayOfMonthSuffix(Integer.valueOf(parseContent.day.format(date)));
                viewHolderSeparator.tvDateSeparator.setText(dayString + " " + parseContent.dateFormatMonth.format(date));
            }
        }
    }


    @Override
    public int getItemCount() {
        return tripHistoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position listed in separatorsSet renders as a header; every other position is a
        // transaction row.
        return separatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    /**
     * Subtracting one day through Calendar handles month and year boundaries, and formatting with
     * dateFormat makes the result comparable with passDateTwo.
     */
    private String getYesterdayDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return dateFormat.format(calendar.getTime());
    }


    private void goToTripHistoryDetail(String s, int amountPaid, String currency, TripHistory currentItem) {
        Intent i=new Intent(historyActivity, TripHistoryDetailActivity.class);
        i.putExtra("trip_id",s);
        i.putExtra("unit",amountPaid);
        i.putExtra("ispartner", isPartner);
        i.putExtra("currency",currency);
        historyActivity.startActivity(i);
        historyActivity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    /**
     * Holds the views of one transaction row, looked up once when the row is inflated.
     */
    protected class ViewHolderHistory extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView ivClientPhoto;
        private MyFontTextView tvClientName,tvPrice;
        private MyTitleFontTextView
                tvVehiclePlateNo, tvLoginTime, tvLogOutTime;
        private TextView tvType;

        public ViewHolderHistory(View itemView) {
            super(itemView);
            ivClientPhoto = itemView.findViewById(R.id.ivClientPhoto);
            tvClientName = itemView.findViewById(R.id.tvClientName);
            tvVehiclePlateNo = itemView.findViewById(R.id.tvVehiclePlateNo);
            tvLoginTime = itemView.findViewById(R.id.tvLoginTime);
            tvLogOutTime = itemView.findViewById(R.id.tvLogOutTime);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvType = itemView.findViewById(R.id.tvType);

        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    protected class ViewHolderSeparator extends RecyclerView.ViewHolder {
        MyFontTextView tvDateSeparator;

        public ViewHolderSeparator(View v) {
            super(v);
            tvDateSeparator = v.findViewById(R.id.tvDateSeparator);
        }
    }

    //Filter work start here

    private Filter filter;

    /**
     * Built once, on the first call; its source copy is taken then, so searches run over the list
     * as it was at that moment.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new AppFilter(tripHistoryList);
        }
        return filter;
    }

    /**
     * Returns the list currently shown, which after a search is the filtered list.
     */
    public List<TransactionLog> getFilterResult() {
        return this.tripHistoryList;
    }

    private class AppFilter extends Filter {
        private ArrayList<TransactionLog> sourceObjects;

        public AppFilter(List<TransactionLog> objects) {
            // A copy, so the source stays the full list even after publishResults replaces
            // tripHistoryList.
            sourceObjects = new ArrayList<>();
            synchronized (this) {
                sourceObjects.addAll(objects);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence chars) {
            String filterSequence = chars.toString();
            FilterResults result = new FilterResults();

            // Entries with a null plate count as headers and are always kept, at their new
            // position; others are kept only when their plate contains the query, ignoring case.
            // E.g. source [H, AB12, CD34, H, AB99] with query "ab" gives [H, AB12, H, AB99] and
            // headers {0, 2}.
            if (filterSequence != null && filterSequence.length() > 0) {
                ArrayList<TransactionLog> filterArray = new ArrayList<>();
                ArrayList<TransactionLog> separatorArray = new ArrayList<>();
                TreeSet<Integer> separatorsSet = new TreeSet<>();
                int serachPlateNo = 0;
                for (int i = 0; i < sourceObjects.size(); i++) {
                    if (sourceObjects.get(i).getNumberPlat() != null) {
                        if (sourceObjects.get(i).getNumberPlat().toUpperCase().contains(filterSequence.toUpperCase())) {
                            filterArray.add(sourceObjects.get(i));
                            separatorArray.add(sourceObjects.get(i));
                            serachPlateNo++;
                        }
                    } else {
                        // A header is recorded at its own position in the filtered list.
                        separatorsSet.add(filterArray.size());
                        filterArray.add(sourceObjects.get(i));
                    }
                }

                // When no plate matches, no rows are shown, since filterArray would only hold the
                // rows with null plates.
                if (separatorArray.size() > 0) {
                    // A header whose group had no match stays in the result.
                    result.values = new Object[]{filterArray, separatorsSet};
                } else {
                    filterArray.clear();
                    result.values = new Object[]{filterArray, new TreeSet<Integer>()};
                }
                result.count = filterArray.size();
            } else {
                synchronized (this) {
                    // An empty query restores the full copy together with the constructor's header
                    // set.
                    result.values = new Object[]{sourceObjects, originSep};
                    result.count = sourceObjects.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence chars, FilterResults results) {
            // The list and the header set are swapped together here. Both must be in place
            // before the views are rebound.
            Object[] values = (Object[]) results.values;
            tripHistoryList = (ArrayList<TransactionLog>) values[0];
            TransactionHistoryAdaptor.this.separatorsSet = (TreeSet<Integer>) values[1];
            notifyDataSetChanged();
        }
    }

//Filter work end here

}
