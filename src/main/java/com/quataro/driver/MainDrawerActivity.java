/*
 * The signed-in provider's home screen. The drawer is a RecyclerView driven by DrawerAdapter, and
 * a ViewPager holds five pages that the bottom navigation switches between. onCreate builds the
 * drawer and the pages, records each page's position, and starts four independent requests: the
 * base detail, the provider detail, trip counts, and city types. The provider detail decides
 * through checkPending whether the provider may work, kept in the static isEnable, and which
 * admin-alert dialog shows. The trip counts go to preferences, where the drawer's badges read
 * them. Pages other than the map load their content lazily, the first time they are selected. The
 * static views and isEnable are shared with other classes and are set in onCreate.
 */
package com.quataro.driver;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quataro.driver.adapter.DrawerAdapter;
import com.quataro.driver.adapter.TabAdapter;
import com.quataro.driver.fragments.MapFragment;
import com.quataro.driver.fragments.TabMyBookingFragment;
import com.quataro.driver.fragments.TabManageVehicleFragment;
import com.quataro.driver.fragments.TabMarketFragment;
import com.quataro.driver.fragments.TabCreateTripFragment;
import com.quataro.driver.interfaces.ClickListener;
import com.quataro.driver.interfaces.RecyclerTouchListener;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.responsemodels.InvoiceResponse;
import com.quataro.driver.models.responsemodels.ProviderDetailResponse;
import com.quataro.driver.models.responsemodels.TypesResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.ImageHelper;
import com.quataro.driver.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen of a signed-in provider: the toolbar, the drawer (DrawerAdapter, with the trip
 * counts as badges), and the pages under the bottom navigation, the home map page first. On
 * opening it refreshes the provider detail and plan, checks the approval and the vehicle (the
 * admin-alert dialog), and the trip counts.
 */
public class MainDrawerActivity extends BaseAppCompatActivity {

    /**
     * Static so that fragments and other screens can reach the drawer, pager and navigation; each
     * new onCreate overwrites them.
     */
    public static DrawerLayout drawerLayout;
    public static ViewPager viewPager;
    public static BottomNavigationView bottom_navigation;
    public static TextView tvMarkerCount;
    /**
     * Whether the provider may work: approved and with a vehicle.
     */
    public static boolean isEnable;

    /**
     * Null until getProviderDetail succeeds.
     */
    public ProviderDetailResponse providerDetailResponse;
    /**
     * The app's picture folders (InvoiceFragment keeps its PDFs there).
     */
    public ImageHelper imageHelper = new ImageHelper(this);
    /**
     * The listener that InvoiceFragment clears once the trip is finished; nothing sets one.
     */
    private Object scheduleListener;
    private DrawerAdapter drawerAdapter;
    private MapFragment mapFragment;
    private TabAdapter tabAdapter;
    private TabMyBookingFragment tabMyBookingFragment;
    /**
     * Each page index is the adapter's count taken just before that page is added, so it equals
     * the page's position. For example, the map page is 0, the vehicle page 1 and the booking page
     * 2.
     */
    private int bookingPage;
    private TabManageVehicleFragment tabManageVehicleFragment;
    private int vehiclePage;
    private TabMarketFragment tabMarketFragment;
    private int marketPage;
    private TabCreateTripFragment tabCreateTripFragment;
    private int createTripPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        initToolBar();
        setTitleOnToolbar(getString(R.string.app_name));
        drawerLayout = findViewById(R.id.drawerLayout);
        viewPager = findViewById(R.id.viewPager);
        bottom_navigation = findViewById(R.id.bottom_navigation);
        tvMarkerCount = findViewById(R.id.tvMarkerCount);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.text_open_menu, R.string.text_close_menu);
        // The toggle is also a drawer listener, so the toolbar icon animates as the drawer slides.
        drawerLayout.addDrawerListener(drawerToggle);
        // The badges show the trip counts stored since (a market accept refreshes them).
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The counts may have changed in preferences while the drawer was closed, so the
                // rows are rebound each time it opens.
                drawerAdapter.notifyDataSetChanged();
            }
        });
        // Syncing after the listeners are attached makes the icon match the drawer's current open
        // or closed state.
        drawerToggle.syncState();
        RecyclerView rvDrawer = findViewById(R.id.rvDrawer);
        drawerAdapter = new DrawerAdapter(this);
        rvDrawer.setAdapter(drawerAdapter);
        rvDrawer.addOnItemTouchListener(new RecyclerTouchListener(this, rvDrawer, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                onDrawerItemClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The pages of the bottom navigation.
        tabAdapter = new TabAdapter(getSupportFragmentManager());
        // The map page is added first, so it is page 0 and the one shown at start.
        mapFragment = new MapFragment();
        tabAdapter.addFragment(mapFragment, getString(R.string.text_home));
        // The vehicle page, opened from the drawer's Vehicles row.
        vehiclePage = tabAdapter.getCount();
        tabManageVehicleFragment = TabManageVehicleFragment.instance();
        tabAdapter.addFragment(tabManageVehicleFragment, getString(R.string.text_vehicles));
        bookingPage = tabAdapter.getCount();
        tabMyBookingFragment = TabMyBookingFragment.Companion.instance();
        tabAdapter.addFragment(tabMyBookingFragment, getString(R.string.text_mybooking));
        marketPage = tabAdapter.getCount();
        tabMarketFragment = TabMarketFragment.instance();
        tabAdapter.addFragment(tabMarketFragment, getString(R.string.text_market));
        createTripPage = tabAdapter.getCount();
        // The currency and country are read from preferences at this moment, and
        // providerDetailResponse is whatever the field holds when onCreate runs.
        tabCreateTripFragment = TabCreateTripFragment.instance(providerDetailResponse, preferenceHelper.getMainCurrency(), preferenceHelper.getCountryName());
        tabAdapter.addFragment(tabCreateTripFragment, getString(R.string.text_create_trip));
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The vehicle page loads its content the first time it shows.
                if (position == vehiclePage && !tabManageVehicleFragment.isLoaded()) {
                    tabManageVehicleFragment.loadManageVehicle();
                }
                // So do the bookings, which put in their tabs.
                if (position == bookingPage && !tabMyBookingFragment.isLoaded()) {
                    tabMyBookingFragment.loadMyBooking(getString(R.string.text_mybooking));
                }
                // And the market, its live list.
                if (position == marketPage && !tabMarketFragment.isLoaded()) {
                    tabMarketFragment.loadMarket();
                }
                // And the create-trip form.
                if (position == createTripPage && !tabCreateTripFragment.isLoaded()) {
                    tabCreateTripFragment.loadCreatTrip();
                }
            }
        });
        // Returning true marks the tapped item as selected; false leaves the selection unchanged.
        // There is no item for the vehicle page, which only the drawer opens.
        bottom_navigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_home) {
                viewPager.setCurrentItem(0);
                return true;
            } else if (item.getItemId() == R.id.nav_mybooking) {
                viewPager.setCurrentItem(bookingPage);
                return true;
            } else if (item.getItemId() == R.id.nav_market) {
                viewPager.setCurrentItem(marketPage);
                return true;
            } else if (item.getItemId() == R.id.nav_create_trip) {
                viewPager.setCurrentItem(createTripPage);
                return true;
            }
            return false;
        });

        // The four requests run in parallel and answer in any order. Each one handles its own
        // result.
        getProviderDetailsBase();
        getProviderDetail();
        getTripCount();
        getCityTypes();
    }

    /**
     * Rows from position 2 are the entries of R.array.drawer_menu_item; those whose screens are in
     * the app open them.
     */
    private void onDrawerItemClick(int position) {
        // The first two rows are not menu entries and are ignored. From there the row maps to
        // entry position minus 2, so row 5 is entry 3.
        if (position < 2) {
            return;
        }
        TypedArray drawerItemTitle = getResources().obtainTypedArray(R.array.drawer_menu_item);
        String title = drawerItemTitle.getString(position - 2);
        // A TypedArray must be recycled after use; the title string is copied out first.
        drawerItemTitle.recycle();
        // Entries are matched by their text against the string resources, so an array entry must
        // equal one of these strings exactly. A title that matches none does nothing and leaves
        // the drawer open.
        if (getString(R.string.text_bookings).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            // Goes through the bottom navigation rather than the pager, so both the selected item
            // and the page change, and the lazy load in onPageSelected runs.
            bottom_navigation.setSelectedItemId(R.id.nav_mybooking);
        } else if (getString(R.string.text_market).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            bottom_navigation.setSelectedItemId(R.id.nav_market);
        } else if (getString(R.string.title_terms_condition).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            Intent intent = new Intent(this, TermsActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_team).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, CreateShowTeamActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_users).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, NetworkActiveActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_partner_request).equals(title)) {
            // As AccountActivity.goToPartnerRequestActivity: the partner's users (layout activity_partner_request).
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, UserRequestActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_invoice).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, NewInvoiceActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_products).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, ProductsActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_vehicles).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            // Set on the pager directly, because the bottom navigation has no vehicle item; the
            // lazy load still runs through onPageSelected.
            viewPager.setCurrentItem(vehiclePage);
        } else if (getString(R.string.text_account).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, AccountActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.subs).equals(title)) {
            // DrawerAdapter keeps this row hidden.
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, SubscriptionNewActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_bank_detail).equals(title)) {
            // The account screen shows its bank row only with auto transfer on.
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, BankDetailActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_notification).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, NotificationActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_referral).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, ReferalActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (getString(R.string.text_about_us).equals(title)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, AboutusActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * The provider detail: approval and vehicle decide the admin-alert dialog.
     */
    private void getProviderDetail() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("app_version", getAppVersion());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getProviderDetail(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ProviderDetailResponse>() {
                @Override
                public void onResponse(Call<ProviderDetailResponse> call, Response<ProviderDetailResponse> response) {
                    // No progress dialog here, so a failure only logs and leaves isEnable and any
                    // dialog as they were.
                    if (parseContent.isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            providerDetailResponse = response.body();
                            preferenceHelper.putMainProvider(providerDetailResponse.isMainProvider());
                            // The booking link that the create-trip page shares.
                            preferenceHelper.putIframeURL(providerDetailResponse.getIframe_url());
                            // The market's accept scenarios go by the current vehicle's type.
                            if (providerDetailResponse.getTypeDetails() != null) {
                                preferenceHelper.putCurrentType(providerDetailResponse.getTypeDetails().getTypename());
                            }
                            if (providerDetailResponse.getPartner_ids() != null) {
                                // The map page gets the partner ids only when the answer carries
                                // them; otherwise it keeps what it had.
                                mapFragment.setPartnerIds(providerDetailResponse.getPartner_ids());
                            }
                            // Runs only on a successful answer, so the approval check always works
                            // with fresh data.
                            checkPending(providerDetailResponse);
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), MainDrawerActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * A provider waiting for the admin's approval can only e-mail the admin or log out; an approved
     * one without a vehicle is asked to add one.
     */
    private void checkPending(ProviderDetailResponse response) {
        Provider provider = response.getProvider();
        // Stored before the branches, so other screens see the approval state even while the
        // dialog is up.
        preferenceHelper.putIsApproved(provider.getIsApproved());
        if (provider.getIsApproved() == Const.Pending.PENDING_FOR_ADMIN_APPROVAL) {
            isEnable = false;
            openUnderReviewDialog(preferenceHelper.getContactUsEmail(), null);
        } else if (response.getVehicleDetail() == null || response.getVehicleDetail().isEmpty()) {
            isEnable = false;
            openUnderReviewDialog(Const.ADD_VEHICLE, null);
        } else {
            isEnable = true;
            // Closing covers the case where an earlier check had opened the dialog and the
            // provider has since been approved or added a vehicle.
            closedUnderReviewDialog();
        }
    }

    /**
     * The counts of current, market and completed trips and of partner requests, shown as the
     * drawer's badges.
     */
    private void getTripCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            // Only the provider id is sent, with no session token.
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_trip_counts(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // There is no isSuccessful check here. An error status leaves body() null,
                        // so reading it throws and the catch below logs it.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Compared as text, so both a JSON true and the string "true" pass, since
                        // getString turns a boolean into its text form.
                        if (jsonObject.getString("success").equals("true")) {
                            preferenceHelper.putCompliteCount(jsonObject.getString("completed_trips"));
                            preferenceHelper.putCurrentCount(jsonObject.getString("current_trips"));
                            preferenceHelper.putMarketCount(jsonObject.getString("market_trips"));
                            preferenceHelper.putPartner_requests_count(jsonObject.getString("partner_requests"));
                            // Refreshes the badges at once in case the drawer is already open.
                            drawerAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        AppLog.handleException(getTAG(), e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * The service types of the provider's city, kept in ParseContent for the screens that offer
     * them (AddCompanyActivity); the create-trip page replaces them with its own city's.
     */
    private void getCityTypes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Const.Params.COUNTRY, preferenceHelper.getCountryName());
            jsonObject.put(Const.Params.CITY, preferenceHelper.getCityName());
            jsonObject.put(Const.Params.TOKEN, preferenceHelper.getSessionToken());
            jsonObject.put(Const.Params.PROVIDER_ID, preferenceHelper.getProviderId());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getVehicleTypes(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<TypesResponse>() {
                @Override
                public void onResponse(Call<TypesResponse> call, Response<TypesResponse> response) {
                    // Only an answer carrying city types replaces the stored ones; any other
                    // answer leaves the previous types in ParseContent.
                    if (parseContent.isSuccessful(response) && response.body().getCityTypes() != null) {
                        parseContent.typesResponse = null;
                        parseContent.save_TypesResponse(response.body());
                    }
                }

                @Override
                public void onFailure(Call<TypesResponse> call, Throwable t) {
                    AppLog.handleThrowable(getTAG(), t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException(getTAG(), e);
        }
    }

    /**
     * A page that leaves the full-screen view (setStatusbarTransperentRemove) keeps its toolbar
     * below the status bar without extra padding.
     */
    public void removeToFullScreenView() {
        toolbar.setPadding(0, 0, 0, 0);
    }

    public void setScheduleListener(Object scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    /**
     * After InvoiceFragment submitted the trip's invoice: the rating of its passenger
     * (FeedbackkActivity), with the trip of the invoice.
     */
    public void goToFeedBackFragment() {
        // Asks for the invoice of the trip id stored in preferences, so that id must still name
        // the finished trip when this is called.
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getInvoice(preferenceHelper.getTripId()).enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                if (parseContent.isSuccessful(response)) {
                    if (response.body().isSuccess()) {
                        Intent intent = new Intent(MainDrawerActivity.this, FeedbackkActivity.class);
                        // The rating screen receives the trip taken from the invoice answer under
                        // the key "Trip".
                        intent.putExtra("Trip", response.body().getTrip());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Utils.showErrorToast(response.body().getErrorCode(), MainDrawerActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                AppLog.handleThrowable(getTAG(), t);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new trip is shown on the home page.
        if (intent.getBooleanExtra("isNewTrip", false)) {
            // Selecting the home item routes through the navigation listener, which moves the
            // pager to page 0.
            bottom_navigation.setSelectedItemId(R.id.nav_home);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setAdminApprovedListener(this);
        // While this screen shows, AppReceiver leaves new trips to it.
        preferenceHelper.putIsMainScreenVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preferenceHelper.putIsMainScreenVisible(false);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only a second press leaves the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {
        // Of these screens, only this one reacts to GPS, opening or closing its dialog as the
        // state changes.
        if (isGpsOn) {
            closedEnableDialogGps();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void goWithBackArrow() {

    }
}
