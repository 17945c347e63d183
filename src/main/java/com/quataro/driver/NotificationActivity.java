/*
 * Shows the driver's notifications as a paged list grouped under date headers. onCreate sets up
 * the views and the preference and parser singletons, then builds the adapter and asks the server
 * for page 1. Scroll listeners ask for the next page once the last row is on screen. The shared
 * fields loading, islast and currentPage gate that paging so only one page request starts each
 * time the end is reached. Each page is parsed with Gson into notificationsList and the whole list
 * is re-sorted newest first; the adapter and the section callback both read this same list. A
 * separate Retrofit path loads trip notifications into tripNotificationList for
 * rvPartnerNotification, whose tabs are hidden here.
 */
package com.quataro.driver;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quataro.driver.adapter.NotificationAdapter;
import com.quataro.driver.adapter.TripNotificationAdapter;
import com.quataro.driver.models.datamodels.NotificationsNew;
import com.quataro.driver.models.datamodels.TripNotification;
import com.quataro.driver.models.responsemodels.TripNotificationResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseAppCompatActivity
{

    private String TAG = "NotificationActivity";
    private RecyclerView rvNotificationList;
    private List<TripNotification> tripNotificationList;
    private List<NotificationsNew> notificationsList;
    private RecyclerView rvPartnerNotification;
    private TabLayout notificationTabs;
    /**
     * Set on every successful notification response: true when the returned array is empty, which
     * stops further page requests. The trip notification path writes it too.
     */
    private boolean islast = false;

    /**
     * Despite its name, true means another page may be requested. A good response or a failed
     * later page sets it; a scroll trigger clears it before requesting, so only one request runs
     * per reached end.
     */
    boolean loading = false;
    /**
     * Scratch values written by the scroll listeners on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * The notification endpoint is paged from 1, and page 1 is the one that replaces the list
     * instead of appending to it.
     */
    int currentPage = 1;
    /**
     * Built in setAdapter, and setTripAdapter hands the same instance to the partner list.
     */
    LinearLayoutManager manager;
    public ParseContent parseContent;
    public PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        initToolBar();
        notificationTabs = (TabLayout) findViewById(R.id.notificationTabs);
        rvPartnerNotification = (RecyclerView)findViewById(R.id.rvPartnerNotification);

        tripNotificationList = new ArrayList<>();
        notificationsList = new ArrayList<>();

        preferenceHelper = PreferenceHelper.getInstance(this);
        parseContent = ParseContent.getInstance();

        setTitleOnToolbar(getString(R.string.text_notification));

        // Must be set before any section header is drawn, because the header callback and
        // getYesterdayDateString format with it.
        dateFormat = parseContent.dateFormat;
        // With the tabs hidden, only the general notification list is reachable from this screen.
        notificationTabs.setVisibility(View.GONE);

        // setAdapter assigns rvNotificationList and manager, so it has to run before the request
        // and before the listener below is attached.
        setAdapter();

        getNotifications(currentPage);

        // setAdapter attaches a listener with the same logic. Both run on each scroll, but
        // whichever runs first clears loading, so only one of them requests the page.
        rvNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (dy > 0)
                {
                    visibleItemCount = manager.getChildCount();
                    totalItemCount = manager.getItemCount();
                    pastVisiblesItems = manager.findFirstVisibleItemPosition();

                    // Example: 8 rows visible, first visible at position 12, 20 items in total; 8
                    // + 12 >= 20, so the last item is on screen.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                    {
                        if (loading)
                        {
                            loading = false;
                            // currentPage advances even when islast then blocks the request.
                            currentPage++;
                            if (!islast)
                                getNotifications(currentPage);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void goWithBackArrow()
    {
        onBackPressed();
    }

    @Override
    public void onAdminApproved()
    {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined()
    {
        goWithAdminDecline();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        if(isConnected)
        {
            closedEnableDialogInternet();
        }
        else
        {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isEnabled)
    {
        if(isEnabled)
        {
            closedEnableDialogGps();
        }
        else
        {
            openGpsDialog();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onClick(View view)
    {
    }

    @Override
    protected boolean isValidate()
    {
        return false;
    }

    /**
     * Shows a blocking progress dialog, then makes a GET with the page number in the query string
     * and the session token and provider id as headers. The listener below updates the list and
     * the paging flags.
     */
    public void getNotifications(final int page) {
        Utils.showCustomProgressDialog(NotificationActivity.this, "", false, null);
        AndroidNetworking.get(Const.getProvider_url()+"provider/notifications?page="+page)
                .addHeaders("token", preferenceHelper.getSessionToken())
                .addHeaders("providerid", preferenceHelper.getProviderId())
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // When success is false, only the dialog is hidden. loading stays
                            // false, so scrolling asks for nothing more.
                            if(response.getBoolean("success"))
                            {
                                System.out.println("responoti>>>>>>"+response.toString());


                                Utils.hideCustomProgressDialog();
                                // Re-arms paging so the next time the end is reached the following
                                // page is requested.
                                loading = true;

                                // Page 1 replaces the contents; every later page is appended.
                                if (page == 1) {
                                    notificationsList.clear();
                                }
                                // an empty page means there is nothing more to load
                                islast = response.getJSONArray("notifications").length() > 0 ? false : true;
                                if (response.getJSONArray("notifications").length() > 0) {
                                    JSONArray jsonArray = response.getJSONArray("notifications");
                                    for (int inc = 0; inc < jsonArray.length(); inc++) {

                                        JSONObject object = jsonArray.getJSONObject(inc);
                                        // skip entries whose "doneBy" is a plain string
                                        if(!object.has("doneBy")||!(object.get("doneBy") instanceof String)) {
                                            NotificationsNew notificationListRC = new Gson().fromJson(object.toString(), NotificationsNew.class);
                                            notificationsList.add(notificationListRC);
                                        }
                                    }
                                    // The merged list is sorted each time so rows from one day
                                    // stay next to each other, which the section headers rely on.
                                    Collections.sort(notificationsList, new Comparator<NotificationsNew>() {
                                        @Override
                                        public int compare(NotificationsNew sea, NotificationsNew sea2) {
                                            return compareTwoDate(getStrDate(sea), getStrDate(sea2));

                                        }
                                    });
                                    // The adapter holds this same list instance, so a data-set
                                    // notification is all it needs to redraw.
                                    rvNotificationList.getAdapter().notifyDataSetChanged();
                                }
                            }
                            else
                            {
                                Utils.hideCustomProgressDialog();
                            }
                        } catch (JSONException e) {
                            // A malformed response leaves loading false, so no further pages are
                            // requested after it.
                            Log.e("data>>>>>>err",""+e.getMessage().toString());
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }

                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>err",""+anError.getMessage());
                        Utils.hideCustomProgressDialog();
                        // Rolls the page back so the next trigger retries it. Example: page 3
                        // fails, currentPage becomes 2, and the next trigger raises it to 3 again.
                        // A failed page 1 leaves loading false.
                        if (page > 1) {
                            currentPage = page - 1;
                            loading = true;
                        }

                    }
                });
    }

    /**
     * Parses both strings with the parser's webFormat and returns date2 compared with date1, so
     * the later date sorts first. A null or unparseable value compares as equal (0).
     */
    private int compareTwoDate(String openingTime, String closingTime) {
        try {
            SimpleDateFormat sdf = parseContent.webFormat;

            SimpleDateFormat sdfs = new SimpleDateFormat("dd MM yyyy HH:mm a");
            if (openingTime == null || closingTime == null) {
                return 0;
            }
            Date date1 = sdf.parse(openingTime);
            Date date2 = sdf.parse(closingTime);

            return date2.compareTo(date1);

        } catch (ParseException e) {
            AppLog.handleException("HistoryFragment", e);
        }
        return 0;
    }

    /**
     * Returns the creation time string as stored; a null here reaches compareTwoDate, which treats
     * it as equal to anything.
     */
    String getStrDate(NotificationsNew model) {
        if (model.getCreatedAt() == null) {
            return model.getCreatedAt();
        } else {
            return model.getCreatedAt();
        }
    }




    /**
     * Posts a JSON body with provider id, token, page and a sort_item array, and appends the
     * returned detail list to tripNotificationList. Unlike getNotifications, this list is cleared
     * on page 0.
     */
    public void getTripNotificationList(final int page)
    {

        JSONObject object = new JSONObject();
        Utils.showCustomProgressDialog(NotificationActivity.this, "", false, null);
        try
        {
            object.put("provider_id", preferenceHelper.getProviderId());
            object.put("token", preferenceHelper.getSessionToken());
            object.put("page", page);
            // Builds the sort_item array by parsing literal JSON text: the field name "created_at"
            // followed by -1.
            object.put("sort_item", new JSONArray(" [\n" +
                    "        \"created_at\",\n" +
                    "        -1\n" +
                    "    ]"));
            Log.d("PAGEE_",object.toString());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).provider_notifications(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<TripNotificationResponse>() {

                @Override
                public void onResponse(Call<TripNotificationResponse> call, Response<TripNotificationResponse> response) {
                    Utils.hideCustomProgressDialog();
                    // The body is read only when ParseContent accepts the HTTP response.
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            loading = true;
                            if (page == 0) {
                                tripNotificationList.clear();
                            }
                            // Writes the same islast flag that gates notification paging.
                            islast = (response.body().getDetail().size() > 0 ? false : true);
                            tripNotificationList.addAll(response.body().getDetail());
                        } else {
                            Utils.hideCustomProgressDialog();
                        }
                        // Runs whenever the HTTP response is accepted, even when the body reports
                        // failure.
                        rvPartnerNotification.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<TripNotificationResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(NotificationActivity.class.getSimpleName(), t);
                }
            });
        }
        catch (JSONException e)
        {
            AppLog.handleException("FeedbackFragment", e);
        }
    }


    /**
     * Day-level formatter taken from the parser. Header code compares the strings it produces to
     * decide same day, today and yesterday.
     */
    private SimpleDateFormat dateFormat;
    private void setAdapter()
    {
        rvNotificationList = (RecyclerView) findViewById(R.id.rvNotificationList);
        manager = new LinearLayoutManager(this);

        rvNotificationList.setLayoutManager(manager);
        // The callback is built over the notificationsList instance itself, so items added or
        // sorted later are seen when headers are drawn.
        RecyclerSectionItemDecoration sectionItemDecoration =
                new RecyclerSectionItemDecoration(R.layout.fix_header_section_notification,
                        120,
                        true,
                        getSectionCallback(notificationsList));
        rvNotificationList.removeItemDecoration(sectionItemDecoration);
        rvNotificationList.addItemDecoration(sectionItemDecoration);
        // The adapter shares notificationsList by reference with this activity.
        rvNotificationList.setAdapter(new NotificationAdapter(this, notificationsList));
        rvNotificationList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                System.out.println("dy>>>>"+dy);
               if (dy>0){
                   visibleItemCount = manager.getChildCount();
                   totalItemCount = manager.getItemCount();
                   pastVisiblesItems = manager.findFirstVisibleItemPosition();

                   System.out.println("comesss>>>>"+visibleItemCount);
                   System.out.println("comesss>>>>"+pastVisiblesItems);
                   System.out.println("comesss>>>>"+totalItemCount);
                   if ((visibleItemCount + pastVisiblesItems) >= totalItemCount){

                       System.out.println("comesss>>>>"+dy);
                       if (loading)
                       {
                           loading = false;
                           currentPage++;
                           if (!islast)
                               getNotifications(currentPage);
                       }
                   }
               }
            }
        });
    }

    /**
     * Binds tripNotificationList to the partner list through TripNotificationAdapter.
     */
    private void setTripAdapter()
    {
        rvPartnerNotification = (RecyclerView) findViewById(R.id.rvPartnerNotification);

        rvPartnerNotification.setLayoutManager(manager);
        rvPartnerNotification.setAdapter(new TripNotificationAdapter(this, tripNotificationList));
    }

    /**
     * Header callback for RecyclerSectionItemDecoration, reading dates from the list it is given.
     */
    private RecyclerSectionItemDecoration.SectionCallback getSectionCallback(final List<NotificationsNew> historyResponseList)
    {
        return new RecyclerSectionItemDecoration.SectionCallback()
        {
            // A row starts a section when it is first or when its day string differs from the
            // previous row's. Example: one row late in the evening and the next just after
            // midnight give different day strings, so a header appears.
            @Override
            public boolean isSection(int position)
            {
                String currentDateString = "";
                String prevDateString = "";

                try
                {
                    Date currentDate = ParseContent.getInstance().webFormat.parse(historyResponseList.get(position).getCreatedAt());
                    // At position 0 this reads index -1 and throws. The catch leaves both strings
                    // empty, and position == 0 still makes it a section.
                    Date prevDate = ParseContent.getInstance().webFormat.parse(historyResponseList.get(position - 1).getCreatedAt());
                    currentDateString = ParseContent.getInstance().dateFormat.format(currentDate);
                    prevDateString = ParseContent.getInstance().dateFormat.format(prevDate);
                }
                catch (Exception e){}

                // If either date fails to parse, both strings stay empty and compare equal, so
                // that row gets no header.
                return position == 0 || !currentDateString.equals(prevDateString);
            }

            @Override
            public String getSectionHeader(int position)
            {
                // Any exception below leaves the title empty.
                String title = "";

                try
                {
                    Date currentDate = new Date();
                    String currentDateString = dateFormat.format(currentDate);

                    Date completeDate = new Date();
                    String tripCompleteTimeString = "";

                    try
                    {
                        // If parsing fails, completeDate keeps the current time and the string
                        // stays empty. Neither the today nor the yesterday test then matches, and
                        // the header falls through to the day and month of now.
                        completeDate = ParseContent.getInstance().webFormat.parse(historyResponseList.get(position).getCreatedAt());
                        tripCompleteTimeString = dateFormat.format(completeDate);
                    }
                    catch (ParseException e)
                    {
                        AppLog.handleException(NotificationActivity.class.getSimpleName(), e);
                    }

                    if (tripCompleteTimeString.equals(currentDateString))
                    {
                        title = getResources().getString(R.string.text_today);
                    }
                    else if (tripCompleteTimeString.equals(getYesterdayDateString()))
                    {
                        title = getResources().getString(R.string.text_yesterday);
                    }
                    else
                    {
                        // Takes the day-of-month number from the parser's day formatter, then
                        // joins Utils.getDayOfMonthSuffix of it with the month text.
                        int day = Integer.valueOf((String) parseContent.day.format(completeDate));
                        title = Utils.getDayOfMonthSuffix(day)+" "+parseContent.dateFormatMonth.format(completeDate);
                    }
                }
                catch (Exception e){}

                return title;
            }
        };
    }

    /**
     * Calendar.add moves back one day across month and year boundaries. The result is formatted
     * with the same dateFormat so it can be compared to header dates as plain strings.
     */
    private String getYesterdayDateString()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return dateFormat.format(calendar.getTime());
    }


}
