/*
 * Shows the provider's invoices as a paged list grouped by date, fetched from the newAllInvoices
 * endpoint, with an optional date range and one invoice-type filter. onCreate wires the views and
 * loads page 1. getInvoices posts the filters and appends the parsed rows to allinvoicelsts. It
 * then either builds the adapter through setData or refreshes the existing one in place.
 * getShortHistoryList rebuilds the flat adapter list with a header entry before each day's
 * invoices. invoiceType, currentPage, loading and the two date flags are shared state: the filter
 * sheet, the date pickers, the search button, swipe refresh and the scroll listener all change
 * them before calling getInvoices.
 */
package com.quataro.driver;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.quataro.driver.adapter.NewInvoicesAdapter;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.components.MyTitleFontTextView;
import com.quataro.driver.models.InvoiceNewModel;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.RecyclerSectionItemDecoration;
import com.quataro.driver.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewInvoiceActivity extends BaseAppCompatActivity {
    /**
     * Static, so one value is shared by every instance and outlives a recreated activity; this
     * class only gives it its initial false.
     */
    public static boolean IsComeFromNewInvoice = false;
    /**
     * Every invoice fetched so far for the current filter, in server order. Later pages are
     * appended; it is emptied whenever page 1 is requested, and by refresh, search and Clear All.
     */
    ArrayList<InvoiceNewModel> allinvoicelsts = new ArrayList<>();
    /**
     * Flat list given to the adapter, with date header objects placed among the invoices.
     * getShortHistoryList clears and refills this same instance on every rebuild.
     */
    ArrayList<InvoiceNewModel> tripHistoryShortList = new ArrayList<>();
    ArrayList<InvoiceNewModel> sendtablists = new ArrayList<>();
    ArrayList<InvoiceNewModel> receivedtablists = new ArrayList<>();
    NewInvoicesAdapter newInvoicesAdapter;
    private AppCompatImageView ivBack;
    private MyTitleFontTextView tvTittle;
    private TabLayout tabInvoices;
    private RecyclerView rcvUpcomming;
    private FloatingActionButton floationFilter;
    private Calendar calendar;
    /**
     * Today's date, read once in onCreate and used as the initial selection of both pickers; month
     * is 0-based, as Calendar returns it.
     */
    private int day, month, year;
    private MyFontTextView dateFrom, dateTo, tvFilterText;
    private MyFontTextView tvFromDate;
    private MyFontTextView tvToDate, tvNodata;
    /**
     * Zero-padded yyyy-MM-dd strings from the picker callbacks. They are sent as start_date and
     * end_date only when both date flags are true.
     */
    private String userDateFrom, userDateTo;
    private ImageView ivFromDate, ivToDate;

    private DatePickerDialog.OnDateSetListener fromDateSet, toDateSet;
    /**
     * Set by the picker callbacks and cleared by refresh and Clear All. Each picker uses the other
     * flag to bound its range, and a request carries dates only when both flags are true.
     */
    private boolean isFromDateSet, isToDateSet;
    /**
     * True after a filter box is checked in the sheet, false after one is unchecked. Apply uses it
     * to choose between applying invoiceType and falling back to All.
     */
    boolean isCheckedCheck = false;
    private RelativeLayout rlFromDate, rlToDate;
    private CardView cardFilterLayout;
    private ImageButton ivSearch;
    /**
     * Chosen dates as epoch millis at local midnight, because the callbacks clear the calendar
     * before setting the date. They are used only as picker bounds.
     */
    private long fromDateSetTime = 0, toDateSetTime = 0;
    /**
     * dateList holds the distinct grouped dates in order of first appearance. separatorSet holds
     * the indexes of header entries inside tripHistoryShortList and is passed to the adapter with
     * it.
     */
    private ArrayList<Date> dateList;
    private TreeSet<Integer> separatorSet;
    LinearLayoutManager manager;
    /**
     * Scroll metrics reread on each downward scroll to detect that the last item is on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private SwipeRefreshLayout swipe;
    /**
     * Gate for the scroll listener. It starts false, so no paging happens before the first page
     * arrives. A response with invoices sets it true, a failed later page sets it true, and the
     * listener sets it false when it starts a request, so at most one page request is in flight
     * from scrolling.
     */
    boolean loading = false;
    /**
     * 1-based page number. The scroll listener increments it before requesting, onError rolls it
     * back, and every reset sets it to 1.
     */
    int currentPage = 1;
    boolean isLastPage = false;
    /**
     * Filter code sent as invoiceType; empty means no type filter. The sheet's checkbox listeners
     * assign it as soon as a box is checked, before Apply is pressed.
     */
    String invoiceType = "";
    /**
     * Order matters: initView must run before bindClick and initTab because they use the views it
     * finds. calendar, manager, dateList and separatorSet must exist before the first response
     * reaches setData and getShortHistoryList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invoice);
        initView();
        bindClick();
        initTab();
        separatorSet = new TreeSet<>();
        dateList = new ArrayList<>();
        // Both picker callbacks later clear and reset this same Calendar, so after a pick it holds
        // the last chosen date rather than the current time.
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        manager = new LinearLayoutManager(this);
        initDateSelection();
        // First load has an empty type, page 1 and no date flags set, so empty start and end dates
        // are sent.
        getInvoices(invoiceType,currentPage);

        // Pull-to-refresh drops the date range but keeps the current invoiceType, then reloads
        // from page 1.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                tvFromDate.setText(getResources().getString(R.string.text_select_date));
                tvToDate.setText(getResources().getString(R.string.text_select_date));
                isFromDateSet = false;
                isToDateSet = false;
                // The spinner is stopped at once because getInvoices shows its own progress dialog
                // while the request runs.
                swipe.setRefreshing(false);
                // Detaching the adapter sends the next successful response down the setData path,
                // which builds a fresh adapter and scroll listener.
                rcvUpcomming.setAdapter(null);
                allinvoicelsts.clear();
                currentPage = 1;
                getInvoices(invoiceType,currentPage);
            }
        });
    }

    /**
     * The picker opens on today's date. Without a to-date, the latest allowed day is now. With a
     * to-date, the allowed range runs from three calendar months before it up to the to-date
     * itself.
     */
    private void openFromDatePicker() {
        DatePickerDialog mDatePicker = new DatePickerDialog(NewInvoiceActivity.this, fromDateSet, year, month, day);
        if (isToDateSet) {
            mDatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(toDateSetTime);
            // Calendar is lenient, so a negative month rolls back a year. A to-date in February
            // (index 1) gives index -2, which becomes November of the year before.
            calendar2.set(calendar2.MONTH, calendar2.get(calendar2.MONTH) - 3);
            // This later call sets the upper bound, so the from-date can be no later than the to-date.
            mDatePicker.getDatePicker().setMaxDate(toDateSetTime);
            // Lower bound from the three-month calculation above, so the chosen range can span at
            // most about three months.
            mDatePicker.getDatePicker().setMinDate(calendar2.getTimeInMillis());

        } else {
            mDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        mDatePicker.show();
    }

    /**
     * With a from-date set, the range runs from that date to whichever is earlier: three months
     * after it, or now. Without one, only future days are blocked.
     */
    private void openToDatePicker() {
        DatePickerDialog mDatePicker = new DatePickerDialog(NewInvoiceActivity.this, toDateSet, year, month, day);
        if (isFromDateSet) {
            mDatePicker.getDatePicker().setMinDate(fromDateSetTime);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(fromDateSetTime);
            calendar2.set(calendar2.MONTH, calendar2.get(calendar2.MONTH) + 3);

            // Example: a from-date two months ago gives a limit one month in the future, so now is
            // used. A from-date a year ago keeps the three-month limit.
            if (calendar2.getTimeInMillis() > System.currentTimeMillis())
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            else
                mDatePicker.getDatePicker().setMaxDate(calendar2.getTimeInMillis());

        } else
            mDatePicker.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        mDatePicker.show();
    }

    /**
     * Builds both date callbacks. Each stores a padded date string, its label text, a midnight
     * epoch value and a flag that the other picker and getInvoices read.
     */
    private void initDateSelection() {
        fromDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, hence the +1. The parse-and-format round trip
                // zero-pads, so month index 2, day 5 gives "-3-5", which becomes "-03-05".
                userDateFrom = year + "-" + (month + 1) + "-" + dayOfMonth;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateObj = format.parse(userDateFrom);
                    userDateFrom = format.format(dateObj);

                } catch (Exception e) {
                    // If parsing fails, userDateFrom keeps the unpadded text and is still shown
                    // and sent.
                    e.printStackTrace();
                }
                // clear() zeroes the time fields so the stored bound is exactly local midnight of
                // the chosen day.
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                tvFromDate.setText(userDateFrom);
                fromDateSetTime = calendar.getTimeInMillis();
                isFromDateSet = true;
            }
        };
        toDateSet = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Same padding round trip as the from-date callback; the result becomes end_date.
                userDateTo = year + "-" + (month + 1) + "-" + dayOfMonth;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateObj = format.parse(userDateTo);
                    userDateTo = format.format(dateObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shared calendar reset to the chosen day at midnight, giving toDateSetTime for
                // the from-picker's bounds.
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                tvToDate.setText(userDateTo);
                toDateSetTime = calendar.getTimeInMillis();
                isToDateSet = true;
            }
        };
    }

    /**
     * Posts one page request. The progress dialog shown here is hidden on a response, on an error
     * and on a request-building failure. The parameters shadow the fields of the same name, so the
     * callbacks below read the requested page through the parameter.
     */
    private void getInvoices(String invoiceType, int currentPage) {
        Utils.showCustomProgressDialog(NewInvoiceActivity.this, "", false, null);
        final JSONObject object = new JSONObject();
        try {

            // Page 1 starts from an empty list so a new filter never mixes with older rows; later
            // pages append.
            if (currentPage == 1)
                allinvoicelsts.clear();

            // Both dates must be chosen; a single date is ignored and both fields are sent as
            // empty strings.
            if (isFromDateSet && isToDateSet) {
                object.put("start_date", userDateFrom);
                object.put("end_date", userDateTo);
            } else {
                object.put("start_date", "");
                object.put("end_date", "");
            }

            object.put("invoiceType", invoiceType);
            object.put("page", currentPage);
            // Search text and sort settings are fixed here; only the type, the page and the dates
            // vary between calls.
            object.put("searchValue", "");
            object.put("sortBy", "invoiceDate");
            object.put("sortValue", -1);
            System.out.println("datapass>>>" + object.toString());

            // Authenticates with the session token and provider id saved in PreferenceHelper and
            // sends the filters as a JSON body at low priority.
            AndroidNetworking.post(Const.getProvider_url() + "provider/newAllInvoices")
                    .addHeaders("Content-Type", "application/json;charset=UTF-8")
                    .addHeaders("token", PreferenceHelper.getInstance(NewInvoiceActivity.this).getSessionToken())
                    .addHeaders("providerid", PreferenceHelper.getInstance(NewInvoiceActivity.this).getProviderId())
                    .addHeaders("appversion", "2.15.12")
                    .addHeaders("apptype", "android")
                    .addJSONObjectBody(object)
                    .setTag("test")
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        // A response whose success is false is ignored: the list and the views
                        // keep their state.
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("providerdata>>>>>>", "" + response.toString());
                            Utils.hideCustomProgressDialog();
                            try {
                                if (response.getBoolean("success")) {
                                    // A missing or empty invoices array counts as no data. On page
                                    // 1 the empty view is shown. On a later page nothing changes,
                                    // and because the scroll listener already set loading to
                                    // false, scrolling requests no more pages.
                                    if (response.has("invoices") && response.getJSONArray("invoices").length() > 0) {
                                        JSONArray jsonArray = response.getJSONArray("invoices");
                                        // Re-arms the scroll listener now that this page has
                                        // arrived.
                                        NewInvoiceActivity.this.loading = true;
                                        isLastPage = (jsonArray.length() > 0) ? false : true;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // Each field read with getString, getInt or
                                            // getJSONObject throws if absent. That aborts the rest
                                            // of the page, but rows added before the failing
                                            // invoice stay in allinvoicelsts.
                                            JSONObject invoice = jsonArray.getJSONObject(i);
                                            InvoiceNewModel data=new InvoiceNewModel();
                                            data.setInvoiceNo(invoice.getString("invoiceNo"));
                                            data.setConnectedId(invoice.getString("connectedId"));
                                            data.setInvoiceType(invoice.getInt("invoiceType"));
                                            data.set_id(invoice.getString("_id"));
                                            // The trailing 'Z' is matched as a literal, so the
                                            // time zone applied is the one set on sdf, not one
                                            // read from the string.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                            sdf.setTimeZone(TimeZone.getTimeZone("GMT 1"));
                                          Date date1 = sdf.parse(invoice.getString("invoiceDate"));
                                            SimpleDateFormat sdftrip = new SimpleDateFormat("dd MM yyyy");
                                            String tripDate = sdftrip.format(date1);
                                            Date date = sdftrip.parse(tripDate);
                                            // The full timestamp is stored; reducing it to a day
                                            // happens later in getShortHistoryList.
                                            data.setDate(date1);
                                          JSONObject total=invoice.getJSONObject("total");

                                            // The amount comes from the nested total object's
                                            // total_incl field.
                                            data.setTotal(total.getDouble("total_incl"));

                                            JSONObject sender=invoice.getJSONObject("senderCompany");
                                            JSONObject receiver=invoice.getJSONObject("receiverCompany");

                                            String sendername=sender.getString("name");
                                            String receivername=receiver.getString("name");

                                            data.setSendername(sendername);
                                            data.setReceivername(receivername);
                                            allinvoicelsts.add(data);
                                        }

                                        // A null adapter means the list was just reset, so setData
                                        // builds everything. Otherwise the grouped list is rebuilt
                                        // from all pages and handed to the existing adapter.
                                        if (rcvUpcomming.getAdapter() == null) {
                                            System.out.println("comesss33333");
                                            setData();
                                        } else {
                                            swipe.setVisibility(View.VISIBLE);
                                            tvNodata.setVisibility(View.GONE);
                                            System.out.println("comesss444444");
                                            // The last visible position is saved before the data
                                            // swap and scrolled back to, so appending a page keeps
                                            // the reader near the point where loading began.
                                            int pos = manager.findLastVisibleItemPosition();
                                            newInvoicesAdapter.setData(getShortHistoryList(allinvoicelsts), separatorSet);
                                            manager.scrollToPosition(pos);
                                        }
                                    } else {
                                        // Reads the field, not the parameter; the two match unless
                                        // another request changed the field while this one was in
                                        // flight.
                                        if (NewInvoiceActivity.this.currentPage == 1) {
                                            swipe.setVisibility(View.GONE);
                                            tvNodata.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Reached when a field is missing mid-page; the adapter is not
                                // refreshed, so rows parsed before the error appear only after a
                                // later rebuild.
                                Log.e("data>>>>>>basepro", "" + e.getMessage().toString());
                                e.printStackTrace();
                                Utils.hideCustomProgressDialog();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        // For a later page, the field is set back to the requested page minus one
                        // and loading is re-armed, so the next scroll to the bottom asks for the
                        // same page again. Example: page 3 fails, currentPage becomes 2, and the
                        // next scroll increments it back to 3. A failed page 1 changes nothing.
                        @Override
                        public void onError(ANError anError) {
                            Log.e("data>>>>>>basepro", "" + anError.getMessage());
                            Utils.hideCustomProgressDialog();
                            if (currentPage > 1) {
                                NewInvoiceActivity.this.currentPage = currentPage - 1;
                                NewInvoiceActivity.this.loading = true;
                            }
                        }
                    });
        } catch (
                JSONException e) {
            AppLog.handleException("trip_fragment", e);
            Utils.hideCustomProgressDialog();
        }
    }

    /**
     * Builds a new adapter over the grouped list and installs the single scroll listener used for
     * paging. Called only when the adapter has been detached.
     */
    private void setData() {
        System.out.println("comslsit");
        // With an empty list on a page above 1, the current visibility is left as it is.
        if (allinvoicelsts.size() > 0) {
            swipe.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.GONE);
        } else if (currentPage == 1) {
            swipe.setVisibility(View.GONE);
            tvNodata.setVisibility(View.VISIBLE);
        }

        newInvoicesAdapter = new NewInvoicesAdapter(this, getShortHistoryList(allinvoicelsts),separatorSet);
        rcvUpcomming.setLayoutManager(manager);
        rcvUpcomming.setAdapter(newInvoicesAdapter);

        // Removing old listeners first keeps repeated setData calls from stacking listeners that
        // would each request pages.
        rcvUpcomming.clearOnScrollListeners();
        // Paging trigger. On a downward scroll, if the first visible index plus the visible count
        // reaches the item count, including header rows, the next page is requested. Example: 20
        // items with 6 visible from index 14 gives 6 + 14 >= 20.
        rcvUpcomming.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Disarming before the request means fast scrolling starts only one
                        // request; the page number rises even when isLastPage blocks the request.
                        if (NewInvoiceActivity.this.loading) {
                            NewInvoiceActivity.this.loading = false;
                            NewInvoiceActivity.this.currentPage++;

                            if (!NewInvoiceActivity.this.isLastPage) {

                                // With no dates chosen, the labels are reset to the placeholder
                                // before the next page loads.
                                if ((!isFromDateSet) && (!isToDateSet)) {
                                    tvFromDate.setText(getResources().getString(R.string.text_select_date));
                                    tvToDate.setText(getResources().getString(R.string.text_select_date));
                                }
                                getInvoices(invoiceType,NewInvoiceActivity.this.currentPage);
                            }

                        }
                    }
                }
            }
        });

    }

    // Groups the invoices by day, putting a date header entry before each day's invoices
    private ArrayList<InvoiceNewModel> getShortHistoryList(ArrayList<InvoiceNewModel> tripHistoryList) {
        // The three shared collections are cleared so each call rebuilds from scratch. The same
        // tripHistoryShortList instance is returned every time.
        tripHistoryShortList.clear();
        dateList.clear();
        separatorSet.clear();
        try {
            // Each date is formatted and reparsed with ParseContent's shared dateFormat, dropping
            // any parts that format omits. Invoices whose formatted values match then compare
            // equal.
            final SimpleDateFormat sdf = ParseContent.getInstance().dateFormat;
            Calendar cal = Calendar.getInstance();
            System.out.println("tripHistoryList>>>>>" + tripHistoryList.size());
            // HashSet.add returns false for a repeat, so dateList gets each reduced date once, in
            // the order it first appears.
            HashSet<Date> uniqueValues = new HashSet<>();
            for (int i = 0; i < tripHistoryList.size(); i++) {
                if (uniqueValues.add(sdf.parse(sdf.format(tripHistoryList.get(i).getDate())))) {
                    dateList.add(sdf.parse(sdf.format(tripHistoryList.get(i).getDate())));
                }
            }
            // For each distinct date, a header object carrying only that date is added, its index
            // is saved in separatorSet, and then every invoice with the same reduced date follows
            // it. Example: invoices on days A, A, B give [headerA, inv1, inv2, headerB, inv3] and
            // separatorSet {0, 3}.
            for (int i = 0; i < dateList.size(); i++) {
                Date date = sdf.parse(sdf.format(dateList.get(i)));
                cal.setTime(date);
                InvoiceNewModel shortHistoryObj = new InvoiceNewModel();
                shortHistoryObj.setDate(date);
                tripHistoryShortList.add(shortHistoryObj);
                // to customize date and separator view for the adapter
                separatorSet.add(tripHistoryShortList.size() - 1);
                // A full scan of the list for every date keeps the original order inside each
                // group; the cost grows with dates times invoices.
                for (int j = 0; j < tripHistoryList.size(); j++) {
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(sdf.parse(sdf.format(tripHistoryList.get(j).getDate())));
                    if (cal.getTime().compareTo(cal1.getTime()) == 0) {
                        tripHistoryShortList.add(tripHistoryList.get(j));
                    }
                }
            }
        } catch (ParseException e) {
            // The ParseException is logged and the list is returned as far as it was built.
            AppLog.handleException("NewInvoiceActivity", e);
        }
        return tripHistoryShortList;
    }

    /**
     * Callback over the given list. isSection compares Date.toString of neighbouring entries, and
     * getSectionHeader builds a header text from one entry's date.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<InvoiceNewModel> responses) {
        return new RecyclerSectionItemDecoration.SectionCallback() {

            @Override
            public boolean isSection(int position) {
                // True for position 0, or when this entry's date text equals the previous entry's.
                return position == 0
                        || (responses.get(position).getDate().toString().equals(responses.get(position - 1).getDate().toString()));
            }

            @Override
            public String getSectionHeader(int position) {
                String headerText;
                if (responses.size() > 0) {
                    // The "dd MMM yyyy" text is split on spaces: the first part, held in the
                    // variable month, is the two-digit day; month2 is the month abbreviation; and
                    // year is the year.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                    String date = sdf.format(responses.get(position).getDate());
                    String month = date.split(" ")[0];
                    String month2 = date.split(" ")[1];
                    String year = date.split(" ")[2];
                    // Because dd always gives two digits, "01", "21" and "31" get "st", "02" and
                    // "22" get "nd", "03" and "23" get "rd", and others, including 11 to 13, get
                    // "th". Example: "02 Mar ..." becomes "Mar 02nd, ...".
                    if (month.equals("1")|| month.equals("01") || month.equals("21") || month.equals("31"))
                        month += "st";
                    else if (month.equals("2") || month.equals("02") || month.equals("22"))
                        month += "nd";
                    else if (month.equals("3") || month.equals("03") || month.equals("23"))
                        month += "rd";
                    else
                        month += "th";

                    headerText = month2 + " " + month + ", " + year;
                } else {
                    // An empty list yields a single space, not a header.
                    headerText = " ";
                }
                return headerText;
            }
        };
    }
    /**
     * These base-class callbacks have empty bodies here, so network, GPS, back-arrow, click and
     * admin events cause no action on this screen.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGPS) {

    }

    @Override
    public void goWithBackArrow() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    /**
     * Always reports invalid.
     */
    @Override
    protected boolean isValidate() {
        return false;
    }

    /**
     * Adds two tabs whose listeners do nothing; initView hides the tab bar, so they are not
     * visible.
     */
    private void initTab() {
        tabInvoices.addTab(tabInvoices.newTab().setText(getResources().getString(R.string.text_send_)));
        tabInvoices.addTab(tabInvoices.newTab().setText(getResources().getString(R.string.received)));
        tabInvoices.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Connects the filter button, back arrow, both date rows and the search button; the date rows
     * only open pickers, and search applies their result.
     */
    private void bindClick() {
        floationFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFromDatePicker();
            }
        });
        rlToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openToDatePicker();
            }
        });
        // Search applies the current date flags and invoiceType. It detaches the adapter so
        // setData rebuilds it, then reloads from page 1.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    NewInvoiceActivity.this.rcvUpcomming.setAdapter(null);
                   NewInvoiceActivity.this. allinvoicelsts.clear();
                    currentPage = 1;
                    getInvoices(invoiceType,currentPage);
            }
        });
    }

    /**
     * Creates a new bottom sheet on each call. Each checkbox listener forces a single selection
     * and stores invoiceType and currentPage at once; Apply or Clear All then reloads. Close only
     * dismisses, but a type checked before closing stays in invoiceType for the next search,
     * refresh or scroll.
     */
    private void showFilterDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.item_bottomsheet_filter_invoices);
        MyTitleFontTextView tvClose, tvApply, tvClearAll;
        AppCompatCheckBox cbAll, cbUser, cbPartner,cbClients,cbWeeklyClients,cbWeeklyPartner,cbMonthlyInvoice,cbProductInvoice,cbCustomerPartnerInvoice;
        tvClose = bottomSheetDialog.findViewById(R.id.tvClose);
        tvApply = bottomSheetDialog.findViewById(R.id.tvApply);
        tvClearAll = bottomSheetDialog.findViewById(R.id.tvClearAll);
        cbAll = bottomSheetDialog.findViewById(R.id.cbAll);
        cbUser = bottomSheetDialog.findViewById(R.id.cbUser);
        cbPartner = bottomSheetDialog.findViewById(R.id.cbPartner);
        cbClients=bottomSheetDialog.findViewById(R.id.cbClients);
        cbWeeklyClients=bottomSheetDialog.findViewById(R.id.cbWeeklyClients);
        cbWeeklyPartner=bottomSheetDialog.findViewById(R.id.cbWeeklyPartner);
        cbMonthlyInvoice=bottomSheetDialog.findViewById(R.id.cbMonthlyInvoice);
        cbProductInvoice=bottomSheetDialog.findViewById(R.id.cbProductInvoice);
        cbCustomerPartnerInvoice=bottomSheetDialog.findViewById(R.id.cbCustomerPartnerInvoice);

        // The current choice is restored by comparing the visible filter label with each string
        // resource, ignoring case; no match leaves every box unchecked. These calls run before any
        // listener is attached, so they do not change invoiceType.
        if (tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_all))) {
            cbAll.setChecked(true);
            cbUser.setChecked(false);
            cbPartner.setChecked(false);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(false);
        } else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_user))) {
            cbAll.setChecked(false);
            cbUser.setChecked(true);
            cbPartner.setChecked(false);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(false);
        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_partner))) {

            cbAll.setChecked(false);
            cbUser.setChecked(false);
            cbPartner.setChecked(true);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(false);
        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_clients))) {
            cbAll.setChecked(false);
            cbUser.setChecked(false);
            cbPartner.setChecked(false);
            cbClients.setChecked(true);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(false);
        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.weekly_clients))) {
            cbAll.setChecked(false);
            cbUser.setChecked(false);
            cbPartner.setChecked(false);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(true);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(false);
        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.weekly_partner))) {
            cbAll.setChecked(false);
            cbUser.setChecked(false);
            cbPartner.setChecked(false);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(true);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(false);
        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.monthly))) {
            cbAll.setChecked(false);
            cbUser.setChecked(false);
            cbPartner.setChecked(false);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(true);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(false);
        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.product_invoice))) {
            cbAll.setChecked(false);
            cbUser.setChecked(false);
            cbPartner.setChecked(false);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(true);
            cbCustomerPartnerInvoice.setChecked(false);
        }else if(tvFilterText.getText().toString().equalsIgnoreCase(getResources().getString(R.string.customerpartnerinvoice))) {
            cbAll.setChecked(false);
            cbUser.setChecked(false);
            cbPartner.setChecked(false);
            cbClients.setChecked(false);
            cbWeeklyClients.setChecked(false);
            cbWeeklyPartner.setChecked(false);
            cbMonthlyInvoice.setChecked(false);
            cbProductInvoice.setChecked(false);
            cbCustomerPartnerInvoice.setChecked(true);
        }

        // Unchecking the other boxes fires their listeners with false, each setting isCheckedCheck
        // to false. This listener sets it to true last, so a new choice ends true. Checking All
        // clears the type filter.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    cbAll.setChecked(true);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);

                    // Also resets the page, so an Apply after this starts at page 1.
                    isCheckedCheck = true;
                   currentPage = 1;
                  invoiceType = "";
                } else
                    isCheckedCheck = false;
            }
        });
        // Same single-selection pattern; choosing this box sets type code "1".
        cbUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    cbAll.setChecked(false);
                   cbUser.setChecked(true);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
                  currentPage = 1;
                 invoiceType = "1";
                } else
                    isCheckedCheck = false;
            }
        });

        // Same pattern; type code "2".
        cbPartner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(true);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
                   currentPage = 1;
                    invoiceType = "2";
                } else
                    isCheckedCheck = false;
            }
        });

        // Same pattern; type code "3".
        cbClients.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(true);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
                 currentPage = 1;
                    invoiceType = "3";
                } else
                    isCheckedCheck = false;
            }
        });

        // Same pattern; type code "5".
        cbWeeklyClients.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(true);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
               currentPage = 1;
                    invoiceType = "5";
                } else
                    isCheckedCheck = false;
            }
        });

        // Same pattern; type code "6".
        cbWeeklyPartner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(true);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
                   currentPage = 1;
                 invoiceType = "6";
                } else
                    isCheckedCheck = false;
            }
        });

        // Same pattern; type code "7".
        cbMonthlyInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(true);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
                    currentPage = 1;
                    invoiceType = "7";
                } else
                    isCheckedCheck = false;
            }
        });

        // Same pattern; type code "9".
        cbProductInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(true);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
                  currentPage = 1;
                  invoiceType = "9";
                } else
                    isCheckedCheck = false;
            }
        });

        // Same pattern; type code "10".
        cbCustomerPartnerInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAll.setChecked(false);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(true);
                    isCheckedCheck = true;
                  currentPage = 1;
                invoiceType = "10";
                } else
                    isCheckedCheck = false;
            }
        });

        // Resets the type, the filter label, both date labels and both flags. It detaches the
        // adapter and reloads page 1 with no filters.
        tvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                currentPage=1;
                invoiceType="";
                tvFilterText.setText(getResources().getString(R.string.text_all));
                tvFromDate.setText(getResources().getString(R.string.text_select_date));
                tvToDate.setText(getResources().getString(R.string.text_select_date));
                isFromDateSet = false;
                isToDateSet = false;
                rcvUpcomming.setAdapter(null);
                allinvoicelsts.clear();
                getInvoices(invoiceType,currentPage);
            }
        });

        // Dismisses without reloading; any type already chosen in the sheet is kept.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // If the last checkbox change was a check, the chosen type is reloaded and the filter
        // label set to match. If a box was unchecked, All is checked, which runs its listener and
        // clears invoiceType, and page 1 is reloaded.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                currentPage = 1;

                // Date labels are reset only when neither date is set; a single chosen date keeps
                // its label but is not sent.
                if (isCheckedCheck) {
                    if ((!isFromDateSet) && (!isToDateSet)) {
                        tvFromDate.setText(getResources().getString(R.string.text_select_date));
                        tvToDate.setText(getResources().getString(R.string.text_select_date));
                    }
                    rcvUpcomming.setAdapter(null);
                    allinvoicelsts.clear();
                    getInvoices(invoiceType,currentPage);
                    // Only empty or numeric codes are assigned in this class, so parseInt here
                    // receives digits. The label is set after the request is started, which does
                    // not matter because the response arrives later.
                    if(TextUtils.isEmpty(invoiceType))
                        tvFilterText.setText(getResources().getString(R.string.text_all));
                    else if(Integer.parseInt(invoiceType) == 1)
                    {
                        tvFilterText.setText(getResources().getString(R.string.text_user));
                    }else if(Integer.parseInt(invoiceType) == 2)
                    {
                        tvFilterText.setText(getResources().getString(R.string.text_partner));
                    }else if(Integer.parseInt(invoiceType) == 3)
                    {
                        tvFilterText.setText(getResources().getString(R.string.text_clients));
                    }else if(Integer.parseInt(invoiceType) == 5)
                    {
                        tvFilterText.setText(getResources().getString(R.string.weekly_clients));
                    }else if(Integer.parseInt(invoiceType) == 6)
                    {
                        tvFilterText.setText(getResources().getString(R.string.weekly_partner));
                    }else if(Integer.parseInt(invoiceType) == 7)
                    {
                        tvFilterText.setText(getResources().getString(R.string.monthly));
                    }else if(Integer.parseInt(invoiceType) == 9)
                    {
                        tvFilterText.setText(getResources().getString(R.string.product_invoice));
                    }else if(Integer.parseInt(invoiceType) == 10)
                    {
                        tvFilterText.setText(getResources().getString(R.string.customerpartnerinvoice));
                    }
                } else {
                    // Checking All here runs its listener, which unchecks the rest and sets
                    // invoiceType to empty before this branch repeats those assignments.
                    cbAll.setChecked(true);
                    cbUser.setChecked(false);
                    cbPartner.setChecked(false);
                    cbClients.setChecked(false);
                    cbWeeklyClients.setChecked(false);
                    cbWeeklyPartner.setChecked(false);
                    cbMonthlyInvoice.setChecked(false);
                    cbProductInvoice.setChecked(false);
                    cbCustomerPartnerInvoice.setChecked(false);
                    isCheckedCheck = true;
                   currentPage = 1;
                    invoiceType = "";
                    // The adapter stays attached on this path, so the response updates it through
                    // the in-place branch of getInvoices.
                    getInvoices(invoiceType,currentPage);
                }
            }
        });

        bottomSheetDialog.show();
    }
    /**
     * Finds and casts every view the other methods use; it must run before bindClick, initTab and
     * any request.
     */
    private void initView() {
        ivBack = (AppCompatImageView) findViewById(R.id.ivBack);
        tvTittle = (MyTitleFontTextView) findViewById(R.id.tvTittle);
        tabInvoices = (TabLayout) findViewById(R.id.tabInvoices);
        cardFilterLayout = (CardView) findViewById(R.id.cardFilterLayout);
        rlFromDate = (RelativeLayout) findViewById(R.id.rlFromDate);
        dateFrom = (MyFontTextView) findViewById(R.id.dateFrom);
        ivFromDate = (ImageView) findViewById(R.id.ivFromDate);
        tvFromDate = (MyFontTextView) findViewById(R.id.tvFromDate);
        rlToDate = (RelativeLayout) findViewById(R.id.rlToDate);
        dateTo = (MyFontTextView) findViewById(R.id.dateTo);
        ivToDate = (ImageView) findViewById(R.id.ivToDate);
        tvToDate = (MyFontTextView) findViewById(R.id.tvToDate);
        ivSearch = (ImageButton) findViewById(R.id.ivSearch);
        tvFilterText = (MyFontTextView) findViewById(R.id.tvFilterText);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        rcvUpcomming = (RecyclerView) findViewById(R.id.rvInvoicesNew);
        tvNodata = (MyFontTextView) findViewById(R.id.tvNodata);
        floationFilter = (FloatingActionButton) findViewById(R.id.floationFilter);
        // Hiding the tab bar leaves a single list, whatever tabs initTab adds.
        tabInvoices.setVisibility(View.GONE);
    }
}
