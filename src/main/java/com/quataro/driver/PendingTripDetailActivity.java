/*
 * Shows one scheduled trip and the actions on it. onResume clears the map and fetches the trip by
 * the tripId from the launching intent. setTripDetailData fills the fields, decides which contact
 * icons and buttons show, and either asks PathDrawOnMap for a route that returns through
 * getPathResult or shows nearby drivers. Reassignment runs callApiToGetTeam, then openFor and the
 * provider or partner dialogs; these set open_for_type and the selected ids that unassign sends.
 * Cancelling goes through a reason dialog to cancelTrip, and starting opens TripActivity. Button
 * handlers read the loaded trip in data, so they expect a finished load.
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
import android.view.ViewGroup;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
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
 * Serves as the click listener for its own buttons, the map-ready callback that stores the
 * GoogleMap, the route listener that receives getPathResult, and the user-cancel listener
 * registered with the base activity.
 */
public class PendingTripDetailActivity extends  BaseAppCompatActivity implements View.OnClickListener, OnMapReadyCallback, PathDrawOnMap.GetResultFromPathDraw, BaseAppCompatActivity.UserCancelListener {
    private static boolean isMapTouched;
    boolean isGoBack = false;
    PreferenceHelper preferenceHelper;
    MyFontTextView tvSectionDate, tvUsername, tvtime, tvfrom, tvto, tvdistance, tvprice, tvpay,tvEditTrip,tvfNo, tvpassangrs, tvnote, tvbags,tvservice;
    MyFontTextView tvCancelTrip;
    private GoogleMap googleMap;
    CustomEventMapView mapView;
    /**
     * Camera bounds shared by the route callbacks. onResume sets it to null and getPathResult
     * creates it lazily, so it only gathers the points of one load: pickup, destination and, when
     * a driver is confirmed, that driver's location.
     */
    LatLngBounds.Builder bounds = null;
    private LatLng destLatLng;
    LinearLayout llFlight;
    CircleImageView ivPhoto;
    ImageView ivCall, ivStopFlag, ivDisp, ivWhatsapp,ivUserWhatsapp,ivUserCall,ivUserSms,ivTeligram;
    String tripId = "";
    private LatLng pickUpLatLng;
    private PathDrawOnMap pathDrawOnMap;
    Gson gson;
    TripDetailsResponseModel data;
    MyFontTextView tvunassign;
    /**
     * Choices made in the reassignment dialogs. unassign reads selected_provider_id or
     * select_team_id according to open_for_type, and openFor clears selected_provider_id before
     * each new choice.
     */
    private String selected_provider_id = "", select_partner_id = "", select_team_id = "";
    /**
     * getAcceptedPartner rebuilds partner_ids, and getProviders sends it to filter the driver
     * list. myProviderIds holds this account's provider id and partner id; getPartnerList uses it
     * to decide which side of a partner request names the other party.
     */
    private List<String> partner_ids = new ArrayList<>(), myProviderIds = new ArrayList<>();
    MyFontTextView tvCompanyname,tvCartype;
    MyFontTextView tvProviderName;
    private MyFontTextView tvTripNumber;
    /**
     * True only when the logged-in company id equals the trip's master company id, compared as
     * strings, and this account is the main provider. It gates the cancel, edit, logs and unassign
     * controls, and it selects the map branch.
     */
    boolean isSameCompany = false;
    /**
     * Phase flag for getPathResult. It is false while the trip route is awaited and true while the
     * pickup-to-driver route is awaited, so the two callbacks draw different markers.
     */
    boolean isShowPickToDrivere =false;
    private ArrayList<Partner> partnersList;
    private MyFontTextView tvlogs;

    List<SubsTeamModel> teamList = new ArrayList<>();
    List<String> open_list = new ArrayList<>();

    private String provider_phone = "", user_phone = "";
    private boolean put_market = false;
    /**
     * Selects which field unassign sends: 0 nearest, 1 chosen provider, 2 market flag, 3 assign
     * later, 4 team, 5 self assign, 6 assignOption. Any other value sends only the trip id.
     */
    private int open_for_type = 0;
    private boolean open_assign_later = false, is_trip_for_team = false;
    ArrayList<Provider> providerList;
    private String cancelTripReason = "";
    private boolean isNoShowCancel = false;
    /**
     * setTripDetailData fills both lists together. markerStopNameList holds the pickup address,
     * one text per stop, then the destination address, so it is two entries longer than
     * markerStopList, which holds only the stop coordinates.
     */
    private ArrayList<String> markerStopNameList;
    private ArrayList<LatLng> markerStopList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        preferenceHelper = PreferenceHelper.getInstance(this);
        gson = new Gson();
        markerStopList = new ArrayList<>();
        markerStopNameList = new ArrayList<>();
        initToolBar();
        setTitleOnToolbar(getString(R.string.text_manage_trip_assigned_details));
        // initAll binds the views, starts the async map load and creates pathDrawOnMap. The trip
        // itself is fetched in onResume, which runs after onCreate, so tripId read below is
        // already set when it is used.
        initAll(savedInstanceState);
        tripId = getIntent().getStringExtra("tripId");
        // Registers this activity for onUserCancel, which sends the user to the main drawer
        // screen.
        setUserCancelListener(this);
        Log.e("TAG_MAP", "setUserCancelListener==");
    }


    /**
     * Fetches one trip, sending the session token and provider id as headers, and passes it to
     * setTripDetailData. Each failure path in this method hides the progress dialog opened here.
     * On success the dialog is hidden later inside setTripDetailData, once the screen has been
     * filled.
     */
    private void getTripDetails(String tripId) {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        System.out.println("currentmainid>>>"+preferenceHelper.getMainCompanyid());
        System.out.println("urltripdet>>>"+Const.getProvider_url() + "provider/trip-detail?tripId="+tripId);

        AndroidNetworking.get(Const.getProvider_url() + "provider/trip-detail?tripId="+tripId)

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
                        if (response.getBoolean("success")) {
                            System.out.println("respotrip---->"+response.toString());
                            // A success response whose trip is missing or null only closes the
                            // progress dialog; the screen and data stay as they were.
                            if (response.has("trip") && !response.isNull("trip")) {
                                JSONObject jsonObject =  response.getJSONObject("trip");

                                // The trip is read twice. Gson builds the typed model stored in
                                // data, and the raw JSONObject is kept for fields read directly by
                                // key, such as flight_no and payment_mode.
                                TripDetailsResponseModel model = gson.fromJson(String.valueOf(response.getJSONObject("trip")), TripDetailsResponseModel.class);
                                data = model;
                                setTripDetailData(model, jsonObject);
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
                public void onError(ANError error) {
                    Log.e("data>>>>>>err",""+error.getMessage());
                    Utils.hideCustomProgressDialog();

                }

            });


    }

    /**
     * Fills the whole screen from one trip. The steps run in this order: ids and trip number; who
     * is shown as driver and which contact icons appear; company picture and passenger name; date
     * and time; addresses, price and payment; button visibility; the optional Start button; and
     * last, the route or the nearby drivers on the map.
     */
    private void setTripDetailData(TripDetailsResponseModel data, JSONObject date_time) {

        // Rebuilt on each load so getPartnerList can tell whether a partner request's partnerId
        // belongs to this account.
        myProviderIds = new ArrayList<>();
        myProviderIds.add(preferenceHelper.getProviderId());
        myProviderIds.add(preferenceHelper.getPartner_id());
        // Stored so that cancelTrip, the Start button and tripResponds later read the same trip id
        // from preferences.
        preferenceHelper.putTripId(data.getId());
        tvTripNumber.setText(getResources().getString(R.string.text_trip_number) + data.getUniqueId());

        // The launching intent's ismarket flag decides whether openFor offers to put the trip on
        // the market or to remove it.
        is_from_market = getIntent().getBooleanExtra("ismarket", false);
        // Starts a background fetch of accepted partners, which then fills providerList through
        // getProviders, so the manual selection dialog can have drivers ready.
        getAcceptedPartner();
        if (data.getMasterCompanyDetail() != null) {
            if (data.getMasterCompanyDetail().getUniqueId()!=null) {
                // The logged-in company owns the trip. The screen shows the assigned driver, or a
                // label for the open state, and the passenger can be contacted.
                if (preferenceHelper.getMainCompanyid() == data.getMasterCompanyDetail().getUniqueId()) {
                    if (data.getDriverDetail() != null) {
                        tvProviderName.setText(data.getDriverDetail().getFirstName() + " " + data.getDriverDetail().getLastName());

                        provider_phone = data.getDriverDetail().getCountryPhoneCode() + data.getDriverDetail().getPhone();
                        ivWhatsapp.setVisibility(View.VISIBLE);
                        ivCall.setVisibility(View.VISIBLE);

                    } else {
                        // Label priority when no driver is assigned: market without auction,
                        // market with auction, team, nearest driver, then assign later unless the
                        // current trip type is Assign To Base, otherwise an empty label. The first
                        // matching flag wins, so a market trip that is also flagged for a team
                        // shows the market label.
                        if (data.getTripForMarket() && !data.getTripInAuction()) {
                            tvProviderName.setText(getResources().getString(R.string.text_market).toUpperCase());
                        } else if (data.getTripForMarket() && data.getTripInAuction()) {
                            tvProviderName.setText(getResources().getString(R.string.text_auction).toUpperCase());
                        } else if (data.getTripForTeam()) {
                            tvProviderName.setText(getResources().getString(R.string.text_trip_team).toUpperCase());
                        } else if (data.getNearest()) {
                            tvProviderName.setText(getResources().getString(R.string.text_nearest_driver).toUpperCase());
                        } else if (data.getOpenAssignLater() && !data.getCurrentTripType().equalsIgnoreCase("Assign To Base")) {
                            tvProviderName.setText(getResources().getString(R.string.text_trip_later).toUpperCase());
                        } else {
                            tvProviderName.setText(getResources().getString(R.string.empty_string).toUpperCase());
                        }
                        ivWhatsapp.setVisibility(View.GONE);
                        ivCall.setVisibility(View.GONE);
                    }
                    user_phone = data.getUserDetail().getCountryPhoneCode() + data.getUserDetail().getPhone();
                    ivUserWhatsapp.setVisibility(View.VISIBLE);
                    ivUserCall.setVisibility(View.VISIBLE);
                    tvCompanyname.setText(data.getOriginCompanyDetail().getName());
                    System.out.println("comesrt---->>>111");

                } else {

                    // Another company owns the trip. Its master company name and phone take the
                    // driver's place, and the passenger icons appear only when the logged-in
                    // company is also the driver's company.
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
        }else{
            // Without a master company, no contact icon is shown.
            ivWhatsapp.setVisibility(View.GONE);
            ivCall.setVisibility(View.GONE);
            ivUserWhatsapp.setVisibility(View.GONE);
            ivUserCall.setVisibility(View.GONE);
        }
        if (data.getMasterCompanyDetail() != null) {
            // An empty picture path keeps the layout's default image. Otherwise the picture is
            // loaded from the S3 base URL, with the profile drawable as placeholder.
            if (!data.getMasterCompanyDetail().getPicture().isEmpty()) {
                GlideApp.with(this).load(preferenceHelper.getS3Url() + data.getMasterCompanyDetail().getPicture())
                    .placeholder(R.drawable.profile)
                    .into(ivPhoto);
            }
        }
        tvUsername.setText(data.getUserDetail().getFirstName() + " " + data.getUserDetail().getLastName());

        try {
            // The schedule time is parsed from ISO-like text ending in a literal Z, using the GMT
            // 1 zone ID. The result is then formatted in the device's default zone.
            SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            dateParser.setTimeZone(TimeZone.getTimeZone("GMT 1"));
            Date date = dateParser.parse(data.getServerStartTimeForSchedule().toString());
            String formattedDate = new SimpleDateFormat("dd MMM yyyy").format(date);

            // Split the formattedDate to extract day, month, and year
            String[] dateParts = formattedDate.split(" ");
            String day = dateParts[0];
            String month = dateParts[1];
            String year = dateParts[2];

            // Add appropriate suffix to the day
            String daySuffix;
            // The dd pattern always gives two digits, so the day text runs from 01 to 31. For
            // example, 22 gives nd and the date shows as Mar 22nd followed by the year, while 11,
            // 12 and 13 fall through to th.
            if (day.equals("1") || day.equals("01") || day.equals("21") || day.equals("31")) {
                daySuffix = "st";
            } else if (day.equals("2") || day.equals("02") || day.equals("22")) {
                daySuffix = "nd";
            } else if (day.equals("3") || day.equals("03") || day.equals("23")) {
                daySuffix = "rd";
            } else {
                daySuffix = "th";
            }

            // Combine the formatted date with the day suffix
            String finalFormattedDate = month + " " + day + daySuffix + ", " + year;
            tvSectionDate.setText(finalFormattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the date part before the T is shown as it arrives.
            tvSectionDate.setText(data.getServerStartTimeForSchedule().split("T")[0]);
        }



        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // Define date format
        SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");


        formatter.setTimeZone(TimeZone.getTimeZone("GMT 1"));
        try {
            // Shows the hour and minute of the same schedule time. Unlike the date above, a parse
            // failure here is rethrown unchecked rather than falling back.
            String str2 = formatter2.format(formatter.parse(data.getServerStartTimeForSchedule().toString()));
            tvtime.setText(str2);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        tvfrom.setText(data.getSourceAddress());

        tvto.setText(data.getDestinationAddress());
        if (data.getTypeDetails() != null&&!TextUtils.isEmpty(data.getTypeDetails().getTypename()))
            tvservice.setText(data.getTypeDetails().getTypename());
        // getPrice chooses between a fee percentage and an amount, based on the payment mode and
        // the meter flag.
        tvprice.setText(getPrice(data, data.getPaymentMode().toString(),data.getIsUsedMeterPrice().toString()));

        try {
            // flight_no is read from the raw JSON. A missing key leaves the field as laid out, and
            // an empty or null text is replaced with -- further down.
            if (date_time.has("flight_no")) {
                tvfNo.setText(Utils.getFlightNo(date_time));
            }
        } catch (Exception e) {
            tvfNo.setText(Utils.getFlightNo(date_time));
        }

        // Payment label from the raw payment_mode string: 0 card, 2 online, 3 invoice, any other
        // value cash. Without the key, the label keeps its layout text.
        if (date_time.has("payment_mode")) {
            try {
                if (date_time.getString("payment_mode").equals("0")) {
                    tvpay.setText(getString(R.string.text_card));
                } else if (date_time.getString("payment_mode").equals("2")) {
                    tvpay.setText(getString(R.string.text_onliine));
                } else if (date_time.getString("payment_mode").equals("3")) {
                    tvpay.setText(getString(R.string.text_invoice));
                } else {
                    tvpay.setText(getString(R.string.text_cash));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // The pax value can turn into the literal text null, so that text is treated like a
        // missing value and shown as --.
        if (data.getPax().toString()!=null &&(!data.getPax().toString().equals("null"))){
            tvpassangrs.setText(data.getPax().toString());
        }else{
            tvpassangrs.setText("--");
        }

        if (!TextUtils.isEmpty(data.getNote())) {
            tvnote.setText(Html.fromHtml(data.getNote()));
            tvnote.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Bags keep the layout text when the value is missing or is the literal text null.
        if (data.getBags()!=null && !data.getBags().equals("null"))
            tvbags.setText(data.getBags());
        // Unit 1 appends the unit_code_1 suffix and every other unit value appends unit_code_0.
        // For example, a distance of 12.5 with unit 1 shows 12.5 followed by that suffix.
        if (data.getUnit() ==1D){
            tvdistance.setText(data.getTotalDistance().toString()+getString(R.string.unit_code_1));
        }else{
            tvdistance.setText(data.getTotalDistance().toString()+getString(R.string.unit_code_0));

        }
        if (tvfNo.getText().toString().equals("null")||tvfNo.getText().toString().equals("")){
            tvfNo.setText("--");
        }

        // Both ids are turned into strings before comparing. A missing master company gives an
        // empty string for the trip side.
        String company = String.valueOf(preferenceHelper.getMainCompanyid());
        String companyBack = data.getMasterCompanyDetail() != null ? String.valueOf(data.getMasterCompanyDetail().getUniqueId()) : "";
        boolean is_main_provider = preferenceHelper.is_mainProvider();

        Log.d("company>>>>",company);
        Log.d("company>>>>recv",companyBack);

        if (company.equals(companyBack) && is_main_provider == true) {
            isSameCompany = true;
        } else {
            isSameCompany = false;
        }

        String Assign_to_base_mode = "";

        // The offline upgrade setting is read only when its key exists. Otherwise the mode stays
        // empty and counts as not yes.
        if (PreferenceHelper.getInstance(this).chk("OFFLINE_UPGRADE")) {
            Assign_to_base_mode = PreferenceHelper.getInstance(this).getOfflineUpgrade();
        }
        // Button rules. Same company with offline upgrade "yes" shows unassign, cancel and edit;
        // edit is hidden when the cancelled or the completed flag is 1. Same company
        // without "yes" hides all three. Another company shows the unassign button with the
        // call-to-sender text and hides cancel and edit.
        tvunassign.setVisibility(View.VISIBLE);
        if (isSameCompany){
            tvCancelTrip.setVisibility(View.VISIBLE);
            if(data.getIsTripCancelled() == 1 || data.getIsTripCompleted() == 1)
                tvEditTrip.setVisibility(View.GONE);
            else
                tvEditTrip.setVisibility(View.VISIBLE);

            tvunassign.setText(getResources().getString(R.string.text_unassign));

            if(Assign_to_base_mode.equalsIgnoreCase("yes")) {
                tvunassign.setVisibility(View.VISIBLE);
                tvunassign.setText(getResources().getString(R.string.text_unassign));
            } else {
                tvunassign.setVisibility(View.GONE);
                tvCancelTrip.setVisibility(View.GONE);
                tvEditTrip.setVisibility(View.GONE);
            }
        } else{
            tvunassign.setText(getResources().getString(R.string.call_to_sender));
            tvCancelTrip.setVisibility(View.GONE);
            tvEditTrip.setVisibility(View.GONE);
        }

        // Only the owning company's main provider sees the trip log button.
        if (isSameCompany){
            tvlogs.setVisibility(View.VISIBLE);
        } else{
            tvlogs.setVisibility(View.GONE);
        }

        // A Start button appears only when this provider is the confirmed one, is online (value
        // 1), and the scheduled start is within the allowed minutes from now, as checked by
        // isTimetoStart.
        if (data.getConfirmedProvider() != null){
            if(data.getConfirmedProvider().equalsIgnoreCase(preferenceHelper.getProviderId())){
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT 1"));
                Date date =null;
                try {
                    date = formatter1.parse(data.getServerStartTimeForSchedule().toString());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(preferenceHelper.getIsProviderOnline()==1 && isTimetoStart(new Date(), date)){

                    setToolbarRightSideButton(getString(R.string.text_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // IS_FROM_START_TRIP is set to yes before TripActivity opens;
                            // onBackPressed sets it back to no.
                            preferenceHelper.putKey("IS_FROM_START_TRIP", "yes");
                            preferenceHelper.putTripId(data.getId());
                            startActivity(new Intent(PendingTripDetailActivity.this, TripActivity.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            finish();
                        }
                    });
                }else {
                    System.out.println("notabletostart");

                }
            }else{
                System.out.println("notabletostart111");

            }

        }
        // The details are on screen, so the progress dialog from getTripDetails closes before map
        // drawing starts its own requests.
        Utils.hideCustomProgressDialog();
        System.out.println("mainpathh---->444"+isSameCompany);
        // Map drawing. When the owning company has a provider set, and for other companies, the
        // route is drawn with numbered stops if stops exist and the destination is known;
        // otherwise it is a plain pickup-to-destination route. When the owning main provider has
        // no provider set, nearby drivers are shown instead of a route.
        try {
            if (isSameCompany){
                if (!TextUtils.isEmpty(data.getProviderId())) {
                    if (data.getIsProviderStatus() >=6){
                        if (data.getOtherDetailsModel()!=null){
                            if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()){

                                // Both lists are rebuilt together so their order matches: name
                                // entry i+1 describes stop coordinate i.
                                markerStopList.clear();
                                markerStopNameList.clear();
                                markerStopNameList.add(data.getSourceAddress());

                                for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                                    markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                                    // Each stop text puts name, street, place and label on
                                    // separate lines; showAddressDialog displays these texts.
                                    markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());

                                }
                                markerStopNameList.add(data.getDestinationAddress());

                                pickUpLatLng = new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1));
                                // destLatLng is replaced only when both destination coordinates
                                // are present.
                                if (data.getDestinationLocation()!=null && data.getDestinationLocation().get(0) !=null && data.getDestinationLocation().get(1)!=null)

                                    destLatLng = new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1));


                                // The stop flag button becomes visible only when a stop route is
                                // requested. getPathResult later numbers the stop markers from
                                // markerStopList.
                                if (destLatLng != null && (!markerStopList.isEmpty())) {

                                    ivStopFlag.setVisibility(View.VISIBLE);

                                    System.out.println("mainpathh---->"+markerStopList.size());

                                    pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false, markerStopList);
                                }

                            }else{
                                pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                            }
                        }else{
                            pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                        }

                    }else{
                        if (data.getOtherDetailsModel()!=null){
                            if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()){

                                markerStopList.clear();
                                markerStopNameList.clear();
                                markerStopNameList.add(data.getSourceAddress());

                                for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                                    markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                                    markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());

                                }
                                markerStopNameList.add(data.getDestinationAddress());

                                pickUpLatLng = new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1));
                                if (data.getDestinationLocation()!=null && data.getDestinationLocation().get(0) !=null && data.getDestinationLocation().get(1)!=null)

                                    destLatLng = new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1));


                                if (destLatLng != null && (!markerStopList.isEmpty())) {

                                    ivStopFlag.setVisibility(View.VISIBLE);

                                    System.out.println("mainpathh---->"+markerStopList.size());

                                    pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false, markerStopList);
                                }

                            }else{
                                pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                            }
                        }else{
                            pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                        }
                    }
                }else {
                    if (is_main_provider==true){
                        // With no provider assigned, the main provider sees nearby drivers and can
                        // assign one by tapping its marker.
                        getNearByDriver(data);
                    } else {
                        if (data.getOtherDetailsModel()!=null){
                            if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()){

                                markerStopList.clear();
                                markerStopNameList.clear();
                                markerStopNameList.add(data.getSourceAddress());

                                for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                                    markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                                    markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace()+"\n"+
                                        data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());

                                }
                                markerStopNameList.add(data.getDestinationAddress());

                                pickUpLatLng = new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1));
                                if (data.getDestinationLocation()!=null && data.getDestinationLocation().get(0) !=null && data.getDestinationLocation().get(1)!=null)

                                    destLatLng = new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1));


                                if (destLatLng != null && (!markerStopList.isEmpty())) {

                                    ivStopFlag.setVisibility(View.VISIBLE);

                                    System.out.println("mainpathh---->"+markerStopList.size());

                                    pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false, markerStopList);
                                }

                            }else{
                                pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                            }
                        }else{
                            pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                        }
                    }
                }
            } else { //if not the same company
                System.out.println("mainpathh---->333"+markerStopList.size());

                if (data.getOtherDetailsModel()!=null){
                    if (!data.getOtherDetailsModel().getStopsSchoolModelList().isEmpty()){

                        markerStopList.clear();
                        markerStopNameList.clear();
                        markerStopNameList.add(data.getSourceAddress());

                        for (int i = 0; i < data.getOtherDetailsModel().getStopsSchoolModelList().size(); i++) {
                            markerStopList.add(new LatLng(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLatitude(), data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLongitude()));
                            markerStopNameList.add(data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getName()+"\n"+
                                data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getStreet()+"\n"+
                                data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getPlace()+"\n"+
                                data.getOtherDetailsModel().getStopsSchoolModelList().get(i).getLabel());

                        }
                        markerStopNameList.add(data.getDestinationAddress());

                        pickUpLatLng = new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1));
                        if (data.getDestinationLocation()!=null && data.getDestinationLocation().get(0) !=null && data.getDestinationLocation().get(1)!=null)

                            destLatLng = new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1));


                        if (destLatLng != null && (!markerStopList.isEmpty())) {

                            ivStopFlag.setVisibility(View.VISIBLE);


                            System.out.println("mainpathh---->111"+markerStopList.size());

                            pathDrawOnMap.getPathDrawOnMapWithStops(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false, markerStopList);
                        }

                    }else{
                        System.out.println("mainpathh---->222"+markerStopList.size());

                        pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                    }
                }else{
                    System.out.println("mainpathh---->222"+markerStopList.size());

                    pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                }
            }
        } catch (Exception r){
            System.out.println("eror---->"+r.getMessage());

            if (isSameCompany){
                if (!TextUtils.isEmpty(data.getProviderId())) {
                    if (data.getIsProviderStatus() >=6){
                        pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);

                    }else{
                        pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                    }
                }else {
                    if (is_main_provider==true){
                        getNearByDriver(data);
                    } else {
                        pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
                    }
                }
            } else { //if not the same company
                pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)), true, false);
            }
        }


    }

    /**
     * Nearby drivers from the last getNearByDriver response. showMarketOnMap places them, and its
     * marker click handler matches them by position.
     */
    private ArrayList<NearByDriverOnMapModel> nearByDriverOnMapModelArrayList;
    /**
     * Posts the country, the fullList flag and the pickup coordinates, parses each entry of
     * partnerIds into a model, and places the drivers through showMarketOnMap. The progress dialog
     * closes on every path: empty list, missing key, unsuccessful response, JSON error or network
     * error.
     */
    private void getNearByDriver(final TripDetailsResponseModel data) {
        nearByDriverOnMapModelArrayList = new ArrayList<>();
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        JSONObject object = new JSONObject();
        try {
            object.put("country",preferenceHelper.getCountryName());
            object.put("fullList",true);
            object.put("latitude",data.getSourceLocation().get(0));
            object.put("longitude",data.getSourceLocation().get(1));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        System.out.println("parmpss>>>>>"+object.toString());

        AndroidNetworking.post(Const.getProvider_url() + "provider/nearByProvider")

            .addHeaders("token", preferenceHelper.getSessionToken())
            .addHeaders("providerid", preferenceHelper.getProviderId())
            .addHeaders("Content-Type", "application/json;charset=UTF-8")
            .addHeaders("appversion", "2.15.12")
            .addHeaders("apptype", "android")
            .addJSONObjectBody(object)
            .setTag("test")
            .setPriority(Priority.HIGH)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        System.out.println("resposll>>>>"+response.toString());
                        if (response.getBoolean("success")) {
                            if (response.has("partnerIds") && !response.isNull("partnerIds")) {
                                JSONArray jsonArray = response.getJSONArray("partnerIds");
                                if (jsonArray.length() > 0) {
                                    nearByDriverOnMapModelArrayList.clear();

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        NearByDriverOnMapModel model = gson.fromJson(String.valueOf(object), NearByDriverOnMapModel.class);
                                        nearByDriverOnMapModelArrayList.add(model);
                                    }

                                    // Markers are requested before the dialog closes, but their
                                    // pictures arrive later through Glide.
                                    showMarketOnMap();
                                    Utils.hideCustomProgressDialog();
                                    System.out.println("listonename>>>>"+nearByDriverOnMapModelArrayList.get(0).getFirstName()+nearByDriverOnMapModelArrayList.get(0).getLastName());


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
                public void onError(ANError error) {
                    Log.e("data>>>>>>err",""+error.getMessage());
                    Utils.hideCustomProgressDialog();

                }

            });
    }

    /**
     * Adds one marker per nearby driver with the driver's picture as icon, moves the camera, and
     * installs the click handler that opens the driver dialog.
     */
    private void showMarketOnMap() {
        ArrayList<LatLng> markerList = new ArrayList<>();
        for (int i = 0; i < nearByDriverOnMapModelArrayList.size(); i++) {

            // getProviderLocation is read as latitude at index 0 and longitude at index 1.
            LatLng latLng1 = new LatLng(nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[0], nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[1]);
            markerList.add(latLng1);
        }
        System.out.println("sizema....." + markerList.size());
        if (!markerList.isEmpty()) {

            BitmapDescriptor bitmapMyMarker = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.pin, null)));
            for (int i = 0; i < markerList.size(); i++) {
                // i must be final to be used inside the asBitmap.into() callback.
                final int finalI = i;
                // Each picture loads as a 100 by 100 bitmap, and its marker is added only when the
                // load succeeds. Markers therefore appear in completion order, and a driver whose
                // picture fails gets no marker.
                Glide.with(this)

                    .asBitmap()
                    .load( preferenceHelper.getS3Url()+nearByDriverOnMapModelArrayList.get(i).getPicture())
                    .into(new CustomTarget<Bitmap>(100, 100) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Add the marker once the driver picture has been loaded.
                            Objects.requireNonNull(googleMap.addMarker(new MarkerOptions().position(markerList.get(finalI)).title("")
                                .icon(BitmapDescriptorFactory.fromBitmap(resource)))).setTag(markerList.get(finalI));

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

            // The bounds use only the first and last drivers in the list, so with three or more
            // drivers the middle ones can fall outside the view.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(markerList.get(0));
            builder.include(markerList.get(markerList.size() - 1));
            // newLatLngBounds with padding throws when the map view is too small for that padding
            // or has not been laid out. Paddings of 180, 80, 50 and 30 pixels are tried in turn,
            // and an exception at 30 propagates.
            try {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                    builder.build(), 180);
                googleMap.animateCamera(cu);
            } catch (Exception c) {
                try {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 80);
                    googleMap.animateCamera(cu);
                } catch (Exception e) {
                    try {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                            builder.build(), 50);
                        googleMap.animateCamera(cu);
                    } catch (Exception ex) {
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                            builder.build(), 30);
                        googleMap.animateCamera(cu);
                    }
                }
            }
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Drivers are matched by exact equality between their stored latitude and
                    // longitude and the marker position. Every match opens a dialog, so two
                    // drivers at the same spot open two dialogs.
                    for (int i = 0; i < nearByDriverOnMapModelArrayList.size(); i++) {
                        System.out.println("click====" + nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[0]);
                        System.out.println("click====" + marker.getPosition().latitude);
                        System.out.println("click====" + nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[1]);
                        System.out.println("click====" + marker.getPosition().longitude);

                        if (nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[0].equals(marker.getPosition().latitude) && nearByDriverOnMapModelArrayList.get(i).getProviderLocation()[1].equals(marker.getPosition().longitude)) {

                            openDialogForProvider(nearByDriverOnMapModelArrayList.get(i));

                        }
                    }
                    System.out.println("click====");

                    // Returning false keeps the map's default marker behaviour, such as centring
                    // on the tapped marker.
                    return false;
                }
            });
        }
    }

    /**
     * Shows one nearby driver's name, phone, email, working city, last update and car type. The
     * Call entry opens a WhatsApp chat with that driver, and Assign reassigns the trip to that
     * driver.
     */
    private void openDialogForProvider(NearByDriverOnMapModel model) {
        final Dialog cancelTripDialog = new Dialog(this);
        cancelTripDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelTripDialog.setContentView(R.layout.dialog_show_provider_details);
        cancelTripDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final MyFontTextView tvName = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvName);
        final MyFontTextView tvEmail = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvEmail);
        final MyFontTextView tvWorkingCity = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvWorkingCity);
        final MyFontTextView tvLastActivity = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvLastActivity);
        final MyFontTextView tvCarType = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvCarType);
        final MyFontTextView tvContact = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvContact);
        final MyFontTextView tvAssign = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvAssign);
        final MyFontTextView tvCall = (MyFontTextView) cancelTripDialog.findViewById(R.id.tvCall);

        tvName.setText(model.getFirstName()+" "+model.getLastName());
        tvContact.setText(model.getCountryPhoneCode()+model.getPhone());
        tvEmail.setText(model.getEmail());
        tvWorkingCity.setText(model.getWorkingCity());
        tvLastActivity.setText(model.getUpdatedAt());
        if (model.getAdminType()!=null)
        tvCarType.setText(model.getAdminType().getTypename());



        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTripDialog.dismiss();
                sendWhatsApp(model.getCountryPhoneCode() + model.getPhone());
            }
        });
        tvAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTripDialog.dismiss();
                // Type 1 makes unassign send this driver's id as provider_id.
                open_for_type = 1;
                selected_provider_id = model.getId();
                unassign();
            }
        });

        WindowManager.LayoutParams layoutParams = cancelTripDialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cancelTripDialog.getWindow().setAttributes(layoutParams);
        cancelTripDialog.setCancelable(true);
        cancelTripDialog.show();
    }

    /**
     * Returns true when date2 is at most getMinute minutes after date1. The millisecond gap is
     * truncated to whole minutes, so 29 minutes 50 seconds counts as 29 and passes a limit of 29.
     * A start time in the past gives a negative gap, which passes any limit of zero or more. date2
     * must not be null.
     */
    public boolean isTimetoStart(Date date1, Date date2) {
        long differenceInMilliSeconds = date2.getTime() - date1.getTime();
        long differenceInMinutes = TimeUnit.MILLISECONDS
            .toMinutes(differenceInMilliSeconds);
        AppLog.Log("MINN",""+TimeUnit.MILLISECONDS
            .toMinutes(differenceInMilliSeconds));
        return differenceInMinutes <= preferenceHelper.getMinute();
    }

    private static void setMapTouched(boolean touched) {
        isMapTouched = touched;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Keeps the map for all later drawing. Route callbacks and nearby-driver markers use this
        // field and expect it to be set by the time they run.
        this.googleMap = googleMap;
        setUpMap();
    }

    private void setUpMap() {
        // Hides the my-location button and the map toolbar, leaving only the drawn route and
        // markers as controls on the map.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

    }

    @Override
    public void onResume() {
        // Each return to the screen clears the map drawings, drops the gathered camera bounds and
        // reloads the trip, so changes made on another screen, such as the edit screen, are
        // fetched again.
        super.onResume();
        // MapView needs the activity's lifecycle calls forwarded to it; onPause and onDestroy
        // below do the same.
        mapView.onResume();
        if (googleMap != null) googleMap.clear();
        bounds = null;
        getTripDetails(tripId);
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Binds every view and points most clicks at onClick; Telegram has its own listener. It also
     * prepares the map and the route helper.
     */
    void initAll(Bundle savedInstanceState) {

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
        tvEditTrip = findViewById(R.id.tvEditTrip);
        tvservice = findViewById(R.id.tvservice);
        tvpay = findViewById(R.id.tvpay);
        tvpassangrs = findViewById(R.id.tvpassangers);
        tvnote = findViewById(R.id.tvnote);
        tvbags = findViewById(R.id.tvbags);
        ivPhoto = findViewById(R.id.ivPhoto);
        mapView = findViewById(R.id.mapView);
        tvunassign = findViewById(R.id.tvunassign);
        tvCancelTrip = findViewById(R.id.tvCancelTrip);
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
        ivTeligram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the trip company's Telegram number when it is non-empty, otherwise the one
                // stored in preferences, and opens it in the Telegram app. Any exception,
                // including the one thrown when that app is missing or no trip is loaded yet, is
                // swallowed, so the tap does nothing.
                try {
                    String Id = "";
                    if (!data.getCompanyDetail().getTelegramNo().equalsIgnoreCase("")) {
                        Id = data.getCompanyDetail().getTelegramNo();
                    } else {
                        Id = preferenceHelper.getTeligramId();
                    }
                    Intent telegram = new Intent(Intent.ACTION_VIEW);
                    telegram.setPackage("org.telegram.messenger");
                    telegram.setData(Uri.parse("http://telegram.me/" + Id));
                    startActivity(telegram);
                } catch (Exception e) {
                }
            }
        });

        // The map arrives later in onMapReady.
        mapView.getMapAsync(this);


        mapView.onCreate(savedInstanceState);
        // PathDrawOnMap is created with this activity as its result listener, so routes come back
        // to getPathResult.
        pathDrawOnMap = new PathDrawOnMap(this, this);

    }

    /**
     * Removes every plus sign and opens a WhatsApp send link with an empty message, so +123
     * becomes 123. Unlike sendSMS, this method catches no exception.
     */
    private void sendWhatsApp(String phone) {

        String numberWithCode = phone.replace("+", "");
        String url = "";

        url = "https://api.whatsapp.com/send?phone=" + numberWithCode + "&text=" + "";

        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);

    }
    /**
     * Opens an SMS app addressed to the number with Hello prefilled. Any failure, such as no app
     * handling smsto, is ignored.
     */
    private void sendSMS(String phone){
        try {
            Uri uri = Uri.parse("smsto:" + phone);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", "Hello");
            startActivity(smsIntent);
        } catch (Exception e){

        }
    }

    /**
     * ACTION_DIAL only fills the dialer with the number, so the user still confirms the call and
     * no call permission is needed.
     */
    private void callNow(String phone) {
        System.out.println("callhere>>>>>"+phone);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Draws a single route between two points with start and end pins, using a padding of 19
     * pixels. It replaces the shared pathDrawOnMap with one whose results go to this inner
     * callback instead of getPathResult, so later requests through that field also arrive here.
     */
    private void setMarkerOnLocation(LatLng pickUpLatLng, LatLng destLatLng) {
        Log.d("comes:::::", "y12*");
        Utils.showCustomProgressDialog(this, "polyline", false, null);
        pathDrawOnMap = new PathDrawOnMap(this, new PathDrawOnMap.GetResultFromPathDraw() {
            @Override
            public void getPathResult(PolylineOptions polylineOptions, String message, int duration) {
                if (polylineOptions != null) {
                    googleMap.addPolyline(polylineOptions);
                    Log.d("comes:::::", "y12");
                    Log.e("comeee::::", "sourse" + data.getSourceLocation());
                    LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                    bounds.include(new LatLng(pickUpLatLng.latitude, pickUpLatLng.longitude));
                    bounds.include(new LatLng(destLatLng.latitude, destLatLng.longitude));
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                        bounds.build(), 19);
                    googleMap.animateCamera(cu);

                    BitmapDescriptor bitmapMyMarker = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.user_pin, null)));
                    googleMap.addMarker(new MarkerOptions().position(polylineOptions.getPoints().get(0)).icon(bitmapMyMarker));
                    bitmapMyMarker = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.destination_pin, null)));

                    googleMap.addMarker(new MarkerOptions().position(polylineOptions.getPoints().get(polylineOptions.getPoints().size() - 1)).icon(bitmapMyMarker));

                    Utils.hideCustomProgressDialog();

                    Log.d("dialoghidethyo:::::", "y123");

                } else {
                    Log.d("comes:::::", "y123");
                }
            }
        });
        pathDrawOnMap.getPathDrawOnMap(pickUpLatLng, destLatLng, true,false);
    }

    @Override
    public void goWithBackArrow() {
        // Lets the toolbar arrow share the back-key path below, with its preference flags.
        isGoBack = true;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first. Then the flags tell the next screen that the user
        // came back and did not start the trip.
        super.onBackPressed();
        preferenceHelper.putKey("IS_FROM_START_TRIP", "no");
        preferenceHelper.putKey("isFromBack", "yes");

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Handles the screen's buttons. Most cases read the loaded trip in data.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvlogs:
                // The log dialog opens only when the trip has at least one log entry.
                if (data.getLogs()!=null && data.getLogs().size()>0){

                    CustomLogDialog customLogDialog = new CustomLogDialog(this, data.getLogs());
                    customLogDialog.show();

                }
                break;
            case R.id.tvunassign:

                // Reassignment requires the owning company, the main provider, and the button
                // showing the unassign text. It then needs an active offline subscription;
                // otherwise the upgrade screen opens. When the button shows the call-to-sender
                // text, it dials the driver company's phone instead.
                if (isSameCompany == true && preferenceHelper.is_mainProvider()==true && tvunassign.getText().toString().equalsIgnoreCase(getResources().getString(R.string.text_unassign))) {
                    if (Utils.getOfflineAndLiveSubscribeOrNot(this, true, "OFFLINE_UPGRADE")) {

                        // Loads the team list first; its response opens the openFor choice dialog.
                        callApiToGetTeam(true);

                    } else {
                        startActivity(new Intent(this, UpgradeActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }

                } else {
                    if (tvunassign.getText().toString().equals(getResources().getString(R.string.call_to_sender))
                            && data.getDriverCompanyDetail() != null) {
                        callNow(data.getDriverCompanyDetail().getCountryPhoneCode() + data.getDriverCompanyDetail().getPhone());
                    }
                }
                break;

            case R.id.ivWhatsapp:
                sendWhatsApp(provider_phone);
                break;
            case R.id.tvCancelTrip:
                openCancelTripDialogReason();
                break;
            case R.id.tvEditTrip:
                startActivity(new Intent(this, EditTripActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ivCall:
                callNow(provider_phone);
                break;
            case R.id.ivDisp:
                sendSMS(provider_phone);
                break;
            // Every passenger contact action requires an active offline subscription; otherwise
            // the upgrade screen opens. WhatsApp and SMS use the trip's user phone field, while
            // the call uses user_phone, built from the user detail's country code and phone.
            case R.id.ivUserWhatsapp:
                boolean isContactPassangers = false;
                if (PreferenceHelper.getInstance(this).chk("isContactPassangers")) {
                    isContactPassangers = PreferenceHelper.getInstance(this).getisContactPassangers();
                }
                if (Utils.getOfflineAndLiveSubscribeOrNot(this, true, "OFFLINE_UPGRADE")) {
                    sendWhatsApp(data.getUserPhone());
                } else {
                    startActivity(new Intent(this, UpgradeActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
                break;
            case R.id.ivUserCall:

                boolean isContactPassangers1 = false;
                if (PreferenceHelper.getInstance(this).chk("isContactPassangers")) {
                    isContactPassangers1 = PreferenceHelper.getInstance(this).getisContactPassangers();
                }
                if (Utils.getOfflineAndLiveSubscribeOrNot(this, true, "OFFLINE_UPGRADE")) {
                    System.out.println("callhere>>>>>"+user_phone);
                    callNow(user_phone);
                } else {
                    startActivity(new Intent(this, UpgradeActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }

                break;
            case R.id.ivUserSms:
                boolean isContactPassangers2 = false;
                if (PreferenceHelper.getInstance(this).chk("isContactPassangers")) {
                    isContactPassangers2 = PreferenceHelper.getInstance(this).getisContactPassangers();
                }
                if (Utils.getOfflineAndLiveSubscribeOrNot(this, true, "OFFLINE_UPGRADE")) {
                    sendSMS(data.getUserPhone());
                } else {
                    startActivity(new Intent(this, UpgradeActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
                break;
            case R.id.ivStopFlag:
                if (!markerStopList.isEmpty()) {
                    // The dialog receives the whole name list, whose first entry is the pickup and
                    // last entry is the destination.
                    showAddressDialog(this, markerStopNameList.get(0), markerStopNameList, markerStopNameList.get(markerStopNameList.size() - 1));
                }
                break;

        }

    }

    /**
     * Builds a message of pickup, numbered stops and destination. stopList is expected to hold the
     * pickup first and the destination last, so only the entries between them are numbered. For
     * the list P, A, B, D it prints 1. A and 2. B. A list of two entries still prints the Stops
     * heading with no lines under it.
     */
    public static void showAddressDialog(Context context, String pickupAddress, List<String> stopList, String destinationAddress) {
        StringBuilder message = new StringBuilder();
        message.append("Pickup:\n").append(pickupAddress).append("\n\n");

        if (stopList != null && !stopList.isEmpty()) {
            message.append("Stops:\n");

            // The first and last entries are the pickup and destination addresses.
            for (int i = 1; i < stopList.size() - 1; i++) {
                String stop = stopList.get(i);
                message.append(i).append(". ").append(stop).append("\n\n");
            }

            message.append("\n");
        }

        message.append("Destination:\n").append(destinationAddress);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("All Stops");
        builder.setMessage(message.toString());
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Replaces teamList with the teams from the response, each with its _id and teamName. When
     * isFromClick is true, openFor follows even if the list is empty or success was false, but not
     * after a JSON error or a network error.
     */
    public void callApiToGetTeam(final boolean isFromClick) {
        Utils.showCustomProgressDialog(this, "Loading..", false, null);
        System.out.println("url>>>>"+Const.getProvider_url() + "provider/team-list");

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
                    // Cleared first so repeated taps do not duplicate team entries in the openFor
                    // list.
                    teamList.clear();
                    Log.e("data>>>>>>list-price", "" + response.toString());
                    Utils.hideCustomProgressDialog();

                    try {
                        if (response.getBoolean("success")) {
                            if (response.has("team") && !response.isNull("team")) {
                                JSONArray jsonArray = response.getJSONArray("team");
                                if (jsonArray.length() > 0) {
                                    Utils.hideCustomProgressDialog();

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        SubsTeamModel subsTeamModel = new SubsTeamModel();
                                        subsTeamModel.setId(jsonObject.getString("_id"));
                                        subsTeamModel.setName(jsonObject.getString("teamName"));
                                        String[] datetime = jsonObject.getString("created_at").split("T");
                                        teamList.add(subsTeamModel);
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
                        if (isFromClick) {
                            openFor();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.hideCustomProgressDialog();


                    }


                }

                @Override
                public void onError(ANError error) {
                    Log.e("data>>>>>>", "" + error.getMessage());
                    Utils.hideCustomProgressDialog();

                }

            });

    }

    /**
     * Returns true when the input has no character outside A to Z and a to z. abc gives true, ab1
     * gives false, and an empty string gives true.
     */
    public static boolean hasNoLetters(String input) {
        Pattern pattern = Pattern.compile("[^a-zA-Z]");
        Matcher matcher = pattern.matcher(input);
        return !matcher.find();
    }

    // cancel booking
    private void openCancelTripDialogReason() {
        // Builds the cancellation dialog. Picking one of the three fixed reasons stores its text;
        // Other and No-show clear the reason and show the text box. Confirming requires a
        // non-empty reason, and for No-show or Other that reason comes from the text box.
        final Dialog cancelTripDialog = new Dialog(this);
        cancelTripDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelTripDialog.setContentView(R.layout.dialog_cancle_trip_reason);
        final MyFontEdittextView etOtherReason =  cancelTripDialog.findViewById(R.id.etOtherReason);
        final RadioButton rbReasonOne = (RadioButton) cancelTripDialog.findViewById(R.id.rbReasonOne);
        final RadioButton rbReasonTwo = (RadioButton) cancelTripDialog.findViewById(R.id.rbReasonTwo);
        final RadioButton rbReasonThree = (RadioButton) cancelTripDialog.findViewById(R.id.rbReasonThree);
        final RadioButton rbReasonOther = (RadioButton) cancelTripDialog.findViewById(R.id.rbReasonOther);
        final RadioButton rbNoshow = (RadioButton) cancelTripDialog.findViewById(R.id.rbNoshow);
        RadioGroup rgRadioGroup = (RadioGroup) cancelTripDialog.findViewById(R.id.dialogRadioGroup);
        // The no-show choice is offered only for payment mode 1.
        if(data.getPaymentMode().toString().equalsIgnoreCase(String.valueOf(1))){
            rbNoshow.setVisibility(View.VISIBLE);
        }
        cancelTripDialog.findViewById(R.id.btnIamSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored for cancelTrip, which sends it as is_no_show 1 or 0.
                isNoShowCancel = rbNoshow.isChecked();
                if(rbNoshow.isChecked()){

                    cancelTripReason = etOtherReason.getText().toString();
                    if(!cancelTripReason.isEmpty()) {
                        cancelTripDialog.dismiss();
                        cancelTrip(cancelTripReason);
                    }else{
                        Utils.showToast(getResources().getString(R.string.msg_plz_give_valid_reason), PendingTripDetailActivity.this);
                    }
                }else {

                    if (rbReasonOther.isChecked()) {
                        cancelTripReason = etOtherReason.getText().toString();
                    }
                    if (!cancelTripReason.isEmpty()) {
                        cancelTrip(cancelTripReason);
                        cancelTripDialog.dismiss();
                    } else {
                        Utils.showToast(getResources().getString(R.string.msg_plz_give_valid_reason), PendingTripDetailActivity.this);
                    }
                }
            }
        });
        cancelTripDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelTripReason = "";
                cancelTripDialog.dismiss();
            }
        });
        rgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbReasonOther :
                    case R.id.rbNoshow :
                        cancelTripReason = "";
                        etOtherReason.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbReasonOne :
                        cancelTripReason = rbReasonOne.getText().toString();
                        etOtherReason.setVisibility(View.GONE);
                        break;
                    case R.id.rbReasonThree :
                        cancelTripReason = rbReasonThree.getText().toString();
                        etOtherReason.setVisibility(View.GONE);
                        break;
                    case R.id.rbReasonTwo :
                        cancelTripReason = rbReasonTwo.getText().toString();
                        etOtherReason.setVisibility(View.GONE);
                        break;
                }
            }
        });
        WindowManager.LayoutParams layoutParams = cancelTripDialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        cancelTripDialog.getWindow().setAttributes(layoutParams);
        // Not cancelable, so only the two buttons close the dialog.
        cancelTripDialog.setCancelable(false);
        // Cleared before showing so a reason from an earlier dialog is not sent when nothing new
        // is picked.
        cancelTripReason = "";
        cancelTripDialog.show();
    }

    private boolean is_from_market = false;

    /**
     * Sends the trip id stored in preferences, this provider's id, the reason, the token and the
     * no-show flag as multipart text parts. On success the shared CurrentTrip is cleared and the
     * screen closes through onBackPressed. A server error shows its code as a toast.
     */
    public void cancelTrip(String reason) {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_cancel_trip), false, null);

        try {
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("trip_id", ApiClient.makeTextRequestBody(preferenceHelper.getTripId()));
            map.put("provider_id", ApiClient.makeTextRequestBody(preferenceHelper.getProviderId()));
            map.put("cancel_reason", ApiClient.makeTextRequestBody(reason));
            map.put("token", ApiClient.makeTextRequestBody(preferenceHelper.getSessionToken()));
            map.put("is_no_show", ApiClient.makeTextRequestBody(isNoShowCancel ? 1 : 0));

            String json = new Gson().toJson(map);
                new ApiClient().ProviderBaseUrl().create(ApiInterface.class).cancelTripMulti(null, map).enqueue(new Callback<IsSuccessResponse>() {
                    @Override
                    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {

                        Utils.hideCustomProgressDialog();
                        if (ParseContent.getInstance().isSuccessful(response)) {
                            if (response.body().isSuccess()) {
                                    CurrentTrip.getInstance().clearData();
                                    cancelTripReason = "";
                                    onBackPressed();

                            } else {
                                Utils.showErrorToast(response.body().getErrorCode(),PendingTripDetailActivity.this);

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                        Utils.hideCustomProgressDialog();
                        AppLog.handleThrowable("TripFragment", t);

                    }
                });

        } catch (Exception e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("MapFragment", e);
        }
    }


    /**
     * Reassigns the trip according to open_for_type and the selections stored by the dialogs. On
     * success it refreshes the trip counters and reloads this trip, so the driver label and
     * buttons show the new assignment. An error code from the server is shown as a toast.
     */
    private void unassign() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject obj = new JSONObject();

        try {
            obj.put("trip_id", data.getId());
            switch (open_for_type) {
                case 0:
                    obj.put("isNearest", true);
                    break;
                case 1:
                    obj.put("provider_id", selected_provider_id);
                    break;
                case 2:
                    obj.put("is_trip_for_market", put_market);
                    break;
                case 3:
                    obj.put("open_assign_later", open_assign_later);
                    break;
                case 4:
                    obj.put("team_id", select_team_id);
                    obj.put("is_trip_for_team", is_trip_for_team);
                    break;
                case 5:
                    obj.put("provider_id", preferenceHelper.getProviderId());
                    obj.put("is_self_assign", true);
                    break;
                case 6:
                    obj.put("assignOption", 6);
                    break;
            }


            AppLog.Log("PARAM_11", obj.toString());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).unassignbooking(ApiClient.makeJSONRequestBody(obj)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {

                    try {
                        Utils.hideCustomProgressDialog();
                        // An unsuccessful HTTP response returns after closing the dialog and
                        // leaves the screen unchanged.
                        if (!ParseContent.getInstance().isSuccessful(response)) {
                            return;
                        }
                        if (response.body().isSuccess()) {
                            getTripCount(false, "unassign");
                            getTripDetails(tripId);

                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(),PendingTripDetailActivity.this);
                            Utils.hideCustomProgressDialog();

                        }

                    } catch (Exception e) {
                        Log.d("My Booking_error", e.toString());

                    }

                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    Utils.showToast(t.toString(), getApplicationContext());
                    AppLog.handleThrowable("PendingTripDetailActivity", t);
                }
            });


        } catch (Exception e) {

        }

    }

    /**
     * Takes the trip off the market for the selected provider, with type 0, and refreshes the
     * counters on success. Unlike unassign, it does not reload the trip, and it uses
     * ApiClient.getClient rather than the provider base URL client.
     */
    private void removeFromMarket() {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject obj = new JSONObject();

        try {
            obj.put("provider_id", selected_provider_id);
            obj.put("token", preferenceHelper.getSessionToken());
            obj.put("is_trip_for_market", false);
            obj.put("type", 0);
            obj.put("trip_id", data.getId());
            AppLog.Log("REMOVE_MARKET", obj.toString());

            ApiClient.getClient().create(ApiInterface.class).set_market_trip_status(ApiClient.makeJSONRequestBody(obj)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {

                    try {
                        if (response.body() == null) {
                            Utils.hideCustomProgressDialog();

                        }
                        if (response.body().isSuccess()) {
                            getTripCount(false, "remoemakrket");

                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(),PendingTripDetailActivity.this);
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

    /**
     * Fetches the completed, current, market and partner-request counts and stores them in
     * preferences. With isStarttrip true it also fills the shared CurrentTrip from data and starts
     * the trip. Both calls in this class pass false, so there only the counts are updated.
     */
    private void getTripCount(final boolean isStarttrip, String remoemak) {
        System.out.println("kyathiaws>>>>>>>>"+remoemak);

        Utils.showCustomProgressDialog(this, "", false, null);
        final JSONObject object = new JSONObject();
        try {
            object.put("provider_id", (preferenceHelper.getProviderId()));
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_trip_counts(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {


                        JSONObject obj = new JSONObject(response.body().string());
                        // success is read with getString, so both a boolean true and the text true
                        // match.
                        if (obj.getString("success").equals("true")) {

                            preferenceHelper.putCompliteCount(String.valueOf(obj.getString("completed_trips")));
                            preferenceHelper.putCurrentCount(String.valueOf(obj.getString("current_trips")));
                            preferenceHelper.putMarketCount(String.valueOf(obj.getString("market_trips")));
                            preferenceHelper.putPartner_requests_count(String.valueOf(obj.getString("partner_requests")));
                            Utils.hideCustomProgressDialog();

                            if (isStarttrip) {
                                CurrentTrip currentTrip = CurrentTrip.getInstance();
                                currentTrip.setUserFirstName(data.getUserFirstName() + " " + data.getUserLastName());
                                currentTrip.setUserLastName("");
                                currentTrip.setUserProfileImage("");
                                currentTrip.setUserPhone(data.getUserPhone());
                                currentTrip.setPhoneCountryCode("");
                                currentTrip.setTimeLeft(0);
                                // The distance text is a plain number and is parsed as it is.
                                String distance = data.getTotalDistance().toString() ;
                                double valueDouble = Double.parseDouble(distance);
                                Double distanceAsDouble = valueDouble;
                                currentTrip.setDistance(distanceAsDouble);
                                preferenceHelper.putTripId(data.getId());
                                AppLog.Log("hideawy","yeee"+ data.getCurrentProvider());
                                AppLog.Log("hideawy","yeee"+ data.getProviderId());

                                // Starts directly when the current provider is the assigned one;
                                // otherwise the trip is first accepted through tripResponds.
                                if (data.getCurrentProvider().equals(data.getProviderId())){
                                    start_assign_trip();
                                    AppLog.Log("hideawy","assign");
                                }else{
                                    tripResponds(1);

                                    AppLog.Log("hideawy","triprespond");

                                }
                                AppLog.Log("hideawy","yeeenaii");

                            }

                        }
                    } catch (final Exception e) {

                        Utils.showToast(e.toString(),getApplicationContext());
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

    /**
     * If the provider status is already above zero, the trip opens in TripActivity without a
     * request. Otherwise the acceptance value is posted, and TripActivity opens only when the
     * response reports is_provider_accepted 1. synchronized serialises entry on this activity, but
     * the request itself completes later in its callback.
     */
    private synchronized void tripResponds(final int isAccept) {
        if( data.getIsProviderStatus() > 0) {
            preferenceHelper.putTripId(data.getId());
            startActivity(new Intent(this, TripActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        } else {
            JSONObject object = new JSONObject();
            try {

                object.put("trip_id", preferenceHelper.getTripId());
                object.put("provider_id", preferenceHelper.getProviderId());
                object.put("is_provider_accepted", isAccept);
                object.put("token", preferenceHelper.getSessionToken());

                new ApiClient().ProviderBaseUrl().create(ApiInterface.class).respondsTrip(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<IsSuccessResponse>() {
                    @Override
                    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {

                        if (ParseContent.getInstance().isSuccessful(response)) {
                            Utils.hideCustomProgressDialog();
                            if (response.body().isSuccess()) {
                                if (1 == response.body().getIsProviderAccepted()) {

                                    preferenceHelper.putTripId(data.getId());
                                    startActivity(new Intent(PendingTripDetailActivity.this, TripActivity.class));
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();

                                }

                            } else {
                                Utils.showErrorToast(response.body().getErrorCode(),PendingTripDetailActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                        AppLog.handleThrowable("TripFragment", t);

                    }
                });
            } catch (JSONException e) {
                AppLog.handleException("trip_fragment", e);
            }
        }
    }


    /**
     * Tells the server to start an assigned trip. On success it waits 2000 ms on a Handler bound
     * to the calling thread's looper, then closes the progress dialog and opens TripActivity.
     */
    private void start_assign_trip() {


        JSONObject object = new JSONObject();
        try {

            object.put("tripId", data.getId());

            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).start_assign_trip(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {

                    if (ParseContent.getInstance().isSuccessful(response)) {

                        if (response.body().isSuccess()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.hideCustomProgressDialog();

                                    preferenceHelper.putTripId(data.getId());
                                    startActivity(new Intent(PendingTripDetailActivity.this, TripActivity.class));
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    finish();
                                }

                            }, 2000);
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), PendingTripDetailActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    AppLog.handleThrowable("TripFragment", t);

                }
            });
        } catch (JSONException e) {
            AppLog.handleException("trip_fragment", e);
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
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Shows the internet dialog when the connection drops and closes it when the connection
        // returns.
        if (isConnected)
            closedEnableDialogInternet();

        else
            openInternetDialog();
    }

    @Override
    public void onGpsConnectionChanged(boolean isConnected) {

    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    /**
     * Receives each route from pathDrawOnMap. The first result draws the trip route with pickup,
     * drop and numbered stop pins, then requests a second route from pickup to the confirmed
     * driver if there is one. The second result marks its last point, the driver, with a car icon.
     * isShowPickToDrivere switches between the two phases, and a null polyline draws nothing and
     * leaves the phase unchanged.
     */
    @Override
    public void getPathResult(PolylineOptions lineOptions, String distance, int eta) {


        if (lineOptions != null) {
            googleMap.addPolyline(lineOptions);
            // bounds is created again after each resume. Every camera move therefore fits all
            // points included since, and on the second call that includes the confirmed driver's
            // location.
            if (bounds == null)
                bounds = new LatLngBounds.Builder();

            // Pickup and destination are added on every result. The second result's camera move
            // therefore fits pickup, destination and driver together.
            bounds.include(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)));
            bounds.include(new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1)));


            // Uses the same padding fallback as showMarketOnMap.
            try {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                    bounds.build(), 180);
                googleMap.animateCamera(cu);
                Log.d("comes:::::", "y1223");
            } catch (Exception c) {
                Log.e("comes::::", "error----->" + c.getMessage());

                try {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                        bounds.build(), 80);
                    googleMap.animateCamera(cu);
                } catch (Exception e) {
                    Log.e("comes::::", "error----->" + e.getMessage());

                    try {
                        Log.e("comeee::::", "sourse" + data.getSourceLocation());

                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                            bounds.build(), 50);
                        googleMap.animateCamera(cu);
                    } catch (Exception ex) {
                        Log.e("comeee::::", "sourse" + data.getSourceLocation());
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(
                            bounds.build(), 30);
                        googleMap.animateCamera(cu);
                    }


                }

            }
            if (!isShowPickToDrivere) {
                BitmapDescriptor bitmapMyMarker = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.user_pin, null)));
                googleMap.addMarker(new MarkerOptions().position(lineOptions.getPoints().get(0)).title(getResources().getString(R.string.text_pick_up_loc)).icon(bitmapMyMarker));
                bitmapMyMarker = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.destination_pin, null)));

                googleMap.addMarker(new MarkerOptions().position(lineOptions.getPoints().get(lineOptions.getPoints().size() - 1)).title(getResources().getString(R.string.text_drop_location)).icon(bitmapMyMarker));
                isShowPickToDrivere = true;



                // Stop pins are numbered from 1 in list order and anchored at their centre,
                // matching the numbering in showAddressDialog.
                if (!markerStopList.isEmpty()) {
                    for (int i = 0; i < markerStopList.size(); i++) {
                        System.out.println("copme===="+markerStopList.get(i).latitude+", "+markerStopList.get(i).longitude);

                        Bitmap iconBitmap = getMarkerIconWithLabel(String.valueOf(i+1));
                        BitmapDescriptor bitmapMyMarker2 = BitmapDescriptorFactory.fromBitmap(iconBitmap);
                        googleMap.addMarker(new MarkerOptions()
                            .position(markerStopList.get(i))
                            .title(String.valueOf(i+1))
                            .icon(bitmapMyMarker2).anchor(0.5f, 0.5f));


                    }
                }
            } else {
                // In the second phase, the last polyline point is the confirmed driver's location
                // and gets the car icon. The phase flag returns to false for the next load.
                BitmapDescriptor bitmapMyMarker = BitmapDescriptorFactory.fromBitmap(Utils.drawableToBitmap(ResourcesCompat.getDrawable(getResources(), R.drawable.driver_car, null)));
                googleMap.addMarker(new MarkerOptions().position(lineOptions.getPoints().get(lineOptions.getPoints().size() - 1)).title(getResources().getString(R.string.text_drop_location)).icon(bitmapMyMarker));

                isShowPickToDrivere = false;

            }


            // After the trip route, draw a second route from pickup to the confirmed driver.
            if (isShowPickToDrivere && data.getConfirmedProviderDetail()!=null) {
                // The driver is added to the bounds before the second request, so the next camera
                // move fits the driver too.
                bounds.include(new LatLng(data.getConfirmedProviderDetail().getProviderLocation().get(0), data.getConfirmedProviderDetail().getProviderLocation().get(1)));

                pathDrawOnMap.getPathDrawOnMap(new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1)), new LatLng(data.getConfirmedProviderDetail().getProviderLocation().get(0), data.getConfirmedProviderDetail().getProviderLocation().get(1)), true, true);

            } else {
                // Without a confirmed driver, or after the second phase, the flag ends up false,
                // so the next load starts again with the trip route.
                isShowPickToDrivere = false;
            }


        }
    }

    /**
     * Renders the custom marker layout with the given text into a bitmap. The generator's
     * background is removed so only the layout's own shape shows.
     */
    public Bitmap getMarkerIconWithLabel(String label) {
        System.out.println("lable--->"+label);
        IconGenerator iconGen = new IconGenerator(this);
        View customMarkerView = LayoutInflater.from(this).inflate(R.layout.layout_custom_marker, null);
        TextView tvLabel = customMarkerView.findViewById(R.id.tvLabel);
        tvLabel.setText(label);
        iconGen.setContentView(customMarkerView);
        iconGen.setBackground(null);
        return iconGen.makeIcon();
    }

    /**
     * Lists the reassignment options, followed by one entry per team name. The chosen text is
     * matched against the option strings. Simple choices set open_for_type and flags and then call
     * unassign; manual selection opens the provider list first; a team name sets its id before
     * unassigning.
     */
    private void openFor() {
        System.out.println("edialo--->");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] open_for;
        builder.setTitle(getResources().getString(R.string.text_open_for));
        List<String> mm = new ArrayList<>();


        // Whether the first entry adds or removes the market listing follows the ismarket intent
        // flag read in setTripDetailData.
        mm.add(is_from_market ? getResources().getString(R.string.text_remove_market_trip) : getResources().getString(R.string.text_market_trip));
        mm.add(getResources().getString(R.string.text_nearest_driver));
        mm.add(getResources().getString(R.string.text_trip_later));
        mm.add(getResources().getString(R.string.text_select_manually));
        mm.add(getResources().getString(R.string.text_trip_auto_assign_login));
        mm.add(getString(R.string.text_trip_me));
        if (!teamList.isEmpty()) {
            for (int j = 0; j < teamList.size(); j++) {
                mm.add(teamList.get(j).getName());
            }
        }
        open_for = mm.toArray(new String[mm.size()]);
        builder.setItems(open_for, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Flags from a previous choice are reset so unassign sends only the current one.
                put_market = false;
                open_assign_later = false;
                is_trip_for_team = false;
                selected_provider_id = "";
                if (open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_nearest_driver))) {
                    open_for_type = 0;

                } else if (open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_select_manually))) {
                    open_for_type = 1;
                    selectproviderDialog();
                    dialog.dismiss();
                    return;
                } else if (open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_market_trip))) {
                    open_for_type = 2;
                    put_market = true;
                } else if (is_from_market && open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_remove_market_trip))) {
                    open_for_type = 2;
                    put_market = false;
                    unassign();
                    dialog.dismiss();
                    return;
                } else if (open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_trip_later))) {
                    open_for_type = 3;
                    open_assign_later = true;
                } else if (open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_trip_me))) {
                    open_for_type = 5;
                } else if (open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_trip_auto_assign_login))) {
                    open_for_type = 6;
                } else if (open_for[which].equalsIgnoreCase(getResources().getString(R.string.text_trip_team))) {
                    open_for_type = 4;
                    is_trip_for_team = true;
                    put_market = false;
                    getPartnerList();
                    dialog.dismiss();
                } else {
                    // A team name match calls unassign itself and sets is_trip_for_team. That flag
                    // stops the shared unassign call below from running a second time.
                    for (int j = 0; j < teamList.size(); j++) {
                        if (open_for[which].equals(teamList.get(j).getName())) {
                            dialog.dismiss();
                            select_team_id = teamList.get(j).getId();
                            open_for_type = 4;
                            is_trip_for_team = true;
                            put_market = false;
                            unassign();
                        }
                    }

                }
                if (!is_trip_for_team) {
                    unassign();
                }

                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        if (!alert.isShowing())
            alert.show();
    }

    /**
     * Shows the provider list for manual assignment. If the list was never fetched, this only
     * starts getProviders, and a later tap shows the list. getProviders creates the list at once,
     * so a tap before its response arrives shows an empty list.
     */
    private void selectproviderDialog() {
        if (providerList == null) {
            getProviders();

        } else {
            new CustomProviderListDialog(this, providerList, 1) {
                @Override
                public void onSelect(int position, ArrayList<Provider> list) {
                    selected_provider_id = list.get(position).getId();
                    unassign();
                    dismiss();

                }
            }.show();
        }

    }

    /**
     * Replaces providerList with a new empty list and fills it when the response arrives. The
     * server filters by partner_ids from getAcceptedPartner, this provider's id, and its partner
     * id sent as provider_type_id. A failure leaves the list empty.
     */
    private void getProviders() {
        providerList = new ArrayList<>();
        providerList.clear();
        JSONObject object = new JSONObject();
        try {
            object.put("partner_ids", new JSONArray(partner_ids));
            object.put("provider_id", preferenceHelper.getProviderId());
            object.put("provider_type_id", preferenceHelper.getPartner_id());
        } catch (Exception e) {
        }
        new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_Providers(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<ProviderList>() {
            @Override
            public void onResponse(Call<ProviderList> call, Response<ProviderList> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    providerList.addAll(response.body().getProviders());
                }
            }

            @Override
            public void onFailure(Call<ProviderList> call, Throwable t) {

            }
        });


    }

    /**
     * Wraps each partner as a Provider with id and full name for the shared list dialog in mode 3.
     * Choosing one stores select_partner_id and calls unassign. Nothing is shown while
     * partnersList is null.
     */
    private void openPartnerDialog() {

        ArrayList<Provider> plist = new ArrayList<>();
        if (partnersList != null) {
            for (int i = 0; i < partnersList.size(); i++) {
                Provider provider = new Provider();
                provider.setId(partnersList.get(i).get_id());
                provider.setFirstName(partnersList.get(i).getFirst_name() + " " + partnersList.get(i).getLast_name());
                plist.add(provider);
            }
            new CustomProviderListDialog(this, plist, 3) {

                @Override
                public void onSelect(int position, ArrayList<Provider> list) {
                    select_partner_id = list.get(position).getId();
                    unassign();
                    dismiss();

                }

            }.show();
        }
    }

    /**
     * Uses the cached partner list when present. Otherwise it fetches team partner requests, adds
     * the own partner detail first and then one entry per request, and opens the dialog. The list
     * is created before the request, so a second call during loading opens the dialog with
     * whatever has arrived so far.
     */
    private void getPartnerList() {
        if (partnersList != null) {
            openPartnerDialog();
        } else {
            partnersList = new ArrayList<>();
            partnersList.clear();
            final JSONObject object = new JSONObject();
            try {
                object.put("provider_id", preferenceHelper.getProviderId());
                object.put("token", preferenceHelper.getSessionToken());
                object.put("is_team", true);
                Utils.showCustomProgressDialog(this, "", false, null);
                new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_partner_requests(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<PartnerRequestResponse>() {
                    @Override
                    public void onResponse(Call<PartnerRequestResponse> call, Response<PartnerRequestResponse> response) {
                        Utils.hideCustomProgressDialog();
                        if (ParseContent.getInstance().isSuccessful(response)) {
                            Utils.hideCustomProgressDialog();
                            if (response.body().isSuccess()) {
                                if (response.body().getPartnerDetail() != null) {
                                    Partner partner = response.body().getPartnerDetail();
                                    partnersList.add(partner);
                                }
                                for (int i = 0; i < response.body().getPartnerRequests().size(); i++) {
                                    PartnerRequest request = response.body().getPartnerRequests().get(i);
                                    Partner partner = new Partner();
                                    // When the request's partnerId is one of this account's ids,
                                    // this account is the partner side, so the requesting
                                    // provider's name and image describe the other party;
                                    // otherwise the partner's name and image do.
                                    String name = myProviderIds.contains(request.getPartnerId()) ? request.getProvider_name() : request.getPartner_name();
                                    String ima = myProviderIds.contains(request.getPartnerId()) ? request.getProvider_image() : request.getPartner_image();
                                    partner.setFirst_name(name);
                                    partner.setLast_name("");
                                    // The id stored is the other party's: the provider partner id
                                    // when this account is the partner, otherwise the partner id.
                                    if (preferenceHelper.getPartner_id().equalsIgnoreCase(request.getPartnerId())) {
                                        partner.set_id(request.getProvider_partner_id());
                                    } else
                                        partner.set_id(request.getPartnerId());
                                    partnersList.add(partner);
                                }

                                openPartnerDialog();

                            } else {
                                Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                                Utils.hideCustomProgressDialog();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PartnerRequestResponse> call, Throwable t) {
                        Utils.hideCustomProgressDialog();
                        AppLog.handleThrowable("UserRequestActivity", t);
                    }
                });
            } catch (JSONException e) {
                AppLog.handleException("FeedbackFragment", e);
            }
        }

    }

    /**
     * Rebuilds partner_ids as this account's partner id, followed by the other party's id from
     * each request with status 1, then fetches providers with that list. For example, with own
     * partner id P and accepted requests {partnerId P, providerPartnerId Q} and {partnerId R}, the
     * list becomes P, Q, R. Requests with other statuses are skipped.
     */
    public void getAcceptedPartner() {
        partner_ids.clear();
        JSONObject object = new JSONObject();
        try {
            object.put("provider_id", preferenceHelper.getProviderId());
            object.put("token", preferenceHelper.getSessionToken());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).get_partner_requests(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<PartnerRequestResponse>() {
                @Override
                public void onResponse(Call<PartnerRequestResponse> call, Response<PartnerRequestResponse> response) {
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        if (response.body().isSuccess()) {
                            partner_ids.add(preferenceHelper.getPartner_id());
                            for (PartnerRequest request : response.body().getPartnerRequests()) {
                                if (request.getStatus()==1) {
                                    if (preferenceHelper.getPartner_id().equalsIgnoreCase(request.getPartnerId()))
                                        partner_ids.add(request.getProvider_partner_id());
                                    else
                                        partner_ids.add(request.getPartnerId());
                                }
                            }
                            getProviders();
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), getApplicationContext());
                            Utils.hideCustomProgressDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PartnerRequestResponse> call, Throwable t) {
                    AppLog.handleThrowable("UserRequestActivity", t);
                }
            });
        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
        }
    }


    /**
     * Builds the price text from the payment mode and the meter flag, both compared as text.
     * Metered trips (flag 1) in modes 1, 3 and 0 show only the admin profit percentage, such as
     * 20% fee. Mode 1 unmetered shows currency, total and the fee on a second line. Mode 2, and
     * unmetered modes 3 and 0, show currency and provider service fees. Any other mode returns an
     * empty string.
     */
    private String getPrice(TripDetailsResponseModel details, String paymentMode, String isUsedMeterprice) {
        Log.d("ismeter:::", paymentMode + isUsedMeterprice);
        if (paymentMode.equalsIgnoreCase(String.valueOf(1))) {
            //is cash
            if (isUsedMeterprice.equalsIgnoreCase(String.valueOf(1))) {
                //not show price
                return details.getAdminProfit() + "% fee";


            } else {

                return details.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(details.getTotal()) + "\n" + details.getAdminProfit() + "% fee";

            }


        } else if (paymentMode.equalsIgnoreCase(String.valueOf(2))) {
            //is online
            Double d = details.getProviderServiceFees();
            return details.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(d);

        } else if (paymentMode.equalsIgnoreCase(String.valueOf(3))) {
            //is invoice
            if (isUsedMeterprice.equalsIgnoreCase(String.valueOf(1))) {
                //not show price
                return details.getAdminProfit() + "% fee";

            } else {
                System.out.println("price:::::::::::" + details.getProviderServiceFees());
                Double d = details.getProviderServiceFees();
                return details.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(d);

            }
        } else if (paymentMode.equalsIgnoreCase(String.valueOf(0))) {
            //is card
            if (!TextUtils.isEmpty(isUsedMeterprice)) {

                if (isUsedMeterprice.equalsIgnoreCase(String.valueOf(1))) {

                    return details.getAdminProfit() + "% fee";

                } else {
                    Double d = details.getProviderServiceFees();
                    return details.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(d);

                }
            } else {
                Double d = details.getProviderServiceFees();
                return details.getCurrency() + ParseContent.getInstance().twoDigitDecimalFormat.format(d);
            }

        }


        return "";
    }

    /**
     * Strips both unit suffixes and parses the rest. A value of zero or less gives the dash
     * placeholder; a positive value, or text that fails to parse, returns the input unchanged. For
     * example, 0 followed by a unit suffix gives the dash text.
     */
    private String getDistance(String distance) {

        String dis = distance.replace(getResources().getString(R.string.unit_code_1), "");
        String dis2 = dis.replace(getResources().getString(R.string.unit_code_0), "");

        try {
            double di = Double.parseDouble(dis2);
            if (di <= 0) {
                return "  -  ";
            } else
                return distance;

        } catch (Exception e) {
            return distance;

        }

    }

    @Override
    public void onUserCancel() {
        Log.e("TAG_MAP", "onUserCancel");

        // A cancel reported by the base activity leaves this screen for the main drawer screen.
        goToMainDrawerActivity();
    }
}
