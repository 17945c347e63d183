/*
 * Shows a paged list of the driver's trips, fetched as JSON from the provider closed-trips
 * endpoint and grouped under day headers, with a status filter in a bottom sheet and a date range
 * picked through two date dialogs. onActivityCreated wires the listeners and calls
 * getProviderDetailsBase. Its response stores the main company id and calls
 * removeFilterPendingTrips, which resets every filter and asks getPartnerTrips for page 1;
 * onResume does the same reset. getPartnerTrips parses the trips into bookingList, formats their
 * dates, filters them locally by provider status and binds the adapter. The checkbox listeners,
 * the date listeners and the scroll pager share the fields last_index, subtab, currentPage,
 * loading, isLastPage and the date flags.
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
import androidx.cardview.widget.CardView;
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
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.PendingTripDetailActivity;
import com.quataro.driver.R;
import com.quataro.driver.adapter.PendingTripAdapter;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.datamodels.ClosedTripResponseModel;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.RecyclerSectionItemDecoration;
import com.quataro.driver.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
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

public class PendingTripsFragment extends Fragment implements View.OnClickListener {

    /**
     * Layout manager that the scroll listener queries for item counts and positions.
     * setRecyclarview installs it on the RecyclerView in place of the one set in onCreateView.
     */
    LinearLayoutManager manager;
    private RecyclerView rcvUpcomming;
    /**
     * Local status filter passed as index to getPartnerTrips. 0 keeps every trip. 1, 2, 3, 4 and 5
     * keep provider status 0, 1, 2, 4 and 6.
     */
    int last_index = 0;
    /**
     * Value sent as the subTab query parameter. It is -1 for All and 0 to 5 for the other filter
     * checkboxes.
     */
    int subtab = -1;
    /**
     * Host activity cast to MainDrawerActivity. It is set in onCreateView and is the source of
     * preferenceHelper, which supplies the ids and token for every request.
     */
    MainDrawerActivity bookingTripActivity;
    MyTitleFontTextView tvNoItemHistory;
    Gson gson;

    FloatingActionButton floationFilter;
    MyFontTextView tvFilterText;
    private RelativeLayout rlFromDate, rlToDate;
    private ImageView ivSearchHistory;
    private MyFontTextView tvFromDate, tvToDate;
    CardView cardFilterLayout;
    /**
     * Picked dates as yyyy-MM-dd strings. getPartnerTrips sends them only while both isFromDateSet
     * and isToDateSet are true.
     */
    private String userDateFrom, userDateTo;
    /**
     * Today's day, month and year, captured once in onActivityCreated. Both pickers open on this
     * date.
     */
    private int day, month, year;
    /**
     * Shared calendar. Each date listener clears it and sets it to the picked day, so after a pick
     * it no longer holds today.
     */
    private Calendar calendar;
    private static final String TAG = "HistoryFragment";
    private DatePickerDialog.OnDateSetListener fromDateSet, toDateSet;
    private boolean isFromDateSet, isToDateSet;
    /**
     * Local-midnight millis of the picked from and to dates. Each stays 0 until its picker is
     * used.
     */
    private long fromDateSetTime = 0L, toDateSetTime = 0L;
    int totalItemCount, pastVisiblesItems, visibleItemCount;
    /**
     * Gate for scroll paging. A successful response sets it true, and the scroll listener sets it
     * false before asking for the next page, so scrolling cannot start a second page request while
     * one is pending.
     */
    boolean loading = false;
    PendingTripAdapter pendingTripAdapter;
    int currentPage = 1;
    /**
     * Single list shared by the adapter and the section callback. It is cleared and refilled in
     * place and never reassigned after onActivityCreated, so both keep seeing the current rows.
     */
    ArrayList<ClosedTripResponseModel> bookingList;
    int totaltrips = 0;
    /**
     * Set true when a response's trips array is empty. While it is true, the scroll listener stops
     * requesting pages.
     */
    boolean isLastPage = false;

    /**
     * Inflates the layout and looks up each view the other methods use. Listeners are wired later,
     * in onActivityCreated.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booking_trips, container, false);
        rcvUpcomming = rootView.findViewById(R.id.rcvUpcomming);
        rcvUpcomming.setLayoutManager(new LinearLayoutManager(getActivity()));
        floationFilter = rootView.findViewById(R.id.floationFilter);
        tvFilterText = rootView.findViewById(R.id.tvFilterText);

        tvNoItemHistory = rootView.findViewById(R.id.tvNoItemHistory);
        rlFromDate = rootView.findViewById(R.id.rlFromDate);
        rlToDate = rootView.findViewById(R.id.rlToDate);
        ivSearchHistory = rootView.findViewById(R.id.ivSearchHistory);
        tvFromDate = rootView.findViewById(R.id.tvFromDate);
        tvToDate = rootView.findViewById(R.id.tvToDate);
        cardFilterLayout = rootView.findViewById(R.id.cardFilterLayout);
        // The cast throws ClassCastException if the fragment is hosted by any other activity, and
        // every request below depends on it.
        bookingTripActivity = (MainDrawerActivity) getActivity();
        manager = new LinearLayoutManager(bookingTripActivity);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The date-range card is hidden, though its row and search icon still get click listeners.
        cardFilterLayout.setVisibility(View.GONE);
        rlFromDate.setOnClickListener(this);
        rlToDate.setOnClickListener(this);
        ivSearchHistory.setOnClickListener(this);
        gson = new Gson();
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        // The list has to exist before any getPartnerTrips response arrives. On the first display,
        // both onResume and the provider-detail response start a page-1 load.
        bookingList = new ArrayList<>();
        floationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        // Builds the two date listeners that openFromDatePicker and openToDatePicker pass to their
        // dialogs.
        initDateSelection();
        getProviderDetailsBase();
    }


    /**
     * Posts the provider id, token and app version, and stores main_company_id from the reply.
     * getPartnerTrips puts that id in its URL, which is why the trip load is chained after this
     * response.
     */
    public void getProviderDetailsBase() {
        JSONObject dataSet = new JSONObject();
        try {
            dataSet.put("provider_id", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getProviderId());
            dataSet.put("token", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getSessionToken());
            dataSet.put("app_version", bookingTripActivity.getAppVersion());

            AndroidNetworking.post(Const.getProvider_url() + "provider/get-provider-detail")
                    .addHeaders("Content-Type", "application/json;charset=UTF-8")
                    .addHeaders("token", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getSessionToken())
                    .addHeaders("providerid", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getProviderId())
                    .addHeaders("appversion", "2.15.12")
                    .addHeaders("apptype", "android")
                    .addJSONObjectBody(dataSet)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("providerdata>>>>>>", "" + response.toString());

                            try {
                                // getBoolean throws JSONException when success is missing or not
                                // boolean. The catch then hides the progress dialog and skips the
                                // trip reload.
                                if (response.getBoolean("success")) {
                                    if (response.has("main_company_id"))
                                        ((MainDrawerActivity) bookingTripActivity).preferenceHelper.putMainCompanyId(response.getInt("main_company_id"));
                                }
                                // Runs whether success was true or false, so the list reloads with
                                // whatever company id is already stored.
                                removeFilterPendingTrips();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.hideCustomProgressDialog();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // On a network error only the dialog is hidden. No trip load starts
                            // from this path, but onResume has already started one.
                            Log.e("data>>>>>>basepro", "" + error.getMessage());
                            Utils.hideCustomProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
            Utils.hideCustomProgressDialog();
        }
    }

    /**
     * Builds a bottom sheet whose seven checkboxes act as one exclusive choice. Its state is
     * restored from the text of tvFilterText, and Apply turns the choice into a getPartnerTrips
     * call.
     */
    private void showFilterDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.item_bottomsheet_filter_pending_trip);
        final MyTitleFontTextView tvClose = bottomSheetDialog.findViewById(R.id.tvClose);
        MyTitleFontTextView tvApply = bottomSheetDialog.findViewById(R.id.tvApply);
        MyTitleFontTextView tvClearAll = bottomSheetDialog.findViewById(R.id.tvClearAll);
        final AppCompatCheckBox cbAll, cbWaiting, cbAccepted, cbComing, cbStarted, cbNearest, cbTeamAssignLogic;
        cbAll = bottomSheetDialog.findViewById(R.id.cbAll);
        cbWaiting = bottomSheetDialog.findViewById(R.id.cbWaiting);
        cbAccepted = bottomSheetDialog.findViewById(R.id.cbAccepted);
        cbComing = bottomSheetDialog.findViewById(R.id.cbComing);
        cbStarted = bottomSheetDialog.findViewById(R.id.cbStarted);
        cbNearest = bottomSheetDialog.findViewById(R.id.cbNearest);
        cbTeamAssignLogic = bottomSheetDialog.findViewById(R.id.cbTeamAssignLogic);

        // The label set by Apply or removeFilterPendingTrips decides which box starts checked. If
        // the label matches none of the strings, the boxes keep their layout defaults. These
        // setChecked calls run before any listener is attached, so they do not change last_index,
        // subtab or isCheckedCheck.
        if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_all))) {
            cbAll.setChecked(true);
            cbWaiting.setChecked(false);
            cbAccepted.setChecked(false);
            cbComing.setChecked(false);
            cbStarted.setChecked(false);
            cbNearest.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_waiting))) {
            cbAll.setChecked(false);
            cbWaiting.setChecked(true);
            cbAccepted.setChecked(false);
            cbComing.setChecked(false);
            cbStarted.setChecked(false);
            cbNearest.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_accepted_str))) {
            cbAll.setChecked(false);
            cbWaiting.setChecked(false);
            cbAccepted.setChecked(true);
            cbComing.setChecked(false);
            cbStarted.setChecked(false);
            cbNearest.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_arrived_str))) {
            cbAll.setChecked(false);
            cbWaiting.setChecked(false);
            cbAccepted.setChecked(false);
            cbComing.setChecked(true);
            cbStarted.setChecked(false);
            cbNearest.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_started_str))) {
            cbAll.setChecked(false);
            cbWaiting.setChecked(false);
            cbAccepted.setChecked(false);
            cbComing.setChecked(false);
            cbStarted.setChecked(true);
            cbNearest.setChecked(false);
            cbTeamAssignLogic.setChecked(false);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_nearest_driver))) {
            cbAll.setChecked(false);
            cbWaiting.setChecked(false);
            cbAccepted.setChecked(false);
            cbComing.setChecked(false);
            cbStarted.setChecked(false);
            cbNearest.setChecked(true);
            cbTeamAssignLogic.setChecked(false);
        } else if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_team_assignment_logic))) {
            cbAll.setChecked(false);
            cbWaiting.setChecked(false);
            cbAccepted.setChecked(false);
            cbComing.setChecked(false);
            cbStarted.setChecked(false);
            cbNearest.setChecked(false);
            cbTeamAssignLogic.setChecked(true);
        }

        // Checking a box updates last_index, subtab and isCheckedCheck at once. Close dismisses
        // without reverting them, so the next search or scroll page still uses the new values.
        // Each uncheck below fires that box's own listener, which sets isCheckedCheck to false, so
        // isCheckedCheck = true has to come after the unchecks to stay true.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(true);
                    cbWaiting.setChecked(false);
                    cbAccepted.setChecked(false);
                    cbComing.setChecked(false);
                    cbStarted.setChecked(false);
                    cbNearest.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);

                    isCheckedCheck = true;
                    last_index = 0;
                    subtab = -1;
                } else {
                    // Unchecking the only checked box leaves isCheckedCheck false, and Apply then
                    // falls back to All.
                    isCheckedCheck = false;
                }
            }
        });
        cbWaiting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbWaiting.setChecked(true);
                    cbAccepted.setChecked(false);
                    cbComing.setChecked(false);
                    cbStarted.setChecked(false);
                    cbNearest.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);

                    isCheckedCheck = true;
                    // Waiting maps to index 1, so getPartnerTrips keeps provider status 0. subTab
                    // 0 goes to the server.
                    last_index = 1;
                    subtab = 0;
                } else {
                    isCheckedCheck = false;
                }
            }
        });
        cbAccepted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbWaiting.setChecked(false);
                    cbAccepted.setChecked(true);
                    cbComing.setChecked(false);
                    cbStarted.setChecked(false);
                    cbNearest.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);

                    isCheckedCheck = true;
                    // Accepted maps to index 2, which keeps status 1, with subTab 1.
                    last_index = 2;
                    subtab = 1;
                } else {
                    isCheckedCheck = false;
                }
            }
        });
        cbComing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbWaiting.setChecked(false);
                    cbAccepted.setChecked(false);
                    cbComing.setChecked(true);
                    cbStarted.setChecked(false);
                    cbNearest.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);

                    isCheckedCheck = true;
                    // This box maps to index 3, which keeps status 2, with subTab 2. Apply labels
                    // it with text_arrived_str.
                    last_index = 3;
                    subtab = 2;
                } else {
                    isCheckedCheck = false;
                }
            }
        });
        cbStarted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbWaiting.setChecked(false);
                    cbAccepted.setChecked(false);
                    cbComing.setChecked(false);
                    cbStarted.setChecked(true);
                    cbNearest.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);
                    isCheckedCheck = true;
                    // Started uses index 5, so the local filter keeps only trips with provider
                    // status 6, while subTab 3 goes to the server.
                    last_index = 5;
                    subtab = 3;
                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cbNearest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbWaiting.setChecked(false);
                    cbAccepted.setChecked(false);
                    cbComing.setChecked(false);
                    cbStarted.setChecked(false);
                    cbNearest.setChecked(true);
                    cbTeamAssignLogic.setChecked(false);

                    isCheckedCheck = true;
                    // Index 0 means no local filtering. Only the subTab value, 4 here and 5 for
                    // the next box, tells the server what to return.
                    last_index = 0;
                    subtab = 4;
                } else {
                    isCheckedCheck = false;
                }
            }
        });

        cbTeamAssignLogic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbWaiting.setChecked(false);
                    cbAccepted.setChecked(false);
                    cbComing.setChecked(false);
                    cbStarted.setChecked(false);
                    cbNearest.setChecked(false);
                    cbTeamAssignLogic.setChecked(true);

                    isCheckedCheck = true;
                    last_index = 0;
                    subtab = 5;
                } else {
                    isCheckedCheck = false;
                }
            }
        });

        // Clear All does not change isCheckedCheck, so its last value carries over to the next
        // Apply.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Clearing resets the dates, the label and the status filter.
                removeFilterPendingTrips();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // Apply starts again from page 1 because the filter changed. The rows from the old filter
        // are dropped when the page-1 response clears bookingList.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                currentPage = 1;
                if (isCheckedCheck) {
                    tvFromDate.setText(getResources().getString(R.string.text_select_date));
                    tvToDate.setText(getResources().getString(R.string.text_select_date));
                    // The request goes out before the label changes. The label chosen from subtab
                    // is what showFilterDialog reads next time to check the matching box.
                    getPartnerTrips(last_index, subtab, currentPage);
                    if (subtab == -1)
                        tvFilterText.setText(getResources().getString(R.string.text_all));
                    else if (subtab == 1)
                        tvFilterText.setText(getResources().getString(R.string.text_accepted_str));
                    else if (subtab == 0)
                        tvFilterText.setText(getResources().getString(R.string.text_waiting));
                    else if (subtab == 2)
                        tvFilterText.setText(getResources().getString(R.string.text_arrived_str));
                    else if (subtab == 3)
                        tvFilterText.setText(getResources().getString(R.string.text_started_str));
                    else if (subtab == 4)
                        tvFilterText.setText(getResources().getString(R.string.text_nearest_driver));
                    else if (subtab == 5)
                        tvFilterText.setText(getResources().getString(R.string.text_team_assignment_logic));


                } else {
                    // When no box was checked, the choice is forced to All. Checking cbAll fires
                    // its listener, which sets the same three fields, and they are assigned again
                    // here before the page-1 load.
                    cbAll.setChecked(true);
                    cbWaiting.setChecked(false);
                    cbAccepted.setChecked(false);
                    cbComing.setChecked(false);
                    cbStarted.setChecked(false);
                    cbNearest.setChecked(false);
                    cbTeamAssignLogic.setChecked(false);

                    isCheckedCheck = true;
                    last_index = 0;
                    subtab = -1;
                    getPartnerTrips(last_index, subtab, currentPage);
                }

            }
        });
        bottomSheetDialog.show();


    }

    /**
     * True while some filter box is checked after the latest listener call. It starts false, so
     * Apply without touching any box on the first open takes the fallback branch and loads All.
     */
    boolean isCheckedCheck = false;

    /**
     * Resets the date range, the filter label and the status filter, then reloads page 1. Called
     * on every resume and after the provider details load.
     */
    public void removeFilterPendingTrips() {
        if (bookingTripActivity != null) {
            tvFromDate.setText(bookingTripActivity.getResources().getString(R.string.text_select_date));
            tvToDate.setText(bookingTripActivity.getResources().getString(R.string.text_select_date));
        }
        tvFilterText.setText(bookingTripActivity.getResources().getString(R.string.text_all));
        isFromDateSet = false;
        isToDateSet = false;
        // The empty strings are never sent, because both flags are now false and getPartnerTrips
        // sends the range only when both are true.
        userDateFrom = "";
        userDateTo = "";
        currentPage = 1;
        last_index = 0;
        subtab = -1;

        // The page is passed as 1 directly, matching the currentPage reset above.
        getPartnerTrips(last_index, subtab, 1);

    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("kdehidaacheeeee");
        removeFilterPendingTrips();
    }

    /**
     * index is the local status filter, subtab is the server subTab parameter and pagesss is the
     * 1-based page. Page 1 replaces bookingList and any later page appends to it.
     */
    public void getPartnerTrips(final int index, final int subtab, final int pagesss) {

        JSONObject dataSet = new JSONObject();
        try {

            dataSet.put("provider_id", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getProviderId());
            dataSet.put("token", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getSessionToken());
            dataSet.put("partner_id", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getPartner_id());
            if (isFromDateSet && isToDateSet) {
                dataSet.put("start_date", userDateFrom);
                dataSet.put("end_date", userDateTo);
            }
            if (!((MainDrawerActivity) bookingTripActivity).preferenceHelper.is_mainProvider())
                dataSet.put("sub_provider_id", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getProviderId());
        } catch (Exception e) {
            Utils.hideCustomProgressDialog();
            Utils.showToast(e.toString(), getActivity());
        }

        // The range goes into the URL only when both dates are set. Otherwise start_date and
        // end_date are sent as empty values.
        String startDate = isFromDateSet && isToDateSet ? userDateFrom : "";
        String endDate = isFromDateSet && isToDateSet ? userDateTo : "";
        System.out.println("Companyid>>>>>>" + ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid());
        // The values are joined into the query string without URL encoding. The company id is the
        // one stored by getProviderDetailsBase.
        String data = Const.getProvider_url() + "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() + "&page=" + pagesss + "&sortItem=" + "server_start_time_for_schedule" + "&sortValue=-1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=" + startDate + "&end_date=" + endDate + "&tab=0&subTab=" + subtab + "&is_used_meter_price=-1";
        Log.e("trippending>>>>>>", data);
        // The same URL as data, now sent as a GET with the session token and provider id in
        // headers.
        AndroidNetworking.get(Const.getProvider_url() + "provider/v2/closed-trips?companyId=" + ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getMainCompanyid() + "&page=" + pagesss + "&sortItem=" + "server_start_time_for_schedule" + "&sortValue=-1&origin=&searchBy=server_start_time_for_schedule&searchValue=&payment=100&start_date=" + startDate + "&end_date=" + endDate + "&tab=0&subTab=" + subtab + "&is_used_meter_price=-1")
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("token", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getSessionToken())
                .addHeaders("providerid", ((MainDrawerActivity) bookingTripActivity).preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("trippending>>>>>>", "" + response.toString());
                        try {
                            // The progress dialog is hidden before parsing, so a parse failure
                            // further down still leaves it closed.
                            Utils.hideCustomProgressDialog();

                            JSONObject responseObject = new JSONObject(response.toString());
                            // success is compared as a string. With Android's org.json, getString
                            // turns a boolean true into "true", so both forms match.
                            if (responseObject.getString("success").equals("true")) {
                                // Re-arms the scroll pager, which can now ask for the next page.
                                loading = true;
                                // Only page 1 clears the list. For pages 2 and up, the new trips
                                // are appended after the rows already shown.
                                if (pagesss == 1)
                                    bookingList.clear();
                                // totalTrips sets the badge on the first tab of
                                // MyBookingFragment's static tab layout. A total of 0 or below
                                // shows 0, so a total of 12 shows 12 and a total of -1 shows 0.
                                totaltrips = responseObject.getInt("totalTrips");
                                if (totaltrips > 0) {
                                    Objects.requireNonNull(MyBookingFragment.bookingTripTablayout.getTabAt(0)).getOrCreateBadge().setNumber(totaltrips);
                                } else {
                                    Objects.requireNonNull(MyBookingFragment.bookingTripTablayout.getTabAt(0)).getOrCreateBadge().setNumber(0);
                                }
                                JSONArray jsonArrayTemp = responseObject.getJSONArray("trips");
                                // isLastPage counts raw trips before local filtering, so a page
                                // whose trips are all filtered out still lets paging continue.
                                isLastPage = jsonArrayTemp.length() > 0 ? false : true;
                                if (responseObject.getJSONArray("trips").length() > 0) {

                                    JSONArray jsonArray = responseObject.getJSONArray("trips");
                                    isLastPage = jsonArray.length() > 0 ? false : true;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Gson maps each trip object. When the trip has a flight
                                        // key, the flight number is set separately with
                                        // Utils.getFlightNo.
                                        ClosedTripResponseModel bookingResponseModel = gson.fromJson(String.valueOf(jsonObject), ClosedTripResponseModel.class);
                                        try {
                                            if (jsonObject.has("flight")) {
                                                bookingResponseModel.setFlight_no(Utils.getFlightNo(jsonObject));
                                            }
                                        } catch (Exception e) {
                                            bookingResponseModel.setFlight_no(Utils.getFlightNo(jsonObject));
                                        }

                                        bookingList.add(bookingResponseModel);
                                    }

                                    // sdf parses the server timestamp in the zone set on it, while
                                    // sdf1 and sdf2 format in the device's default zone. sdf1
                                    // keeps only the day and sdf2 only the hour and minute.
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd MM yyyy");
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    sdf.setTimeZone(TimeZone.getTimeZone("GMT 1"));
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                                    // Walks the whole list, so rows from earlier pages are parsed
                                    // again. A parse failure throws to the outer catch and skips
                                    // the adapter update for this response.
                                    for (int k = 0; k < bookingList.size(); k++) {
                                        // getStrDate must return text in sdf's pattern, or parse
                                        // throws.
                                        Date date = sdf.parse(getStrDate(bookingList.get(k)));
                                        String date1 = sdf1.format(date);
                                        sdf1.parse(date1);
                                        String date2 = sdf2.format(date);

                                        // Formatting to dd MM yyyy and parsing back cuts the time
                                        // to local midnight. A trip at 14:05 becomes that day at
                                        // 00:00, with timeinhhmm set to "14:05". This lets the
                                        // section callback group rows by day.
                                        bookingList.get(k).setDate(sdf1.parse(sdf1.format(date)));
                                        bookingList.get(k).setTimeinhhmm(date2);
                                        // Unit 1 appends the unit_code_1 string to the distance,
                                        // and any other unit value appends unit_code_0.
                                        if (bookingList.get(k).getUnit() == 1) {
                                            bookingList.get(k).setTotalDistance(bookingList.get(k).getDistance() + getString(R.string.unit_code_1));
                                        } else {
                                            bookingList.get(k).setTotalDistance(bookingList.get(k).getDistance() + getString(R.string.unit_code_0));
                                        }
                                    }
                                    // keep only trips whose provider status matches the chosen filter
                                    if (index != 0) {
                                        // Copy, clear, then refill, so the same list object that
                                        // the adapter and the section callback hold ends up with
                                        // only the matching rows. The filter runs over rows from
                                        // earlier pages too.
                                        List<ClosedTripResponseModel> list = new ArrayList(bookingList);
                                        bookingList.clear();
                                        for (ClosedTripResponseModel model : list) {
                                            if (index == 1) {
                                                if (model.getIsProviderStatus() == 0) {
                                                    bookingList.add(model);
                                                }
                                            } else if (index == 2) {
                                                if (model.getIsProviderStatus() == 1) {
                                                    bookingList.add(model);
                                                }
                                            } else if (index == 3) {
                                                if (model.getIsProviderStatus() == 2) {
                                                    bookingList.add(model);
                                                }
                                            } else if (index == 4) {
                                                if (model.getIsProviderStatus() == 4) {
                                                    bookingList.add(model);
                                                }
                                            } else if (index == 5) {
                                                if (model.getIsProviderStatus() == 6) {
                                                    bookingList.add(model);
                                                }
                                            }

                                        }
                                    }

                                    // When filtering leaves nothing, the decoration is left as
                                    // it was.
                                    if (!bookingList.isEmpty()) {
                                        // The first non-empty result creates the adapter, the
                                        // decoration and the scroll listener in setRecyclarview.
                                        // Later results only swap the decoration and notify the
                                        // existing adapter.
                                        if (rcvUpcomming.getAdapter() == null) {
                                            setRecyclarview();
                                        } else {
                                            // Removes only the last decoration before adding a new
                                            // one, so one section decoration is kept.
                                            int pos = rcvUpcomming.getItemDecorationCount();
                                            if (pos > 0)
                                                rcvUpcomming.removeItemDecorationAt(pos - 1);

                                            // The decoration is rebuilt with a callback over
                                            // bookingList, using the fix_header_section layout and
                                            // the value 120.
                                            RecyclerSectionItemDecoration sectionItemDecoration =
                                                    new RecyclerSectionItemDecoration(R.layout.fix_header_section, 120,
                                                            true,
                                                            PendingTripsFragment.this.getSectionCallback(bookingList));
                                            rcvUpcomming.addItemDecoration(sectionItemDecoration);
                                            pendingTripAdapter.notifyDataSetChanged();
                                        }

                                    }
                                }
                                // Also runs when the trips array was empty. On page 1 that leaves
                                // the cleared list, and the rows disappear.
                                if (pendingTripAdapter != null)
                                    pendingTripAdapter.notifyDataSetChanged();
                                // The empty message and the list swap visibility based on what is
                                // left after filtering.
                                tvNoItemHistory.setVisibility(bookingList.isEmpty() ? View.VISIBLE : View.GONE);
                                rcvUpcomming.setVisibility(bookingList.isEmpty() ? View.GONE : View.VISIBLE);

                            } else {
                                Utils.hideCustomProgressDialog();
                                // error_code is parsed as an int. A missing or non-numeric code
                                // throws to the catch below, which only hides the dialog and logs.
                                Utils.showErrorToast(Integer.parseInt(responseObject.getString("error_code")), bookingTripActivity);
                                Utils.alltimerCancel();
                            }
                        } catch (Exception e) {
                            Utils.hideCustomProgressDialog();
                            Log.e("data>>>>>>pend", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.e("data>>>>>>", "" + error.getMessage());
                        Utils.hideCustomProgressDialog();
                        // A failed later page rolls currentPage back and re-arms loading, so the
                        // next scroll asks for the same page. For example, when page 3 fails,
                        // currentPage becomes 2 and the next scroll increments it to 3 again. A
                        // failed page 1 changes nothing here.
                        if (pagesss > 1) {
                            currentPage = pagesss - 1;
                            loading = true;
                        }
                    }
                });

    }


    /**
     * Parses both strings with the activity's webFormat and returns date2.compareTo(date1). The
     * result is positive when the second date is later, negative when it is earlier, and 0 when
     * they are equal or when either string fails to parse.
     */
    private int compareTwoDate(String strDate1, String strDate2) {
        int resultDate = 0;
        try {
            SimpleDateFormat sdf = ((MainDrawerActivity) bookingTripActivity).parseContent.webFormat;
            SimpleDateFormat sdfHMS = new SimpleDateFormat("dd MM yyyy HH:mm a");
            Date date1 = sdf.parse(strDate1);
            Date date2 = sdf.parse(strDate2);
            resultDate = date2.compareTo(date1);
        } catch (ParseException e) {
            AppLog.handleException(TAG, e);
        }
        return resultDate;
    }


    /**
     * Prefers the scheduled start time. It falls back to the user's creation time only when the
     * schedule field is null.
     */
    String getStrDate(ClosedTripResponseModel model) {
        if (model.getServerStartTimeForSchedule() == null) {
            return model.getUserCreateTime();
        } else {
            return model.getServerStartTimeForSchedule();
        }
    }

    /**
     * Creates the adapter over the shared bookingList and installs the layout manager, the section
     * decoration and the scroll pager. getPartnerTrips calls it only while the RecyclerView has no
     * adapter, so these are set up once per view.
     */
    void setRecyclarview() {
        if (!bookingList.isEmpty()) {
            tvNoItemHistory.setVisibility(View.GONE);
            rcvUpcomming.setVisibility(View.VISIBLE);
        } else {
            tvNoItemHistory.setVisibility(View.VISIBLE);
            rcvUpcomming.setVisibility(View.GONE);
        }

        pendingTripAdapter = new PendingTripAdapter(bookingTripActivity, bookingList, false) {
            @Override
            public void booking_selected(int pos, ClosedTripResponseModel bookingResponseModel) {
                MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_mybooking);

                Intent intent = new Intent(bookingTripActivity, PendingTripDetailActivity.class);
                // The trip id is read by position from the current bookingList, which matches the
                // adapter's rows because both use the same list.
                intent.putExtra("tripId", bookingList.get(pos).getId());
                startActivity(intent);
                bookingTripActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        };


        // The scroll listener reads its counts from manager, so manager must be the RecyclerView's
        // layout manager.
        rcvUpcomming.setLayoutManager(manager);
        int pos = rcvUpcomming.getItemDecorationCount();
        if (pos > 0)
            rcvUpcomming.removeItemDecorationAt(pos - 1);

        RecyclerSectionItemDecoration sectionItemDecoration =
                new RecyclerSectionItemDecoration(R.layout.fix_header_section, 120,
                        true,
                        PendingTripsFragment.this.getSectionCallback(bookingList));
        rcvUpcomming.removeItemDecoration(sectionItemDecoration);
        rcvUpcomming.addItemDecoration(sectionItemDecoration);
        rcvUpcomming.setAdapter(pendingTripAdapter);
        // Loads the next page when the user scrolls down to the last row.
        rcvUpcomming.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();

                    // The end is reached when the first visible position plus the visible count
                    // covers every item. With 20 items, first visible 14 and 6 visible, 14 + 6 =
                    // 20 ≥ 20 triggers a load.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // loading stays false until the response arrives, so further scroll events
                        // at the bottom do not increment the page again.
                        if (loading) {
                            loading = false;
                            // The page advances even when isLastPage is true. No request is then
                            // sent and loading stays false, so the pager stays idle until a
                            // successful response re-arms it.
                            currentPage++;
                            if (!isLastPage) {
                                // The date labels are reset to the placeholder only when neither
                                // date is set.
                                if (!isFromDateSet && !isToDateSet) {
                                    tvFromDate.setText(getResources().getString(R.string.text_select_date));
                                    tvToDate.setText(getResources().getString(R.string.text_select_date));
                                }
                                // Passes index 0, so this call applies no local status filter.
                                // subtab still goes to the server.
                                getPartnerTrips(0, subtab, currentPage);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Decides where day headers go and what they say. Both methods index into the list passed in,
     * which is the live bookingList.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<ClosedTripResponseModel> people) {
        return new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                // A header starts at row 0 and wherever a row's day differs from the row above.
                // The list order therefore decides grouping, and a day that appears in two
                // separate runs gets two headers.
                return position == 0
                        || !people.get(position).getDate().toString().equals(people.get(position - 1).getDate().toString());
            }

            @Override
            public String getSectionHeader(int position) {

                // MMM uses the device's default locale. The text is then split on spaces into day,
                // month and year.
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd MMM yyyy");
                String strDate = sdf.format(people.get(position).getDate());
                String date1 = strDate.split(" ")[0];
                String month = strDate.split(" ")[1];
                String year = strDate.split(" ")[2];

                // Days 1, 21 and 31 get st, 2 and 22 get nd, 3 and 23 get rd. Every other day gets th.
                if (date1.equals("1")||date1.equals("01")||date1.equals("21")||date1.equals("31")) {
                    date1 = date1 + "st";
                } else if (date1.equals("2")||date1.equals("02")||date1.equals("22")) {
                    date1 = date1 + "nd";
                } else if (date1.equals("3")||date1.equals("03")||date1.equals("23")) {
                    date1 = date1 + "rd";
                } else {
                    date1 = date1 + "th";
                }

                // The header reads month, day with suffix, comma, year. With dd the day keeps two
                // digits, so 05 becomes 05th and 22 becomes 22nd.
                return month + " " + date1 + ", " + year;
            }
        };
    }


    /**
     * Returns the key's value as a string, or an empty string when the key is absent or cannot be
     * read.
     */
    private String hasStr(JSONObject dataObje, String key) {

        try {
            return dataObje.has(key) ? dataObje.getString(key) : "";
        } catch (JSONException e) {
            return "";
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the date-row clicks and the search icon registered in onActivityCreated.
        switch (v.getId()) {
            case R.id.rlFromDate:
                openFromDatePicker();
                break;
            case R.id.rlToDate:
                openToDatePicker();
                break;
            case R.id.ivSearchHistory:
                // Both pickers count as set only when their labels differ from the placeholder
                // text. getPartnerTrips checks the boolean flags instead, and those only become
                // true through the pickers.
                if (!TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date)) && !TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    Calendar userSelectedFromDate = Calendar.getInstance();
                    userSelectedFromDate.setTimeInMillis(fromDateSetTime);
                    Calendar userSelectedToDate = Calendar.getInstance();
                    userSelectedToDate.setTimeInMillis(toDateSetTime);
                    currentPage = 1;
                    // Searches with the current status filter from page 1. currentPage is reset so
                    // later scrolls continue from here.
                    getPartnerTrips(last_index, subtab, 1);

                } else if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))
                        && TextUtils.equals(tvToDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    // The checks above decide which message shows: both dates missing, only the
                    // from date missing, or, in the last branch, only the to date missing.
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_valid_date), getActivity());
                } else if (TextUtils.equals(tvFromDate.getText().toString(), getResources().getString(R.string.text_select_date))) {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_from_date), getActivity());
                } else {
                    Utils.showToast(getResources().getString(R.string.msg_plz_select_to_date), getActivity());
                }
                break;
        }
    }

    /**
     * Builds the listeners the two pickers use. Each stores its date as text and millis and sets
     * its flag.
     */
    private void initDateSelection() {
        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // DatePicker months start at 0, hence the + 1. Month 4 and day 7 give year-5-7,
                // and the parse and format round trip below pads it to year-05-07.
                userDateFrom = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                try {
                    DateFormat formatter;
                    Date date;
                    formatter = new SimpleDateFormat("yyyy-MM-dd");
                    date = formatter.parse(userDateFrom);
                    userDateFrom = formatter.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Clearing before set leaves every time field at zero, so fromDateSetTime is the
                // local midnight of the picked day. openToDatePicker uses it as the minimum date.
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                tvFromDate.setText(userDateFrom);
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };
        toDateSet = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // Same conversion as the from date. The month index is raised by one and the
                // yyyy-MM-dd round trip pads it.
                userDateTo = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                try {
                    DateFormat formatter;
                    Date date;
                    formatter = new SimpleDateFormat("yyyy-MM-dd");
                    date = formatter.parse(userDateTo);
                    userDateTo = formatter.format(date);
                } catch (Exception e) {

                    e.printStackTrace();
                }

                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                tvToDate.setText(userDateTo);
                // openFromDatePicker reads this as the upper limit for the from date.
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;
            }
        };
    }

    private void openFromDatePicker() {
        // The dialog opens on today's date, taken from day, month and year.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), fromDateSet, year, month, day);
        if (isToDateSet) {
            // Several setMaxDate calls follow, and the last one wins. Once a to date is set, the
            // from date cannot be later than it.
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            Calendar limitCal = Calendar.getInstance();
            limitCal.setTimeInMillis(toDateSetTime);
            limitCal.set(Calendar.MONTH, limitCal.get(Calendar.MONTH));
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            dialog.getDatePicker().setMaxDate(limitCal.getTimeInMillis());
        } else {
            // With no to date chosen, the from date cannot be earlier than today.
            dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
        }
        dialog.show();
    }

    private void openToDatePicker() {
        // The dialog opens on today's date, like the from picker.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), toDateSet, year, month, day);
        if (isFromDateSet) {
            // The to date cannot be earlier than the from date.
            dialog.getDatePicker().setMinDate(fromDateSetTime);
            Calendar simpleDateFormat = Calendar.getInstance();
            simpleDateFormat.setTimeInMillis(fromDateSetTime);
            // The upper limit is the from date plus three months. Calendar is lenient, so a from
            // date in November carries over to a limit in February of the next year.
            simpleDateFormat.set(Calendar.MONTH, simpleDateFormat.get(Calendar.MONTH) + 3);
            dialog.getDatePicker().setMaxDate(simpleDateFormat.getTimeInMillis());
        } else {
            // With no from date chosen, the to date cannot be earlier than today.
            dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
        }
        dialog.show();
    }
}
