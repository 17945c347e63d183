/*
 * Shows the driver's closed trips, either completed or cancelled, fetched page by page from the
 * closed-trips endpoint, and lists them grouped under one header row per day. onActivityCreated
 * wires the views and requests page 1 of tab 3 with subtab -1. After that, a scroll listener
 * fetches further pages using the tab, subtab and date flag that the latest request stored. The
 * bottom-sheet filter sets subtab and picks tab 3 or 4 from whichever option panel is visible,
 * while the two date pickers and the search icon run a date-ranged request. Each successful
 * response is appended to all_tripHistory, regrouped by getShortHistoryList and shown through
 * TripHistoryAdaptor together with separatorSet, and its totalTrips value also sets a badge in
 * MyBookingFragment.
 */
package com.quataro.driver.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.TripHistoryAdaptor;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.ClosedTripResponseModel;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.Utils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks on the from-date row, the to-date row and the search icon all go to onClick below; the
 * filter button and the bottom-sheet controls have their own listeners.
 */
public class HistoryFragment extends Fragment implements View.OnClickListener {

    CardView cardFilterLayout;
    /**
     * all_tripHistory gathers every page received since the last page-1 response. tripHistoryList
     * is cleared and refilled with that content on each response, and tripHistoryShortList holds
     * the grouped rows, headers included, that the adapter shows. All three are created in
     * onActivityCreated, so no request may start before it has run.
     */
    private ArrayList<ClosedTripResponseModel> tripHistoryList = null,all_tripHistory , tripHistoryShortList;
    private TripHistoryAdaptor tripHistoryAdaptor;
    /**
     * Positions in tripHistoryShortList that are day header rows. For example, two trips on one
     * day and one on an earlier day give {0, 3}.
     */
    private TreeSet<Integer> separatorSet;
    /**
     * Distinct day values in first-seen order. Because the list is sorted first, this order is
     * newest first.
     */
    private ArrayList<Date> dateList;
    private RecyclerView rcvHistory;
    private MyTitleFontTextView tvNoItemHistory;
    private RelativeLayout rlFromDate, rlToDate;
    private ImageView ivSearchHistory;
    private MyFontTextView tvFromDate, tvToDate;
    /**
     * Shared calendar: it first supplies today's day, month and year, then each date listener
     * clears it and sets it to the picked day, and openFromDatePicker reads it.
     */
    private Calendar calendar;
    /**
     * Today's date as read in onActivityCreated; both pickers open on it.
     */
    private int day, month, year;
    /**
     * Set by the date listeners and cleared only by removeFilterHistory. They decide whether a
     * date-filtered request sends the start and end dates, and whether each picker is limited by
     * the other's choice.
     */
    private boolean isFromDateSet,isToDateSet;
    /**
     * Millis of local midnight on the picked to-date; 0 until a date is chosen.
     */
    private long toDateSetTime = 0;
    private long fromDateSetTime = 0;
    /**
     * The picked dates as yyyy-MM-dd text, the same text written to the date labels.
     */
    private String userDateFrom, userDateTo;
    MainDrawerActivity historyActivity;
    LinearLayoutManager manager;
    /**
     * Built in initDateSelection, which has to run before either picker can open.
     */
    private DatePickerDialog.OnDateSetListener toDateSet, fromDateSet;

    MyFontTextView tvFilterText;

    FloatingActionButton floationFilter;

    boolean isPartner = true;

    /**
     * Sent as subTab. -1 means all trips of the tab. The completed panel uses 4, 2 and 3, and the
     * cancelled panel uses 1 and 2, so the value 2 means different things depending on whether tab
     * 3 or tab 4 is sent.
     */
    int subtab = -1;
    private String is_own = null;
    private String is_sent = null;
    private String request_string = "partner_request_new";
    private String is_noShow = null;
    /**
     * True when the last checkbox change in the filter sheet was a check. Apply sends a request
     * only while it is true, so unchecking the selected box and pressing Apply leaves the list
     * unchanged.
     */
    boolean isCheckedCheck = false;

    /**
     * Last totalTrips value from the server, shown as the badge count.
     */
    int totaltrips = 0;

    /**
     * Inflates the layout and looks up the views; listeners and data setup wait for
     * onActivityCreated, which relies on these references.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_trip_history, container, false);
        manager = new LinearLayoutManager(getActivity());

        cardFilterLayout = view.findViewById(R.id.cardFilterLayout);

        tvNoItemHistory = view.findViewById(R.id.tvNoItemHistory);
        rlFromDate = view.findViewById(R.id.rlFromDate);
        rlToDate = view.findViewById(R.id.rlToDate);
        ivSearchHistory = view.findViewById(R.id.ivSearchHistory);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        rcvHistory = view.findViewById(R.id.history_recycler_view);
        cardFilterLayout = view.findViewById(R.id.cardFilterLayout);

        tvFilterText = view.findViewById(R.id.tvFilterText);
        floationFilter = view.findViewById(R.id.floationFilter);

        return view;
    }

    /**
     * The host must be a MainDrawerActivity, because its preferenceHelper supplies the request
     * headers and company id, and its parseContent supplies the date formats used for grouping.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        historyActivity =  (MainDrawerActivity) getActivity();
        manager = new LinearLayoutManager(getActivity());

        // Both date rows and the search icon route to this fragment's onClick.
        rlFromDate.setOnClickListener(this);
        rlToDate.setOnClickListener(this);
        ivSearchHistory.setOnClickListener(this);

        rcvHistory.setLayoutManager(manager);

        // These collections are shared with the response callback and the grouping method, so they
        // must exist before the first request below.
        tripHistoryList = new ArrayList<>();
        all_tripHistory = new ArrayList<>();
        tripHistoryShortList = new ArrayList<>();
        separatorSet = new TreeSet<>();
        dateList = new ArrayList<>();

        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        floationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();

            }
        });



        // Creates the date listeners before any picker can be opened.
        initDateSelection();
        tvFromDate.setText(getResources().getString(R.string.text_select_date));
        tvToDate.setText(getResources().getString(R.string.text_select_date));

        // The label also stores the current filter: showFilterDialog compares its text to decide
        // which checkbox starts checked, so it has to match the request made next.
        tvFilterText.setText(getResources().getString(R.string.completedall));
        // First load: page 1 of tab 3 with subtab -1 and no date range.
        provider_partner_request_new(1,3, subtab, false);

        // Infinite scroll: reaching the last row loads the next page with the parameters of the
        // latest request.
        rcvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override


            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a fetch.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();

                    // loading works as a gate. It starts false, is cleared here when a page is
                    // requested, and is set true again only by a successful or failed response, so
                    // at most one next-page request runs at a time.
                    if (loading) {
                        // Row counts include header rows. For example, 6 visible rows starting at
                        // position 4 in a 10-row list give 4 + 6 >= 10, which triggers a fetch.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            // The page number advances before the isLastPage check. Once the last
                            // page has been seen, loading stays false, so scrolling requests
                            // nothing more until another request succeeds.
                            currentPage = currentPage + 1;
                            if (!isLastPage) {
                                // Without picked dates the labels are set back to the placeholder.
                                // Both branches send the same request, using currentTab and
                                // currentDateFilter.
                                if (!isFromDateSet && !isToDateSet) {
                                    tvFromDate.setText(getResources().getString(R.string.text_select_date));
                                    tvToDate.setText(getResources().getString(R.string.text_select_date));
                                    provider_partner_request_new(currentPage, currentTab, subtab, currentDateFilter);
                                } else {
                                    provider_partner_request_new(currentPage, currentTab, subtab, currentDateFilter);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a bottom sheet with a completed panel and a cancelled panel, each holding checkboxes
     * that act as a single choice. The pre-checked box comes from tvFilterText, the listeners
     * store subtab, and Apply turns the visible panel plus subtab into a new page-1 request.
     */
    private void showFilterDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.item_bottomsheet_filter_trip);

        MyTitleFontTextView tvClose = (MyTitleFontTextView) bottomSheetDialog.findViewById(R.id.tvClose);
        MyTitleFontTextView tvApply = (MyTitleFontTextView) bottomSheetDialog.findViewById(R.id.tvApply);
        MyTitleFontTextView tvClearAll = (MyTitleFontTextView) bottomSheetDialog.findViewById(R.id.tvClearAll);

        LinearLayoutCompat llCompleted = bottomSheetDialog.findViewById(R.id.llCompleted);
        LinearLayoutCompat llCancelled = bottomSheetDialog.findViewById(R.id.llCancelled);

        LinearLayoutCompat llCompletedOption = bottomSheetDialog.findViewById(R.id.llCompletedOption);
        LinearLayoutCompat llCancelledOption = bottomSheetDialog.findViewById(R.id.llCancelledOption);

        // Completed Options

        AppCompatCheckBox cvAllCompleted = (AppCompatCheckBox) bottomSheetDialog.findViewById(R.id.cvAllCompleted);
        AppCompatCheckBox cbMe = (AppCompatCheckBox) bottomSheetDialog.findViewById(R.id.cbMe);
        AppCompatCheckBox cbReceiced = (AppCompatCheckBox) bottomSheetDialog.findViewById(R.id.cbReceiced);
        AppCompatCheckBox cbSent = (AppCompatCheckBox) bottomSheetDialog.findViewById(R.id.cbSent);

        // Cancel Options

        AppCompatCheckBox cvAllCancelled = (AppCompatCheckBox) bottomSheetDialog.findViewById(R.id.cvAllCancelled);
        AppCompatCheckBox cbNotShow = (AppCompatCheckBox) bottomSheetDialog.findViewById(R.id.cbNotShow);
        AppCompatCheckBox cbCancelled = (AppCompatCheckBox) bottomSheetDialog.findViewById(R.id.cbCancelled);

        // Maps the current filter label to one checked box and the matching open panel. A label
        // that matches no branch leaves every box unchecked and the panels as the layout defines
        // them.
        if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.completedall))){
            cvAllCompleted.setChecked(true);
            cbMe.setChecked(false);
            cbReceiced.setChecked(false);
            cbSent.setChecked(false);
            cvAllCancelled.setChecked(false);
            cbNotShow.setChecked(false);
            cbCancelled.setChecked(false);

            // The highlighted row and the visible options panel matter later: Apply reads the
            // completed panel's visibility to choose between tab 3 and tab 4.
            llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
            llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            llCompletedOption.setVisibility(View.VISIBLE);
            llCancelledOption.setVisibility(View.GONE);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.completedme))){
            cvAllCompleted.setChecked(false);
            cbMe.setChecked(true);
            cbReceiced.setChecked(false);
            cbSent.setChecked(false);
            cvAllCancelled.setChecked(false);
            cbNotShow.setChecked(false);
            cbCancelled.setChecked(false);

            llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
            llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            llCompletedOption.setVisibility(View.VISIBLE);
            llCancelledOption.setVisibility(View.GONE);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.completedreceive))){
            cvAllCompleted.setChecked(false);
            cbMe.setChecked(false);
            cbReceiced.setChecked(true);
            cbSent.setChecked(false);
            cvAllCancelled.setChecked(false);
            cbNotShow.setChecked(false);
            cbCancelled.setChecked(false);

            llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
            llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            llCompletedOption.setVisibility(View.VISIBLE);
            llCancelledOption.setVisibility(View.GONE);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.completedsent))){
            cvAllCompleted.setChecked(false);
            cbMe.setChecked(false);
            cbReceiced.setChecked(false);
            cbSent.setChecked(true);
            cvAllCancelled.setChecked(false);
            cbNotShow.setChecked(false);
            cbCancelled.setChecked(false);

            llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
            llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            llCompletedOption.setVisibility(View.VISIBLE);
            llCancelledOption.setVisibility(View.GONE);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancelall))){
            cvAllCompleted.setChecked(false);
            cbMe.setChecked(false);
            cbReceiced.setChecked(false);
            cbSent.setChecked(false);
            cvAllCancelled.setChecked(true);
            cbNotShow.setChecked(false);
            cbCancelled.setChecked(false);

            llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
            llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            llCompletedOption.setVisibility(View.GONE);
            llCancelledOption.setVisibility(View.VISIBLE);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancelnotshow))){
            cvAllCompleted.setChecked(false);
            cbMe.setChecked(false);
            cbReceiced.setChecked(false);
            cbSent.setChecked(false);
            cvAllCancelled.setChecked(false);
            cbNotShow.setChecked(true);
            cbCancelled.setChecked(false);

            llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
            llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            llCompletedOption.setVisibility(View.GONE);
            llCancelledOption.setVisibility(View.VISIBLE);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancelcancel))){
            cvAllCompleted.setChecked(false);
            cbMe.setChecked(false);
            cbReceiced.setChecked(false);
            cbSent.setChecked(false);
            cvAllCancelled.setChecked(false);
            cbNotShow.setChecked(false);
            cbCancelled.setChecked(true);

            llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
            llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            llCompletedOption.setVisibility(View.GONE);
            llCancelledOption.setVisibility(View.VISIBLE);
        }

        // Each listener keeps the choice single by unchecking the other boxes. Those unchecks fire
        // their own listeners with false, which clear isCheckedCheck, but the listener of the box
        // being checked sets it true at the end, so a check always leaves it true.
        cvAllCompleted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cvAllCompleted.setChecked(true);
                    cvAllCancelled.setChecked(false);
                    cbNotShow.setChecked(false);
                    cbCancelled.setChecked(false);

                    cbMe.setChecked(false);
                    cbReceiced.setChecked(false);
                    cbSent.setChecked(false);

                    // subtab -1 asks for all completed trips.
                    request_string = "partner_all";
                    subtab = -1;
                    isCheckedCheck = true;

                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cbMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cvAllCompleted.setChecked(false);
                    cbMe.setChecked(true);
                    cbReceiced.setChecked(false);
                    cbSent.setChecked(false);

                    cvAllCancelled.setChecked(false);
                    cbNotShow.setChecked(false);
                    cbCancelled.setChecked(false);

                    is_own = "true";
                    // subtab 4 is the completed filter that Apply labels with completedme.
                    subtab = 4;

                    isCheckedCheck = true;

                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cbReceiced.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cvAllCompleted.setChecked(false);
                    cbMe.setChecked(false);
                    cbReceiced.setChecked(true);
                    cbSent.setChecked(false);

                    cvAllCancelled.setChecked(false);
                    cbNotShow.setChecked(false);
                    cbCancelled.setChecked(false);

                    is_own = "false";
                    // subtab 2 under tab 3 is the completedreceive choice.
                    subtab = 2;

                    isCheckedCheck = true;

                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cbSent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cvAllCompleted.setChecked(false);
                    cbMe.setChecked(false);
                    cbReceiced.setChecked(false);
                    cbSent.setChecked(true);

                    cvAllCancelled.setChecked(false);
                    cbNotShow.setChecked(false);
                    cbCancelled.setChecked(false);

                    is_sent = "true";
                    // subtab 3 exists only in the completed panel.
                    subtab = 3;
                    isCheckedCheck = true;

                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cvAllCancelled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cvAllCompleted.setChecked(false);
                    cbMe.setChecked(false);
                    cbReceiced.setChecked(false);
                    cbSent.setChecked(false);

                    cvAllCancelled.setChecked(true);
                    cbNotShow.setChecked(false);
                    cbCancelled.setChecked(false);

                    request_string = "partner_request_new";
                    // subtab -1 is reused for all cancelled trips; Apply sends tab 4 because the
                    // cancelled panel is visible.
                    subtab = -1;

                    isCheckedCheck = true;

                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cbNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cvAllCompleted.setChecked(false);
                    cbMe.setChecked(false);
                    cbReceiced.setChecked(false);
                    cbSent.setChecked(false);

                    cvAllCancelled.setChecked(false);
                    cbNotShow.setChecked(true);
                    cbCancelled.setChecked(false);
                    // subtab 1 is the cancelled-panel choice that Apply labels with cancelnotshow.
                    subtab = 1;
                    request_string = "partner_cancelled";
                    is_noShow = "true";

                    isCheckedCheck = true;

                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cbCancelled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    cvAllCompleted.setChecked(false);
                    cbMe.setChecked(false);
                    cbReceiced.setChecked(false);
                    cbSent.setChecked(false);

                    cvAllCancelled.setChecked(false);
                    cbNotShow.setChecked(false);
                    cbCancelled.setChecked(true);

                    request_string = "partner_cancelled";
                    // subtab 2 under tab 4 is the cancelcancel choice, told apart from
                    // completedreceive only by the tab.
                    subtab = 2;

                    isCheckedCheck = true;

                } else {
                    isCheckedCheck = false;
                }
            }
        });

        // Clear all closes the sheet and resets dates and filter to all completed trips, then
        // reloads.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                removeFilterHistory();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // Switching panels changes only the highlight and visibility; checkbox states and subtab
        // stay as they were, while Apply takes the tab from whichever panel is now visible.
        llCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
                llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                llCompletedOption.setVisibility(View.VISIBLE);
                llCancelledOption.setVisibility(View.GONE);
            }
        });

        llCancelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCancelled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.quantum_grey300));
                llCompleted.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                llCompletedOption.setVisibility(View.GONE);
                llCancelledOption.setVisibility(View.VISIBLE);
            }
        });

        // Apply closes the sheet and, if a box is checked, reloads page 1 of the matching tab
        // without a date range.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();

                // These fields are reset before the isCheckedCheck test, so they change even when
                // no request follows. currentPage goes back to 1 only when page 1 is requested.
                is_noShow = null;
                is_own = null;
                is_sent = null;
                request_string = "partner_all";
                if (isCheckedCheck) {
                    currentPage = 1;
                }

                // Completed panel visible means tab 3; otherwise tab 4 is requested. Both branches
                // clear the date labels, but isFromDateSet and isToDateSet keep their values.
                if (llCompletedOption.getVisibility() == View.VISIBLE){
                    if (isCheckedCheck){
                        tvFromDate.setText(getResources().getString(R.string.text_select_date));
                        tvToDate.setText(getResources().getString(R.string.text_select_date));
                        provider_partner_request_new(1,3, subtab, false);

                        // The label is updated from subtab so the next opening of the sheet
                        // pre-checks the same box. A subtab with no branch here leaves the old
                        // label.
                        if (subtab == -1) {
                            tvFilterText.setText(getResources().getString(R.string.completedall));
                        } else if (subtab == 4){
                            tvFilterText.setText(getResources().getString(R.string.completedme));
                        } else if (subtab == 2){
                            tvFilterText.setText(getResources().getString(R.string.completedreceive));
                        } else if (subtab == 3){
                            tvFilterText.setText(getResources().getString(R.string.completedsent));
                        }
                    }
                } else {
                    if (isCheckedCheck){
                        tvFromDate.setText(getResources().getString(R.string.text_select_date));
                        tvToDate.setText(getResources().getString(R.string.text_select_date));
                        provider_partner_request_new(1,4, subtab, false);

                        if (subtab == -1) {
                            tvFilterText.setText(getResources().getString(R.string.cancelall));
                        } else if (subtab == 1){
                            tvFilterText.setText(getResources().getString(R.string.cancelnotshow));
                        } else if (subtab == 2){
                            tvFilterText.setText(getResources().getString(R.string.cancelcancel));
                        }
                    }
                }

            }
        });

        bottomSheetDialog.show();

    }


    /**
     * Resets the dates, date flags, page and filter to all completed trips, updates the labels,
     * and reloads page 1 of tab 3 without a date range.
     */
    public void removeFilterHistory(){
        tvFromDate.setText(getResources().getString(R.string.text_select_date));
        tvToDate.setText(getResources().getString(R.string.text_select_date));
        isFromDateSet = false;
        isToDateSet = false;
        userDateFrom = "";
        userDateTo = "";
        currentPage = 1;

        request_string = "partner_all";
        subtab = -1;


        tvFromDate.setText(getResources().getString(R.string.text_select_date));
        tvToDate.setText(getResources().getString(R.string.text_select_date));
        tvFilterText.setText(getResources().getString(R.string.completedall));
        provider_partner_request_new(1,3, subtab, false);

    }

    /**
     * Builds and sends one closed-trips GET request for the given page, tab and subtab. It stores
     * tab and date flag in currentTab and currentDateFilter so the scroll listener and the search
     * icon can repeat them, and it shows a progress dialog that both callbacks close.
     */
    private void provider_partner_request_new(int page, int tab , int subTab, boolean isDateFilter) {
       JSONObject jsonObject = new JSONObject();
        currentTab = tab;
        currentDateFilter = isDateFilter;

        Utils.showCustomProgressDialog(historyActivity, getResources().getString(R.string.msg_waiting_for_history), false, null);
        Log.d("PAGE->", page + "");
        Log.e("userDateFrom>>>>>>", tvFromDate.getText().toString() + "");
        Log.e("userDateTo>>>>>>", tvToDate.getText().toString() + "");
        Log.e("isDateFilter>>>>>>", isDateFilter + "");
        Log.e("isFromDateSet>>>>>>", isFromDateSet + "");
        Log.e("isToDateSet>>>>>>", isToDateSet + "");

        String url;
        // Dates are sent only when a date filter is asked for and both dates were picked. The
        // values come from the label text, which the date listeners write as yyyy-MM-dd; every
        // other case sends empty start_date and end_date.
        if (isDateFilter){
            if (isFromDateSet && isToDateSet){
                url = Const.getProvider_url() + "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity)historyActivity).preferenceHelper.getMainCompanyid() + "&page=" + page + "&sortItem=server_start_time_for_schedule&sortValue=-1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=" + tvFromDate.getText().toString() + "&end_date=" + tvToDate.getText().toString() + "&tab=" + tab + "&subTab=" + subTab + "&is_used_meter_price=-1";
                Log.e("url>>>>>>date", url + "");
            } else {
                url = Const.getProvider_url() + "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity)historyActivity).preferenceHelper.getMainCompanyid() + "&page=" + page + "&sortItem=server_start_time_for_schedule&sortValue=-1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=&end_date=&tab=" + tab + "&subTab=" + subTab + "&is_used_meter_price=-1";

            }
        } else {
            url = Const.getProvider_url() + "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity)historyActivity).preferenceHelper.getMainCompanyid() + "&page=" + page + "&sortItem=server_start_time_for_schedule&sortValue=-1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=&end_date=&tab=" + tab + "&subTab=" + subTab + "&is_used_meter_price=-1";
        }
        // Kept in an effectively final variable so the callback can log it.
        String finalUrl = url;
        // The session token and provider id headers come from the host activity's
        // preferenceHelper; the callbacks run on the main thread and update views directly.
        AndroidNetworking.get(url)
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("token", ((MainDrawerActivity)historyActivity).preferenceHelper.getSessionToken())
                .addHeaders("providerid", ((MainDrawerActivity)historyActivity).preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("tripclosedd>>>>>>", response.toString() + "");
                        Log.e("tripclosedd>>>>>>url", finalUrl + "");
                        Utils.hideCustomProgressDialog();

                        // Cleared on every response, including unsuccessful ones; it is refilled
                        // below only on success.
                        tripHistoryList.clear();
                        try {
                            if (response.getBoolean("success")) {
                                // Reopens the paging gate so the next scroll can fetch the
                                // following page.
                                loading = true;

                                // A page-1 response replaces the gathered trips, and later pages
                                // append. For example, two pages of 10 trips give 20 trips in
                                // all_tripHistory.
                                if (page == 1) {
                                    all_tripHistory.clear();
                                }

                                // An empty trips array marks the end; after that the scroll
                                // listener stops requesting.
                                isLastPage = response.getJSONArray("trips").length() <= 0;

                                // A missing totalTrips or trips key throws JSONException, which
                                // ends handling in the catch below with the list left as it was.
                                totaltrips = response.getInt("totalTrips");
                                if (totaltrips > 0){
                                    // Sets the badge on the tab at index 2 of MyBookingFragment's
                                    // static tab layout; requireNonNull throws if that tab does
                                    // not exist.
                                    Objects.requireNonNull(MyBookingFragment.bookingTripTablayout.getTabAt(2)).getOrCreateBadge().setNumber(totaltrips);
                                } else {
                                    Objects.requireNonNull(MyBookingFragment.bookingTripTablayout.getTabAt(2)).getOrCreateBadge().setNumber(0);
                                }

                                Gson gson = new Gson();
                                JSONArray jsonArray = response.getJSONArray("trips");
                                Type listType = new TypeToken<List<ClosedTripResponseModel>>(){}.getType();

                                // Gson turns the trips array into models; the TypeToken keeps the
                                // generic list type at runtime.
                                List<ClosedTripResponseModel> yourList = gson.fromJson(jsonArray.toString(), listType);

                                all_tripHistory.addAll(yourList);

                                // Holds every page received so far; getShortHistoryList sorts this
                                // list in place.
                                tripHistoryList.addAll(all_tripHistory);

                                // Grouping refills tripHistoryShortList and separatorSet in place,
                                // so the adapter attached earlier, which was built with these same
                                // objects, only needs to be notified.
                                tripHistoryAdaptor = new TripHistoryAdaptor(historyActivity, getShortHistoryList(tripHistoryList), separatorSet);
                                updateUi(!tripHistoryList.isEmpty());
                                // The first success attaches an adapter through refresh_adapter,
                                // which groups the list a second time.
                                if (rcvHistory.getAdapter() == null) {
                                    refresh_adapter();
                                } else {
                                    rcvHistory.getAdapter().notifyDataSetChanged();
                                }
                                updateUi(!tripHistoryShortList.isEmpty());

                            } else {
                                // On success false the empty view is shown, and loading keeps its
                                // previous value.
                                updateUi(false);
                                Utils.hideCustomProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("data>>>>>>his", e.getMessage().toString() + "");
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("data>>>>>>", error.getMessage() + "");
                        Utils.hideCustomProgressDialog();
                        // Steps the page back so the next scroll retries it. For example, a failed
                        // page 3 sets currentPage to 2, and the next fetch asks for page 3 again.
                        currentPage = page - 1;
                        loading = true;
                    }
                });
    }

    /**
     * Builds the adapter from a freshly grouped list and attaches it; the shown rows come from
     * tripHistoryShortList and separatorSet.
     */
    public void refresh_adapter() {
        tripHistoryAdaptor = new TripHistoryAdaptor(historyActivity, getShortHistoryList(tripHistoryList), separatorSet);
        rcvHistory.setAdapter(tripHistoryAdaptor);
        updateUi(!tripHistoryShortList.isEmpty());
    }

    /**
     * Shows either the list or the empty-history text, never both.
     */
    private void updateUi(boolean hasItems) {
        if (hasItems) {
            tvNoItemHistory.setVisibility(View.GONE);
            rcvHistory.setVisibility(View.VISIBLE);
        } else {
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rcvHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the trips newest first, then emits one header model per distinct day followed by that
     * day's trips, recording each header's position in separatorSet. For example, trips at 14:00
     * and 09:00 on one day and 20:00 on the day before give [header, 14:00, 09:00, header, 20:00]
     * and separatorSet {0, 3}. A ParseException stops the grouping and returns the rows built up
     * to that point.
     */
    private ArrayList<ClosedTripResponseModel> getShortHistoryList( ArrayList<ClosedTripResponseModel> tripHistories) {
        tripHistoryShortList.clear();
        dateList.clear();
        separatorSet.clear();
        try {
            // Formatting a date with dateFormat and parsing it back drops every field its pattern
            // lacks, so trips with the same formatted value share a group.
            SimpleDateFormat sdf = ((MainDrawerActivity)historyActivity).parseContent.dateFormat;
            Calendar calendar = Calendar.getInstance();
            // Sorts by the start or create time from getStrDate, using compareTwoDate.
            Collections.sort(tripHistories, new Comparator<ClosedTripResponseModel>() {
                @Override
                public int compare(ClosedTripResponseModel lhs, ClosedTripResponseModel rhs) {
                    return compareTwoDate(getStrDate(lhs), getStrDate(rhs));
                }
            });
            // The HashSet drops repeated days, and dateList keeps the first occurrence of each.
            HashSet<Date> hashSet = new HashSet<>();
            for (int i = 0; i < tripHistories.size(); i++) {
                Date date = ((MainDrawerActivity)historyActivity).parseContent.webFormat.parse(getStrDate(tripHistories.get(i)));
                if (hashSet.add(sdf.parse(sdf.format(date))))
                    dateList.add(sdf.parse(sdf.format(date)));
            }
            for (int i = 0; i < dateList.size(); i++) {
                Date date = sdf.parse(sdf.format(dateList.get(i)));
                calendar.setTime(date);
                // The header row is a bare model whose only field set is userCreateTime, the day
                // written in webFormat.
                ClosedTripResponseModel ctResp = new ClosedTripResponseModel();
                ctResp.setUserCreateTime(((MainDrawerActivity)historyActivity).parseContent.webFormat.format(date));
                tripHistoryShortList.add(ctResp);
                // The index of the header just added is its position in the shown list.
                separatorSet.add(tripHistoryShortList.size() - 1);
                // Scans every trip for each day, so the work grows with days times trips; the
                // sorted order is kept within a day.
                for (int j = 0; j < tripHistories.size(); j++) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(sdf.parse(sdf.format(((MainDrawerActivity)historyActivity).parseContent.webFormat.parse(getStrDate(tripHistories.get(j))))));
                    if (calendar.getTime().compareTo(calendar1.getTime()) == 0) {
                        tripHistoryShortList.add(tripHistories.get(j));
                    }
                }
            }
        } catch (ParseException e) {
            AppLog.handleException("HistoryFragment", e);
        }
        return tripHistoryShortList;
    }

    /**
     * Parses both strings with webFormat and compares them in reverse, which puts the later date
     * first. If either string does not parse, the method returns 0 and the two trips are treated
     * as equal.
     */
    private int compareTwoDate(String strDate1, String strDate2) {
        try {
            SimpleDateFormat sdf = ((MainDrawerActivity)historyActivity).parseContent.webFormat;
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MM yyyy HH:mm a");
            Date date1 = sdf.parse(strDate1);
            Date date2 = sdf.parse(strDate2);
            return date2.compareTo(date1);
        } catch (ParseException e) {
            AppLog.handleException("HistoryFragment", e);
        }
        return 0;
    }

    /**
     * Prefers the scheduled start time and falls back to the creation time, so sorting and
     * grouping use the start time whenever it is present.
     */
    String getStrDate(ClosedTripResponseModel ctResp) {
        String strDate = "";
        if (ctResp.getServerStartTimeForSchedule() == null) {
            strDate = ctResp.getUserCreateTime();
        } else {
            strDate = ctResp.getServerStartTimeForSchedule();
        }
        return strDate;
    }

    /**
     * Handles the three views registered in onActivityCreated, matched by id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlFromDate: {
                openFromDatePicker();
                break;
            }
            case R.id.rlToDate: {
                openToDatePicker();
                break;
            }
            case R.id.ivSearchHistory: {
                // Both labels must differ from the placeholder before a date-ranged search. That
                // search uses the tab of the current list with the current subtab.
                if (!TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date)) && !TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(fromDateSetTime);
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(toDateSetTime);
                    currentPage = 1;
                    // Starts a date-ranged search from page 1, keeping the tab of the list
                    // currently shown.
                    provider_partner_request_new(1, currentTab, subtab, true);
                } else if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date)) && TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_valid_date), historyActivity);
                } else if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_from_date), historyActivity);
                } else {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_to_date), historyActivity);
                }
                break;
            }
        }
    }

    /**
     * This function is using to initialize date selection listener for selecting date in between date range
     */
    private void initDateSelection() {
        // The picker's month is 0-based, hence the +1. Parsing with yyyy-MM-dd and formatting back
        // adds zero padding, so month index 0 and day 5 become -01-05.
        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet( DatePicker view, int year, int month, int dayOfMonth) {
                userDateFrom = year + "-" + (month + 1) + "-" + dayOfMonth;
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatter.parse(userDateFrom);
                    userDateFrom = formatter.format(date);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clearing first sets time-of-day fields to zero, so fromDateSetTime is local
                // midnight of the picked day. This also moves the shared calendar that
                // openFromDatePicker reads.
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                // The label text is what the request sends and what the search icon checks against
                // the placeholder.
                tvFromDate.setText(userDateFrom);
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };
        // Mirrors the from-date listener for the end date, storing toDateSetTime and isToDateSet.
        toDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet( DatePicker view, int year, int month, int dayOfMonth) {
                userDateTo = year + "-" + (month + 1) + "-" + dayOfMonth;
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatter.parse(userDateTo);
                    userDateTo = formatter.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                tvToDate.setText(userDateTo);
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;


            }
        };

    }

    /**
     * This function is using for select FROM DATE
     */

    private void openFromDatePicker() {
        // The picker opens on the date captured in onActivityCreated.
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), fromDateSet, year, month, day);
        // With an end date chosen, the allowed range is three months before the end date up to the
        // end date itself.
        if (isToDateSet) {
            pickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            Calendar calendarMinDate = Calendar.getInstance();
            calendarMinDate.setTimeInMillis(toDateSetTime);
            // A lenient Calendar rolls a negative month into the previous year; for example, month
            // 1 minus 3 gives -2, which becomes month 10 of the year before.
            calendarMinDate.set(Calendar.MONTH, calendarMinDate.get(Calendar.MONTH) - 3);
            pickerDialog.getDatePicker().setMaxDate(toDateSetTime);
            pickerDialog.getDatePicker().setMinDate(calendarMinDate.getTimeInMillis());

        } else {
            // Without an end date, any day up to now can be picked.
            pickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        pickerDialog.show();

    }

    /**
     * This function is using for select TO DATE
     */

    private void openToDatePicker() {
        // The picker opens on the date captured in onActivityCreated.
        DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), toDateSet, year, month, day);
        // With a from-date chosen, the to-date must not be earlier and may be at most three months
        // later, capped at the current time. For example, a from-date one month ago would allow
        // two months into the future, so the cap of now applies; a from-date four months ago keeps
        // the three-month limit.
        if (isFromDateSet) {
            pickerDialog.getDatePicker().setMinDate(fromDateSetTime);
            Calendar calendarMinDate = Calendar.getInstance();
            calendarMinDate.setTimeInMillis(fromDateSetTime);
            calendarMinDate.set(Calendar.MONTH, calendarMinDate.get(Calendar.MONTH) + 3);
            if (calendarMinDate.getTimeInMillis() > System.currentTimeMillis())
                pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            else
                pickerDialog.getDatePicker().setMaxDate(calendarMinDate.getTimeInMillis());
        } else {
            // Without a from-date, any day up to now can be picked.
            pickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        pickerDialog.show();
    }


    /**
     * Page number of the latest page request: the scroll listener increments it, the error
     * callback steps it back, and new filters or searches reset it to 1.
     */
    int currentPage = 1;
    /**
     * Starts false, so paging stays off until the first response succeeds.
     */
    boolean loading = false;
    /**
     * Filled from the layout manager on each downward scroll and used only in the end-of-list
     * test.
     */
    int pastVisiblesItems;
    /**
     * Set from the latest successful response; true once a page returns no trips.
     */
    boolean isLastPage = false;
    int visibleItemCount;
    int totalItemCount;
    // Tab and date-filter flag of the latest request, reused when the next page is fetched.
    private int currentTab = 3;
    private boolean currentDateFilter = false;
}
