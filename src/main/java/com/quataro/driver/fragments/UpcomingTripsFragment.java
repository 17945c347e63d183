/*
 * Shows a paged list of trips fetched from the provider "closed-trips" endpoint (always requested
 * with tab=1) and lets the user narrow it by a sub-tab filter or a from/to date range.
 * onActivityCreated wires the views and date listeners, then removeFilterTrips resets every filter
 * and loads page 1; onResume does the same reset each time the fragment returns. getPartnerTrips
 * builds the URL from the shared fields subtab, currentPage and the date fields, then parses the
 * JSON into bookingList, which the adapter and the section-header decoration both read. Scrolling
 * to the end requests the next page, gated by the loading and isLastPage flags that the network
 * callbacks set.
 */
package com.quataro.driver.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import com.quataro.driver.BookingDetailActivity;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.BookingTripAdapter;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.ClosedTripResponseModel;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.RecyclerSectionItemDecoration;
import com.quataro.driver.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the filter and paging state as fields so the filter dialog, date pickers, scroll listener
 * and network callbacks all read and write the same values between requests.
 */
public class UpcomingTripsFragment extends Fragment implements View.OnClickListener {
 MyTitleFontTextView  tvNoItemHistory;
     LinearLayoutManager manager;
     BookingTripAdapter bookingAdapter ;
     /**
      * Created once in onActivityCreated and kept for the fragment's life; the adapter and the
      * section callback both hold this same list, so clearing or appending here changes what they
      * show.
      */
     ArrayList<ClosedTripResponseModel> bookingList;
      MainDrawerActivity bookingTripActivity;
     /**
      * Scroll metrics refreshed by the scroll listener on each downward scroll to detect when the
      * last row is visible.
      */
     int pastVisiblesItems, visibleItemCount,totalItemCount;
       Gson gson ;


     FloatingActionButton floationFilter;
     MyFontTextView tvFilterText;
     private RelativeLayout rlFromDate,rlToDate;
     private ImageView ivSearchHistory;
     private MyFontTextView tvFromDate, tvToDate;
     /**
      * Shared by both date listeners, which clear it and set it to the chosen day;
      * openFromDatePicker also reads it when a "to" date exists.
      */
     private Calendar calendar;
     private DatePickerDialog.OnDateSetListener fromDateSet,toDateSet;
     /**
      * Captured once from today's date in onActivityCreated and never updated, so both date
      * pickers always open on today rather than on the last chosen date.
      */
     private int day, month, year;
     /**
      * Chosen range as zero-padded "yyyy-MM-dd" strings, sent as start_date and end_date only for
      * a date search; cleared to "" by removeFilterTrips.
      */
     private String userDateFrom,userDateTo;
     /**
      * Midnight of each chosen day in epoch millis, used to bound the opposite picker; 0 until a
      * date is picked.
      */
     private long fromDateSetTime = 0, toDateSetTime = 0;
     /**
      * True once a date is picked in the matching picker; reset only by removeFilterTrips.
      */
     private boolean isFromDateSet, isToDateSet;
     String last_index="ALL";
     /**
      * Current filter code sent as the subTab query value: -1 all, 1 later/open/not assigned, 2
      * received, 3 send, 4 me, 5 team assignment, 6 driver assign.
      */
     int subtab=-1;
     /**
      * Page number of the most recent request; 1-based, set back to 1 on any new filter or date
      * search.
      */
     int currentPage =1;
     /**
      * Set true when a successful response returns an empty trips array; while true the scroll
      * listener stops requesting more pages.
      */
     boolean isLastPage = false;
     /**
      * Acts as a "may load more" gate: a successful response sets it true, the scroll listener
      * sets it false before requesting, so only one page request is triggered per scroll-to-end.
      */
     boolean loading = false;
     int totaltrips=0;
     private RecyclerView rcvUpcomming;
     /**
      * True when a filter box is currently checked in the dialog; Apply with it false falls back
      * to the All filter.
      */
     boolean isCheckedCheck =false;
     /**
      * Remembers whether the current list came from the date search, so scroll paging keeps
      * passing isFromFilter=true and the date range.
      */
     boolean isDateSearch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds and stores views here; listeners and data loading wait for onActivityCreated,
        // when the hosting activity is available.
        View view = inflater.inflate(R.layout.fragment_booking_trips, container, false);
        rcvUpcomming=(RecyclerView)view.findViewById(R.id.rcvUpcomming);
        rcvUpcomming.setLayoutManager(new LinearLayoutManager(getActivity()));
        floationFilter=(FloatingActionButton)view.findViewById(R.id.floationFilter);
        tvFilterText=(MyFontTextView)view.findViewById(R.id.tvFilterText);
        tvNoItemHistory=(MyTitleFontTextView)view. findViewById(R.id.tvNoItemHistory);
        rlFromDate=(RelativeLayout)view.findViewById(R.id.rlFromDate);
        rlToDate=(RelativeLayout)view.findViewById(R.id.rlToDate);
        ivSearchHistory=(ImageView)view.findViewById(R.id.ivSearchHistory);
        tvFromDate=(MyFontTextView)view.findViewById(R.id.tvFromDate);
        tvToDate=(MyFontTextView)view.findViewById(R.id.tvToDate);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainDrawerActivity; its preferenceHelper supplies the company id,
        // session token and provider id for every request and for the trip_index comparison.
        bookingTripActivity = (MainDrawerActivity) getActivity();
        bookingList = new ArrayList<>();
        rlFromDate.setOnClickListener(this);
        rlToDate.setOnClickListener(this);
        ivSearchHistory.setOnClickListener(this);
        gson = new Gson();
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        // This manager, not the one set in onCreateView, is the one setRecyclarview installs and
        // the scroll listener queries for positions.
        manager = new LinearLayoutManager(bookingTripActivity);
        floationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        // The date listeners must exist before any picker can open; removeFilterTrips then starts
        // the first load of page 1.
        initDateSelection();
        removeFilterTrips();

    }

    /**
     * Shows a bottom sheet of seven checkboxes that behave like a radio group; the choice is
     * stored in subtab and only fetched when Apply is pressed.
     */
    private void showFilterDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.item_bottomsheet_filter_upcoming_trip);
        MyTitleFontTextView tvClose = bottomSheetDialog.findViewById(R.id.tvClose);
        MyTitleFontTextView tvApply = bottomSheetDialog.findViewById(R.id.tvApply);
        MyTitleFontTextView tvClearAll = bottomSheetDialog.findViewById(R.id.tvClearAll);
        AppCompatCheckBox cbAll = (AppCompatCheckBox)bottomSheetDialog.findViewById(R.id.cbAll);
        AppCompatCheckBox cbTeamAssignLogic = (AppCompatCheckBox)bottomSheetDialog.findViewById(R.id.cbTeamAssignLogic);
        AppCompatCheckBox cbLaterOpenDriverNotAssign = (AppCompatCheckBox)bottomSheetDialog.findViewById(R.id.cbLaterOpenDriverNotAssign);
        AppCompatCheckBox cbReceived = (AppCompatCheckBox)bottomSheetDialog.findViewById(R.id.cbReceived);
        AppCompatCheckBox cbSend = (AppCompatCheckBox)bottomSheetDialog.findViewById(R.id.cbSend);
        AppCompatCheckBox cbMe = (AppCompatCheckBox)bottomSheetDialog.findViewById(R.id.cbMe);
        AppCompatCheckBox cbDriverAssign = (AppCompatCheckBox)bottomSheetDialog.findViewById(R.id.cbDriverAssign);



        System.out.println("wordddd:::::"+tvFilterText.getText().toString());
        System.out.println("wordddd:::::"+getResources().getString(R.string.text_all));
        // Preselects the box whose label matches tvFilterText, comparing case-insensitively, so
        // the visible label is the stored record of the last applied filter; if no label matches,
        // no box is set here.
        if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_all))){
            cbAll.setChecked(true);
            cbTeamAssignLogic.setChecked(false);
            cbLaterOpenDriverNotAssign.setChecked(false);
            cbReceived.setChecked(false);
            cbSend.setChecked(false);
            cbMe.setChecked(false);
            cbDriverAssign.setChecked(false);

        } else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_later_open_driver_not_assign))){
            cbAll.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
            cbLaterOpenDriverNotAssign.setChecked(true);
            cbReceived.setChecked(false);
            cbSend.setChecked(false);
            cbMe.setChecked(false);
            cbDriverAssign.setChecked(false);

        } else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.received))){
            cbAll.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
            cbLaterOpenDriverNotAssign.setChecked(false);
            cbReceived.setChecked(true);
            cbSend.setChecked(false);
            cbMe.setChecked(false);
            cbDriverAssign.setChecked(false);

        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_send))){
            cbAll.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
            cbLaterOpenDriverNotAssign.setChecked(false);
            cbReceived.setChecked(false);
            cbSend.setChecked(true);
            cbMe.setChecked(false);
            cbDriverAssign.setChecked(false);

        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.me))){
            cbAll.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
            cbLaterOpenDriverNotAssign.setChecked(false);
            cbReceived.setChecked(false);
            cbSend.setChecked(false);
            cbMe.setChecked(true);
            cbDriverAssign.setChecked(false);

        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_team_assignment_logic))){
            cbAll.setChecked(false);
            cbTeamAssignLogic.setChecked(true);
            cbLaterOpenDriverNotAssign.setChecked(false);
            cbReceived.setChecked(false);
            cbSend.setChecked(false);
            cbMe.setChecked(false);
            cbDriverAssign.setChecked(false);

        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_driver_assign))){
            cbAll.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
            cbLaterOpenDriverNotAssign.setChecked(false);
            cbReceived.setChecked(false);
            cbSend.setChecked(false);
            cbMe.setChecked(false);
            cbDriverAssign.setChecked(true);

        }
        // Listeners are attached only after the preselection above, so preselecting does not fire
        // them and leaves subtab and isCheckedCheck as they were.
        CompoundButton.OnCheckedChangeListener allListener;
        // When a box is checked, its listener unchecks the others; each unchecked box fires its
        // own listener with false, briefly clearing isCheckedCheck, which is why
        // isCheckedCheck=true is assigned only after those calls.
        cbAll.setOnCheckedChangeListener(allListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAll.setChecked(true);
                    cbTeamAssignLogic.setChecked(false);
                    cbLaterOpenDriverNotAssign.setChecked(false);
                    cbReceived.setChecked(false);
                    cbSend.setChecked(false);
                    cbMe.setChecked(false);
                    cbDriverAssign.setChecked(false);
                    isCheckedCheck =true;
                    last_index="ALL";
                    subtab=-1;
                } else {
                    isCheckedCheck =false;
                }
            }
        });

         // Same pattern as cbAll: checking selects team assignment logic, code 5.
         cbTeamAssignLogic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAll.setChecked(false);
                    cbTeamAssignLogic.setChecked(true);
                    cbLaterOpenDriverNotAssign.setChecked(false);
                    cbReceived.setChecked(false);
                    cbSend.setChecked(false);
                    cbMe.setChecked(false);
                    cbDriverAssign.setChecked(false);
                    isCheckedCheck =true;
                    last_index="ME";
                    subtab=5;
                } else {
                    isCheckedCheck =false;
                }
            }
        });


        // Checking selects the later/open/not-assigned filter, code 1; unchecking the current box
        // only clears isCheckedCheck and keeps the old subtab.
        CompoundButton.OnCheckedChangeListener laterOpenDriverNotAssignListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAll.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);
                    cbLaterOpenDriverNotAssign.setChecked(true);
                    cbReceived.setChecked(false);
                    cbSend.setChecked(false);
                    cbMe.setChecked(false);
                    cbDriverAssign.setChecked(false);
                    isCheckedCheck =true;
                    last_index="ME";
                    subtab=1;
                } else {
                    isCheckedCheck =false;
                }
            }
        };
        cbLaterOpenDriverNotAssign.setOnCheckedChangeListener(laterOpenDriverNotAssignListener);

        // Checking selects received trips, code 2.
        CompoundButton.OnCheckedChangeListener receivedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAll.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);
                    cbLaterOpenDriverNotAssign.setChecked(false);
                    cbReceived.setChecked(true);
                    cbSend.setChecked(false);
                    cbMe.setChecked(false);
                    cbDriverAssign.setChecked(false);
                    isCheckedCheck =true;
                    last_index="RECEIVED";
                    subtab=2;
                } else {
                    isCheckedCheck =false;
                }
            }
        };
        cbReceived.setOnCheckedChangeListener(receivedListener);

        // Checking selects sent trips, code 3.
        CompoundButton.OnCheckedChangeListener sendListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAll.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);
                    cbLaterOpenDriverNotAssign.setChecked(false);
                    cbReceived.setChecked(false);
                    cbSend.setChecked(true);
                    cbMe.setChecked(false);
                    cbDriverAssign.setChecked(false);
                    isCheckedCheck =true;
                    last_index="SEND";
                    subtab=3;
                } else {
                    isCheckedCheck =false;
                }
            }
        };
        cbSend.setOnCheckedChangeListener(sendListener);


        // Checking selects the "me" filter, code 4.
        CompoundButton.OnCheckedChangeListener meListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAll.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);
                    cbLaterOpenDriverNotAssign.setChecked(false);
                    cbReceived.setChecked(false);
                    cbSend.setChecked(false);
                    cbMe.setChecked(true);
                    cbDriverAssign.setChecked(false);
                    isCheckedCheck =true;
                    last_index="SEND";
                    subtab=4;
                } else {
                    isCheckedCheck =false;
                }
            }
        };
        cbMe.setOnCheckedChangeListener(meListener);

        // Checking selects the driver-assign filter, code 6.
        cbDriverAssign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbAll.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);
                    cbLaterOpenDriverNotAssign.setChecked(false);
                    cbReceived.setChecked(false);
                    cbSend.setChecked(false);
                    cbMe.setChecked(false);
                    cbDriverAssign.setChecked(true);
                    isCheckedCheck =true;
                    last_index="SEND";
                    subtab=6;
                } else {
                    isCheckedCheck =false;
                }
            }
        });


        // Clear all drops both the category filter and any date range and reloads page 1.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                removeFilterTrips();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

            }
        });

        // Apply restarts paging at page 1 and ends any date search; the date labels go back to the
        // placeholder and the request is built without dates.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                currentPage=1;
                isDateSearch = false;

                if(isCheckedCheck ) {
                    tvFromDate.setText(getResources().getString(R.string.text_select_date));
                    tvToDate.setText(getResources().getString(R.string.text_select_date));
                    // Passing false for isFromFilter makes getPartnerTrips use the URL with empty
                    // start_date and end_date.
                    getPartnerTrips(currentPage,subtab,false);

                    // Writes the label that the next showFilterDialog call reads back to preselect
                    // a box, so these strings must match the ones compared there.
                    if (subtab==-1) {
                       tvFilterText.setText(getResources().getString(R.string.text_all));
                    } else if(subtab==1){
                       tvFilterText.setText(getResources().getString(R.string.text_later_open_driver_not_assign));
                    } else if(subtab==2){
                       tvFilterText.setText(getResources().getString(R.string.received));
                    } else if(subtab==3){
                       tvFilterText.setText(getResources().getString(R.string.text_send));
                    }else if(subtab==4){
                       tvFilterText.setText(getResources().getString(R.string.me));
                    }else if(subtab==5){
                       tvFilterText.setText(getResources().getString(R.string.text_team_assignment_logic));
                    }else if(subtab==6){
                        tvFilterText.setText(getResources().getString(R.string.text_driver_assign));
                    }

                }else
                { cbAll.setChecked(true);
                    // Nothing is checked (for example the user unchecked the chosen box), so the
                    // dialog is reset to All and the unfiltered list is loaded.
                    cbTeamAssignLogic.setChecked(false);
                    cbLaterOpenDriverNotAssign.setChecked(false);
                    cbReceived.setChecked(false);
                    cbSend.setChecked(false);
                    cbMe.setChecked(false);
                    cbDriverAssign.setChecked(false);

                    isCheckedCheck =true;
                    last_index="ALL";
                    subtab=-1;
                    getPartnerTrips(currentPage,subtab,false); }


            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Resets the category filter, the date range and paging to their defaults, then fetches page
     * 1; called on creation, on every onResume and from Clear all.
     */
    public void removeFilterTrips() {

        tvFromDate.setText(getResources().getString(R.string.text_select_date));
        tvToDate.setText(getResources().getString(R.string.text_select_date));
        last_index="ALL";
        subtab=-1;
        isFromDateSet = false;
        isToDateSet = false;
        userDateFrom="";
        userDateTo="";
        tvFromDate.setText(getResources().getString(R.string.text_select_date));
        tvToDate.setText(getResources().getString(R.string.text_select_date));
        tvFilterText.setText(getResources().getString(R.string.text_all));
        currentPage=1;
        isDateSearch = false;
        // Requests page 1 with isFromFilter false, so no dates are sent even if a range was shown.
        getPartnerTrips(1,subtab,false);

    }

    @Override
    public void onResume() {
        // Reloads from scratch on every resume, which also refreshes the list after returning from
        // BookingDetailActivity.
        super.onResume();
        removeFilterTrips();

    }

    /**
     * Requests one page of trips for subTab; with isFromFilter true and both dates set, start_date
     * and end_date carry the chosen range, otherwise they are sent empty.
     */
    public void getPartnerTrips(int page, int subTab, boolean isFromFilter) {
        String URL="";
        // The branch with isFromFilter true but only one date set produces the same URL as the
        // else branch.
        if(isFromFilter){
            if (isFromDateSet && isToDateSet) {
                URL =  Const.getProvider_url()+ "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() + "&page=" + page + "&sortItem=server_start_time_for_schedule&sortValue=1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=" + userDateFrom + "&end_date=" + userDateTo + "&tab=1&subTab=" + subTab + "&is_used_meter_price=-1";
            } else {
                URL =  Const.getProvider_url()+ "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() + "&page=" + page + "&sortItem=server_start_time_for_schedule&sortValue=1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=&end_date=&tab=1&subTab=" + subTab + "&is_used_meter_price=-1";
            }
        }else{
            URL =  Const.getProvider_url()+ "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() + "&page=" + page + "&sortItem=server_start_time_for_schedule&sortValue=1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=&end_date=&tab=1&subTab=" + subTab + "&is_used_meter_price=-1";
        }

        final String finalURL = URL;
        // Headers carry the session token and provider id from preferences; the response arrives
        // on the listener below, which also hides the progress dialog.
        AndroidNetworking.get(URL)
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("token", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getSessionToken())
                .addHeaders("providerid", ((MainDrawerActivity)bookingTripActivity).preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("tripupcom>>>>>>", "" + response.toString());
                        Log.e("tripupcom>>>>>>url", "" +  finalURL);
                        Utils.hideCustomProgressDialog();
                        try {
                            JSONObject jobjResponse = new JSONObject(response.toString());
                            // A response with success false only hides the progress dialog and
                            // leaves the list and paging flags untouched.
                            if (jobjResponse.getBoolean("success")) {

                                // Re-opens the scroll gate so the next scroll to the end can
                                // request another page.
                                loading = true;
                                // Page 1 replaces the list; any later page appends, so the list
                                // grows across pages.
                                if(page==1){
                                    bookingList.clear();
                                }

                                // Puts totalTrips on the badge of the second tab of
                                // MyBookingFragment's tab layout; a zero or negative total shows
                                // 0. A missing tab throws, which the catch below absorbs and the
                                // list is not updated.
                                totaltrips=jobjResponse.getInt("totalTrips");
                                if(totaltrips>0){
                                    Objects.requireNonNull(MyBookingFragment.bookingTripTablayout.getTabAt(1)).getOrCreateBadge().setNumber(totaltrips);
                                }else{
                                    Objects.requireNonNull(MyBookingFragment.bookingTripTablayout.getTabAt(1)).getOrCreateBadge().setNumber(0);
                                }




                                // An empty page marks the end of paging; for example, if page 3
                                // comes back empty, isLastPage becomes true and scrolling stops
                                // requesting page 4.
                                JSONArray array =  jobjResponse.getJSONArray("trips");
                                if (array.length() > 0) {
                                    isLastPage = false;
                                } else {
                                    isLastPage = true;
                                }

                                if ( jobjResponse.getJSONArray("trips").length() > 0) {
                                    JSONArray jsonArray = jobjResponse.getJSONArray("trips");
                                    JSONObject jsonObject;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                            jsonObject = jsonArray.getJSONObject(i);
                                            // Each trip object is mapped by Gson into the model,
                                            // then flight_no is filled from the raw JSON when a
                                            // "flight" key exists.
                                            ClosedTripResponseModel responseModel = gson.fromJson(String.valueOf(jsonObject),ClosedTripResponseModel.class);
                                            try {
                                                if (jsonObject.has("flight")) {
                                                    responseModel.setFlight_no(Utils.getFlightNo(jsonObject));
                                                }
                                            }catch (Exception e){
                                                responseModel.setFlight_no(Utils.getFlightNo(jsonObject));
                                            }
                                            bookingList.add(responseModel);

                                    }

                                    // The following loop derives display fields for every item in
                                    // bookingList, including those from earlier pages, so a parse
                                    // error on any item stops the whole update and falls into the
                                    // catch.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MM yyyy");
                                    SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    serverFormat.setTimeZone(TimeZone.getTimeZone("GMT 1"));
                                    SimpleDateFormat onlyServerTime = new SimpleDateFormat("HH:mm");

                                    Date date;
                                    String server_time;
                                    for(int i=0;i<bookingList.size();i++){
                                       // Formatting to "dd MM yyyy" and parsing back drops the
                                       // time of day, so trips on the same calendar day get equal
                                       // Date values, which isSection compares to decide where
                                       // headers go.
                                       date = serverFormat.parse(bookingList.get(i).getServerStartTimeForSchedule());
                                        String formatedDate = simpleDateFormat.format(date);
                                        simpleDateFormat.parse(formatedDate);
                                        server_time = onlyServerTime.format(date);
                                        // getDate holds the day only, and getTimeinhhmm keeps the
                                        // start time as "HH:mm".
                                        bookingList.get(i).setDate(simpleDateFormat.parse(simpleDateFormat.format(date)));
                                        bookingList.get(i).setTimeinhhmm(server_time);

                                        // Unit 1 appends the unit_code_1 suffix to the distance;
                                        // any other unit value uses unit_code_0.
                                        if(bookingList.get(i).getUnit()==1){
                                            bookingList.get(i).setTotalDistance(bookingList.get(i).getDistance()+ getString(R.string.unit_code_1));
                                        }else{
                                            bookingList.get(i).setTotalDistance(bookingList.get(i).getDistance()+ getString(R.string.unit_code_0));
                                        }

                                        // trip_index from the company ids: 0 when both the origin
                                        // and driver companies are the main company, 1 when only
                                        // the origin matches, 2 when only the driver matches, and
                                        // 0 when neither matches.
                                        if(((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() ==bookingList.get(i).getOriginCompanyDetail().getUniqueId() && ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid()==bookingList.get(i).getDriverCompanyDetail().getUniqueId()  ){
                                            bookingList.get(i).setTrip_index(0);
                                         }else if(((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() ==bookingList.get(i).getOriginCompanyDetail().getUniqueId() && ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid()!=bookingList.get(i).getDriverCompanyDetail().getUniqueId()){
                                            bookingList.get(i).setTrip_index(1);
                                        }else if(((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() !=bookingList.get(i).getOriginCompanyDetail().getUniqueId() && ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid()==bookingList.get(i).getDriverCompanyDetail().getUniqueId()){
                                            bookingList.get(i).setTrip_index(2);

                                        }else{
                                            bookingList.get(i).setTrip_index(0);
                                        }
                                    }

                                    // The first non-empty result builds the adapter; later pages
                                    // only swap the section decoration and refresh the existing
                                    // adapter.
                                    if(rcvUpcomming.getAdapter() == null){
                                        setRecyclarview();
                                    }else{
                                        // Removes the last decoration before adding a new one
                                        // built over the updated list, so decorations do not pile
                                        // up across pages.
                                        int itemDecorationCount = rcvUpcomming.getItemDecorationCount();
                                        if(itemDecorationCount>0){
                                            rcvUpcomming.removeItemDecorationAt(itemDecorationCount - 1);
                                        }
                                        RecyclerSectionItemDecoration sectionItemDecoration =
                                                new RecyclerSectionItemDecoration(R.layout.fix_header_section, 120,
                                                        true,
                                                        getSectionCallback(bookingList));
                                        rcvUpcomming.addItemDecoration(sectionItemDecoration);
                                        tvNoItemHistory.setVisibility(View.GONE);
                                        rcvUpcomming.setVisibility(View.VISIBLE);
                                        bookingAdapter.notifyDataSetChanged();

                                    }
                                } else if (page == 1) {
                                    // An empty first page shows the "no items" text; an empty
                                    // later page leaves the current list visible.
                                    if (bookingAdapter != null) {
                                        bookingAdapter.notifyDataSetChanged();
                                    }
                                    tvNoItemHistory.setVisibility(View.VISIBLE);
                                    rcvUpcomming.setVisibility(View.GONE);
                                }

                                Utils.hideCustomProgressDialog();
                            } else {
                                Utils.hideCustomProgressDialog();
                            }
                        } catch (Exception e) {
                            // Any JSON, parse or null failure while handling the response ends
                            // here: the dialog is hidden and the partly updated list is not
                            // refreshed.
                            Utils.hideCustomProgressDialog();

                            Log.d("data>>>>upcom", e.toString());

                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a failed request nothing in the list changes.
                        Log.e("data>>>>>>", "" + anError.getMessage());
                        Utils.hideCustomProgressDialog();
                        // For a failed page after the first, rolls currentPage back and reopens
                        // the gate so the next scroll retries the same page; for example, if page
                        // 3 fails, currentPage becomes 2 and the next scroll asks for 3 again.
                        if (page > 1) {
                            currentPage = page - 1;
                            loading = true;
                        }
                    }
                });
    }

    /**
     * Called only while the RecyclerView has no adapter, so the adapter, decoration and scroll
     * listener are installed once per view.
     */
    void setRecyclarview() {
        if (bookingList.size() > 0) {
            tvNoItemHistory.setVisibility(View.GONE);
            rcvUpcomming.setVisibility(View.VISIBLE);
        } else {
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rcvUpcomming.setVisibility(View.GONE);
        }
        Log.d("sizes::::>",""+bookingList.size());

        // A tapped row opens BookingDetailActivity with the trip id from bookingList at that
        // position, using request code 101 and a slide transition.
        bookingAdapter = new BookingTripAdapter(bookingTripActivity,bookingList ,false) {
            @Override
            public void booking_selected(final int position, ClosedTripResponseModel itemselected) {

                Intent intents = new Intent(bookingTripActivity, BookingDetailActivity.class);
                intents.putExtra("tripId", bookingList.get(position).getId());
                startActivityForResult(intents, 101);
                bookingTripActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        };
        // Replaces the layout manager from onCreateView with the field manager, which the scroll
        // listener below reads.
        rcvUpcomming.setLayoutManager(manager);

        // Removes the last decoration before adding the section decoration, so at most one section
        // decoration from this method is attached.
        int itemDecorationCount = rcvUpcomming.getItemDecorationCount();
        if(itemDecorationCount>0){
            rcvUpcomming.removeItemDecorationAt(itemDecorationCount - 1);
        }

        // Headers are drawn from the section callback over the same bookingList, so they follow
        // later appends without rebuilding the callback.
        RecyclerSectionItemDecoration sectionItemDecoration =
                new RecyclerSectionItemDecoration(R.layout.fix_header_section, 120,
                        true,
                        getSectionCallback(bookingList));
        rcvUpcomming.addItemDecoration(sectionItemDecoration);
        rcvUpcomming.setAdapter(bookingAdapter);

        rcvUpcomming.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; upward scrolls never load more.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();
                    // The gate is set true by a successful response or a rolled-back failure, so a
                    // new page is requested only after the previous request finishes.
                    if (loading)
                    {
                        // True when the first visible position plus the visible row count reaches
                        // the item count; for example, rows 15 to 19 visible out of 20 gives 15 +
                        // 5 >= 20.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            // Closes the gate and advances the page before the request, so
                            // repeated scroll events do not request the same page twice.
                            loading = false;
                            currentPage ++;
                            // Once isLastPage is true, currentPage still advances but no request
                            // is sent, and the gate stays closed until a new fetch succeeds.
                            if(!isLastPage) {
                                // The date placeholders are restored only when no dates have been
                                // picked.
                                if (!isFromDateSet && !isToDateSet) {
                                    tvFromDate.setText(getResources().getString(R.string.text_select_date));
                                    tvToDate.setText(getResources().getString(R.string.text_select_date));
                                }
                                // isDateSearch decides whether the next page repeats the
                                // date-range query or the plain filter query.
                                getPartnerTrips(currentPage,subtab,isDateSearch);
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Header callback over the list: a header starts wherever a row's day differs from the row
     * above, so same-day trips form one group only if they are adjacent.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<ClosedTripResponseModel> people) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // Position 0 always starts a section; other rows compare the string forms of the
                // day-truncated dates set in getPartnerTrips.
                return position == 0 || !people.get(position).getDate().toString()
                        .equals(people.get(position - 1).getDate().toString());
            }

            @Override
            public String getSectionHeader(int position) {

                // Formats the row's day as "dd MMM yyyy" and splits it on spaces into day, month
                // and year tokens for reassembly below.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
                String formated = simpleDateFormat.format(people.get(position).getDate());

                String day = formated.split(" ")[0];
                String month = formated.split(" ")[1];
                String year = formated.split(" ")[2];

                String finalmonth;
                String finalday;
                String finalyear;
                String finalall;

                // "dd" always gives two digits, so day 01 becomes "01st" and day 02 becomes
                // "02nd"; days 1, 21, 31 get "st", 2, 22 get "nd", 3, 23 get "rd", every other
                // day gets "th". The result reads month, then day with suffix, a comma, then year.
                if (day.equals("1") || day.equals("01") || day.equals("21") || day.equals("31")) {
                    day = day + "st";
                } else if (day.equals("2") || day.equals("02") || day.equals("22")) {
                    day = day + "nd";
                } else if (day.equals("3") || day.equals("03") || day.equals("23")) {
                    day = day + "rd";
                }else{
                    day = day + "th";
                }

                finalmonth =month;
                finalday =day;
                finalyear =year;

                finalall = finalmonth+" "+finalday+", "+finalyear;

                return finalall ;
            }
        };
    }

    /**
     * Returns the string value for tag, or "" when the key is absent or getString throws.
     */
    private String hasStr(JSONObject jsonobject, String tag) {
        String temp = "";
        if (jsonobject.has(tag)) {
            try {
                temp = jsonobject.getString(tag);
            } catch (JSONException e) {
                temp = "";
            }
        }
        return temp;
    }

    /**
     * Handles taps on the two date rows and the search icon; the filter button uses its own
     * listener set in onActivityCreated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlFromDate:
                openFromDatePicker();
                break;

            case R.id.rlToDate:
                openToDatePicker();
                break;


            case R.id.ivSearchHistory:
                // Validity is judged from the label text: a label still showing the placeholder
                // means that date is missing, and the toast names which one, or both.
                if(TextUtils.equals(tvFromDate.getText().toString(),getResources().getString(R.string.text_select_date)) || TextUtils.equals(tvToDate.getText().toString(),getResources().getString(R.string.text_select_date))){
                    if(TextUtils.equals(tvFromDate.getText().toString(),getResources().getString(R.string.text_select_date)) && TextUtils.equals(tvToDate.getText().toString(),getResources().getString(R.string.text_select_date))){
                        Utils.showToast(getResources().getString(R.string.msg_plz_select_valid_date),getActivity());
                    }else if(TextUtils.equals(tvFromDate.getText().toString(),getResources().getString(R.string.text_select_date))){
                        Utils.showToast(getResources().getString(R.string.msg_plz_select_from_date),getActivity());
                    }else{
                        Utils.showToast(getResources().getString(R.string.msg_plz_select_to_date),getActivity());
                    }
                }else{
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(fromDateSetTime);
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTimeInMillis(toDateSetTime);
                    // Starts a fresh date search at page 1; isDateSearch keeps later scroll pages
                    // on the same date range.
                    currentPage = 1;
                    isDateSearch = true;
                    getPartnerTrips(currentPage,subtab,true);
                }
                break;
        }
    }

    /**
     * Creates the two listeners used by the date pickers; each stores the chosen day as a padded
     * string, shows it, and records its midnight time for bounding the other picker.
     */
    private void initDateSelection() {
        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is 0-based, so 1 is added; monthOfYear 2 and day 5 give "-3-5" in
                // this raw string.
                userDateFrom=year+"-"+(monthOfYear + 1)+"-"+dayOfMonth;
                // Parsing and reformatting pads month and day to two digits, turning "-3-5" into
                // "-03-05"; if parsing fails, the unpadded string is kept.
                try {
                    SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = server.parse(userDateFrom);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
                    userDateFrom=  displayFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // clear() removes the current time of day, so the stored millis are midnight of
                // the chosen day.
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText(userDateFrom);
                // Read by openToDatePicker as the minimum selectable date and the base of its
                // three-month limit.
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };

        toDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                userDateTo=year+"-"+(monthOfYear + 1)+"-"+dayOfMonth;
                try {
                    SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = server.parse(userDateTo);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
                    userDateTo=  displayFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText(userDateTo);
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;
            }
        };
    }

    /**
     * Opens on today's date; the latest selectable "from" date is always today.
     */
    private void openFromDatePicker() {
        // year, month and day are the values captured in onActivityCreated, so the picker opens on
        // that day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), fromDateSet, year, month, day);

        // With a "to" date chosen, the earliest allowed "from" is three months before it; Calendar
        // rolls the year back when the month goes negative, so a February "to" date (month 1)
        // gives month -2, which becomes November of the year before.
        if (isToDateSet) {
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            //earliest selectable date is 3 months before the "to" date
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(toDateSetTime);
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 3);
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        } else {
            // With no "to" date chosen, only future days are blocked.
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        datePickerDialog.show();
    }

    /**
     * Opens on today's date; without a "from" date, only future days are blocked.
     */
    private void openToDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), toDateSet, year, month, day);
        // With a "from" date chosen, earlier days are blocked and the latest allowed day is three
        // months later, capped at the current time.
        if (isFromDateSet) {
            datePickerDialog.getDatePicker().setMinDate(fromDateSetTime);
            //latest selectable date is 3 months after the "from" date, but not after today
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(fromDateSetTime);
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3);
            // For example, a "from" date in November allows up to early February of the next year,
            // unless that is still in the future, in which case the limit is now.
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            } else {
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }
        } else {
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        datePickerDialog.show();
    }
}
