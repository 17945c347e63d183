/*
 * Fetches transaction logs page by page using the provider id and session token held by
 * MainDrawerActivity, accumulates them in all_tripHistory and shows them in rcvHistory grouped
 * under one header row per day. Every request goes through provider_partner_request_new, which
 * reads shared filter state (isSchedule, the two date flags and the two date strings). The filter
 * sheet, the date pickers and the search icon therefore only change that state, reset currentPage
 * and ask again for page 1. Scrolling to the end asks for the next page, guarded by loading and
 * isLastPage. getShortHistoryList sorts newest first and rebuilds the grouped list that the
 * adapter is built with, and typing in etSearch hands the text to that adapter's filter.
 */
package com.quataro.driver.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.TransactionHistoryAdaptor;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.TransactionLog;
import com.quataro.driver.models.responsemodels.TransactionLogResponse;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryFragment extends Fragment implements View.OnClickListener {
    private DatePickerDialog.OnDateSetListener fromDateSet;
    private DatePickerDialog.OnDateSetListener toDateSet;
    private int day;
    private int month;
    private int year;
    private RecyclerView rcvHistory;
    CardView cardFilterLayout;
    private Calendar calendar;
    private boolean isFromDateSet, isToDateSet;
    /**
     * Epoch millis of local midnight of the chosen from and to days. They are set by the picker
     * listeners and bound each other's picker range.
     */
    private long fromDateSetTime = 0, toDateSetTime = 0;
    FloatingActionButton floationFilter;
    private MyTitleFontTextView tvNoItemHistory;
    private RelativeLayout rlFromDate, rlToDate;
    private EditText etSearch;
    private ImageView ivSearchHistory;
    /**
     * Grouped rows given to the adapter: a header TransactionLog holding only an entry time,
     * followed by that day's logs. It is rebuilt in place, so the same list object is returned
     * every time.
     */
    private ArrayList<TransactionLog> tripHistoryShortList;
    private ArrayList<TransactionLog> tmp_triphistoryList;
    /**
     * All logs received since the last page-1 response. Later pages are appended to it, and a
     * page-1 success clears it first.
     */
    private ArrayList<TransactionLog> all_tripHistory;
    /**
     * Copy of all_tripHistory taken on each successful response. It is sorted in place by
     * getShortHistoryList.
     */
    private ArrayList<TransactionLog> tripHistoryList;
    /**
     * Range sent as start_date and end_date in yyyy-MM-dd form. It is only sent when both flags
     * are set; it is emptied whenever the range is cleared.
     */
    private String userDateFrom, userDateTo;
    private TransactionHistoryAdaptor transactionHistoryAdaptor;
    private MyFontTextView tvFromDate, tvToDate;
    MyFontTextView tvFilterText;
    /**
     * Distinct entry dates, newest first, after truncation through parseContent.dateFormat. There
     * is one header row per element.
     */
    private ArrayList<Date> dateList;
    /**
     * Positions in tripHistoryShortList that hold header rows, refilled by getShortHistoryList.
     */
    private TreeSet<Integer> separatorSet;
    LinearLayoutManager manager;
    boolean isPartner = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    MainDrawerActivity historyActivity;
    /**
     * Set when a successful response carries no logs. After that, scrolling still advances
     * currentPage but sends no request.
     */
    boolean isLastPage = false;
    /**
     * Page number the scroll listener last asked for. Every action that restarts the list sets it
     * back to 1.
     */
    int currentPage = 1;
    boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_transaction_history, container, false);
        manager = new LinearLayoutManager(getActivity());

        // bind view
        cardFilterLayout = rootView.findViewById(R.id.cardFilterLayout);
        tvNoItemHistory = rootView.findViewById(R.id.tvNoItemHistory);
        rlFromDate = rootView.findViewById(R.id.rlFromDate);
        rlToDate = rootView.findViewById(R.id.rlToDate);
        etSearch = rootView.findViewById(R.id.etSearch);
        ivSearchHistory = rootView.findViewById(R.id.ivSearchHistory);
        tvFromDate = rootView.findViewById(R.id.tvFromDate);
        tvToDate = rootView.findViewById(R.id.tvToDate);
        rcvHistory = rootView.findViewById(R.id.history_recycler_view);
        cardFilterLayout = rootView.findViewById(R.id.cardFilterLayout);
        tvFilterText = rootView.findViewById(R.id.tvFilterText);
        floationFilter = rootView.findViewById(R.id.floationFilter);
        return rootView;
    }

    /**
     * Trip-type filter sent as isSchedule. It is null for all types, and 0 or 1 as set by the
     * on-demand and scheduled boxes. When it is null the key is left out of the request.
     */
    private Integer isSchedule = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cast is required because preferenceHelper and parseContent are read from
        // MainDrawerActivity by every request and by the date parsing.
        historyActivity = (MainDrawerActivity) getActivity();
        manager = new LinearLayoutManager(getActivity());
        rlFromDate.setOnClickListener(this);
        rlToDate.setOnClickListener(this);
        ivSearchHistory.setOnClickListener(this);

        rcvHistory.setLayoutManager(manager);
        tripHistoryList = new ArrayList<>();
        all_tripHistory = new ArrayList<>();
        tmp_triphistoryList = new ArrayList<>();
        tripHistoryShortList = new ArrayList<>();
        separatorSet = new TreeSet<>();
        dateList = new ArrayList<>();

        /***************calendar used for date picker *******************/
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        // Listeners must exist before either date row can be tapped, because the pickers are built
        // with fromDateSet and toDateSet.
        initDateSelection();
        // First load with no date range and no trip-type filter, since isSchedule starts as null
        // and both date flags start false.
        provider_partner_request_new(1);

        rcvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();

                    // loading is set true after a successful response, or again when a later page
                    // fails, and cleared here before the next request, so one scroll burst asks for
                    // at most one further page until that page arrives.
                    if (loading) {
                        // True once the last child laid out reaches the adapter's item count. For
                        // example, first visible 12 plus 8 visible children against 20 items means
                        // the end is shown.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            currentPage++;
                            if (!isLastPage) {
                                provider_partner_request_new(currentPage);
                            }
                        }
                    }
                }
            }
        });

        //search history
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (transactionHistoryAdaptor != null) {
                    // Filtering runs on whichever adapter the field holds. After a later page
                    // arrives, that is the one attached to rcvHistory.
                    transactionHistoryAdaptor.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        floationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog();
            }
        });
    }

    /**
     * Records whether the most recent check event, from any sheet shown so far, was a tick. Apply
     * reads it to pick its branch.
     */
    boolean isCheckedCheck = false;

    private void showFilterDialog() {
        // Cleared, then restored from the tvFilterText label, so the label is the saved record of
        // the last chosen type.
        isSchedule = null;
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.item_bottomsheet_filter_transaction_trip);
        MyTitleFontTextView tvClose = bottomSheetDialog.findViewById(R.id.tvClose);
        MyTitleFontTextView tvApply = bottomSheetDialog.findViewById(R.id.tvApply);
        MyTitleFontTextView tvClearAll = bottomSheetDialog.findViewById(R.id.tvClearAll);
        AppCompatCheckBox cbAll = bottomSheetDialog.findViewById(R.id.cbAll);
        AppCompatCheckBox cbSChedule = bottomSheetDialog.findViewById(R.id.cbSChedule);
        AppCompatCheckBox cbOnDemand = bottomSheetDialog.findViewById(R.id.cbOnDemand);
        if (tvFilterText.getText().toString().equals(getResources().getString(R.string.text_all))) {
            cbAll.setChecked(true);
            cbSChedule.setChecked(false);
            cbOnDemand.setChecked(false);
        } else if (tvFilterText.getText().toString().equals(getResources().getString(R.string.on_demand))) {
            cbAll.setChecked(false);
            cbSChedule.setChecked(false);
            cbOnDemand.setChecked(true);
            isSchedule = 0;
        } else if (tvFilterText.getText().toString().equals(getResources().getString(R.string.is_schedule))) {
            cbAll.setChecked(false);
            cbSChedule.setChecked(true);
            cbOnDemand.setChecked(false);
            isSchedule = 1;
        }
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Ticking one box unticks the other two. Each programmatic untick fires that
                    // box's listener with false, which clears isCheckedCheck. The flag is set to
                    // true afterwards, so the tick still wins.
                    cbAll.setChecked(true);
                    cbSChedule.setChecked(false);
                    cbOnDemand.setChecked(false);
                    isCheckedCheck = true;
                    isSchedule = null;
                    // The label changes at tick time, before Apply. The next opening of the sheet
                    // reads this label back.
                    tvFilterText.setText(getResources().getString(R.string.text_all));
                } else {
                    isCheckedCheck = false;
                }
            }
        });
        cbOnDemand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbSChedule.setChecked(false);
                    cbOnDemand.setChecked(true);
                    isCheckedCheck = true;
                    isSchedule = 0;
                    tvFilterText.setText(getResources().getString(R.string.on_demand));
                } else {
                    isCheckedCheck = false;
                }
            }
        });
        cbSChedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbSChedule.setChecked(true);
                    cbOnDemand.setChecked(false);
                    isCheckedCheck = true;
                    isSchedule = 1;
                    tvFilterText.setText(getResources().getString(R.string.is_schedule));
                } else {
                    isCheckedCheck = false;
                }
            }
        });
        // Dismisses the sheet and resets dates, label, page and type, then reloads page 1.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                removeFilterHistory();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                currentPage = 1;
                // After a tick, the date range is dropped and only the chosen type is sent.
                // Otherwise the last event was an untick, so the sheet falls back to All and keeps
                // any date range that was set.
                if (isCheckedCheck) {
                    tvFromDate.setText(getResources().getString(R.string.text_select_date));
                    tvToDate.setText(getResources().getString(R.string.text_select_date));
                    isFromDateSet = false;
                    isToDateSet = false;
                    userDateFrom = "";
                    userDateTo = "";
                    provider_partner_request_new(1);
                } else {
                    cbAll.setChecked(true);
                    cbSChedule.setChecked(false);
                    cbOnDemand.setChecked(false);
                    isCheckedCheck = true;
                    isSchedule = null;
                    tvFilterText.setText(getResources().getString(R.string.text_all));
                    provider_partner_request_new(1);
                }
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Restores the unfiltered state: placeholder date labels, the All label, no range, no type,
     * page 1. Then it reloads.
     */
    public void removeFilterHistory() {
        tvFromDate.setText(getResources().getString(R.string.text_select_date));
        tvToDate.setText(getResources().getString(R.string.text_select_date));
        tvFilterText.setText(getResources().getString(R.string.text_all));
        isFromDateSet = false;
        isToDateSet = false;
        userDateFrom = "";
        userDateTo = "";
        currentPage = 1;
        isSchedule = null;
        provider_partner_request_new(1);
    }

    /**
     * Builds the request map from the stored filter state and enqueues the call. The callback
     * merges the page into all_tripHistory and redraws. page is 1 for every fresh load and
     * currentPage for scroll loads.
     */
    private void provider_partner_request_new(int page) {
        final HashMap<String, Object> map = new HashMap<>();

        // The progress dialog is hidden in every outcome below: on a parse error, on a response
        // and on a failure.
        Utils.showCustomProgressDialog(historyActivity, getResources().getString(R.string.msg_waiting_for_history), false, null);
        Log.d("PAGE->", page + "");
        try {
            map.put("provider_id", historyActivity.preferenceHelper.getProviderId());
            map.put("token", historyActivity.preferenceHelper.getSessionToken());
            map.put("airportId", historyActivity.preferenceHelper.getAirportId());
            if (isSchedule != null) {
                map.put("isSchedule", isSchedule);
            }
            map.put("page", page);
            // A single chosen date is not sent. Both pickers must have fired since the last reset.
            if (isFromDateSet && isToDateSet) {
                map.put("start_date", userDateFrom);
                map.put("end_date", userDateTo);
            }
        } catch (Exception e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("TripHistoryActivity", e);
        }

        new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                .getTransactionHistory(map).enqueue(new Callback<TransactionLogResponse>() {
            @Override
            public void onResponse(Call<TransactionLogResponse> call, Response<TransactionLogResponse> response) {
                Utils.hideCustomProgressDialog();
                if (historyActivity.parseContent.isSuccessful(response)) {
                    tripHistoryList.clear();
                    tmp_triphistoryList.clear();
                    if (response.body().getSuccess()) {
                        // Re-arms the scroll listener so that reaching the end again asks for the
                        // following page.
                        loading = true;
                        if (page == 1) {
                            all_tripHistory.clear();
                        }
                        CurrentTrip.getInstance().setCurrency(response.body().getCurrency());
                        // An empty page marks the end. For example, if page 4 returns zero logs,
                        // isLastPage becomes true and later scrolls send nothing.
                        isLastPage = response.body().getLogs().size() <= 0;
                        all_tripHistory.addAll(response.body().getLogs());
                        // Each response regroups the whole accumulated list, not just the new
                        // page. Headers and positions are therefore rebuilt over all pages so far.
                        tripHistoryList.addAll(all_tripHistory);
                        transactionHistoryAdaptor = new TransactionHistoryAdaptor(historyActivity,
                                getShortHistoryList(tripHistoryList), separatorSet);
                        updateUi(tripHistoryList.size() > 0);

                        // A first page shows the fresh adapter, the one that etSearch filters.
                        if (rcvHistory.getAdapter() == null || page == 1) {
                            refresh_adapter();
                        } else {
                            rcvHistory.getAdapter().notifyDataSetChanged();
                            transactionHistoryAdaptor = (TransactionHistoryAdaptor) rcvHistory.getAdapter();
                        }
                        // The final visibility decision rests on the grouped list, which also
                        // counts header rows.
                        updateUi(!tripHistoryShortList.isEmpty());
                    } else {
                        updateUi(false);
                        Utils.hideCustomProgressDialog();
                    }
                } else {
                    // Covers unsuccessful responses as judged by parseContent.isSuccessful. A
                    // page-1 problem leaves the list as it was.
                    resumePaging(page);
                }
            }

            @Override
            public void onFailure(Call<TransactionLogResponse> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable("TransactionHistoryFragment", t);
                resumePaging(page);
            }
        });
    }

    /**
     * Undoes the increment done by the scroll listener so that the next scroll retries the same
     * page. For example, if page 3 fails, currentPage returns to 2 and the next scroll to the end
     * asks for 3 again. Page 1 has nothing to roll back.
     */
    private void resumePaging(int page) {
        if (page > 1) {
            currentPage = page - 1;
            loading = true;
        }
    }

    /**
     * method for refresh adapter
     */
    public void refresh_adapter() {
        // Rebuilds the grouped list from tripHistoryList again and attaches a new adapter, which
        // replaces any earlier one and its filter state.
        transactionHistoryAdaptor = new TransactionHistoryAdaptor(historyActivity, getShortHistoryList(tripHistoryList), separatorSet);
        rcvHistory.setAdapter(transactionHistoryAdaptor);
        updateUi(!tripHistoryShortList.isEmpty());
    }

    /**
     * Toggles between the list and the empty-state text. Exactly one of the two is visible after
     * each call.
     */
    private void updateUi(boolean isVisible) {
        if (isVisible) {
            tvNoItemHistory.setVisibility(View.GONE);
            rcvHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rcvHistory.setVisibility(View.GONE);
        }
    }

    /**
     * method arrange list in date wise, date shown once and then all entry of that day
     * are carried out
     *
     * @param mlist : list of all records
     */
    private ArrayList<TransactionLog> getShortHistoryList(ArrayList<TransactionLog> mlist) {
        // All three outputs are cleared first, so each call regroups from scratch rather than
        // appending.
        tripHistoryShortList.clear();
        dateList.clear();
        separatorSet.clear();

        try {
            SimpleDateFormat sdf = historyActivity.parseContent.dateFormat;
            Calendar tmpDate = Calendar.getInstance();

            // Sorting goes through compareTwoDate, which compares the second date to the first, so
            // the newest entry time comes first.
            Collections.sort(mlist, new Comparator<TransactionLog>() {
                public int compare(TransactionLog obj1, TransactionLog obj2) {
                    // ## Descending order
                    return compareTwoDate(getStrDate(obj1), getStrDate(obj2));
                }
            });

            HashSet<Date> uniques = new HashSet<>();
            // Each entry time is formatted with webFormat, parsed back, then passed through
            // dateFormat and back. The result is truncated to dateFormat's precision. The HashSet
            // keeps the first occurrence of each truncated date in sorted order.
            for (int i = 0; i < mlist.size(); i++) {
                Date date = historyActivity.parseContent.webFormat.parse(getStrDate(mlist.get(i)));
                if (uniques.add(sdf.parse(sdf.format(date)))) {
                    dateList.add(sdf.parse(sdf.format(date)));
                }
            }

            // For each distinct date, a header row is added and its position is recorded. Then
            // every log whose truncated date is equal is appended. This scans all logs once per
            // date. If dateFormat keeps only the day, logs at 17:00 and 09:00 on one day and one
            // on the day before give header, log, log, header, log, and separatorSet is {0, 3}.
            for (int i = 0; i < dateList.size(); i++) {
                Date date = sdf.parse(sdf.format(dateList.get(i)));
                tmpDate.setTime(date);
                TransactionLog tmpTrip = new TransactionLog();
                tmpTrip.setEntryTime(date.getTime());
                tripHistoryShortList.add(tmpTrip);
                separatorSet.add(tripHistoryShortList.size() - 1);
                for (int j = 0; j < mlist.size(); j++) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(sdf.parse(sdf.format(
                            historyActivity.parseContent.webFormat.parse(getStrDate(mlist.get(j))))));

                    if (tmpDate.getTime().compareTo(cal.getTime()) == 0)
                        tripHistoryShortList.add(mlist.get(j));
                }
            }

        } catch (ParseException e) {
            AppLog.handleException("TransactionHistoryFragment", e);
        }
        return tripHistoryShortList;

    }

    /**
     * date comparison
     */
    private int compareTwoDate(String strDate1, String strDate2) {
        try {
            SimpleDateFormat webFormat = historyActivity.parseContent.webFormat;
            SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy HH:mm a");
            Date date1 = webFormat.parse(strDate1);
            Date date2 = webFormat.parse(strDate2);

            return date2.compareTo(date1);
        } catch (ParseException e) {
            AppLog.handleException("TransactionHistoryFragment", e);
        }
        return 0;
    }

    /**
     * Renders entryTime, taken as epoch millis, in webFormat. This string is what the sorting and
     * grouping code parses back.
     */
    String getStrDate(TransactionLog tmpTrip) {
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(tmpTrip.getEntryTime());
        return historyActivity.parseContent.webFormat.format(tempCal.getTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlFromDate:
                openFromDatePicker();
                break;
            case R.id.ivSearchHistory:
                // The date rows' labels show the placeholder until a date is picked, so label text
                // decides which toast appears. Both missing, only from, or only to each have their
                // own message.
                if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))
                        || TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))
                            && TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                        Utils.showToast(getResources().getString(R.string.msg_plz_select_valid_date), historyActivity);
                    } else if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                        Utils.showToast(getResources().getString(R.string.msg_plz_select_from_date), historyActivity);
                    } else {
                        Utils.showToast(getResources().getString(R.string.msg_plz_select_to_date), historyActivity);
                    }
                } else {
                    Calendar mFrom = Calendar.getInstance();
                    mFrom.setTimeInMillis(fromDateSetTime);
                    Calendar mTo = Calendar.getInstance();
                    mTo.setTimeInMillis(toDateSetTime);
                    // Both dates are picked here, so both flags are true and the request sends the
                    // range together with the current type.
                    currentPage = 1;
                    provider_partner_request_new(1);
                }
                break;
            case R.id.rlToDate:
                openToDatePicker();
                break;
        }
    }

    /********************************* date picker ****************************************/
    // === init from date ====

    private void initDateSelection() {
        fromDateSet = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // call when from date set
                userDateFrom = (selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay);

                try {
                    @SuppressLint("SimpleDateFormat") DateFormat dtFmt = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = dtFmt.parse(userDateFrom);
                    userDateFrom = dtFmt.format(date);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clearing first zeroes the time fields, so fromDateSetTime is local midnight of
                // the chosen day. This mutates the shared calendar field.
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, selectedDay);
                tvFromDate.setText(userDateFrom);
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };

        // === init to date ====
        toDateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // call when to date set
                userDateTo = (selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay);
                try {
                    @SuppressLint("SimpleDateFormat") DateFormat dtFmt = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = dtFmt.parse(userDateTo);
                    userDateTo = dtFmt.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                calendar.clear();
                calendar.set(selectedYear, selectedMonth, selectedDay);
                tvToDate.setText(userDateTo);
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;
            }
        };
    }

    /**
     * Open a date picker from where user can select From date
     */
    private void openFromDatePicker() {
        // Opens at the date captured in onActivityCreated, not at any date picked since.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), fromDateSet, year, month, day);
        if (isToDateSet) {
            //Date To already set so allow user to select in range
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            Calendar minDateCal = Calendar.getInstance();
            minDateCal.setTimeInMillis(toDateSetTime);
            // Calendar is lenient, so moving below month index 0 rolls into the previous year. For
            // example, month index 1 minus 3 gives month index 10 of the year before, on the same
            // day.
            minDateCal.set(Calendar.MONTH, minDateCal.get(Calendar.MONTH) - 3);
            // This later call sets the final maximum: the chosen to date, or now if that is
            // earlier. The window therefore spans three months back from the to date.
            datePickerDialog.getDatePicker().setMaxDate(Math.min(toDateSetTime, Calendar.getInstance().getTimeInMillis()));
            datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        datePickerDialog.show();
    }

    /**
     * Open a date picker from where user can select To date
     */
    private void openToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), toDateSet, year, month, day);
        // With a from date set, the range runs from that date to three months later, capped at
        // now. For example, a from date in month index 10 allows to dates up to month index 1 of
        // the next year, unless that is still in the future.
        if (isFromDateSet) {
            //Date from already set so allow user to select in range
            datePickerDialog.getDatePicker().setMinDate(fromDateSetTime);
            Calendar maxDateCal = Calendar.getInstance();
            maxDateCal.setTimeInMillis(fromDateSetTime);
            maxDateCal.set(Calendar.MONTH, maxDateCal.get(Calendar.MONTH) + 3);
            if (maxDateCal.getTimeInMillis() > System.currentTimeMillis()) {
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            } else {
                datePickerDialog.getDatePicker().setMaxDate(maxDateCal.getTimeInMillis());

            }
        } else {
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }

        datePickerDialog.show();
    }

}
