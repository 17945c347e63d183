/*
 * Shows one trip to the logged-in provider and lets them reassign, cancel, edit or start it, and
 * contact the people involved. Each onResume clears the map once it exists and calls
 * getTripDetails. That call stores the response in `data` and hands it to setTripDetailData, which
 * compares company ids to choose the visible buttons and asks PathDrawOnMap for a route. Routes
 * arrive later through getPathResult, which draws the polyline, fits the camera with the shared
 * `bounds` builder, places pins and may request a second path from pickup to the confirmed driver.
 * Reassignment runs callApiToGetTeam, then openFor, which sets open_for_type and related flags
 * that unassign turns into one request body. Starting goes through getTripCount(true), then
 * start_assign_trip or tripResponds, and each of those ends in TripActivity.
 */
package com.quataro.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.ui.IconGenerator;
import com.quataro.driver.components.CustomEventMapView;
import com.quataro.driver.components.CustomLogDialog;
import com.quataro.driver.components.CustomProviderListDialog;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.mapUtils.PathDrawOnMap;
import com.quataro.driver.models.SubsTeamModel;
import com.quataro.driver.models.datamodels.Partner;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.NearByDriverOnMapModel;
import com.quataro.driver.models.responsemodels.PartnerRequestResponse;
import com.quataro.driver.models.responsemodels.ProviderList;
import com.quataro.driver.models.responsemodels.TripDetailsResponseModel;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.GlideApp;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click handler for the bound buttons except the Telegram icon, as the map
 * callback through getMapAsync, as PathDrawOnMap's result receiver, and as the base activity's
 * user-cancel listener in onCreate.
 */
public class BookingDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, OnMapReadyCallback, PathDrawOnMap.GetResultFromPathDraw, BaseAppCompatActivity.UserCancelListener {
    /**
     * Text fields bound in initAll. The visible text of tvunassign also works as state: onClick
     * compares it with text_unassign or call_to_sender to choose between reassigning the trip and
     * dialling the driver's company.
     */
    MyFontTextView tvTripNumber, tvlogs, tvSectionDate, tvUsername, tvProviderName, tvfrom, tvto, tvprice, tvfNo, tvpassangrs, tvpay, tvdistance, tvservice, tvnote, tvbags, tvtime, tvunassign, tvCancelTrip, tvCompanyname, tvCartype, tvEditTrip;
    CircleImageView ivPhoto;
    ImageView ivDisp, ivStopFlag;
    /**
     * Shared preference store. Besides the session token and provider ids it carries the current
     * trip id from setTripDetailData to cancelTrip and tripResponds.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Route fetcher created in onCreate with this activity as callback; each route it fetches
     * comes back through getPathResult.
     */
    private PathDrawOnMap pathDrawOnMap;
    ImageView ivCall, ivWhatsapp, ivUserWhatsapp, ivUserCall, ivUserSms, ivTeligram;
    Gson gson;
    /**
     * Providers for manual assignment. Null means they were never requested; selectproviderDialog
     * then only starts getProviders and shows nothing, so the list appears on a later tap.
     */
    ArrayList<Provider> providerList;
    /**
     * Team partners for the team option. getPartnerList loads them once and reuses them while the
     * field is non-null.
     */
    private ArrayList<Partner> partnersList;
    /**
     * Partner ids that getProviders sends as partner_ids. getAcceptedPartner clears and refills
     * them on every detail load; the list is final, so it is emptied in place, not replaced.
     */
    private final List<String> partner_ids = new ArrayList<>();
    LinearLayout llFlight;
    /**
     * True only when the stored main company id, as text, equals the master company's unique id
     * and the user is the main provider. It gates the unassign label, the cancel, edit and logs
     * buttons, and which route branch runs.
     */
    boolean isSameCompany = false;
    CustomEventMapView mapView;
    /**
     * Choice flags written by openFor and by the provider and partner dialogs, then read by
     * unassign to build its request. openFor resets put_market, open_assign_later,
     * is_trip_for_team and selected_provider_id before each pick.
     */
    private boolean put_market = false;
    private boolean is_trip_for_team = false;
    private boolean open_assign_later = false;
    private boolean is_from_market = false;
    private String selected_provider_id = "";
    private String select_partner_id = "";
    private String select_team_id = "";
    /**
     * Holds this provider's id and its partner id. For each partner request, getPartnerList uses
     * it to tell which side is the other party and so whose name to show.
     */
    private List<String> providerIds = new ArrayList<>();
    /**
     * Phone strings built as country code followed by number, used by the driver and customer
     * call, SMS and WhatsApp icons. They keep their previous value when a reload takes a branch
     * that does not set them.
     */
    private String provider_phone = "";
    private String user_phone = "";
    /**
     * Selects the shape of the unassign request: 0 nearest driver, 1 a chosen provider, 2 market
     * flag, 3 assign later, 4 team, 5 self assign, 6 assignOption 6. It starts at 0, so unassign
     * without a prior choice asks for the nearest driver.
     */
    private int open_for_type = 0;
    /**
     * Stop coordinates only, in route order. markerStopNameList holds pickup, each stop and
     * destination, so two stops give two coordinates and four names; showAddressDialog and the
     * stop markers rely on that layout.
     */
    private ArrayList<LatLng> markerStopList;
    private ArrayList<String> markerStopNameList;
    /**
     * Drivers near the pickup, filled by getNearByDriver. showMarketOnMap builds markers from this
     * list, and the marker click handler searches it by position.
     */
    private ArrayList<NearByDriverOnMapModel> nearByDriverOnMapModelArrayList;
    boolean isGoBack = false;
    /**
     * Trip id from the tripId extra of the launching intent, used for every detail reload.
     */
    String tripId = "";
    List<SubsTeamModel> teamList = new ArrayList<>();
    /**
     * Null until onMapReady assigns it.
     */
    private GoogleMap googleMap;

    /**
     * Set only while building a route with stops; the plain-route branches pass new LatLng objects
     * instead.
     */
    private LatLng pickUpLatLng, destLatLng;
    /**
     * Reason text shared by the cancel dialog's radio listener and its confirm button. It is reset
     * to empty when the dialog opens, on cancel, and after a successful cancellation.
     */
    private String cancelTripReason = "";
    /**
     * Copied from the no-show radio button on confirm and sent as is_no_show by cancelTrip.
     */
    private boolean isNoShow = false;
    /**
     * Switches getPathResult between the first route, pickup to destination with pins, and the
     * follow-up route from pickup to the confirmed driver, which gets a car marker.
     */
    boolean isShowPickToDrivere = false;
    /**
     * Camera bounds shared across path results. onResume sets it to null so each reload starts
     * fresh.
     */
    LatLngBounds.Builder bounds = null;

    /**
     * Last trip parsed by getTripDetails. Click handlers and the cancel, unassign and start flows
     * read it, so they depend on a detail load having succeeded.
     */
    TripDetailsResponseModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        preferenceHelper = PreferenceHelper.getInstance(this);
        gson = new Gson();
        // Created before any load, because the route code clears and fills these lists.
        markerStopList = new ArrayList<>();
        markerStopNameList = new ArrayList<>();
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_manage_trip_assigned_details));
        initAll();
        // The MapView needs the host lifecycle forwarded to it: onCreate with the saved state runs
        // before getMapAsync, and the matching resume, pause, save and destroy calls appear below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        pathDrawOnMap = new PathDrawOnMap(BookingDetailActivity.this, this);
        // No fetch happens here; onResume runs after onCreate and loads the trip with this id.
        tripId = getIntent().getStringExtra("tripId");
        // Registers for the base class's user-cancel callback, which onUserCancel handles.
        setUserCancelListener(this);
    }

    private void getTripDetails(String tripId) {
        // Loads the trip with a GET that sends the session token and provider id as headers. The
        // progress dialog opened here is closed by each failure branch, or by setTripDetailData on
        // success.
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        System.out.println("currentmainid>>>" + preferenceHelper.getMainCompanyid());
        System.out.println("urltripdet>>>" + Const.getProvider_url() + "provider/trip-detail?tripId=" + tripId);
        AndroidNetworking.get(Const.getProvider_url() + "provider/trip-detail?tripId=" + tripId)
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
                            // A false success flag, or a missing or null trip, only closes the
                            // dialog; the fields keep what the previous load showed.
                            if (response.getBoolean("success")) {
                                if (response.has("trip")&&!response.isNull("trip")) {
                                    JSONObject data_obj = response.getJSONObject("trip");
                                    // The trip object is used twice. Gson maps it to the model,
                                    // and the raw JSON is passed on for fields read by key, such
                                    // as flight and payment_mode.
                                    TripDetailsResponseModel data = gson.fromJson(String.valueOf(response.getJSONObject("trip")), TripDetailsResponseModel.class);
                                    // Stored on the activity because click handlers and later
                                    // network callbacks read this field, not the local copy.
                                    BookingDetailActivity.this.data = data;
                                    setTripDetailData(data, data_obj);
                                } else {
                                    Utils.hideCustomProgressDialog();
                                }
                            } else {
                                Utils.hideCustomProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network errors are only logged; the screen stays as it was.
                        Log.e("data>>>>>>err", "" + anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });

    }

    private void setTripDetailData(TripDetailsResponseModel data, JSONObject response) {
        // Renders one loaded trip and decides the screen's actions. The trip id stored first is
        // the one cancelTrip and tripResponds later send, so it has to be written before either
        // runs.
        preferenceHelper.putTripId(data.getId());
        // Runs alongside the rest of this method. It refills partner_ids and then calls
        // getProviders, so the manual-assignment list can be ready before the user opens it.
        getAcceptedPartner();
        // Rebuilt on each load from preferences: own provider id first, then partner id.
        providerIds = new ArrayList<>();
        providerIds.add(preferenceHelper.getProviderId());
        providerIds.add(preferenceHelper.getPartner_id());

        tvTripNumber.setText(getResources().getString(R.string.text_trip_number) + data.getUniqueId());

        // The ismarket extra decides whether openFor's first option puts the trip on the market or
        // removes it.
        is_from_market = getIntent().getBooleanExtra("ismarket", false);
        if (data.getMasterCompanyDetail() != null) {
            if (data.getMasterCompanyDetail().getUniqueId() != null) {
                // When the stored main company id matches the master company's unique id, the
                // provider line shows the assigned driver, or the trip's open state if there is
                // none. Otherwise it shows the master company itself as the contact.
                if (preferenceHelper.getMainCompanyid() == data.getMasterCompanyDetail().getUniqueId()) {
                    if (data.getDriverDetail() != null) {
                        tvProviderName.setText(data.getDriverDetail().getFirstName() + " " + data.getDriverDetail().getLastName());
                        provider_phone = data.getDriverDetail().getCountryPhoneCode() + data.getDriverDetail().getPhone();
                        ivWhatsapp.setVisibility(View.VISIBLE);
                        ivCall.setVisibility(View.VISIBLE);
                    } else {
                        // The order of these checks matters: market without auction, market with
                        // auction, team, nearest, then assign later unless the trip type is Assign
                        // To Base. Anything else shows an empty label.
                        if (data.getTripForMarket() && !data.getTripInAuction()) {
                            tvProviderName.setText(getResources().getString(R.string.text_market).toUpperCase());
                        } else if (data.getTripForMarket() && data.getTripInAuction()) {
                            tvProviderName.setText(getResources().getString(R.string.text_auction).toUpperCase());
                        } else if (data.getTripForTeam()) {
                            tvProviderName.setText(getResources().getString(R.string.text_trip_team).toUpperCase());
                        } else if (data.getNearest()) {
                            tvProviderName.setText(getResources().getString(R.string.text_nearest_driver).toUpperCase());
                        } else if (data.getOpenAssignLater()
                                && !data.getCurrentTripType().equalsIgnoreCase("Assign To Base")) {
                            tvProviderName.setText(getResources().getString(R.string.text_trip_later).toUpperCase());
                        } else {
                            tvProviderName.setText(getResources().getString(R.string.empty_string).toUpperCase());
                        }

                        ivWhatsapp.setVisibility(View.GONE);
                        ivCall.setVisibility(View.GONE);
                    }

                    // In this branch the customer's call and WhatsApp icons are shown, and the
                    // origin company's name labels the trip.
                    user_phone = data.getUserDetail().getCountryPhoneCode() + data.getUserDetail().getPhone();
                    ivUserWhatsapp.setVisibility(View.VISIBLE);
                    ivUserCall.setVisibility(View.VISIBLE);
                    tvCompanyname.setText(data.getOriginCompanyDetail().getName());

                    System.out.println("comesrt---->>>111");
                } else {
                    // The trip belongs to another company. The driver contact becomes that
                    // company's phone, and the customer's contact icons show only when this
                    // company is the trip's driver company.
                    tvProviderName.setText(data.getMasterCompanyDetail().getName());
                    provider_phone = data.getMasterCompanyDetail().getCountryPhoneCode() + data.getMasterCompanyDetail().getPhone();
                    ivWhatsapp.setVisibility(View.VISIBLE);
                    ivCall.setVisibility(View.VISIBLE);
                    System.out.println("comesrt---->>>222--->" + preferenceHelper.getMainCompanyid());
                    System.out.println("comesrt---->>>222--->" + data.getDriverCompanyDetail().getUniqueId());
                    if (preferenceHelper.getMainCompanyid() == data.getDriverCompanyDetail().getUniqueId()) {
                        user_phone = data.getUserDetail().getCountryPhoneCode() + data.getUserDetail().getPhone();
                        ivUserWhatsapp.setVisibility(View.VISIBLE);
                        ivUserCall.setVisibility(View.VISIBLE);
                    } else {
                        ivUserWhatsapp.setVisibility(View.GONE);
                        ivUserCall.setVisibility(View.GONE);
                    }
                    tvCompanyname.setText(data.getMasterCompanyDetail().getName());

                }
            }

        } else {
            // Without a master company all four contact icons are hidden, and provider_phone and
            // user_phone are left unchanged.
            ivWhatsapp.setVisibility(View.GONE);
            ivCall.setVisibility(View.GONE);
            ivUserWhatsapp.setVisibility(View.GONE);
            ivUserCall.setVisibility(View.GONE);
        }

        // The picture path is relative and is prefixed with the stored base address from getS3Url.
        if (data.getMasterCompanyDetail() != null && !data.getMasterCompanyDetail().getPicture().isEmpty()) {
            GlideApp.with(BookingDetailActivity.this).load(preferenceHelper.getS3Url() + data.getMasterCompanyDetail().getPicture()).placeholder(R.drawable.profile).into(ivPhoto);
        }
        tvUsername.setText(data.getUserDetail().getFirstName() + " " + data.getUserDetail().getLastName());

        // Formats the schedule time as month, day with an English ordinal suffix, and year. The dd
        // pattern gives two digits, so the padded forms decide the suffix: 01, 21 and 31 get st,
        // 02 and 22 get nd, 03 and 23 get rd, and 11, 12 and 13 fall through to th.
        try {
            String dateString = data.getServerStartTimeForSchedule();
            DateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            inputFormatter.setTimeZone(TimeZone.getTimeZone("GMT 1"));
            Date date = inputFormatter.parse(dateString);
            String outputPattern = "dd MMM yyyy";
            SimpleDateFormat outputFormatter = new SimpleDateFormat(outputPattern);
            String outputDateString = outputFormatter.format(date);
            // The dd MMM yyyy output is split on spaces; the first token is the day of month, the
            // second the month abbreviation, the third the year.
            String dayOfWeek = outputDateString.split(" ")[0];
            String month = outputDateString.split(" ")[1];
            String year = outputDateString.split(" ")[2];

            String modifiedDateString;
            if (dayOfWeek.equals("1") || dayOfWeek.equals("01") || dayOfWeek.equals("21") || dayOfWeek.equals("31")) {
                modifiedDateString = dayOfWeek + "st";
            } else if (dayOfWeek.equals("2") || dayOfWeek.equals("02") || dayOfWeek.equals("22")) {
                modifiedDateString = dayOfWeek + "nd";
            } else if (dayOfWeek.equals("3") || dayOfWeek.equals("03") || dayOfWeek.equals("23")) {
                modifiedDateString = dayOfWeek + "rd";
            } else {
                modifiedDateString = dayOfWeek + "th";
            }

            // Set the modified date string in the text view
            tvSectionDate.setText(month + " " + modifiedDateString + ", " + year);
        } catch (ParseException e) {
            // If parsing fails, the raw text up to the T separator is shown instead.
            e.printStackTrace();
            tvSectionDate.setText(data.getServerStartTimeForSchedule().split("T")[0]);
        }

        // Uses the same input format and zone as above, rendered as 24-hour HH:mm. Unlike the date
        // block, a parse failure here is rethrown as an unchecked exception.
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        SimpleDateFormat outputFormatter = new SimpleDateFormat("HH:mm");
        inputFormatter.setTimeZone(TimeZone.getTimeZone("GMT 1"));

        try {
            String date = outputFormatter.format(inputFormatter.parse(data.getServerStartTimeForSchedule()));
            tvtime.setText(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        tvfrom.setText(data.getSourceAddress());
        tvto.setText(data.getDestinationAddress());

        // The service label changes only when a type name exists; otherwise the layout's existing
        // text stays.
        if (data.getTypeDetails() != null && !TextUtils.isEmpty(data.getTypeDetails().getTypename())) {
            tvservice.setText(data.getTypeDetails().getTypename());
        }
        // The price text depends on the payment mode and the meter flag, both passed as strings to
        // getPrice.
        tvprice.setText(getPrice(data, data.getPaymentMode().toString(), data.getIsUsedMeterPrice().toString()));
        try {
            // The flight number is read from the raw JSON by Utils.getFlightNo; if that throws,
            // the same call is tried once more in the catch.
            if (response.has("flight")) {
                tvfNo.setText(Utils.getFlightNo(response));
            }
        } catch (Exception e) {
            tvfNo.setText(Utils.getFlightNo(response));
        }

        // Payment mode is read from the raw JSON: 0 is card, 2 online, 3 invoice, and any other
        // value, including 1, shows cash. A JSONException here is rethrown unchecked.
        if (response.has("payment_mode")) {
            try {
                if (response.getString("payment_mode").equals("0")) {
                    tvpay.setText(getString(R.string.text_card));
                } else if (response.getString("payment_mode").equals("2")) {
                    tvpay.setText(getString(R.string.text_onliine));
                } else if (response.getString("payment_mode").equals("3")) {
                    tvpay.setText(getString(R.string.text_invoice));
                } else {
                    tvpay.setText(getString(R.string.text_cash));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // A pax value whose text form is null shows the dash placeholder.
        if (data.getPax().toString() != null && !data.getPax().toString().equals("null")) {
            tvpassangrs.setText(data.getPax().toString());
        } else {
            tvpassangrs.setText("--");
        }

        // The note may contain HTML; LinkMovementMethod makes its links tappable.
        if (!TextUtils.isEmpty(data.getNote())) {
            tvnote.setText(Html.fromHtml(data.getNote()));
            tvnote.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (data.getBags() != null&&!data.getBags().equals("null")) {
            tvbags.setText(data.getBags());
        }

        // Unit 1 appends unit_code_1 to the distance; any other unit appends unit_code_0.
        if (data.getUnit() == 1) {
            tvdistance.setText(data.getTotalDistance().toString() + getString(R.string.unit_code_1));
        } else
            tvdistance.setText(data.getTotalDistance().toString() + getString(R.string.unit_code_0));


        // Runs after the flight lookup, so an empty or literal null result shows a dash
        // placeholder.
        if (tvfNo.getText().toString().equals("null") || tvfNo.getText().toString().equals("")) {
            tvfNo.setText("--");
        }

        String mylogincomeid = String.valueOf(preferenceHelper.getMainCompanyid());
        // Null when there is no master company, so the comparison below is false and the viewer
        // gets the other-company layout.
        String reievecomeid = data.getMasterCompanyDetail() != null ? data.getMasterCompanyDetail().getUniqueId().toString() : null;
        Log.d("company>>>>", "" + mylogincomeid);
        Log.d("company>>>>recv", "" + reievecomeid);
        // Same company alone is not enough: a provider of that company who is not the main
        // provider also gets the other-company layout.
        if (mylogincomeid.equals(reievecomeid) && preferenceHelper.is_mainProvider()) {
            isSameCompany = true;
        } else {
            isSameCompany = false;
        }

        String offlineupgaredetail = "";

        // The offline upgrade value comes from preferences. Only the text yes, in any case, counts
        // as upgraded, and an absent key leaves it empty.
        if (PreferenceHelper.getInstance(this).chk("OFFLINE_UPGRADE")) {
            offlineupgaredetail = PreferenceHelper.getInstance(this).getOfflineUpgrade();

        }

        tvunassign.setVisibility(View.VISIBLE);

        System.out.println("jumphere---222---" + offlineupgaredetail);
        // Button matrix. Same company with upgrade shows unassign, cancel and edit, with edit
        // hidden for cancelled or completed trips. Same company without upgrade hides all three.
        // Another company shows the unassign button relabelled call_to_sender and hides cancel and
        // edit.
        if (isSameCompany) {
            tvCancelTrip.setVisibility(View.VISIBLE);
            if (data.getIsTripCancelled() == 1 || data.getIsTripCompleted() == 1) {
                tvEditTrip.setVisibility(View.GONE);
            } else {
                tvEditTrip.setVisibility(View.VISIBLE);
            }
            tvunassign.setText(getResources().getString(R.string.text_unassign));
            if (offlineupgaredetail.equalsIgnoreCase("yes")) {
                tvunassign.setVisibility(View.VISIBLE);
                tvunassign.setText(getResources().getString(R.string.text_unassign));
            } else {
                System.out.println("jumphere---111");
                tvunassign.setVisibility(View.GONE);
                tvCancelTrip.setVisibility(View.GONE);
                tvEditTrip.setVisibility(View.GONE);
            }
        } else {
            System.out.println("jumphere---");
            tvunassign.setText(getResources().getString(R.string.call_to_sender));
            tvCancelTrip.setVisibility(View.GONE);
            tvEditTrip.setVisibility(View.GONE);
        }
        // Trip logs are shown only to the same-company main provider.
        if (isSameCompany) {
            tvlogs.setVisibility(View.VISIBLE);
        } else {
            tvlogs.setVisibility(View.GONE);
        }
        // A start button is offered only to this trip's confirmed provider, while the online flag
        // is 1 and isTimetoStart holds.
        if (data.getConfirmedProvider() != null && data.getConfirmedProvider().equalsIgnoreCase(preferenceHelper.getProviderId())) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT 1"));
            Date startDate = null;
            try {
                startDate = simpleDateFormat.parse(data.getServerStartTimeForSchedule());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date currentDate = new Date();
            if (preferenceHelper.getIsProviderOnline() == 1 && isTimetoStart(currentDate, startDate))
            {
                // With no running trip, the start goes through getTripCount(true). With a running
                // trip, it continues into TripActivity only when that trip is this one; otherwise
                // a toast says another trip is active.
                setToolbarRightSideButton(getString(R.string.text_start), view -> {
                    if (!preferenceHelper.getIsHaveTrip()) {
                        getTripCount(true);
                    } else {
                        if (data.getUniqueId().toString().equals(preferenceHelper.getTripId())) {
                            preferenceHelper.putTripId(data.getId().toString());
                            startActivity(new Intent(BookingDetailActivity.this, TripActivity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            Utils.showToast(getString(R.string.text_already_trip_running), getApplicationContext());
                        }
                    }
                });
            }
        }
        // The dialog closes before route drawing because routes arrive later through
        // getPathResult; getNearByDriver opens its own dialog.
        Utils.hideCustomProgressDialog();
        System.out.println("mainpathh---->444" + isSameCompany);
        // Route drawing. Every branch except a same-company main provider viewing an unassigned
        // trip draws a route. With stops, the name and coordinate lists are rebuilt and sent to
        // getPathDrawOnMapWithStops, provided a destination exists; without stops, a plain
        // pickup-to-destination route is requested.
        try {
            if (isSameCompany) {

                if (!TextUtils.isEmpty(data.getProviderId())) {
                    if (data.getIsProviderStatus() >= 6) {
                        if (data.getOtherDetailsModel() != null) {
                            // Both lists are cleared first so a reload does not duplicate stops.
                            if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()) {
                                markerStopList.clear();
                                markerStopNameList.clear();
                                markerStopNameList.add(data.getSourceAddress());
                                // Each stop name is four lines: name, street, place and label.
                                for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                                    markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                                    markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());
                                }
                                markerStopNameList.add(data.getDestinationAddress());
                                // Location lists store latitude at index 0 and longitude at index
                                // 1, matching the LatLng constructor order.
                                pickUpLatLng = new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1));
                                // destLatLng is set only when both destination coordinates are
                                // present, and a stop route is drawn only then.
                                if (data.getDestinationLocation() != null && data.getDestinationLocation().get(0) != null && data.getDestinationLocation().get(1) != null)
                                    destLatLng = new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1));
                                if (destLatLng != null && !markerStopList.isEmpty()) {
                                    ivStopFlag.setVisibility(View.VISIBLE);
                                    System.out.println("mainpathh---->" + markerStopList.size());
                                    pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)) , new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false, markerStopList);
                                }
                            } else {
                                pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                            }
                        } else {
                            pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                        }
                    } else {
                        if (data.getOtherDetailsModel() != null) {
                            if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()) {
                                markerStopList.clear();
                                markerStopNameList.clear();
                                markerStopNameList.add(data.getSourceAddress());
                                for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                                    markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                                    markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());
                                }
                                markerStopNameList.add(data.getDestinationAddress());
                                pickUpLatLng = new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1));
                                if (data.getDestinationLocation() != null && data.getDestinationLocation().get(0) != null && data.getDestinationLocation().get(1) != null)
                                    destLatLng = new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1));
                                if (destLatLng != null && !markerStopList.isEmpty()) {
                                    ivStopFlag.setVisibility(View.VISIBLE);
                                    System.out.println("mainpathh---->" + markerStopList.size());
                                    pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)) , new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false, markerStopList);
                                }
                            } else {
                                pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                            }
                        } else {
                            pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                        }
                    }
                } else {
                    // An unassigned trip seen by the same-company main provider shows nearby
                    // drivers instead of the route, so one can be picked on the map.
                    if (preferenceHelper.is_mainProvider()) {
                        getNearByDriver(data);
                    } else {
                        if (data.getOtherDetailsModel() != null) {
                            if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()) {
                                markerStopList.clear();
                                markerStopNameList.clear();
                                markerStopNameList.add(data.getSourceAddress());
                                for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                                    markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                                    markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());
                                }
                                markerStopNameList.add(data.getDestinationAddress());
                                pickUpLatLng = new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1));
                                if (data.getDestinationLocation() != null && data.getDestinationLocation().get(0) != null && data.getDestinationLocation().get(1) != null)
                                    destLatLng = new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1));
                                if (destLatLng != null && !markerStopList.isEmpty()) {
                                    ivStopFlag.setVisibility(View.VISIBLE);
                                    System.out.println("mainpathh---->" + markerStopList.size());
                                    pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false, markerStopList);
                                }
                            } else {
                                pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                            }
                        } else {
                            pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                        }
                    }

                }

            } else {
                System.out.println("mainpathh---->333" + markerStopList.size());
                if (data.getOtherDetailsModel() != null) {
                    if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()) {
                        markerStopList.clear();
                        markerStopNameList.clear();
                        markerStopNameList.add(data.getSourceAddress());
                        for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                            markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                            markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace() + "\n" + data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());

                        }
                        markerStopNameList.add(data.getDestinationAddress());
                        pickUpLatLng = new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1));
                        if (data.getDestinationLocation() != null && data.getDestinationLocation().get(0) != null && data.getDestinationLocation().get(1) != null)
                            destLatLng = new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1));
                        if (destLatLng != null && !markerStopList.isEmpty()) {
                            ivStopFlag.setVisibility(View.VISIBLE);
                            System.out.println("mainpathh---->111" + markerStopList.size());
                            pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)) , new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false, markerStopList);
                        }
                    } else {
                        System.out.println("mainpathh---->222" + markerStopList.size());
                        pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                    }
                } else {
                    System.out.println("mainpathh---->222" + markerStopList.size());
                    pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                }
            }

        } catch (Exception e) {
            // Any exception while preparing stops falls back to a plain pickup-to-destination
            // route along the same branches, or to the nearby-driver view.
            System.out.println("eror---->" + e.getMessage());
            if (isSameCompany) {

                if (!TextUtils.isEmpty(data.getProviderId())) {
                    if (data.getIsProviderStatus() >= 6) {
                        pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                    } else {
                        pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                    }
                } else {
                    if (preferenceHelper.is_mainProvider()) {
                        getNearByDriver(data);
                    } else {
                        pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
                    }
                }

            } else {
                pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)), true, false);
            }

        }
    }

    private void getNearByDriver(TripDetailsResponseModel data) {
        // Fetches drivers near the pickup point. The list is replaced first, so results from an
        // earlier call are dropped.
        nearByDriverOnMapModelArrayList = new ArrayList<>();
        Utils.showCustomProgressDialog(BookingDetailActivity.this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        // The body holds the stored country name, fullList true, and the pickup latitude and
        // longitude.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", preferenceHelper.getCountryName());
            jsonObject.put("fullList", true);
            jsonObject.put("latitude", data.getSourceLocation().get(0));
            jsonObject.put("longitude", data.getSourceLocation().get(1));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        System.out.println("parmpss>>>>>" + jsonObject.toString());
        AndroidNetworking.post(Const.getProvider_url() + "provider/nearByProvider")
                .addHeaders("token", preferenceHelper.getSessionToken())
                .addHeaders("providerid", preferenceHelper.getProviderId())
                .addHeaders("Content-Type", "application/json;charset=UTF-8")
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            System.out.println("resposll>>>>" + response.toString());
                            // Only a success flag with a non-empty partnerIds array leads to
                            // markers; every other outcome just closes the dialog.
                            if (response.getBoolean("success")) {
                                if (response.has("partnerIds") && !response.isNull("partnerIds")) {
                                    JSONArray array = response.getJSONArray("partnerIds");
                                    if (array.length() > 0) {
                                        nearByDriverOnMapModelArrayList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject data_obj = array.getJSONObject(i);
                                            // Each entry is mapped with Gson into a driver model.
                                            NearByDriverOnMapModel data = gson.fromJson(String.valueOf(data_obj), NearByDriverOnMapModel.class);
                                            nearByDriverOnMapModelArrayList.add(data);
                                        }
                                        // showMarketOnMap runs after the whole array is parsed,
                                        // because it walks the full list.
                                        showMarketOnMap();
                                        // The array was checked to be non-empty, so index 0
                                        // exists.
                                        System.out.println("listonename>>>>" + nearByDriverOnMapModelArrayList.get(0).getFirstName() + nearByDriverOnMapModelArrayList.get(0).getLastName());
                                    } else {
                                        Utils.hideCustomProgressDialog();
                                    }

                                } else {
                                    Utils.hideCustomProgressDialog();
                                }
                            } else {
                                Utils.hideCustomProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>err", "" + anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });

    }

    private void showMarketOnMap() {
        // Puts one marker per nearby driver, using the driver's picture as the icon. It then fits
        // the camera and installs the click handler that opens the driver dialog.
        ArrayList<LatLng> myLatLngList = new ArrayList<>();

        // Populate the list with LatLng objects
        for (int i = 0; i < nearByDriverOnMapModelArrayList.size(); i++) {
            // Provider location arrays hold latitude, then longitude.
            myLatLngList.add(new LatLng(nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[0], nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[1]));
        }
        System.out.println("sizema....." + myLatLngList.size());

        if (!myLatLngList.isEmpty()) {
            // Get the customized marker icon
            Drawable dd2 = ResourcesCompat.getDrawable(getResources(), R.drawable.pin, null);
            BitmapDescriptor mmicon = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(dd2));

            // Load profile images and add markers
            for (int i = 0; i < myLatLngList.size(); i++) {

                // A final copy of the loop index for the asynchronous callback.
                int finalI = i;
                // Each picture loads asynchronously at 100 by 100 pixels, so markers appear in the
                // order loads complete. A failed load is logged and leaves that driver without a
                // marker.
                Glide.with(BookingDetailActivity.this).asBitmap().load(preferenceHelper.getS3Url() + nearByDriverOnMapModelArrayList.get(i).getPicture()).into(new CustomTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Add a marker using the Bitmap from the loaded image
                        MarkerOptions markerOptions = new MarkerOptions().position(myLatLngList.get(finalI)).title("").icon(BitmapDescriptorFactory.fromBitmap(resource));

                        Marker currentMarker = googleMap.addMarker(markerOptions);
                        // Tag the marker with its position
                        assert currentMarker != null;
                        // The marker's tag is its own position.
                        currentMarker.setTag(myLatLngList.get(finalI));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.e("MainActivity", "Image loading failed");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }

            // The bounds include only the first and last drivers in the list.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(myLatLngList.get(0));
            builder.include(myLatLngList.get(myLatLngList.size() - 1));
            // newLatLngBounds can throw, for example before the map has been laid out. Each
            // failure retries with smaller padding, 180, then 80, then 50, and finally 30, and the
            // last attempt is not caught.
            try {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 180);
                googleMap.animateCamera(cu);

            } catch (Exception e) {
                try {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 80);
                    googleMap.animateCamera(cu);

                } catch (Exception e1) {
                    try {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
                        googleMap.animateCamera(cu);

                    } catch (Exception e2) {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 30);
                        googleMap.animateCamera(cu);
                    }
                }
            }
            // On tap, each driver whose stored coordinates equal the marker position gets a
            // details dialog. Returning false keeps the map's default marker behaviour.
            googleMap.setOnMarkerClickListener(marker -> {
                for (int i = 0; i < nearByDriverOnMapModelArrayList.size(); i++) {
                    System.out.println("click====" + nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[0]);
                    System.out.println("click====" + marker.getPosition().latitude);
                    System.out.println("click====" + nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[1]);
                    System.out.println("click====" + marker.getPosition().longitude);
                    // Double.equals compares the boxed location values with the autoboxed marker
                    // coordinates, so only identical values match.
                    if (nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[0].equals(marker.getPosition().latitude) && nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[1].equals(marker.getPosition().longitude)) {
                        openDialogForProvider(nearByDriverOnMapModelArrayList.get(i));
                    }

                }
                System.out.println("click====");

                return false;
            });
        }
    }

    private void openDialogForProvider(NearByDriverOnMapModel nearByDriverOnMapModel) {
        // Dialog with one nearby driver's name, phone, email, working city, last update and car
        // type. Its call button opens WhatsApp for that number, and its assign button picks this
        // driver through unassign with type 1.
        final Dialog cancelTripDialog = new Dialog(this);
        cancelTripDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelTripDialog.setContentView(R.layout.dialog_show_provider_details);
        cancelTripDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        MyFontTextView tvName = cancelTripDialog.findViewById(R.id.tvName);
        MyFontTextView tvEmail = cancelTripDialog.findViewById(R.id.tvEmail);
        MyFontTextView tvWorkingCity = cancelTripDialog.findViewById(R.id.tvWorkingCity);
        MyFontTextView tvLastActivity = cancelTripDialog.findViewById(R.id.tvLastActivity);
        MyFontTextView tvCarType = cancelTripDialog.findViewById(R.id.tvCarType);
        MyFontTextView tvContact = cancelTripDialog.findViewById(R.id.tvContact);
        MyFontTextView tvAssign = cancelTripDialog.findViewById(R.id.tvAssign);
        MyFontTextView tvCall = cancelTripDialog.findViewById(R.id.tvCall);

        tvName.setText(nearByDriverOnMapModel.getFirstName() + " " + nearByDriverOnMapModel.getLastName());
        tvContact.setText(nearByDriverOnMapModel.getCountryPhoneCode() + nearByDriverOnMapModel.getPhone());
        tvEmail.setText(nearByDriverOnMapModel.getEmail());
        tvWorkingCity.setText(nearByDriverOnMapModel.getWorkingCity());
        tvLastActivity.setText(nearByDriverOnMapModel.getUpdatedAt());
        // Car type is filled only when the driver has an admin type.
        if (nearByDriverOnMapModel.getAdminType() != null) {
            tvCarType.setText(nearByDriverOnMapModel.getAdminType().getTypename());
        }
        tvCall.setOnClickListener(view1 -> {
            cancelTripDialog.dismiss();
            sendWhatsApp(nearByDriverOnMapModel.getCountryPhoneCode() + nearByDriverOnMapModel.getPhone());
        });
        tvAssign.setOnClickListener(view1 -> {
            cancelTripDialog.dismiss();
            // open_for_type and selected_provider_id are set before unassign, which reads them to
            // build the request.
            open_for_type = 1;
            selected_provider_id = nearByDriverOnMapModel.getId();
            unassign();
        });
        // The width is set after the content, so the dialog spans the screen.
        WindowManager.LayoutParams layoutParams = cancelTripDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        cancelTripDialog.getWindow().setAttributes(layoutParams);
        cancelTripDialog.setCancelable(true);
        cancelTripDialog.show();
    }

    public boolean isTimetoStart(Date currentDate, Date startDate) {
        // Computes the minutes from now until the scheduled start, truncated toward zero; the trip
        // may start when that is at most the stored minute threshold. Example: a start 45 minutes
        // 30 seconds away gives 45, which passes a threshold of 60. A start already past gives a
        // negative value, which passes any non-negative threshold.
        long diff = startDate.getTime() - currentDate.getTime();
        long differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        AppLog.Log("MINN", "" + TimeUnit.MILLISECONDS.toMinutes(diff));

        return differenceInMinutes <= preferenceHelper.getMinute();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Trip details are fetched on every resume, not just in onCreate, so the screen reloads
        // after returning from edit or other screens. The map is cleared first, so the route is
        // drawn once.
        if (googleMap != null) googleMap.clear();
        // Reset so the camera fits only this load's points.
        bounds = null;
        getTripDetails(tripId);
    }

    @Override
    public void onPause() {
        // Map lifecycle forwarding, before the activity's own onPause.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        AppLog.Log("TripFarg", "onSaveInstanceState");
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    void initAll() {
        // Binds views and routes clicks through onClick, except the Telegram icon, which has its
        // own handler.
        tvlogs = findViewById(R.id.tvlogs);
        tvSectionDate = findViewById(R.id.tvSectionDate);
        tvUsername = findViewById(R.id.tvUsername);
        tvProviderName = findViewById(R.id.tvProviderName);
        tvtime = findViewById(R.id.tvtime);
        tvfrom = findViewById(R.id.tvfrom);
        tvto = findViewById(R.id.tvto);
        tvdistance = findViewById(R.id.tvdistance);
        tvprice = findViewById(R.id.tvprice);
        tvfNo = findViewById(R.id.tvfNo);
        tvservice = findViewById(R.id.tvservice);
        tvpay = findViewById(R.id.tvpay);
        tvpassangrs = findViewById(R.id.tvpassangers);
        tvnote = findViewById(R.id.tvnote);
        tvbags = findViewById(R.id.tvbags);
        ivPhoto = findViewById(R.id.ivPhoto);
        mapView = findViewById(R.id.mapView);
        tvunassign = findViewById(R.id.tvunassign);
        tvCancelTrip = findViewById(R.id.tvCancelTrip);
        tvEditTrip = findViewById(R.id.tvEditTrip);
        llFlight = findViewById(R.id.llFlight);
        ivDisp = findViewById(R.id.ivDisp);
        ivCall = findViewById(R.id.ivCall);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivUserWhatsapp = findViewById(R.id.ivUserWhatsapp);
        ivUserCall = findViewById(R.id.ivUserCall);
        ivUserSms = findViewById(R.id.ivUserSms);
        tvTripNumber = findViewById(R.id.tvTripNumber);
        ivTeligram = findViewById(R.id.ivTeligram);
        ivStopFlag = findViewById(R.id.ivStopFlag);

        tvCompanyname = findViewById(R.id.tvCompanyname);
        tvCartype = findViewById(R.id.tvCartype);

        tvunassign.setOnClickListener(this);
        tvCancelTrip.setOnClickListener(this);
        tvEditTrip.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        ivDisp.setOnClickListener(this);
        ivWhatsapp.setOnClickListener(this);
        ivUserCall.setOnClickListener(this);
        ivUserSms.setOnClickListener(this);
        ivUserWhatsapp.setOnClickListener(this);
        tvlogs.setOnClickListener(this);
        ivStopFlag.setOnClickListener(this);
        // Telegram contact uses the company's number when it is non-empty, otherwise the stored
        // id. Any exception, such as missing trip data or the app not being installed, is
        // swallowed and nothing opens.
        ivTeligram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String teligramid = "";
                    if (!data.getCompanyDetail().getTelegramNo().equalsIgnoreCase("")) {
                        teligramid = data.getCompanyDetail().getTelegramNo();
                    } else {
                        teligramid = preferenceHelper.getTeligramId();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The intent is restricted to the Telegram app package.
                    intent.setPackage("org.telegram.messenger");
                    intent.setData(Uri.parse("http://telegram.me/" + teligramid));
                    startActivity(intent);
                } catch (Exception e) {
                }


            }
        });
    }

    private void sendWhatsApp(String contact_no) {
        // Opens a WhatsApp chat through its web send address with an empty message. The plus sign
        // is removed, so +4420 becomes 4420.
        String url = "", toNumber = contact_no.replace("+", "");
        toNumber = toNumber.replace("+", ""); // Replace + with empty string
        url = "https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + "";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void sendSMS(String contact_no) {
        try {
            // Opens an SMS composer for the number with Hello prefilled; failures, such as no SMS
            // app, are ignored.
            Uri smsUri = Uri.parse("smsto:" + contact_no);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
            intent.putExtra("sms_body", "Hello");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void callNow(String contact_no) {
        System.out.println("callhere>>>>>" + contact_no);
        // ACTION_DIAL only fills in the dialer and the user places the call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + contact_no));
        startActivity(intent);
    }


    @Override
    protected boolean isValidate() {
        // Returns false for the base class's validation hook.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void goWithBackArrow() {
        // Marks a back-arrow exit before running the normal back flow.
        isGoBack = true;
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Single click dispatcher for the buttons bound in initAll.
        int id = view.getId();
        if (id == R.id.tvunassign) {
            // Reassignment needs the same-company main provider and the unassign label. The
            // subscription check then either loads teams and opens the option list, or sends the
            // user to UpgradeActivity.
            if (isSameCompany && preferenceHelper.is_mainProvider() && tvunassign.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_unassign))) {
                if (Utils.getOfflineAndLiveSubscribeOrNot(BookingDetailActivity.this, true, "OFFLINE_UPGRADE")) {
                    callApiToGetTeam(true);
                } else {
                    startActivity(new Intent(this, UpgradeActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else if (tvunassign.getText().toString().equals(getResources().getString(R.string.call_to_sender))) {
                // With the call_to_sender label, the button dials the driver company's number.
                callNow(data.getDriverCompanyDetail().getCountryPhoneCode() + data.getDriverCompanyDetail().getPhone());
            }

        } else if (id == R.id.tvCancelTrip) {
            openCancelTripDialogReason();
        } else if (id == R.id.tvEditTrip) {

            // No extras are passed; when EditTripActivity returns, onResume reloads the trip.
            startActivity(new Intent(this, EditTripActivity.class));

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (id == R.id.ivWhatsapp) {
            sendWhatsApp(provider_phone);

        } else if (id == R.id.ivCall) {
            callNow(provider_phone);

        } else if (id == R.id.ivDisp) {
            sendSMS(provider_phone);

        } else if (id == R.id.ivUserWhatsapp) {
            // The customer contact actions all go through the same OFFLINE_UPGRADE subscription
            // check.
            if (Utils.getOfflineAndLiveSubscribeOrNot(BookingDetailActivity.this, true, "OFFLINE_UPGRADE")) {
                sendWhatsApp(user_phone);
            } else {
                startActivity(new Intent(this, UpgradeActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (id == R.id.ivUserCall) {
            if (Utils.getOfflineAndLiveSubscribeOrNot(BookingDetailActivity.this, true, "OFFLINE_UPGRADE")) {
                System.out.println("callhere>>>>>");
                // Numbers containing ASCII letters are not dialled; a toast shows them instead.
                if (hasNoLetters(user_phone)) {
                    callNow(user_phone);
                } else {
                    Utils.showToast("Phone Number Contains latters --> " + user_phone, BookingDetailActivity.this);
                }
            } else {
                startActivity(new Intent(this, UpgradeActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (id == R.id.tvlogs) {
            // Logs open only when there is at least one entry.
            if (data.getLogs() != null && data.getLogs().size() > 0) {
                new CustomLogDialog(BookingDetailActivity.this, data.getLogs()).show();
            }
        } else if (id == R.id.ivUserSms) {
            if (Utils.getOfflineAndLiveSubscribeOrNot(BookingDetailActivity.this, true, "OFFLINE_UPGRADE")) {
                // SMS uses the model's user phone, not user_phone.
                sendSMS(data.getUserPhone());
            } else {
                startActivity(new Intent(this, UpgradeActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else if (id == R.id.ivStopFlag) {
            // The stop dialog opens only when the trip has stops; the first and last entries of
            // the name list are pickup and destination.
            if (!markerStopList.isEmpty()) {
                showAddressDialog(BookingDetailActivity.this, markerStopNameList.get(0), markerStopNameList, markerStopNameList.get(markerStopNameList.size() - 1));
            }
        }
    }


    public static void showAddressDialog(Context context, String pickupAddress, List<String> stopAddresses, String destinationAddress) {
        // Builds one message with pickup, numbered stops and destination, and shows it in an alert
        // with an OK button.
        StringBuilder addressMessage = new StringBuilder();

        // Append pickup address
        addressMessage.append("Pickup:\n").append(pickupAddress).append("\n\n");

        // Append stop addresses
        if (stopAddresses != null && !stopAddresses.isEmpty()) {
            addressMessage.append("Stops:\n");
            // Starts at 1 and stops before the last entry, skipping the pickup and destination at
            // the ends of the list. For pickup, S1, S2, destination it prints 1. S1 and 2. S2;
            // with two or fewer entries the Stops header appears with nothing under it.
            for (int i = 1; i < stopAddresses.size() - 1; i++) {
                addressMessage.append(i).append(". ").append(stopAddresses.get(i)).append("\n\n");
            }
            addressMessage.append("\n");
        }

        // Append destination address
        addressMessage.append("Destination:\n").append(destinationAddress);


        // Create and show the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("All Stops");
        builder.setMessage(addressMessage.toString());
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismiss the dialog when the OK button is clicked
                dialog.dismiss();
            }
        });

        // Show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void callApiToGetTeam(boolean isfromClick) {

        // Loads the provider's teams for openFor.
        Utils.showCustomProgressDialog(BookingDetailActivity.this, "Loading..", false, null);
        System.out.println("url>>>>" + Const.getProvider_url() + "provider/team-list");
        AndroidNetworking.get(Const.getProvider_url() + "provider/team-list")
                .addHeaders("token", preferenceHelper.getSessionToken())
                .addHeaders("providerid", preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared on every response, so repeated taps do not duplicate teams.
                        teamList.clear();
                        Log.e("data>>>>>>list-price", "" + response.toString());
                        Utils.hideCustomProgressDialog();
                        try {
                            if (response.getBoolean("success")) {
                                if (response.has("team") && !response.isNull("team")) {
                                    JSONArray data_array = response.getJSONArray("team");
                                    if (data_array.length() > 0) {
                                        Utils.hideCustomProgressDialog();
                                        for (int i = 0; i < data_array.length(); i++) {
                                            JSONObject dda = data_array.getJSONObject(i);
                                            SubsTeamModel team_info = new SubsTeamModel();
                                            // Only the id and team name are kept for each team.
                                            team_info.setId(dda.getString("_id"));
                                            team_info.setName(dda.getString("teamName"));
                                            String date = dda.getString("created_at");

                                            date = date.split("T")[0];

                                            teamList.add(team_info);
                                        }
                                    } else {
                                        Utils.hideCustomProgressDialog();
                                    }
                                } else {
                                    Utils.hideCustomProgressDialog();
                                }
                            } else {
                                Utils.hideCustomProgressDialog();

                            }
                            // openFor runs after any parsed response, including an unsuccessful or
                            // empty one, so the fixed options are offered without teams. A JSON
                            // error or a network failure shows no dialog.
                            if (isfromClick) {
                                openFor();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("data>>>>>>", "" + anError.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });

    }

    public static boolean hasNoLetters(String text) {
        // True when the text contains no ASCII letter: +44 123 passes, 12a4 does not. Letters from
        // other scripts are not detected.
        Pattern pattern = Pattern.compile("[a-zA-Z]");
        Matcher matcher = pattern.matcher(text);

        return !matcher.find();  // If there are no letters, the matcher won't find anything
    }

    private void openCancelTripDialogReason() {
        // Cancel dialog with three preset reasons, a free-text other reason and, for payment mode
        // 1, a no-show option that also needs typed text. Confirm passes the reason to cancelTrip.
        // The dialog is not cancelable, so back and outside taps do not close it.
        final Dialog cancelTripDialog = new Dialog(this);
        cancelTripDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelTripDialog.setContentView(R.layout.dialog_cancle_trip_reason);
        MyFontEdittextView etOtherReason = cancelTripDialog.findViewById(R.id.etOtherReason);
        RadioButton rbReasonOne = cancelTripDialog.findViewById(R.id.rbReasonOne);
        RadioButton rbReasonTwo = cancelTripDialog.findViewById(R.id.rbReasonTwo);
        RadioButton rbReasonThree = cancelTripDialog.findViewById(R.id.rbReasonThree);
        RadioButton rbReasonOther = cancelTripDialog.findViewById(R.id.rbReasonOther);
        RadioButton rbNoshow = cancelTripDialog.findViewById(R.id.rbNoshow);
        RadioGroup radioGroup = cancelTripDialog.findViewById(R.id.dialogRadioGroup);
        // No-show is offered only when the payment mode is 1, which is cash in getPrice's table.
        if (data.getPaymentMode().toString().equalsIgnoreCase(String.valueOf(1))) {
            rbNoshow.setVisibility(View.VISIBLE);
        }
        cancelTripDialog.findViewById(R.id.btnIamSure).setOnClickListener(view -> {
            // Read at confirm time, so it matches the radio selection when the reason was
            // submitted.
            isNoShow = rbNoshow.isChecked();
            if (rbNoshow.isChecked()) {
                // No-show takes its reason from the typed field; an empty field keeps the dialog
                // open and shows a toast.
                cancelTripReason = etOtherReason.getText().toString();
                if (!cancelTripReason.isEmpty()) {
                    cancelTripDialog.dismiss();
                    cancelTrip(cancelTripReason);

                } else {
                    Utils.showToast(getResources().getString(R.string.msg_plz_give_valid_reason), this);
                }
            } else {
                // Preset reasons were already stored by the radio listener; only the other option
                // reads the text field.
                if (rbReasonOther.isChecked()) {
                    cancelTripReason = etOtherReason.getText().toString();
                }
                if (!cancelTripReason.isEmpty()) {
                    cancelTrip(cancelTripReason);
                    cancelTripDialog.dismiss();
                } else {
                    Utils.showToast(getResources().getString(R.string.msg_plz_give_valid_reason), this);
                }
            }
        });
        cancelTripDialog.findViewById(R.id.btnCancel).setOnClickListener(view -> {
            cancelTripReason = "";
            cancelTripDialog.dismiss();
        });
        // Preset choices store their label and hide the text field; no-show and other clear the
        // reason and show the field.
        radioGroup.setOnCheckedChangeListener((radioGroup1, i) -> {

            switch (i) {
                case R.id.rbReasonOne:
                    cancelTripReason = rbReasonOne.getText().toString();
                    etOtherReason.setVisibility(View.GONE);


                    break;
                case R.id.rbReasonTwo:
                    cancelTripReason = rbReasonTwo.getText().toString();
                    etOtherReason.setVisibility(View.GONE);

                    break;
                case R.id.rbReasonThree:
                    cancelTripReason = rbReasonThree.getText().toString();
                    etOtherReason.setVisibility(View.GONE);
                    break;
                case R.id.rbNoshow:
                case R.id.rbReasonOther:
                    cancelTripReason = "";
                    etOtherReason.setVisibility(View.VISIBLE);
                    break;
            }
        });
        WindowManager.LayoutParams params = cancelTripDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        cancelTripDialog.getWindow().setAttributes(params);
        cancelTripDialog.setCancelable(false);
        // Cleared just before showing, so a reason from an earlier dialog cannot be submitted
        // without a new choice.
        cancelTripReason = "";
        cancelTripDialog.show();
    }

    //Cancel Trip Request
    public void cancelTrip(String reason) {
        // Sends the cancellation as multipart text parts: stored trip id, provider id, reason,
        // session token and the no-show flag. A successful response clears the CurrentTrip
        // singleton and closes the screen through onBackPressed; a rejected one shows the server's
        // error code.
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);

        try {
            Map<String, RequestBody> data = new HashMap<>();
            data.put("trip_id", ApiClient.makeTextRequestBody(preferenceHelper.getTripId()));
            data.put("provider_id", ApiClient.makeTextRequestBody(preferenceHelper.getProviderId()));
            data.put("cancel_reason", ApiClient.makeTextRequestBody(reason));
            data.put("token", ApiClient.makeTextRequestBody(preferenceHelper.getSessionToken()));
            // is_no_show is 1 only when the no-show option was chosen in the dialog, otherwise 0.
            data.put("is_no_show", ApiClient.makeTextRequestBody(isNoShow ? 1 : 0));
            System.out.println("data--->" + data.toString());

            new ApiClient().ProviderBaseUrl()
                    .create(ApiInterface.class)
                    .cancelTripMulti(null, data)
                    .enqueue(new Callback<IsSuccessResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<IsSuccessResponse> call, @NonNull Response<IsSuccessResponse> response) {
                            Utils.hideCustomProgressDialog();
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                if (response.body().isSuccess()) {
                                    // Clears the shared current-trip state before leaving.
                                    CurrentTrip.getInstance().clearData();
                                    cancelTripReason = "";
                                    onBackPressed();
                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), BookingDetailActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<IsSuccessResponse> call, @NonNull Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable(BookingDetailActivity.class.getSimpleName(), t);
                        }
                    });

        } catch (Exception e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("MapFragment", e);
        }
    }

    private void unassign() {
        // Reassigns the trip according to open_for_type and the flags set by openFor. On success
        // it refreshes trip counts and reloads details; a rejected response shows the error code.
        // Exceptions while building the request are swallowed.
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", data.getId());
            // Example: nearest driver sends trip_id with isNearest true, and self assign sends the
            // own provider id with is_self_assign true.
            switch (open_for_type) {
                case 0:
                    jsonObject.put("isNearest", true);
                    break;
                case 1:
                    jsonObject.put("provider_id", selected_provider_id);
                    break;
                case 2:
                    jsonObject.put("is_trip_for_market", put_market);
                    break;
                case 3:
                    jsonObject.put("open_assign_later", open_assign_later);
                    break;
                case 6:
                    jsonObject.put("assignOption", 6);
                    break;
                case 5:
                    jsonObject.put("provider_id", preferenceHelper.getProviderId());
                    jsonObject.put("is_self_assign", true);
                    break;

                // Team assignment sends the team id chosen in openFor together with
                // is_trip_for_team.
                case 4:
                    jsonObject.put("team_id", select_team_id);
                    jsonObject.put("is_trip_for_team", is_trip_for_team);
            }

            AppLog.Log("PARAM_11", jsonObject.toString());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).unassignbooking(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    try {


                        // An unsuccessful HTTP response returns here without further action.
                        if (!ParseContent.getInstance().isSuccessful(response)) {
                            return;
                        }
                        final IsSuccessResponse pojo = response.body();
                        if (pojo.isSuccess()) {
                            // Both calls start at once. When the counts load, getTripCount(false)
                            // sets result 101 and finishes the activity.
                            getTripCount(false);
                            getTripDetails(tripId);
                        } else {
                            Utils.hideCustomProgressDialog();
                            Utils.showErrorToast(pojo.getErrorCode(), BookingDetailActivity.this);
                        }
                    } catch (Exception e) {
                        Log.d("My Booking_error", e.toString());
                    }

                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    Utils.showToast(t.toString(), getApplicationContext());

                }

            });
        } catch (Exception e) {

        }
    }

    private void removeFromMarket() {
        // Takes the trip off the market by sending is_trip_for_market false and type 0, with the
        // selected provider id, trip id and token. Counts are refreshed on success.
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", selected_provider_id);
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("is_trip_for_market", false);
            jsonObject.put("type", 0);
            jsonObject.put("trip_id", data.getId());
            // Log the request without the session token
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("token");
            AppLog.Log("REMOVE_MARKET", logObject.toString());
            ApiClient.getClient().create(ApiInterface.class).set_market_trip_status(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    try {


                        if (response.body() == null) {
                            Utils.hideCustomProgressDialog();
                        }
                        if (response.body().isSuccess()) {
                            getTripCount(false);

                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), BookingDetailActivity.this);
                            Utils.hideCustomProgressDialog();
                        }
                    } catch (Exception e) {
                        Log.d("My Booking_error", e.toString());
                    }

                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }

    private void getTripCount(boolean isStartTrip) {

        // Fetches trip counts for the provider and stores them in preferences. With isStartTrip,
        // it then fills the CurrentTrip singleton from `data` and starts the trip; otherwise it
        // sets result 101 and finishes.
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("provider_id", preferenceHelper.getProviderId());

            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_trip_counts(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {

                        JSONObject jsonObject_response = new JSONObject(response.body().string());
                        // The success value is compared by its string form with true.
                        if (jsonObject_response.getString("success").equals("true")) {
                            // Counts are stored as the server's strings.
                            preferenceHelper.putCompliteCount(jsonObject_response.getString("completed_trips"));
                            preferenceHelper.putCurrentCount(jsonObject_response.getString("current_trips"));
                            preferenceHelper.putMarketCount(jsonObject_response.getString("market_trips"));
                            preferenceHelper.putPartner_requests_count(jsonObject_response.getString("partner_requests"));
                            if (isStartTrip) {
                                CurrentTrip currentTrip = CurrentTrip.getInstance();
                                // The full name goes into the first-name field, and the other user
                                // fields are blanked.
                                currentTrip.setUserFirstName(data.getUserFirstName() + " " + data.getUserLastName());
                                currentTrip.setUserLastName("");
                                currentTrip.setUserProfileImage("");
                                currentTrip.setUserPhone(data.getUserPhone());
                                currentTrip.setPhoneCountryCode("");
                                currentTrip.setTimeLeft(0);
                                // The distance text is a plain number and is parsed as it is.
                                Double dis = Double.valueOf(data.getTotalDistance().toString());
                                currentTrip.setDistance(dis);
                                preferenceHelper.putTripId(data.getId());
                                AppLog.Log("hideawy", "yeee" + data.getCurrentProvider());
                                AppLog.Log("hideawy", "yeee" + data.getProviderId());
                                // If the current provider is the trip's provider, the trip is
                                // started as an assigned one; otherwise acceptance is sent through
                                // tripResponds with 1.
                                if (data.getCurrentProvider().equals(data.getProviderId())) {
                                    start_assign_trip();
                                    AppLog.Log("hideawy", "assign");
                                } else {
                                    tripResponds(1);
                                    AppLog.Log("hideawy", "triprespond");
                                }
                                AppLog.Log("hideawy", "yeeenaii");
                            } else {
                                Utils.hideCustomProgressDialog();
                                setResult(101);
                                finish();
                            }

                        }
                    } catch (Exception e) {
                        // Any parse or body error shows the exception text as a toast.
                        Utils.showToast(e.toString(), getApplicationContext());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    Utils.showToast(t.toString(), getApplicationContext());

                }
            });

        } catch (Exception e) {
            Log.d("getcount", e.toString());
        }
    }

    private void start_assign_trip() {
        // Starts an assigned trip, identified by its id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tripId", data.getId());


            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).start_assign_trip(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    if (ParseContent.getInstance().isSuccessful(response)) {

                        if (response.body().isSuccess()) {
                            AppLog.Log("hideawy", "assign success");
                            // On success it waits two seconds on the main thread, then closes the
                            // dialog, stores the trip id again and opens TripActivity.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.hideCustomProgressDialog();
                                    preferenceHelper.putTripId(data.getId());
                                    startActivity(new Intent(BookingDetailActivity.this, TripActivity.class));
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();

                                }
                            }, 2000);


                        } else {
                            Utils.hideCustomProgressDialog();
                            Utils.showErrorToast(response.body().getErrorCode(), BookingDetailActivity.this);
                        }
                    } else {
                        Utils.hideCustomProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable(BookingDetailActivity.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }
    }

    //send Trip Response
    private synchronized void tripResponds(int isAccepted) {
        // Accepts or declines the trip. When the provider status is already above 0, no request is
        // sent and TripActivity opens directly. Otherwise the stored trip id, provider id, flag
        // and token are posted, and TripActivity opens only when the server reports
        // is_provider_accepted as 1. synchronized locks on the activity instance.
        if (data.getIsProviderStatus() > 0) {
            preferenceHelper.putTripId(data.getId());
            startActivity(new Intent(BookingDetailActivity.this, TripActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", preferenceHelper.getTripId());
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("is_provider_accepted", isAccepted);
            jsonObject.put("token", preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).respondsTrip(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(@NonNull Call<IsSuccessResponse> call, @NonNull Response<IsSuccessResponse> response) {
                    if (ParseContent.getInstance().isSuccessful(response)) {

                        Utils.hideCustomProgressDialog();

                        if (response.body().isSuccess()) {
                            AppLog.Log("hideawy", "responddss");
                            if (1 == response.body().getIsProviderAccepted()) {
                                AppLog.Log("hideawy", "responddss22");
                                preferenceHelper.putTripId(data.getId());
                                startActivity(new Intent(BookingDetailActivity.this, TripActivity.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                finish();
                            }


                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), BookingDetailActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<IsSuccessResponse> call, @NonNull Throwable t) {
                    AppLog.handleThrowable(BookingDetailActivity.class.getSimpleName(), t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
        }

    }

    /**
     * The base class's admin approval callbacks delegate to its shared handlers.
     */
    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    /**
     * GPS changes need no handling here.
     */
    @Override
    public void onGpsConnectionChanged(boolean isGpsEnable) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows the internet dialog while offline and closes it on reconnect.
        if (isConnected) {
            closedEnableDialogInternet();
        } else {
            openInternetDialog();
        }

    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first. The preference flags below record where this trip was
        // opened from: home, market, or neither. IS_FROM_START_TRIP is set to no in all three
        // cases, and the home and market markers are cleared after use.
        super.onBackPressed();
        handleBackStack();
        if (preferenceHelper.getTripFromHome()) {
            preferenceHelper.putKey("IS_FROM_START_TRIP", "no");
            preferenceHelper.putKey("isFromHomeTrip", "yes");
            preferenceHelper.putTripFromHome(false);
        } else if (preferenceHelper.getTripFromMarket()) {
            preferenceHelper.putKey("IS_FROM_START_TRIP", "no");
            preferenceHelper.putKey("isFromMarketTrip", "yes");
            preferenceHelper.putTripFromMarket(false);
        } else {
            preferenceHelper.putKey("IS_FROM_START_TRIP", "no");
            preferenceHelper.putKey("isFromBack", "yes");
        }
        // Reverse slide animation for leaving.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored for all later drawing. setUpMap then enables the my-location button and compass,
        // hides the map toolbar and sets the normal map type.
        googleMap = map;
        setUpMap();

    }

    private void setUpMap() {
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void getPathResult(PolylineOptions lineOptions, String type, int id) {
        // Receives each route from PathDrawOnMap and ignores a null polyline. Otherwise it draws
        // the route and fits the camera. The first result of a load places pickup, destination and
        // numbered stop markers; if a confirmed driver exists, it also requests a second route
        // from pickup to the driver, whose result gets a car marker.
        if (lineOptions != null) {
            googleMap.addPolyline(lineOptions);
            // The builder is a field, created again after each resume. Points from every path result
            // build up in it, so later camera moves still cover the earlier route.
            if (bounds == null) {
                bounds = new LatLngBounds.Builder();
            }
            // Each result adds the trip's pickup and destination, so the bounds cover them even
            // for the pickup-to-driver route.
            bounds.include(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)));
            bounds.include(new LatLng((double) data.getDestinationLocation().get(0), (double) data.getDestinationLocation().get(1)));
            // Same padding fallback as showMarketOnMap: 180, 80, 50, then 30 uncaught.
            try {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 180);
                googleMap.animateCamera(cu);

            } catch (Exception e) {
                try {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 80);
                    googleMap.animateCamera(cu);

                } catch (Exception e1) {
                    try {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 50);
                        googleMap.animateCamera(cu);

                    } catch (Exception e2) {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 30);
                        googleMap.animateCamera(cu);
                    }
                }
            }
            if (!isShowPickToDrivere) {
                BitmapDescriptor icons = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.user_pin, null)));
                // Pins go on the polyline's first and last points, not on the stored coordinates.
                googleMap.addMarker(new MarkerOptions().position(lineOptions.getPoints().get(0)).title(getResources().getString(R.string.text_pick_up_loc)).icon(icons));
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.destination_pin, null)));
                googleMap.addMarker(new MarkerOptions().position(lineOptions.getPoints().get(lineOptions.getPoints().size() - 1)).title(getResources().getString(R.string.text_drop_location)).icon(icon));
                // Set before the stop markers, so the follow-up route below is requested from this
                // result.
                isShowPickToDrivere = true;
                if (!markerStopList.isEmpty()) {
                for (int i = 0; i < markerStopList.size(); i++) {
                    System.out.println("copme====" + markerStopList.get(i).latitude + ", " + markerStopList.get(i).longitude);
                    // Stops are numbered from 1 in list order; with two stops the markers read 1
                    // and 2, centred on their points.
                    int stopNumber = i + 1;
                    BitmapDescriptor icons1 = BitmapDescriptorFactory.fromBitmap(getMarkerIconWithLabel(String.valueOf(stopNumber)));
                    googleMap.addMarker(new MarkerOptions().position(markerStopList.get(i)).title(String.valueOf(stopNumber)).icon(icons1).anchor(0.5f, 0.5f)); }
                }

            } else {
                // The second result ends at the driver's position and gets the car icon. The flag
                // returns to false, so the next load starts with pins again.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.driver_car, null)));
                googleMap.addMarker(new MarkerOptions().position(lineOptions.getPoints().get(lineOptions.getPoints().size() - 1)).title(getResources().getString(R.string.text_drop_location)).icon(icon));
                isShowPickToDrivere = false;
            }
            // Trace: the first result sets the flag to true, adds the driver's location and
            // requests the driver route. That route's result sets the flag to false, so this check
            // fails and the chain stops after two routes. Without a confirmed driver, the flag is
            // reset here after one route.
            if (isShowPickToDrivere && data.getConfirmedProviderDetail() != null) {
                bounds.include(new LatLng((double) data.getConfirmedProviderDetail().getProviderLocation().get(0), (double) data.getConfirmedProviderDetail().getProviderLocation().get(1)));
                pathDrawOnMap.getPathDrawOnMap(new LatLng((double) data.getSourceLocation().get(0), (double) data.getSourceLocation().get(1)), new LatLng((double) data.getConfirmedProviderDetail().getProviderLocation().get(0), (double) data.getConfirmedProviderDetail().getProviderLocation().get(1)), true, true);
            } else {
                isShowPickToDrivere = false;
            }
        }
    }

    public Bitmap getMarkerIconWithLabel(String label) {
        System.out.println("lable--->" + label);
        // Renders the custom marker layout with the given text as a bitmap, with IconGenerator's
        // default background removed.
        IconGenerator iconGenerator = new IconGenerator(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customMarkerView = inflater.inflate(R.layout.layout_custom_marker, null);
        TextView textView = customMarkerView.findViewById(R.id.tvLabel);
        textView.setText(label);
        iconGenerator.setContentView(customMarkerView);
        iconGenerator.setBackground(null);
        return iconGenerator.makeIcon();
    }

    private void openFor() {
        System.out.println("edialo--->");
        // Option list for reassigning, in this order: market or remove-from-market depending on
        // is_from_market, nearest driver, later, manual pick, auto-assign, self, then one entry
        // per loaded team. Choices are matched by text, not by position, so a team named like a
        // fixed option is handled as that option.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_open_for));

        List<String> details = new ArrayList<>();
        details.add(is_from_market ? getResources().getString(R.string.text_remove_market_trip) : getResources().getString(R.string.text_market_trip));
        details.add(getResources().getString(R.string.text_nearest_driver));
        details.add(getResources().getString(R.string.text_trip_later));
        details.add(getResources().getString(R.string.text_select_manually));
        details.add(getResources().getString(R.string.text_trip_auto_assign_login));
        details.add(getString(R.string.text_trip_me));
        if (!teamList.isEmpty()) {
            for (int i = 0; i < teamList.size(); i++) {
                details.add(teamList.get(i).getName());
            }
        }
        String[] open_for = details.toArray(new String[details.size()]);

        builder.setItems(open_for, (dialog, position) -> {
            // Flags are reset before each choice so an earlier pick does not carry into this
            // request.
            put_market = false;
            open_assign_later = false;
            is_trip_for_team = false;
            selected_provider_id = "";

            if (open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_nearest_driver))) {
                open_for_type = 0;
            } else if (open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_select_manually))) {
                // A manual pick leaves the unassign call to the provider dialog's selection.
                open_for_type = 1;
                selectproviderDialog();
                dialog.dismiss();
                return;
            } else if (open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_market_trip))) {
                open_for_type = 2;
                put_market = true;
            } else if (is_from_market && open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_remove_market_trip))) {
                // Removal reuses type 2 with put_market false.
                put_market = false;
                open_for_type = 2;
                unassign();
                dialog.dismiss();
                return;
            } else if (open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_trip_later))) {
                open_for_type = 3;
                open_assign_later = true;
            } else if (open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_trip_me))) {
                open_for_type = 5;
            } else if (open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_trip_auto_assign_login))) {
                open_for_type = 6;
            } else if (open_for[position].equalsIgnoreCase(getResources().getString(R.string.text_trip_team))) {
                open_for_type = 4;
                is_trip_for_team = true;
                put_market = false;
               getPartnerList();
                dialog.dismiss();


            } else {
                // A team name sets the team id and type 4 and calls unassign directly;
                // is_trip_for_team then stops the generic call below.
                for (int i = 0; i < teamList.size(); i++) {
                    if (open_for[position].equals(teamList.get(i).getName())) {
                        dialog.dismiss();
                        select_team_id = teamList.get(i).getId();
                        open_for_type = 4;
                        is_trip_for_team = true;
                        put_market = false;
                        unassign();
                    }
                }
            }
            // Every other choice, for example nearest driver with type 0, sends its request here.
            if (!is_trip_for_team) {
                unassign();
            }
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        if (!dialog.isShowing())
            dialog.show();
    }


    private void selectproviderDialog() {

        // Manual provider choice. If the list was never loaded, this only starts loading; later
        // taps show a copy of the list, and a selection sets selected_provider_id and calls
        // unassign with the type 1 that openFor set.
        if (providerList == null) {
            getProviders();
        } else {
            ArrayList<Provider> arrayList = new ArrayList<>();
            arrayList.addAll(providerList);

            new CustomProviderListDialog(this, arrayList, 1) {
                @Override
                public void onSelect(int position, ArrayList<Provider> list) {
                    selected_provider_id = list.get(position).getId();
                    unassign();
                    dismiss();


                }
            }.show();
        }
    }

    private void getProviders() {
        // Replaces the provider list and requests providers for partner_ids, sending the own
        // provider id and the partner id as provider_type_id. A successful response appends the
        // returned providers.
        providerList = new ArrayList<>();
        providerList.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends whatever partner_ids holds at this moment; getAcceptedPartner calls this
            // method after filling it.
            jsonObject.put("partner_ids", new JSONArray(partner_ids));
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("provider_type_id", preferenceHelper.getPartner_id());
        } catch (Exception ed) {

        }
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_Providers(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ProviderList>() {
            @Override
            public void onResponse(Call<ProviderList> call, Response<ProviderList> response) {
                if (response.body().getSuccess()) {
                    Utils.hideCustomProgressDialog();

                    providerList.addAll(response.body().getProviders());
                }

            }

            @Override
            public void onFailure(Call<ProviderList> call, Throwable t) {

            }
        });

    }


    public void getAcceptedPartner() {
        // Collects partner ids: own partner id first, then, for each request with status 1, the id
        // of the other side. Example: own partner P; a request with partnerId P and
        // provider_partner_id Q adds Q, and one with partnerId R adds R. getProviders then loads
        // providers for that list.
        partner_ids.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            jsonObject.put("token", preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_partner_requests(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<PartnerRequestResponse>() {
                @Override
                public void onResponse(@NonNull Call<PartnerRequestResponse> call, @NonNull Response<PartnerRequestResponse> response) {
                    if (ParseContent.getInstance().isSuccessful(response)) {

                        if (response.body().isSuccess()) {
                            partner_ids.add(preferenceHelper.getPartner_id());
                            for (PartnerRequest r : response.body().getPartnerRequests()) {
                                if (r.getStatus() == 1) {
                                    if (preferenceHelper.getPartner_id().equalsIgnoreCase(r.getPartnerId())) {
                                        partner_ids.add(r.getProvider_partner_id());

                                    } else {
                                        partner_ids.add(r.getPartnerId());
                                    }
                                }

                            }
                            getProviders();
                            Utils.hideCustomProgressDialog();
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                            Utils.hideCustomProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PartnerRequestResponse> call, @NonNull Throwable t) {
                    AppLog.handleThrowable("UserRequestActivity", t);
                }
            });


        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }

    private void openPartnerDialog() {
        // Turns the partner list into Provider rows with id and full name and shows them in list
        // mode 3; a selection stores select_partner_id and calls unassign. Nothing is shown while
        // the list is null.
        ArrayList<Provider> arrayList = new ArrayList<>();


        if (partnersList != null) {
            for (int i = 0; i < partnersList.size(); i++) {
                Provider model = new Provider();
                model.setId(partnersList.get(i).get_id());
                model.setFirstName(partnersList.get(i).getFirst_name() + " " + partnersList.get(i).getLast_name());
                arrayList.add(model);
            }
            new CustomProviderListDialog(this, arrayList, 3) {
                @Override
                public void onSelect(int position, ArrayList<Provider> list) {
                    select_partner_id = list.get(position).getId();
                    unassign();
                    dismiss();

                }
            }.show();
        }


    }

    private void getPartnerList() {
        // Loaded once; later calls reuse the cached partners.
        if (partnersList != null) {
            openPartnerDialog();
        } else {

            partnersList = new ArrayList<>();
            partnersList.clear();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("provider_id", preferenceHelper.getProviderId());
                jsonObject.put("token", preferenceHelper.getSessionToken());
                // is_team true asks for partner requests for team assignment.
                jsonObject.put("is_team", true);
                Utils.showCustomProgressDialog(BookingDetailActivity.this, "", false, null);
                new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_partner_requests(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<PartnerRequestResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PartnerRequestResponse> call, @NonNull Response<PartnerRequestResponse> response) {
                        Utils.hideCustomProgressDialog();
                        if (ParseContent.getInstance().isSuccessful(response)) {

                            Utils.hideCustomProgressDialog();
                            if (response.body().isSuccess()) {
                                // The own partner detail, when present, becomes the first row.
                                if (response.body().getPartnerDetail() != null) {
                                    Partner partnerModel = response.body().getPartnerDetail();
                                    partnersList.add(partnerModel);
                                }
                                for (int i = 0; i < response.body().getPartnerRequests().size(); i++) {
                                    PartnerRequest r = response.body().getPartnerRequests().get(i);
                                    Partner model = new Partner();
                                    String name = "";
                                    String image_url = "";

                                    // If the request's partnerId is one of this provider's own
                                    // ids, the row shows the provider side's name; otherwise it
                                    // shows the partner side's.
                                    if (providerIds.contains(r.getPartnerId())) {
                                        name = r.getProvider_name();
                                        image_url = r.getProvider_image();
                                    } else {
                                        name = r.getPartner_name();
                                        image_url = r.getPartner_image();
                                    }
                                    model.setFirst_name(name);
                                    model.setLast_name("");

                                    // The row id follows the same rule as in getAcceptedPartner:
                                    // provider_partner_id when partnerId is the own partner id,
                                    // partnerId otherwise.
                                    if (preferenceHelper.getPartner_id().equalsIgnoreCase(r.getPartnerId())) {
                                        model.set_id(r.getProvider_partner_id());
                                    } else {
                                        model.set_id(r.getPartnerId());
                                    }
                                    partnersList.add(model);
                                }
                                openPartnerDialog();


                            } else {
                                Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                                Utils.hideCustomProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PartnerRequestResponse> call, @NonNull Throwable t) {
                        Utils.hideCustomProgressDialog();
                        AppLog.handleThrowable("UserRequestActivity", t);
                    }
                });


            } catch (JSONException e) {
                AppLog.handleException("FeedbackFragment", e);
            }
        }
    }

    private String getPrice(TripDetailsResponseModel data, String payment, String metrremarks) {
        // Builds the price text from the payment mode and the meter flag, both compared as text.
        // Meter 1 under cash, invoice or card shows only the admin fee percentage. Cash without
        // meter shows currency and total, a line break, then the fee. Online shows the provider
        // service fees, and so do invoice and card without meter. Any other mode gives an empty
        // string. Example: cash, meter 0, profit 10 gives currency and formatted total, then a new
        // line with 10% fee.
        Log.d("ismeter:::",payment+metrremarks);
        //payment mode: 0 for card, 1 for cash, 2 for online, 3 for invoice
        String price;
        if (payment.equalsIgnoreCase(String.valueOf(1))) {
            if (metrremarks.equalsIgnoreCase(String.valueOf(1))) {
                price = data.getAdminProfit() + "% " + "fee";
            } else {
                price = data.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(data.getTotal()) +'\n'+data.getAdminProfit() + "% " + "fee";
            }
        } else if (payment.equalsIgnoreCase(String.valueOf(2))) {
            Double money_pay_pro = data.getProviderServiceFees();
            price = data.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(money_pay_pro);
        } else if (payment.equalsIgnoreCase(String.valueOf(3))) {
            if (metrremarks.equalsIgnoreCase(String.valueOf(1))) {
                price = data.getAdminProfit() + "% " + "fee";
            } else {
                System.out.println("price:::::::::::" + data.getProviderServiceFees());
                Double money_pay_pro = data.getProviderServiceFees();
                price = data.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(money_pay_pro);
            }
        } else if (payment.equalsIgnoreCase(String.valueOf(0))) {
            // Card with an empty meter flag is handled like card without meter.
            if (!TextUtils.isEmpty(metrremarks)) {
                if (metrremarks.equalsIgnoreCase(String.valueOf(1))) {
                    price = data.getAdminProfit() + "% " + "fee";
                } else {
                    Double money_pay_pro = data.getProviderServiceFees();
                    price = data.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(money_pay_pro);                }
            } else {
                Double money_pay_pro = data.getProviderServiceFees();
                price = data.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(money_pay_pro);
            }

        } else {
            price = "";
        }

        return price;
    }

    private String getDistance(String distce) {
        // Strips both unit suffixes and returns a dash placeholder when the rest parses to zero or
        // less. Otherwise, or when parsing fails, the input comes back unchanged. Example: 0
        // followed by unit_code_1 becomes the placeholder, while 3.5 with a unit stays as it is.
        String distance;
        distance = distce;
        String disValue = distance.replace(getResources().getString(R.string.unit_code_1), "").replace(getResources().getString(R.string.unit_code_0), "");

        try {
            double d = Double.parseDouble(disValue);
            if (d <= 0.0) {
                distance = "  -  ";
            }
        } catch (Exception e) {

        }
        return distance;
    }

    @Override
    public void onUserCancel() {
        // A user cancellation reported by the base class leads back to the main drawer screen.
        goToMainDrawerActivity();
    }
}
