/*
 * Builds a form that lets a driver book a trip for a passenger and posts it to the provider
 * create-trip endpoint. When the view is created it starts three independent requests. Provider
 * details build the payment dialog, fill the defaults and reverse-geocode the current location
 * into a city and its vehicle types. The partner list selects the first partner and loads that
 * partner's companies. The team list feeds the assignment dialog. Autocomplete fields turn place
 * ids into coordinates, and once both ends are known a distance-matrix request fills distance and
 * time. Dialogs for trip type, assignment, date, time, meter or fixed price, company, partner and
 * provider write into shared fields that createTrip reads after isValidTripData passes, and a
 * round trip is sent as two requests, with the return leg chained from the first response.
 */
package com.quataro.driver.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.quataro.driver.BookingDetailActivity;
import com.quataro.driver.MainDrawerActivity;
import com.quataro.driver.R;
import com.quataro.driver.UpgradeActivity;
import com.quataro.driver.adapter.PaymentModeAdapter;
import com.quataro.driver.adapter.PlaceAutocompleteAdapter;
import com.quataro.driver.components.CustomCountryDialogLocal;
import com.quataro.driver.components.CustomProviderListDialog;
import com.quataro.driver.components.CustomServiceTypeDialog;
import com.quataro.driver.components.MyFontAutocompleteView;
import com.quataro.driver.components.MyFontButton;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.components.MyFontTextView;
import com.quataro.driver.models.SubsTeamModel;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.Company;
import com.quataro.driver.models.datamodels.CompanyCreateTrip;
import com.quataro.driver.models.datamodels.CountryCode;
import com.quataro.driver.models.datamodels.Partner;
import com.quataro.driver.models.datamodels.PaymentMode;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.datamodels.TypeDetails;
import com.quataro.driver.models.responsemodels.CompanyListFinal;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.PartnerList;
import com.quataro.driver.models.responsemodels.ProviderDetailResponse;
import com.quataro.driver.models.responsemodels.ProviderList;
import com.quataro.driver.models.responsemodels.TypesResponse;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.LocationHelper;
import com.quataro.driver.utils.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most rows and fields pass this fragment to setOnClickListener, so their taps all arrive in
 * onClick below, which dispatches on the view id.
 */
public class CreateTripFragment extends BaseFragmentNew {
    /**
     * Static state written by Companion.instance before the fragment is constructed. It is shared
     * by every instance, so the last caller's values apply. response is overwritten again when
     * getProviderDetail succeeds, and currency is read for the fare text.
     */
    public static String Country = null;
    public static String currency = null;
    public static ProviderDetailResponse response = null;
    /**
     * The dialog object is created in onCreateView, but its layout, item list and the payment
     * field's click listener are only installed when provider details arrive. Until then, tapping
     * the payment field does nothing.
     */
    private Dialog PaymentModeDialog;
    private MyFontAutocompleteView actvCreateDesAddress;
    private MyFontAutocompleteView actvCreateSourceAddress;
    private MyFontButton btnShare;
    private Calendar calendar;
    private String city;
    private String cityTimeZone;
    private int cmp_unique_id;
    private ArrayList<Company> companies;
    private ArrayList<CompanyCreateTrip> companiesListFinal;
    private ArrayList<CountryCode> countryList;
    private CustomCountryDialogLocal customCountryDialog;
    private DatePickerDialog datePickerDialog;
    private String destinationAddress;
    private LatLng destinationLatLng;
    private MyFontEdittextView edtCreateFirstName;
    private MyFontEdittextView edtCreateLastName;
    private MyFontEdittextView edtCreatePhone;
    private MyFontEdittextView edtCreatePhoneCode;
    private MyFontEdittextView edtNote;
    private MyFontEdittextView edtOpenFor;
    private MyFontEdittextView edtPickupDate;
    private MyFontEdittextView edtPrice;
    private MyFontEdittextView edtRetunDate;
    private MyFontEdittextView edtSelectCompany;
    private MyFontEdittextView edtSelectPartner;
    private MyFontEdittextView edtSelectProvider;
    private MyFontEdittextView edtServiceType;
    private MyFontEdittextView edtTripType;
    private MyFontEdittextView edtpax;
    /**
     * These flags record which price field holds focus, so only the field being typed in
     * recomputes the other. When a watcher calls setText on the other field, that field's watcher
     * fires too, but its flag is false, so it does not write back and the two watchers cannot
     * loop.
     */
    boolean et1Focus;
    boolean et2Focus;
    private MyFontEdittextView etBags;
    private MyFontEdittextView etDate;
    private MyFontEdittextView etDriverPrice;
    private MyFontEdittextView etFlight;
    private MyFontEdittextView etMeterType;
    private MyFontEdittextView etPartnerProfit;
    private MyFontEdittextView etPaymentType;
    TextInputLayout inputProviderPrice;
    private ImageView ivClearTextDestAddress;
    private ImageView ivClearTextSourceAddress;
    private LinearLayoutCompat llLatter;
    private LinearLayout llMeterView;
    private LinearLayout llOpenfor;
    private LinearLayout llPaymentView;
    private LinearLayout llPickupDate;
    private LinearLayout llPrice;
    private LinearLayout llRetunDate;
    private LinearLayout llRideNow;
    private LinearLayout llSelectCompany;
    private LinearLayout llSelectDate;
    private LinearLayout llSelectPartner;
    private LinearLayout llSelectProvider;
    private LinearLayout llServiceType;
    private LinearLayout llTripType;
    private LinearLayout llbothPrice;
    private LocationHelper locationHelper;
    private int master_company;
    private ArrayList<Partner> partnersList;
    private String pickupAddress;
    private LatLng pikupLatLng;
    private PlaceAutocompleteAdapter placeAutocompleteAdapter;
    private ArrayList<Provider> providerList;
    /**
     * Epoch millis of the round trip's return and outbound legs, set in selectedTime. createTrip
     * sends the outbound leg first and then chains the return leg using round_return_time.
     */
    private long round_return_time;
    private long round_start_time;
    /**
     * The calendar date picked in the date dialog, kept at the time of day the picker was opened.
     * openTimePicker and selectedTime replace its hour and minute.
     */
    private long selectDateLong;
    private String serverTime;
    private CustomServiceTypeDialog serviceTypeDialog;
    private String serviceTypeId;
    /**
     * Start of a single trip in epoch millis. setDefault sets it to now plus 15 minutes, and the
     * time picker overwrites it. createTrip converts it into an offset from the current time.
     */
    private long startDateAndTimeForFutureTrip;
    /**
     * Surge window hours and the server time, copied from the provider's type details and later
     * passed to checkSurgeTime when the trip is posted.
     */
    private int surgeEndTime;
    private int surgeStartTime;
    private TimePickerDialog timePickerDialog;
    private MyFontTextView tvCreateSrcAddress;
    private MyFontTextView tvFareEst;
    private String type_id;
    private List<String> vehicle_list;
    View view;

                    /**
                     * Set from the type details' surge flag. While it is false, checkSurgeTime
                     * reports 0 without parsing any time.
                     */
                    private boolean isSurgeHours = false;

                    private boolean put_market = false;
    private boolean is_trip_for_team = false;

                    private boolean isNearest = false;

                    private boolean isCreateTripPress = false;

                    private boolean open_assign_later = false;

                    /**
                     * 0 means a single trip and 1 means a round trip, as set by the trip type
                     * dialog. It decides which date rows are shown, which dates are validated and
                     * whether createTrip sends one request or two.
                     */
                    int is_trip_single = 0;
    private List<String> partner_ids = new ArrayList();

                    /**
                     * "1" means a metered trip: createTrip then sends fixed_price and driver_fare
                     * as "0". "0" means a fixed price, and both price fields are sent as typed.
                     */
                    private String is_used_meter_price = "0";

                    private String market_price = "0";

                    /**
                     * Trip distance in kilometres with two decimals, kept as text. It is empty
                     * until the distance matrix answers, and clearing either address empties it
                     * again.
                     */
                    private String create_trip_distance = "";
    private String selected_provider_id = "";
    private String select_partner_id = "";

                    /**
                     * Trip duration in whole minutes as text, filled from the distance matrix.
                     */
                    private String create_trip_time = "0";
    /**
     * Payment mode code sent with the trip. The payment dialog offers cash as 1 and invoice as 3,
     * and setDefault starts at cash.
     */
    private int payment_mode = 1;
    private String countryName = "";

                    private String providerCurrentCity = "";
    private List<String> preferenceIds = new ArrayList();

                    /**
                     * Unique id of the chosen company, kept as text and sent as origin_company. It
                     * is set either from the company list response or from the company dialog.
                     */
                    private String origin = "";
    List<SubsTeamModel> teamList = new ArrayList();

                    /**
                     * Assignment code sent with the trip. The open-for dialog maps nearest driver
                     * to "1", market to "3", later to "4", my employee to "5", auto assign to "6",
                     * select manually to "8" and me to "9". A team entry puts that team's id here
                     * instead.
                     */
                    String assignOption = "";

    /**
     * The layout id is handed to the base class, but onCreateView inflates the same layout itself
     * and returns that view.
     */
    public CreateTripFragment() {
        super(R.layout.fragment_create_trip_tab);
    }


    /**
     * Factory holder that passes its arguments through the static fields above instead of a
     * fragment argument Bundle.
     */
    public static final class Companion {
        private Companion() {
        }

        public static final CreateTripFragment instance(ProviderDetailResponse providerDetailResponse, String currency, String Country) {
            CreateTripFragment.response = providerDetailResponse;
            CreateTripFragment.currency = currency;
            CreateTripFragment.Country = Country;
            return new CreateTripFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and bound before any listener or request callback can touch them. The
        // network callbacks started below run later and write into these fields.
        view = inflater.inflate(R.layout.fragment_create_trip_tab, container, false);
        // Loads the country code list that openCountryCodeDialog shows. It has to be loaded before
        // the phone-code field can be tapped.
        getServicesCountry();
        calendar = Calendar.getInstance();
        locationHelper = new LocationHelper(drawerActivity);
        // The same adapter serves both address fields. It must exist before
        // initDestinationAutocomplete attaches it and before setPlaceFilter gives it bounds.
        placeAutocompleteAdapter = new PlaceAutocompleteAdapter(getActivity());
        preferenceIds = new ArrayList<>();
        // Holds this provider's id followed by its partner id, both taken from the activity's
        // stored preferences.
        preferenceIds.add(((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
        preferenceIds.add(((MainDrawerActivity) drawerActivity).preferenceHelper.getPartner_id());
        etPartnerProfit = view.findViewById(R.id.etPartnerProfit);
        etMeterType = view.findViewById(R.id.etMeterType);
        llbothPrice = view.findViewById(R.id.llbothPrice);
        edtPrice = view.findViewById(R.id.edtPrice);
        edtNote = view.findViewById(R.id.edtNote);
        edtpax = view.findViewById(R.id.edtpax);
        edtServiceType = view.findViewById(R.id.edtServiceType);
        llServiceType = view.findViewById(R.id.llServiceType);
        tvCreateSrcAddress = view.findViewById(R.id.tvCreateSrcAddress);
        tvFareEst = view.findViewById(R.id.tvFareEst);
        MyFontAutocompleteView tvDeskey = view.findViewById(R.id.actvCreateDesAddress);
        actvCreateDesAddress = tvDeskey;
        actvCreateSourceAddress = view.findViewById(R.id.actvCreateSourceAddress);
        edtCreateFirstName = view.findViewById(R.id.edtCreateFirstName);
        edtCreateLastName = view.findViewById(R.id.edtCreateLastName);
        edtCreatePhone = view.findViewById(R.id.edtCreatePhone);
        edtCreatePhoneCode = view.findViewById(R.id.edtCreatePhoneCode);
        llRideNow = view.findViewById(R.id.llRideNow);
        llLatter = view.findViewById(R.id.llLatter);
        llPaymentView = view.findViewById(R.id.llPaymentView);
        ivClearTextDestAddress = view.findViewById(R.id.ivClearTextDestAddress);
        ivClearTextSourceAddress = view.findViewById(R.id.ivClearTextSourceAddress);
        llPaymentView = view.findViewById(R.id.llPaymentView);
        PaymentModeDialog = new Dialog(drawerActivity);
        etPaymentType = view.findViewById(R.id.etPaymentType);
        inputProviderPrice = view.findViewById(R.id.inputProviderPrice);
        llTripType = view.findViewById(R.id.llTripType);
        edtTripType = view.findViewById(R.id.edtTripType);
        llOpenfor = view.findViewById(R.id.llOpenfor);
        edtOpenFor = view.findViewById(R.id.edtOpenFor);
        llSelectProvider = view.findViewById(R.id.llSelectProvider);
        llSelectCompany = view.findViewById(R.id.llSelectCompany);
        llPrice = view.findViewById(R.id.llPrice);
        llSelectPartner = view.findViewById(R.id.llSelectPartner);
        edtSelectProvider = view.findViewById(R.id.edtSelectProvider);
        edtSelectCompany = view.findViewById(R.id.edtSelectCompany);
        edtSelectPartner = view.findViewById(R.id.edtSelectPartner);
        etDriverPrice = view.findViewById(R.id.etDriverPrice);
        etBags = view.findViewById(R.id.etBags);
        etFlight = view.findViewById(R.id.etFlight);
        edtPickupDate = view.findViewById(R.id.edtPickupDate);
        edtRetunDate = view.findViewById(R.id.edtRetunDate);
        etDate = view.findViewById(R.id.etDate);
        llMeterView = view.findViewById(R.id.llMeterView);
        llPickupDate = view.findViewById(R.id.llPickupDate);
        llRetunDate = view.findViewById(R.id.llRetunDate);
        llSelectDate = view.findViewById(R.id.llSelectDate);
        btnShare = view.findViewById(R.id.btnShare);

        MyFontTextView myFontTextView = tvFareEst;
        // Starting fare text. The two clear-address buttons restore the same text.
        myFontTextView.setText(currency + "0");
        initDestinationAutocomplete();
        initPhoneCodeEditText();
        llRideNow.setOnClickListener(this);
        llLatter.setOnClickListener(this);
        llServiceType.setOnClickListener(this);
        edtServiceType.setOnClickListener(this);
        ivClearTextDestAddress.setOnClickListener(this);
        ivClearTextSourceAddress.setOnClickListener(this);
        llSelectProvider.setOnClickListener(this);
        llServiceType.setOnClickListener(this);
        llTripType.setOnClickListener(this);
        edtSelectProvider.setOnClickListener(this);
        edtSelectCompany.setOnClickListener(this);
        edtSelectPartner.setOnClickListener(this);
        edtTripType.setOnClickListener(this);
        llPickupDate.setOnClickListener(this);
        llSelectDate.setOnClickListener(this);
        edtPickupDate.setOnClickListener(this);
        etDate.setOnClickListener(this);
        llRetunDate.setOnClickListener(this);
        edtRetunDate.setOnClickListener(this);
        llSelectCompany.setOnClickListener(this);
        llSelectPartner.setOnClickListener(this);
        llOpenfor.setOnClickListener(this);
        edtOpenFor.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        // Starts the provider-detail request. Its success callback builds the payment dialog,
        // calls setDefault and calls setPlaceFilter, so those defaults only appear once the
        // response arrives.
        getExtras();

                        edtCreatePhoneCode.setOnClickListener(this);

                        tvCreateSrcAddress.setText(pickupAddress);

                        // Starts the partner request. Its response selects the first partner and
                        // then loads that partner's companies into the company field.
                        getProviderVehicleList();
        System.out.println("getProviderVehicleList>>>>>>>>>");

                        etDriverPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                et1Focus = hasFocus;
            }
        });

                        edtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                et2Focus = hasFocus;
            }
        });

                        // Derives the customer price from the driver price and the profit
                        // percentage. With profit 20 and a driver price of 80, the result is 100 ×
                        // 80 / (100 − 20) = 100.00. An empty driver price clears the customer
                        // price.
                        etDriverPrice.addTextChangedListener(new TextWatcher() {
            @Override            public void afterTextChanged(Editable editable) {
                // Runs only while the user is typing in this field, so the value this watcher
                // writes into the other field does not trigger the reverse calculation.
                if (et1Focus) {
                    if (TextUtils.isEmpty(etPartnerProfit.getText().toString())) {
                        Utils.showToast("Please add profit first!", getActivity());
                    } else if (!TextUtils.isEmpty(etDriverPrice.getText().toString())) {
                        Double calculateDiscount = getFinalValueFromInitAndPercenat(etPartnerProfit.getText().toString(), etDriverPrice.getText().toString());
                        calculateDiscount.doubleValue();

                        // Formatted with Locale.US so the decimal separator is always a dot,
                        // whatever the device locale.
                        edtPrice.setText(String.format(Locale.US, "%.2f", calculateDiscount));
                    } else {
                        edtPrice.setText("");
                    }
                }
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override            public void beforeTextChanged(CharSequence s, int position, int count, int after) {
            }
        });

                        // The reverse of the watcher above. With profit 20 and a price of 100, the
                        // driver price is (100 − 20) × 100 / 100 = 80.00. An empty price clears
                        // the driver price.
                        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override            public void afterTextChanged(Editable editable) {
                if (et2Focus) {
                    if (TextUtils.isEmpty(etPartnerProfit.getText().toString())) {
                        Utils.showToast("Please add profit first!", getActivity());
                    } else if (!TextUtils.isEmpty(edtPrice.getText().toString())) {
                        double calculateDiscount = getInitValueFromFinalAndPercenat(etPartnerProfit.getText().toString(), edtPrice.getText().toString());

                                                        etDriverPrice.setText(String.format(Locale.US, "%.2f", calculateDiscount));
                    } else {
                        etDriverPrice.setText("");
                    }
                }
            }

            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }
        });

                        // Any change to the profit empties both price fields. Neither field has
                        // focus at that moment, so their own watchers skip recalculating.
                        etPartnerProfit.addTextChangedListener(new TextWatcher() {
            @Override            public void afterTextChanged(Editable editable) {
                etDriverPrice.setText("");
                edtPrice.setText("");
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

                        List<CityType> vehicleList = new ArrayList<>();
        if (((MainDrawerActivity) drawerActivity).parseContent.getTypesResponse() != null && ((MainDrawerActivity) drawerActivity).parseContent.getTypesResponse().getCityTypes() != null) {
            vehicleList.addAll(((MainDrawerActivity) drawerActivity).parseContent.getTypesResponse().getCityTypes());
        }

                        // Tapping the meter field opens the same dialog that the etMeterType case
                        // in onClick opens.
                        etMeterType.setOnClickListener(new View.OnClickListener() {
            @Override            public void onClick(View view) {
                showMeterDialog();
            }
        });
        Utils.hideCustomProgressDialog();
        // Prefetches the team list without opening the dialog, so team names are ready when the
        // open-for dialog is built.
        callApiToGetTeam(false);
        return view;
    }

    /**
     * Fetches the provider's teams with a GET request that carries the session token and provider
     * id as headers. Each entry's _id and teamName are stored in teamList. When isFromClick is
     * true, the open-for dialog is opened once the list is refreshed.
     */
    public void callApiToGetTeam(boolean isFromClick) {
                Utils.showCustomProgressDialog(drawerActivity, "Loading..", false, null);

        String url = Const.getProvider_url() + "provider/team-list";
        System.out.println("url>>>>" + url);
        AndroidNetworking.get(url)
                .addHeaders("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken())
                .addHeaders("providerid", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId())
                .addHeaders("appversion", "2.15.12")
                .addHeaders("apptype", "android")
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override                    public void onResponse(JSONObject object) {
                        // Cleared at the start of every response, so repeated calls replace the
                        // list instead of appending duplicates.
                        teamList.clear();
                        Log.e("data>>>>>>list-price", object.toString() + "");
                        Utils.hideCustomProgressDialog();
                        try {
                            if (object.getBoolean("success")) {
                                if (object.has("team") && !object.isNull("team")) {
                                    JSONArray jsonArray = object.getJSONArray("team");
                                    if (jsonArray.length() > 0) {
                                        Utils.hideCustomProgressDialog();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject teamObject = jsonArray.getJSONObject(i);
                                            SubsTeamModel subsTeamModel = new SubsTeamModel();
                                            subsTeamModel.setId(teamObject.getString("_id"));
                                            subsTeamModel.setName(teamObject.getString("teamName"));
                                            teamObject.getString("created_at").split("T");
                                            teamList.add(subsTeamModel);
                                        }
                                        // A click-triggered call opens the dialog only after the
                                        // loop has finished, so every team name becomes an option.
                                        if (isFromClick) {
                                            openFor();
                                            return;
                                        }
                                        return;
                                    }
                                    Utils.hideCustomProgressDialog();
                                } else {
                                    Utils.hideCustomProgressDialog();
                                }
                                // Reached when the team key is missing or the array is empty. The
                                // dialog still opens, with only the fixed options.
                                if (isFromClick) {
                                    openFor();
                                    return;
                                }
                                return;
                            }
                            // When success is false, or a JSON error occurs, only the progress
                            // dialog is hidden and the open-for dialog is not shown.
                            Utils.hideCustomProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.hideCustomProgressDialog();
                        }

                    }

                    @Override                    public void onError(ANError error) {
                        Log.e("data>>>>>>", error.getMessage() + "");
                        Utils.hideCustomProgressDialog();
                    }



                });
    }

    /**
     * Prints a whole number without a fraction and any other value in Double's own text form. For
     * example, 3.0 gives "3" and 3.5 gives "3.5".
     */
    public String fmt(double d) {
        long r = (long) d;
        if (d == ((double) r)) {
            return String.format("%d", new Object[]{Long.valueOf(r)});
        }
        return String.format("%s", new Object[]{Double.valueOf(d)});
    }

    /**
     * Removes the percentage share from a final price: (100 − percent) × value / 100. For example,
     * 20 and 100 give 80. Either string failing to parse throws NumberFormatException.
     */
    private double getInitValueFromFinalAndPercenat(String strPercentVal, String strInitVal) {
        return ((100.0d - Double.parseDouble(strPercentVal)) * Double.parseDouble(strInitVal)) / 100.0d;
    }

    /**
     * Only forwards to the partner request. The string argument is used solely in a log line.
     */
    private void getProviderVehicleList() {
        getPartnerList(":::::441");
    }

    /**
     * Moves the cursor to the end after every change, including the setText calls made by the
     * country dialog and the company response.
     */
    private void initPhoneCodeEditText() {
        edtCreatePhoneCode.addTextChangedListener(new TextWatcher() {
            @Override            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                edtCreatePhoneCode.setSelection(s.length());
            }

            @Override            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Takes the country code list from the activity's parsed content. The new list created first
     * is immediately replaced.
     */
    private void getServicesCountry() {
        countryList = new ArrayList<>();
        countryList = ((MainDrawerActivity) drawerActivity).parseContent.getRawCountryCodeList();
    }

    /**
     * Posts the provider id, session token and app version to fetch provider details. On success
     * it stores the body in the activity and in the static response field, copies the surge and
     * time-zone settings, builds the payment mode dialog, and then applies defaults and the place
     * filter.
     */
    private void getProviderDetail() {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            paramObject.put("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken());
            paramObject.put("app_version", drawerActivity.getAppVersion());
            AppLog.Log("Device_Token_>", ((MainDrawerActivity) drawerActivity).preferenceHelper.getDeviceToken());
            (new ApiClient()).ProviderBaseUrl().create(ApiInterface.class)
                    .getProviderDetail(ApiClient.makeJSONRequestBody(paramObject))
                    .enqueue(new Callback<ProviderDetailResponse>() {
                        @Override                        public void onResponse(Call<ProviderDetailResponse> call, Response<ProviderDetailResponse> response) {
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                response.body().getCurrentVehicle();
                                if (response.body().isSuccess()) {
                                    drawerActivity.providerDetailResponse = response.body();
                                    CreateTripFragment.response = response.body();
                                    TypeDetails typeDetails = CreateTripFragment.response.getTypeDetails();
                                    // cityTimeZone must be set before setDefault and the date
                                    // pickers run, because each of them sets that zone on its
                                    // calendars.
                                    serverTime = typeDetails.getServerTime();
                                    surgeStartTime = typeDetails.getSurgeStartHour();
                                    surgeEndTime = typeDetails.getSurgeEndHour();
                                    cityTimeZone = typeDetails.getTimezone();
                                    isSurgeHours = typeDetails.getIsSurgeHours() == 1;
                                    AppLog.Log("PRINT", CreateTripFragment.Country);
                                    // This is a first value only. getVehicleTypeOfCurrentCity
                                    // replaces it with the first city type once reverse geocoding
                                    // of the pickup finishes.
                                    serviceTypeId = CreateTripFragment.response.getProvider().getServiceType();
                                    AppLog.Log("serviceTypeId:::::::", serviceTypeId);
                                    ArrayList<PaymentMode> arrayList = new ArrayList<>();
                                    arrayList.add(new PaymentMode(drawerActivity.getString(R.string.text_cash), 1, R.drawable.cash));
                                    arrayList.add(new PaymentMode(drawerActivity.getString(R.string.text_invoice), 3, R.drawable.ic_invoice));
                                    // A window feature has to be requested before setContentView.
                                    // This block runs once per successful provider-detail
                                    // response.
                                    PaymentModeDialog.requestWindowFeature(1);
                                    PaymentModeDialog.setContentView(R.layout.dialog_payment_mode);
                                    ListView lvDialogService = PaymentModeDialog.findViewById(R.id.listMode);
                                    lvDialogService.setAdapter(new PaymentModeAdapter(drawerActivity, arrayList));
                                    lvDialogService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        // Choosing a mode shows the price row, stores the mode
                                        // code and clears the driver price. The customer price is
                                        // left as it was.
                                        @Override                                        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                                            llPrice.setVisibility(View.VISIBLE);
                                            etPaymentType.setText(((PaymentMode) arrayList.get(index)).getName());
                                            payment_mode = ((PaymentMode) arrayList.get(index)).getMode();

                                            etDriverPrice.setText("");
                                            // is_used_meter_price stays as the trip type dialog
                                            // set it, in line with the price block.
                                            PaymentModeDialog.dismiss();
                                        }
                                    });

                                    etPaymentType.setOnClickListener(new View.OnClickListener() {
                                        @Override                                        public void onClick(View view) {
                                            PaymentModeDialog.show();
                                        }
                                    });
                                    // Runs last, because it relies on cityTimeZone and on the
                                    // views that this callback has just configured.
                                    setDefault();
                                    setPlaceFilter(CreateTripFragment.Country);
                                    return;
                                }

                                // When the response reports no success, no dialog or defaults are
                                // set up and the progress indicator is hidden.
                                Utils.hideCustomProgressDialog();
                                System.out.println("Comes::::::1");
                                return;
                            }
                            System.out.println("Comes::::::2");
                            Utils.hideCustomProgressDialog();
                        }

                        @Override                        public void onFailure(Call<ProviderDetailResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("MapFragment", t);
                        }
                    });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("trip_fragment", e);
        }
    }

    /**
     * Only forwards to the provider-detail request.
     */
    private void getExtras() {
        getProviderDetail();
    }

    /**
     * Adds a percentage margin so that the margin is that share of the result: 100 × value / (100
     * − percent). For example, 20 and 80 give 100. A percent of exactly 100 divides by zero and
     * yields Infinity.
     */
    private Double getFinalValueFromInitAndPercenat(String strDiscount, String strInitVal) {
        return Double.valueOf((100.0d * Double.parseDouble(strInitVal)) / (100.0d - Double.parseDouble(strDiscount)));
    }

    /**
     * Resets the form to a single trip assigned later, paid in cash and metered, with the driver's
     * own name and phone number and a start 15 minutes from now. If the current location is known,
     * it also fills the pickup from that location.
     */
    private void setDefault() {

        is_trip_single = 0;
        llRetunDate.setVisibility(View.GONE);
        edtTripType.setText(drawerActivity.getResources().getString(R.string.text_single_trip));

        llSelectProvider.setVisibility(View.GONE);

        put_market = true;
        open_assign_later = false;
        is_trip_for_team = false;
        if (((MainDrawerActivity) drawerActivity).preferenceHelper.chk("isSendTripToMarket")) {
            ((MainDrawerActivity) drawerActivity).preferenceHelper.getisSendTripToMarket();
        }

        // The assignment flags are set here to the "trip later" option, matching the text put in
        // the open-for field, with assignOption "4".
        edtOpenFor.setText(drawerActivity.getResources().getString(R.string.text_trip_later));
        put_market = false;
        open_assign_later = true;
        llSelectProvider.setVisibility(View.GONE);

        is_trip_for_team = false;
        isNearest = false;
        assignOption = "4";

        PaymentMode paymentMode = new PaymentMode(drawerActivity.getString(R.string.text_cash), 1, R.drawable.cash);
        llPrice.setVisibility(View.VISIBLE);
        etPaymentType.setText(paymentMode.getName());
        payment_mode = paymentMode.getMode();
        is_used_meter_price = "1";
        MyFontEdittextView myFontEdittextView = edtCreateFirstName;
        myFontEdittextView.setText(((MainDrawerActivity) drawerActivity).preferenceHelper.getFirstName() + " " + ((MainDrawerActivity) drawerActivity).preferenceHelper.getLastName());
        edtCreatePhone.setText(((MainDrawerActivity) drawerActivity).preferenceHelper.getContact());
        // The default start is the current instant plus 15 minutes (Calendar field 12 is MINUTE).
        // The same instant is shown in etDate and kept in startDateAndTimeForFutureTrip.
        Date date = new Date();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
        calendar2.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy , HH:mm");
        calendar2.add(12, 15);
        etDate.setText(sdf.format(new Date(calendar2.getTimeInMillis())));
        startDateAndTimeForFutureTrip = calendar2.getTimeInMillis();


                        // Uses the shared current-location singleton and Const.current_address for
                        // the pickup. It then reverse-geocodes the coordinates, which also loads
                        // the vehicle types for that city.
                        if (CurrentTrip.getInstance().getCurrent_loc() != null) {
            actvCreateSourceAddress.setText(Const.current_address);
            setSourceAddress(actvCreateSourceAddress.getText().toString());

            LatLng latLng = new LatLng(CurrentTrip.getInstance().getCurrent_loc().getLatitude(), CurrentTrip.getInstance().getCurrent_loc().getLongitude());
            pikupLatLng = latLng;
            getGeocodeSourcesAddressFromLocation(latLng);
        }
    }

    /**
     * Reverse-geocodes a point through the Google Geocoding API. The country and city it returns,
     * plus the returned coordinates, are then passed on to the vehicle-type request.
     */
    private void getGeocodeSourcesAddressFromLocation(LatLng addLatlng) {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("latlng", addLatlng.latitude + "," + addLatlng.longitude);
        params.put("key", "YOUR_GOOGLE_MAPS_API_KEY");
        new ApiClient().changeApiBaseUrl("https://maps.googleapis.com/maps/").create(ApiInterface.class).getGoogleGeocode(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (ParseContent.getInstance().isSuccessful(response)) {
                            Utils.hideCustomProgressDialog();
                            try {
                                HashMap<String, String> geocodeAddressDetailList = ((MainDrawerActivity) drawerActivity).parseContent.parsGeocode(response.body().string());
                                if (geocodeAddressDetailList != null) {
                                    countryName = geocodeAddressDetailList.get("country");
                                    String sub_admin_city = geocodeAddressDetailList.get("administrative_area_level_1");
                                    String subAdminCity2 = geocodeAddressDetailList.get("administrative_area_level_2");
                                    // The city is taken from administrative_area_level_1 first,
                                    // then from administrative_area_level_2, and then the country
                                    // name. For example, a result with no level 1 but level 2 "X"
                                    // sends city "X".
                                    if (sub_admin_city != null) {
                                        providerCurrentCity = sub_admin_city;
                                    } else if (subAdminCity2 != null) {
                                        providerCurrentCity = subAdminCity2;
                                    } else {
                                        providerCurrentCity = countryName;
                                    }
                                    getVehicleTypeOfCurrentCity(countryName, providerCurrentCity, Double.parseDouble(geocodeAddressDetailList.get("lat")), Double.parseDouble(geocodeAddressDetailList.get("lng")), sub_admin_city);
                                }
                            } catch (IOException e) {
                                AppLog.handleThrowable("CreateTripFragment", e);
                            }
                        }
                    }

                    @Override                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppLog.handleThrowable("CreateTripFragment", t);
                        Utils.hideCustomProgressDialog();
                    }
                });
    }

    /**
     * Posts the country, city, coordinates and sub-admin city to fetch the vehicle types offered
     * there. The result is saved in the activity's parsed content, and the first type is
     * preselected.
     */
    private void getVehicleTypeOfCurrentCity(String country, String cityName, double lat, double longt, String subAdminCity) {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("country", country);
            paramObject.put("city", cityName);
            paramObject.put("latitude", lat);
            paramObject.put("longitude", longt);
            paramObject.put("subAdminCity", subAdminCity);
            paramObject.put("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken());
            paramObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            (new ApiClient().ProviderBaseUrl()).create(ApiInterface.class).getVehicleTypes(ApiClient.makeJSONRequestBody(paramObject))
                    .enqueue(new Callback<TypesResponse>() {
                        @Override                        public void onResponse(Call<TypesResponse> call, Response<TypesResponse> response) {
                            Utils.hideCustomProgressDialog();
                            try {
                                if (ParseContent.getInstance().isSuccessful(response)) {
                                    Log.d("aawechedata::::1", "yessss");
                                    ((MainDrawerActivity) drawerActivity).parseContent.typesResponse = null;
                                    ((MainDrawerActivity) drawerActivity).parseContent.save_TypesResponse(response.body());
                                    // The first city type becomes the selected service. Its id
                                    // goes to serviceTypeId and its type id goes to type_id, and
                                    // both are sent by createTrip.
                                    if (response.body() != null && response.body().getCityTypes().size() > 0) {
                                        serviceTypeId = response.body().getCityTypes().get(0).getId();
                                        type_id = response.body().getCityTypes().get(0).getTypeid();
                                        Log.d("aawechedata::::", "yessss");
                                        edtServiceType.setText(response.body().getCityTypes().get(0).getTypeDetails().getTypename());
                                        Utils.hideCustomProgressDialog();
                                    }
                                }
                            } catch (Exception ex) {
                                Utils.hideCustomProgressDialog();
                                Log.d("errrr::::", "scf" + ex.getMessage());
                            }
                        }

                        @Override                        public void onFailure(Call<TypesResponse> call, Throwable t) {
                            AppLog.handleThrowable("CreateTripFragment", t);
                            Utils.hideCustomProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
            Utils.hideCustomProgressDialog();
        }
    }

    /**
     * Logs the label it receives and delegates to getPartnerListFinal.
     */
    private void getPartnerList(String type) {
        System.out.println("partnerlist>>>>>>>>>" + type);
        getPartnerListFinal();
    }

    /**
     * Loads the partners once and then serves them from the cache. The first load picks the first
     * partner automatically and loads its companies. Later calls, such as taps on the partner row,
     * open the selection dialog instead of fetching again.
     */
    private void getPartnerListFinal() {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        // A list that is already loaded means this call comes from the user, so the dialog is
        // shown instead of repeating the request.
        if (partnersList != null) {
            Utils.hideCustomProgressDialog();
            openPartnerDialog();
            return;
        }
        partnersList = new ArrayList<>();
        partnersList.clear();
        JSONObject param = new JSONObject();
        try {
            param.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            param.put("partner_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getPartner_id());
            (new ApiClient().ProviderBaseUrl()).create(ApiInterface.class)
                    .get_partner_and_company(ApiClient.makeJSONRequestBody(param))
                    .enqueue(new Callback<PartnerList>() {
                        @Override                        public void onResponse(Call<PartnerList> call, Response<PartnerList> response) {
                            Utils.hideCustomProgressDialog();
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                Utils.hideCustomProgressDialog();
                                if (response.body().getSuccess()) {
                                    if (response.body().getPartners() != null) {
                                        partnersList.addAll(response.body().getPartners());
                                    }
                                    // With at least one partner, the first one fills the partner
                                    // field, select_partner_id and master_company, and its
                                    // companies are requested. With none, the fields stay empty.
                                    if (partnersList.size() > 0) {
                                        edtSelectPartner.setText(partnersList.get(0).getName());
                                        select_partner_id = partnersList.get(0).getPartner_id();
                                        master_company = partnersList.get(0).getUnique_id();
                                        llSelectCompany.setVisibility(View.VISIBLE);
                                        getCompanyList(select_partner_id);
                                        return;
                                    }
                                    return;
                                }
                                Utils.showErrorToast(response.body().getErrorCode(), drawerActivity.getApplicationContext());
                                Utils.hideCustomProgressDialog();
                            }
                        }

                        @Override                        public void onFailure(Call<PartnerList> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("UserRequestActivity", t);
                        }
                    });
        } catch (JSONException e) {
            Utils.hideCustomProgressDialog();
            AppLog.handleException("FeedbackFragment", e);
        }
    }

    /**
     * Only forwards to getCompanyListFinal.
     */
    private void getCompanyList(String partner_id2) {
        getCompanyListFinal(partner_id2);
    }

    /**
     * Fetches the companies of the given partner. The company list is replaced on every call, so
     * switching partners drops the previous partner's companies.
     */
    private void getCompanyListFinal(String partner_id2) {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        companiesListFinal = new ArrayList<>();
        companiesListFinal.clear();
        Log.d("partner_id::::", partner_id2);
        JSONObject param = new JSONObject();
        try {
            param.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            param.put("partner_id", partner_id2);
            (new ApiClient().ProviderBaseUrl()).create(ApiInterface.class)
                    .get_partner_and_companys(ApiClient.makeJSONRequestBody(param))
                    .enqueue(new Callback<CompanyListFinal>() {
                        @Override                        public void onResponse(Call<CompanyListFinal> call, Response<CompanyListFinal> response) {
                            Utils.hideCustomProgressDialog();
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                Utils.hideCustomProgressDialog();
                                if (response.body().getSuccess()) {
                                    if (response.body().getCompanyList() != null) {
                                        companiesListFinal.addAll(response.body().getCompanyList());
                                    }
                                    if (!companiesListFinal.isEmpty()) {
                                        for (CompanyCreateTrip companies : companiesListFinal) {
                                            // Picks the company whose unique id equals the first
                                            // partner's unique id in this response. It fills the
                                            // company field, origin and cmp_unique_id, and uses
                                            // the company's name and phone number as the passenger
                                            // defaults. Only the first match is applied.
                                            if (response.body().getPartners().get(0).getUnique_id().equals(companies.getCompanyDetail().getUnique_id())) {
                                                edtSelectCompany.setText(companies.getCompanyDetail().getName());
                                                origin = "" + companies.getCompanyDetail().getUnique_id();
                                                cmp_unique_id = companies.getUniqueId();
                                                edtCreateFirstName.setText(edtSelectCompany.getText().toString());
                                                edtCreatePhoneCode.setText(companies.getCompanyDetail().getCountry_phone_code());
                                                edtCreatePhone.setText(companies.getCompanyDetail().getPhone());
                                                Log.d("origin::::", String.valueOf(origin));
                                                return;
                                            }
                                        }
                                        return;
                                    }
                                    return;
                                }
                                Utils.showErrorToast(response.body().getErrorCode(), drawerActivity.getApplicationContext());
                                Utils.hideCustomProgressDialog();
                            }
                        }

                        @Override                        public void onFailure(Call<CompanyListFinal> call, Throwable t) {
                            AppLog.handleThrowable("UserRequestActivity", t);
                            Utils.hideCustomProgressDialog();
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("FeedbackFragment", e);
            Utils.hideCustomProgressDialog();
        }
    }

    /**
     * Wraps each partner in a Provider object (id, unique id, name) so the shared list dialog can
     * show it, opening that dialog in mode 3. A selection updates the partner fields and reloads
     * that partner's companies.
     */
    private void openPartnerDialog() {
        ArrayList<Provider> partnerList2 = new ArrayList<>();
        if (partnersList != null) {
            for (int i = 0; i < partnersList.size(); i++) {
                Provider provider = new Provider();
                provider.setId(partnersList.get(i).getPartner_id());
                provider.setUniqueId(partnersList.get(i).getUnique_id());
                provider.setFirstName(partnersList.get(i).getName());
                partnerList2.add(provider);
            }
            new CustomProviderListDialog(drawerActivity, partnerList2, 3) {
                @Override                                public void onSelect(int position, ArrayList<Provider> item) {
                    edtSelectPartner.setText(item.get(position).getName());
                    select_partner_id = item.get(position).getId();
                    master_company = item.get(position).getUniqueId();
                    llSelectCompany.setVisibility(View.VISIBLE);
                    getCompanyList(select_partner_id);
                    dismiss();
                }
            }.show();
        }
    }

    /**
     * Hides the soft keyboard using the destination field's window token. That token belongs to
     * the same window as the source field.
     */
    private void hideKeybord() {
        ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(actvCreateDesAddress.getWindowToken(), 0);
    }

    /**
     * Biases autocomplete results toward the device's last known location by setting bounds that
     * are a single point. If no last location is available, a toast is shown and the bounds are
     * left as they were.
     */
    private void setPlaceFilter(String country) {
        if (placeAutocompleteAdapter != null) {
            locationHelper.getLastLocation(drawerActivity, new OnSuccessListener<Location>() {
                @Override                public void onSuccess(Location location) {
                    if (location != null) {
                        LatLng userLatngLng = new LatLng(location.getLatitude(), location.getLongitude());
                        placeAutocompleteAdapter.setBounds(RectangularBounds.newInstance(userLatngLng, userLatngLng));
                        return;
                    }
                    Utils.showToast(drawerActivity.getResources().getString(R.string.text_location_not_found), getActivity());
                }
            });
        }
    }

    private void initDestinationAutocomplete() {

                        actvCreateDesAddress.setAdapter(placeAutocompleteAdapter);
        actvCreateSourceAddress.setAdapter(placeAutocompleteAdapter);

                        // The primary text of the chosen suggestion becomes city. createTrip sends
                        // it as both city and dcity.
                        actvCreateDesAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override            public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                hideKeybord();
                setDestinationAddress(actvCreateDesAddress.getText().toString());
                city = String.valueOf(placeAutocompleteAdapter.getItem(position).getPrimaryText(null));
                getLocationFromPlaceId(placeAutocompleteAdapter.getPlaceId(position));
            }
        });

                        // The clear icon is visible only while the field has text.
                        actvCreateDesAddress.addTextChangedListener(new TextWatcher() {
            @Override            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    ivClearTextDestAddress.setVisibility(View.VISIBLE);
                } else {
                    ivClearTextDestAddress.setVisibility(View.INVISIBLE);
                }
            }

            @Override            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override            public void afterTextChanged(Editable s) {

            }
        });

                        // Picking a pickup suggestion stores its text and then resolves the place
                        // id to coordinates.
                        actvCreateSourceAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override            public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                hideKeybord();
                setSourceAddress(actvCreateSourceAddress.getText().toString());
                getSourceFromPlaceId(placeAutocompleteAdapter.getPlaceId(position));
            }
        });

                        actvCreateSourceAddress.addTextChangedListener(new TextWatcher() {
            @Override            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    ivClearTextSourceAddress.setVisibility(View.VISIBLE);
                } else {
                    ivClearTextSourceAddress.setVisibility(View.INVISIBLE);
                }
            }

            @Override            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * setText with a false second argument stops the autocomplete from filtering again on the new
     * text. The field is made unfocusable only while the text is being replaced.
     */
    private void setDestinationAddress(String placeName) {
        actvCreateDesAddress.setFocusable(false);
        actvCreateDesAddress.setFocusableInTouchMode(false);
        destinationAddress = placeName;
        actvCreateDesAddress.setText(placeName, false);
        actvCreateDesAddress.setFocusable(true);
        actvCreateDesAddress.setFocusableInTouchMode(true);
    }

    /**
     * Resolves a pickup place id to coordinates. The point is reverse-geocoded, which also
     * refreshes the vehicle types, and the distance is requested when the destination is already
     * known. A place without coordinates shows a toast and leaves pikupLatLng null.
     */
    private void getSourceFromPlaceId(String placeId) {
        placeAutocompleteAdapter.getFetchPlaceRequest(placeId, new OnSuccessListener<FetchPlaceResponse>() {
            @Override            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                Place selectedAddPLace = fetchPlaceResponse.getPlace();
                pikupLatLng = selectedAddPLace.getLatLng();
                if (pikupLatLng == null) {
                    Utils.showToast(getString(R.string.text_place_not_found), getActivity());
                    return;
                }
                getGeocodeSourcesAddressFromLocation(pikupLatLng);
                if (destinationLatLng != null) {
                    getDistance(pikupLatLng, destinationLatLng);
                }
                Log.d("Destination Location99:", pikupLatLng.latitude + "," + pikupLatLng.longitude);
            }
        });
    }

    /**
     * Requests the driving distance and duration between two points. The distance in metres and
     * duration in seconds are turned into kilometres and whole minutes.
     */
    private void getDistanceMatrix(LatLng Source, LatLng destination) {
        HashMap<String, String> params = new HashMap<>();
        params.put("origins", Source.latitude + "," + Source.longitude);
        params.put("destinations", destination.latitude + "," + destination.longitude);
        params.put("key", ((MainDrawerActivity) drawerActivity).preferenceHelper.getGoogleServerKey());
        new ApiClient().changeApiBaseUrl("https://maps.googleapis.com/maps/").create(ApiInterface.class).getGoogleDistanceMatrix(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (ParseContent.getInstance().isSuccessful(response)) {
                            try {
                                HashMap<String, String> distanceMatrixDetailList = ((MainDrawerActivity) drawerActivity).parseContent.parsDistanceMatrix(response.body().string());
                                if (distanceMatrixDetailList != null) {
                                    String totalDurationInSec = distanceMatrixDetailList.get("duration");
                                    Double durationInSecond = Double.valueOf(totalDurationInSec);
                                    create_trip_distance = distanceMatrixDetailList.get("distance");
                                    // Metres become kilometres with two decimals. For example,
                                    // 15420 becomes 15.42 and is stored as "15.42". On a locale
                                    // that writes a comma, the comma is replaced by a dot.
                                    Double parseDouble = Double.valueOf(Double.valueOf(create_trip_distance).doubleValue() * 0.001d);
                                    create_trip_distance = new DecimalFormat("0.00").format(parseDouble.doubleValue()).replace(",", ".");
                                    // Seconds become whole minutes, truncated. For example, 1830
                                    // seconds is 30.5 and is stored as "30".
                                    create_trip_time = String.valueOf((int) (durationInSecond.doubleValue() / 60.0d));
                                    Log.d("DistanceMatrix_distance", "" + create_trip_distance);
                                    System.out.println("Totaldistanceeeeeee>>>>" + create_trip_distance);
                                }
                            } catch (IOException io) {
                                io.printStackTrace();
                            }
                        }
                    }

                    @Override                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        AppLog.handleThrowable("CreateTripFragment", t);
                    }
                });
    }

    /**
     * A distance is requested only when both endpoints are set, so the order in which the
     * addresses are picked does not matter.
     */
    private void getDistance(LatLng Source, LatLng destination) {
        if (Source == null || destination == null) {
            return;
        }
        getDistanceMatrix(Source, destination);
    }

    /**
     * Resolves a destination place id to coordinates. If pickup coordinates already exist, it
     * requests the distance, and then it moves focus to the passenger name. An empty id or a
     * missing adapter only shows a toast.
     */
    private void getLocationFromPlaceId(String placeId) {
        if (TextUtils.isEmpty(placeId) || placeAutocompleteAdapter == null) {
            Utils.showToast("Place not found.", getActivity());
            return;
        }
        this.placeAutocompleteAdapter.getFetchPlaceRequest(placeId, new OnSuccessListener<FetchPlaceResponse>() {
            @Override            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                Place selectedAddPLace = fetchPlaceResponse.getPlace();
                destinationLatLng = selectedAddPLace.getLatLng();
                if (destinationLatLng == null) {
                    Utils.showToast(getString(R.string.text_place_not_found), getActivity());
                    return;
                }
                if (pikupLatLng != null) {
                    getDistance(pikupLatLng, destinationLatLng);
                }
                edtCreateFirstName.requestFocus();
                Log.d("Destination Location99:", destinationLatLng.latitude + "," + destinationLatLng.longitude);
            }
        });
    }

    /**
     * Same approach as setDestinationAddress. pickupAddress set here is what createTrip checks and
     * sends as the source.
     */
    private void setSourceAddress(String placeName) {
        actvCreateSourceAddress.setFocusable(false);
        actvCreateSourceAddress.setFocusableInTouchMode(false);
        pickupAddress = placeName;
        actvCreateSourceAddress.setText(placeName, false);
        actvCreateSourceAddress.setFocusable(true);
        actvCreateSourceAddress.setFocusableInTouchMode(true);
    }

    /**
     * Opens a date picker set to today in the city's time zone, with the earliest selectable date
     * one second before now. The Select button (BUTTON_POSITIVE, -1) reads the picker's values and
     * passes them to selectDate with the leg flag.
     */
    private void openDatePickerDialog(boolean isPickupDate) {
        calendar.clear();
        Date date = new Date();
        calendar.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
        calendar.setTime(date);
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog2 = this.datePickerDialog;
        // A second tap while the picker is showing does nothing, so dialogs do not stack.
        if (datePickerDialog2 == null || !datePickerDialog2.isShowing()) {
            this.datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                }
            }, mYear, mMonth, mDay);
            // onDateSet above is empty. The selection is handled only by this button, which reads
            // the year, month and day from the picker directly.
            this.datePickerDialog.setButton(-1, drawerActivity.getResources().getString(R.string.text_select), new DialogInterface.OnClickListener() {
                @Override                public void onClick(DialogInterface dialog, int which) {
                    selectDate(datePickerDialog.getDatePicker().getYear(), datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth(), isPickupDate);
                }
            });
            if (is_trip_single == 1) {
                if (isPickupDate) {
                    long minDateTime = System.currentTimeMillis() - 1000;
                    datePickerDialog.getDatePicker().setMinDate(minDateTime);
                } else {
                    long minDateTime2 = System.currentTimeMillis() - 1000;
                    datePickerDialog.getDatePicker().setMinDate(minDateTime2);
                }
            } else {
                long minDateTime3 = System.currentTimeMillis() - 1000;
                datePickerDialog.getDatePicker().setMinDate(minDateTime3);
            }
            datePickerDialog.show();
        }
    }

    /**
     * Only the date fields change, so selectDateLong keeps the time of day the picker was opened
     * with. It is then passed to the time picker.
     */
    private void selectDate(int year, int month, int day, boolean isPickupdate) {
        calendar.set(year, month, day);
        this.selectDateLong = calendar.getTimeInMillis();
        AppLog.Log("maxDate", "" + this.datePickerDialog.getDatePicker().getMaxDate());
        AppLog.Log("minDate", "" + this.datePickerDialog.getDatePicker().getMinDate());
        AppLog.Log("selectedDate=", ((MainDrawerActivity) drawerActivity).parseContent.dateFormat.format(Long.valueOf(this.selectDateLong)));
        openTimePicker(day, isPickupdate);
    }

    /**
     * Opens a 24-hour time picker. When the chosen day is today in the city's zone, the time must
     * be at least the preference lead time ahead. Any time is accepted on a later day.
     */
    private void openTimePicker(int day, boolean isPickupdate) {
        calendar.clear();
        Date currentDate = new Date();
        calendar.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
        calendar.setTime(currentDate);
        final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = calendar.get(Calendar.MINUTE);
        Calendar selectedDay = Calendar.getInstance(TimeZone.getTimeZone(cityTimeZone));
        selectedDay.setTimeInMillis(this.selectDateLong);
        // Compares year and day of year in the city's zone. For example, a date picked just after
        // midnight there counts as a new day even if the device clock says otherwise.
        final boolean isToday = selectedDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && selectedDay.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        if (this.timePickerDialog == null || !this.timePickerDialog.isShowing()) {
            this.timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override                public void onTimeSet(TimePicker view, int selectedHour, int selectedMin) {
                    AppLog.Log("onTimeSet", "onTimeSetCalled");
                    if (isToday) {
                        // For example, at 14:10 with a 15-minute lead, 14:30 passes because 20 ≥
                        // 15, 14:20 is rejected because 10 < 15, and any later hour such as 15:05
                        // passes without a minute check.
                        if (selectedHour == currentHour && selectedMin - currentMinute >= ((MainDrawerActivity) drawerActivity).preferenceHelper.getMinute().intValue()) {
                            selectedTime(view, selectedHour, selectedMin, isPickupdate);
                        } else if (selectedHour > currentHour) {
                            selectedTime(view, selectedHour, selectedMin, isPickupdate);
                        } else {
                            Utils.showToast(drawerActivity.getResources().getString(R.string.msg_create_trip_for_onward_time), getActivity());
                        }
                    } else {
                        selectedTime(view, selectedHour, selectedMin, isPickupdate);
                    }
                }
            }, currentHour, currentMinute, true);
            // Opens at now plus the lead. Calendar rolls over minutes, so 14:50 plus 15 shows as
            // 15:05.
            if (isToday) {
                calendar.set(Calendar.MINUTE, currentMinute + ((MainDrawerActivity) drawerActivity).preferenceHelper.getMinute().intValue());
                this.timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            } else {
                this.timePickerDialog.updateTime(currentHour, currentMinute);
            }
            this.timePickerDialog.show();
        }
    }

    /**
     * Combines the chosen date with the hour and minute (fields 11 and 12 are HOUR_OF_DAY and
     * MINUTE) into epoch millis. The result goes to the fields for the current trip type.
     */
    private void selectedTime(TimePicker view, int hour, int min, boolean isPickupdate) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.clear();
        calendar2.setTime(new Date(this.selectDateLong));
        calendar2.set(11, hour);
        calendar2.set(12, min);
        calendar2.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
        this.startDateAndTimeForFutureTrip = calendar2.getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy , HH:mm");
        Date selectedTime = new Date(this.startDateAndTimeForFutureTrip);
        // A single trip uses only etDate, so the two round-trip date fields are cleared.
        if (is_trip_single == 0) {
            edtPickupDate.setText("");
            edtRetunDate.setText("");
            etDate.setText(sdf.format(selectedTime));
        } else {
            etDate.setText("");
            // Setting the outbound time clears any earlier return time and reveals the return row,
            // so the return is always chosen after the outbound leg.
            if (isPickupdate) {
                edtPickupDate.setText(sdf.format(selectedTime));
                round_start_time = this.startDateAndTimeForFutureTrip;
                edtRetunDate.setText("");
                llRetunDate.setVisibility(View.VISIBLE);
                return;
            }
            round_return_time = this.startDateAndTimeForFutureTrip;
            // The return must be strictly later than the outbound start and must not format to the
            // same minute. Otherwise it is cleared and a toast is shown.
            if (edtPickupDate.getText().toString().equalsIgnoreCase(sdf.format(selectedTime)) || round_start_time >= round_return_time) {
                edtRetunDate.setText("");
                Utils.showToast(getString(R.string.msg_enter_valid_date_time), drawerActivity.getApplicationContext());
                return;
            }
            edtRetunDate.setText(sdf.format(selectedTime));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shares a text message with the company name and the booking link from preferences
            // through the system chooser.
            case R.id.btnShare: {
                String body = drawerActivity.getResources().getString(R.string.book_your_trip) + " " + ((MainDrawerActivity) drawerActivity).preferenceHelper.getCompany_name() + " " + drawerActivity.getResources().getString(R.string.from_the_link_below) + " \n" + ((MainDrawerActivity) drawerActivity).preferenceHelper.getIframeURL();
                Intent sharingIntent = new Intent("android.intent.action.SEND");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.TEXT", body);
                startActivity(Intent.createChooser(sharingIntent, "Share text to..."));
                return;
            }

            case R.id.edtCreatePhoneCode:
                openCountryCodeDialog();
                return;

            case R.id.llSelectCompany:
            case R.id.edtSelectCompany:
                showCompany();
                return;
            case R.id.edtSelectProvider:
            case R.id.llSelectProvider:
                getProviders();

                return;
            case R.id.llSelectPartner:
            case R.id.edtSelectPartner:
                getPartnerList(":::::;1553");

                return;
            case R.id.edtServiceType:
            case R.id.llServiceType:
                openServicetypeDialog();

                return;
            case R.id.edtPickupDate:
            case R.id.llPickupDate:
                openDatePickerDialog(true);

                return;
            case R.id.etDate:
            case R.id.llSelectDate:
                openDatePickerDialog(true);
                return;
            case R.id.edtRetunDate:
            case R.id.llRetunDate:
                openDatePickerDialog(false);
                return;
            case R.id.edtTripType:
            case R.id.llTripType:
                openTripTypeDialog();

                return;
            // Clears any manually selected provider, reloads the team list and opens the open-for
            // dialog once that list arrives.
            case R.id.edtOpenFor:
            case R.id.llOpenfor:
                selected_provider_id = "";
                callApiToGetTeam(true);

                return;
            case R.id.etMeterType:
                showMeterDialog();
                return;
            // Clearing the destination also drops its coordinates and the distance, and resets the
            // fare text.
            case R.id.ivClearTextDestAddress:
                create_trip_distance = "";
                destinationLatLng = null;
                actvCreateDesAddress.getText().clear();
                tvFareEst.setText(currency + "0");
                return;
            case R.id.ivClearTextSourceAddress:
                pikupLatLng = null;
                create_trip_distance = "";
                actvCreateSourceAddress.getText().clear();
                tvFareEst.setText(currency + "0");
                return;
            // Create-trip button. Only subscribed accounts get past the subscription check; others
            // are sent to the upgrade screen.
            case R.id.llLatter: {

                                String str = "";
                if (((MainDrawerActivity) drawerActivity).preferenceHelper.chk("isCreateOwnTrips")) {
                    str = ((MainDrawerActivity) drawerActivity).preferenceHelper.getisCreateOwnTrips();
                }
                Log.d("isCreateOwnTrips:::", str);
                if (Utils.getOfflineAndLiveSubscribeOrNot(drawerActivity, true, "OFFLINE_UPGRADE")) {
                    System.out.println("yes----->issubscribe");
                    // A round trip starts with its outbound leg (isPickupDate true), and
                    // createTrip chains the return leg from the first response. A single trip also
                    // requires isCreateTripPress to be false.
                    if (is_trip_single != 0) {
                        if (isValidTripData()) {
                            createTrip(false, round_start_time, true);
                        }
                        return;
                    } else if (isValidTripData() && !isCreateTripPress) {
                        createTrip(false, startDateAndTimeForFutureTrip, false);
                        return;
                    } else {
                        return;
                    }
                } else {
                    System.out.println("yes----->notissubscribe");
                    startActivity(new Intent(drawerActivity, UpgradeActivity.class));
                    drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    return;
                }
            }
            default:
                return;
        }
    }

    /**
     * Meter sets is_used_meter_price to "1" and hides both price fields. Fix sets it to "0" and
     * shows them. The chosen label goes into etMeterType.
     */
    private void showMeterDialog() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(drawerActivity);
        builderSingle.setTitle((CharSequence) "Trip type?");
        List<String> list = new ArrayList<>();
        list.add("Meter");
        list.add("Fix");
        final String[] stringArray = (String[]) list.toArray(new String[list.size()]);
        builderSingle.setItems(stringArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (stringArray[which].equalsIgnoreCase("Meter")) {

                    is_used_meter_price = "1";

                    dialog.dismiss();

                    llbothPrice.setVisibility(View.GONE);
                    edtPrice.setVisibility(View.GONE);
                    etDriverPrice.setVisibility(View.GONE);
                } else {

                    is_used_meter_price = "0";

                    dialog.dismiss();
                    llbothPrice.setVisibility(View.VISIBLE);
                    edtPrice.setVisibility(View.VISIBLE);
                    etDriverPrice.setVisibility(View.VISIBLE);
                }
                etMeterType.setText(stringArray[which].toString());
            }
        });
        builderSingle.create().show();
    }

    /**
     * Opens a new country-code dialog each time. The selected phone code goes into the phone-code
     * field, whose watcher moves the cursor to the end.
     */
    private void openCountryCodeDialog() {
        customCountryDialog = null;
        customCountryDialog = new CustomCountryDialogLocal(drawerActivity, countryList) {
            @Override            public void onSelect(int position, ArrayList<CountryCode> item) {
                edtCreatePhoneCode.setText(item.get(position).getCountryPoneCode());
                customCountryDialog.dismiss();
                getWindow().setSoftInputMode(2);
            }
        };
        customCountryDialog.show();
    }

    /**
     * Uses the cached companies when they exist. Otherwise it fetches them for the current
     * partner, which fills the defaults but does not open the dialog.
     */
    void showCompany() {
        if (companiesListFinal != null) {
            openCompanyDialog();
        } else {
            getCompanyList(select_partner_id);
        }
    }

    /**
     * Wraps each company in a Provider object for the shared list dialog in mode 2. A selection
     * sets the company name, cmp_unique_id and origin.
     */
    private void openCompanyDialog() {
        ArrayList<Provider> list = new ArrayList<>();
        if (companiesListFinal != null) {
            for (int i = 0; i < companiesListFinal.size(); i++) {
                Provider provider = new Provider();
                provider.setUniqueId(companiesListFinal.get(i).getCompanyDetail().getUnique_id());
                provider.setFirstName(companiesListFinal.get(i).getCompanyDetail().getName());
                provider.setProviderTypeId(companiesListFinal.get(i).getPartnerId());
                list.add(provider);
            }
            new CustomProviderListDialog(drawerActivity, list, 2) {
                @Override                                public void onSelect(int position, ArrayList<Provider> item) {
                    edtSelectCompany.setText(item.get(position).getFirstName());
                    cmp_unique_id = item.get(position).getUniqueId();
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(item.get(position).getUniqueId());
                    origin = sb.toString();
                    Log.d("origin::::", String.valueOf(origin));
                    dismiss();
                }
            }.show();
        }
    }

    /**
     * Loads providers once and then opens the selection dialog from the cache.
     */
    private void getProviders() {
        if (providerList != null) {
            selectproviderDialog();
        } else {
            providerList = new ArrayList<>();
            providerList.clear();
            JSONObject param = new JSONObject();
            try {
                // Partner ids come from the static list kept in MapFragment, not from this
                // fragment's own partner_ids.
                param.put("partner_ids", new JSONArray(MapFragment.partner_ids));
                param.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
                param.put("provider_type_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getPartner_id());
            } catch (Exception e) {
            }
            Utils.showCustomProgressDialog(drawerActivity, "", false, null);
            (new ApiClient().ProviderBaseUrl()).create(ApiInterface.class).get_Providers(ApiClient.makeJSONRequestBody(param)).enqueue(new Callback<ProviderList>() {
                public void onResponse(Call<ProviderList> call, Response<ProviderList> response) {
                    // The dialog opens even when success is false, showing whatever the list
                    // holds.
                    if (response.body().getSuccess()) {
                        providerList.addAll(response.body().getProviders());
                    }
                    Utils.hideCustomProgressDialog();
                    selectproviderDialog();
                }

                // A failed request resets the cache to null, so the next tap tries again.
                public void onFailure(Call<ProviderList> call, Throwable t) {
                    providerList = null;
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("CreateTripFragment", t);
                }
            });
        }
    }

    /**
     * Shows a copy of the cached providers. A selection stores the provider's id for the "select
     * manually" assignment.
     */
    private void selectproviderDialog() {
        ArrayList<Provider> finalProviderList = new ArrayList<>();
        finalProviderList.addAll(providerList);
        new CustomProviderListDialog(drawerActivity, finalProviderList, 1) {
            @Override            public void onSelect(int position, ArrayList<Provider> item) {
                edtSelectProvider.setText(item.get(position).getFirstName() + item.get(position).getLastName());
                selected_provider_id = item.get(position).getId();
                dismiss();
            }
        }.show();
    }

    /**
     * Lists the city types saved by the last vehicle-type response, or none if nothing was saved.
     * A selection replaces serviceTypeId, type_id and the service field text.
     */
    private void openServicetypeDialog() {
        ArrayList arrayList = new ArrayList();
        if (((MainDrawerActivity) drawerActivity).parseContent.getTypesResponse() != null && ((MainDrawerActivity) drawerActivity).parseContent.getTypesResponse().getCityTypes() != null) {
            arrayList.addAll(((MainDrawerActivity) drawerActivity).parseContent.getTypesResponse().getCityTypes());
        }
        serviceTypeDialog = new CustomServiceTypeDialog(drawerActivity, arrayList) {
            @Override            public void onSelect(CityType item) {
                serviceTypeId = item.getId();
                type_id = item.getTypeid();
                edtServiceType.setText(item.getTypeDetails().getTypename());
                serviceTypeDialog.dismiss();
            }
        };
        serviceTypeDialog.show();
    }

    /**
     * Index 0 of the trip_types array sets a single trip and index 1 sets a round trip. Any other
     * index leaves is_trip_single unchanged. Every choice clears all date fields.
     */
    private void openTripTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(drawerActivity);
        builder.setTitle((CharSequence) drawerActivity.getResources().getString(R.string.text_trip_type));
        final String[] trip_types = drawerActivity.getResources().getStringArray(R.array.trip_types);
        builder.setItems(trip_types, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which != 0) {
                    if (which == 1) {
                        is_trip_single = 1;
                    }
                } else {
                    is_trip_single = 0;
                    llRetunDate.setVisibility(View.GONE);
                }
                etDate.setText("");
                edtPickupDate.setText("");
                edtRetunDate.setText("");
                int i = 0;
                // The values 8 and 0 are View.GONE and View.VISIBLE. A single trip shows only the
                // date row; a round trip shows the pickup row instead and later reveals the return
                // row.
                llPickupDate.setVisibility(is_trip_single == 0 ? 8 : 0);
                LinearLayout linearLayout = llSelectDate;
                if (is_trip_single != 0) {
                    i = 8;
                }
                linearLayout.setVisibility(i);
                edtTripType.setText(trip_types[which].toString());
            }
        });
        builder.create().show();
    }

    /**
     * Builds seven fixed assignment options followed by one entry per team. Each choice sets the
     * assignment flags and assignOption that createTrip sends.
     */
    private void openFor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(drawerActivity);
        builder.setTitle((CharSequence) drawerActivity.getResources().getString(R.string.text_open_for));
        List<String> list = new ArrayList<>();
        list.add(drawerActivity.getResources().getString(R.string.text_nearest_driver));
        list.add(drawerActivity.getResources().getString(R.string.text_market_trip));
        list.add(drawerActivity.getResources().getString(R.string.text_trip_later));
        list.add(drawerActivity.getResources().getString(R.string.text_trip_my_employee));
        list.add(drawerActivity.getResources().getString(R.string.text_select_manually));
        list.add(drawerActivity.getResources().getString(R.string.text_trip_auto_assign_login));
        list.add(drawerActivity.getResources().getString(R.string.text_trip_me));
        // Team names are matched after the fixed labels, so a team named exactly like a fixed
        // option is handled as that option.
        if (teamList.size() > 0) {
            for (int i = 0; i < teamList.size(); i++) {
                list.add(teamList.get(i).getName());
            }
        }
        final String[] options = (String[]) list.toArray(new String[list.size()]);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Subscribed accounts can use every option. Without a subscription only "me" and
                // market trips are set, and any other option opens the upgrade screen.
                if (Utils.getOfflineAndLiveSubscribeOrNot(drawerActivity, true, "OFFLINE_UPGRADE")) {
                    if (options[which].equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_nearest_driver))) {
                        llSelectProvider.setVisibility(View.GONE);
                        isNearest = true;
                        put_market = false;
                        open_assign_later = false;
                        is_trip_for_team = false;
                        assignOption = "1";
                    } else if (options[which].equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_market_trip))) {
                        llSelectProvider.setVisibility(View.GONE);
                        put_market = true;
                        open_assign_later = false;
                        is_trip_for_team = false;
                        isNearest = false;
                        assignOption = "3";
                    } else if (options[which].equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_trip_later))) {
                        put_market = false;
                        open_assign_later = true;
                        llSelectProvider.setVisibility(View.GONE);
                        is_trip_for_team = false;
                        isNearest = false;
                        assignOption = "4";
                    } else if (options[which].equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_trip_my_employee))) {
                        llSelectProvider.setVisibility(View.GONE);
                        put_market = false;
                        open_assign_later = false;
                        is_trip_for_team = true;
                        isNearest = false;
                        assignOption = "5";
                    } else if (options[which].equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_select_manually))) {
                        llSelectProvider.setVisibility(View.VISIBLE);
                        put_market = false;
                        open_assign_later = false;
                        is_trip_for_team = false;
                        isNearest = false;
                        assignOption = "8";
                    } else if (options[which].equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_trip_auto_assign_login))) {
                        llSelectProvider.setVisibility(View.GONE);
                        put_market = false;
                        open_assign_later = false;
                        is_trip_for_team = false;
                        isNearest = false;
                        assignOption = "6";
                    } else if (options[which].equals(getString(R.string.text_trip_me))) {
                        llSelectProvider.setVisibility(View.GONE);
                        put_market = false;
                        open_assign_later = false;
                        is_trip_for_team = false;
                        isNearest = false;
                        assignOption = "9";
                    } else {
                        // The chosen team's id becomes assignOption. The other assignment flags
                        // keep their previous values.
                        for (int t = 0; t < teamList.size(); t++) {
                            if (options[which].equals(teamList.get(t).getName())) {
                                assignOption = teamList.get(t).getId();
                            }
                        }
                    }
                } else if (options[which].equals(getString(R.string.text_trip_me))) {
                    llSelectProvider.setVisibility(View.GONE);
                    put_market = false;
                    open_assign_later = false;
                    is_trip_for_team = false;
                    isNearest = false;
                    assignOption = "9";
                } else if (options[which].equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_market_trip))) {
                    llSelectProvider.setVisibility(View.GONE);
                    put_market = true;
                    open_assign_later = false;
                    is_trip_for_team = false;
                    isNearest = false;
                    assignOption = "3";
                } else {
                    startActivity(new Intent(drawerActivity, UpgradeActivity.class));
                    drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                edtOpenFor.setText(options[which].toString());
            }
        });
        builder.create().show();
    }

    /**
     * Builds the create-trip request from the form and the shared fields and posts it. For a round
     * trip, this runs first for the outbound leg and again for the return leg. The profit must
     * parse as a number; otherwise no request is sent.
     */
    private void createTrip(boolean isRideNow, long startDateAndTimeForFutureTrip2, boolean isPickupDate) {
        Utils.showCustomProgressDialog(drawerActivity, "", false, null);
        JSONObject paramObject = new JSONObject();
        try {
            // Both branches send the profit. A metered trip sends zero prices, while a fixed price
            // sends the two price fields as typed.
            if (is_used_meter_price.equalsIgnoreCase("1")) {
                paramObject.put("admin_profit", Double.parseDouble(etPartnerProfit.getText().toString()));
                paramObject.put("fixed_price", "0");
                paramObject.put("driver_fare", "0");
            } else {
                paramObject.put("admin_profit", Double.parseDouble(etPartnerProfit.getText().toString()));
                paramObject.put("fixed_price", edtPrice.getText().toString() + "");
                paramObject.put("driver_fare", etDriverPrice.getText().toString() + "");
            }
            System.out.println("admin_profit>>>>" + Double.parseDouble(etPartnerProfit.getText().toString()) + "");
            paramObject.put("is_fixed_fare", 1);
            paramObject.put("bags", etBags.getText().toString() + "");
            paramObject.put("flight_no", etFlight.getText().toString() + "");
            paramObject.put("trip_types", is_trip_single);
            paramObject.put("trip_type", 6);
            paramObject.put("city", city);
            paramObject.put("dcity", city);
            paramObject.put("trip_type_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
            paramObject.put("open_assign_later", open_assign_later);
            paramObject.put("is_trip_for_team", is_trip_for_team);
            paramObject.put("assignOption", assignOption);
            if (is_trip_for_team) {
                paramObject.put("team_partner_id", select_partner_id + "");
            }
            paramObject.put("master_company", master_company);
            paramObject.put("origin", "Driver App");
            paramObject.put("origin_company", origin);
            paramObject.put("company_type", cmp_unique_id);
            paramObject.put("isNearest", isNearest);
            paramObject.put("is_self_assign", false);
            // Only market trips send a market price, which is the driver price. All other
            // assignments send 0.
            if (put_market) {
                paramObject.put("market_price", etDriverPrice.getText().toString() + "");
            } else {
                paramObject.put("market_price", 0);
            }
            // The provider id is chosen by comparing the open-for text with the resource labels.
            // "Select manually" sends the picked provider, and "me" sends this driver and sets
            // is_self_assign.
            if (edtOpenFor.getText().toString().equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_select_manually))) {
                paramObject.put("provider_id", selected_provider_id);
            } else if (edtOpenFor.getText().toString().equalsIgnoreCase(drawerActivity.getResources().getString(R.string.text_trip_me))) {
                paramObject.put("provider_id", ((MainDrawerActivity) drawerActivity).preferenceHelper.getProviderId());
                paramObject.put("is_self_assign", true);
            }
            // A scheduled trip sends start_time as an offset from now in milliseconds. For
            // example, the default start of now plus 15 minutes sends about 900000.
            if (isRideNow) {
                paramObject.put("is_schedule_trip", 0);
                paramObject.put("start_time", 0);
            } else {

                                paramObject.put("is_schedule_trip", 1);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeZone(TimeZone.getTimeZone(cityTimeZone));

                                paramObject.put("start_time", startDateAndTimeForFutureTrip2 - calendar2.getTimeInMillis());
            }
            // The return leg of a round trip swaps the ends: the pickup becomes the destination
            // and the chosen destination becomes the source.
            if (is_trip_single == 1 && !isPickupDate) {

                                // Return leg: pickup and destination are swapped.
                if (TextUtils.isEmpty(actvCreateDesAddress.getText().toString())) {
                    paramObject.put("destination_address", "");
                    paramObject.put("d_latitude", "");
                    paramObject.put("d_longitude", "");
                } else {
                    if (pikupLatLng != null) {
                        paramObject.put("d_latitude", pikupLatLng.latitude);
                        paramObject.put("d_longitude", pikupLatLng.longitude);
                    }
                    paramObject.put("destination_address", pickupAddress);
                }

                                // An empty pickup address stops the request with a toast, before
                                // any network call is made.
                                if (TextUtils.isEmpty(pickupAddress)) {
                    Utils.hideCustomProgressDialog();
                    Utils.showToast(drawerActivity.getResources().getString(R.string.msg_plz_select_valid_source_address), getActivity());
                    return;
                }

                                if (destinationLatLng != null) {
                    paramObject.put("latitude", destinationLatLng.latitude);
                    paramObject.put("longitude", destinationLatLng.longitude);
                }
                paramObject.put("source_address", destinationAddress);
            } else {

                                if (TextUtils.isEmpty(actvCreateDesAddress.getText().toString())) {
                    paramObject.put("destination_address", "");
                    paramObject.put("d_latitude", "");
                    paramObject.put("d_longitude", "");
                } else {
                    if (destinationLatLng != null) {
                        paramObject.put("d_latitude", destinationLatLng.latitude);
                        paramObject.put("d_longitude", destinationLatLng.longitude);
                    }
                    paramObject.put("destination_address", destinationAddress);
                }

                                if (TextUtils.isEmpty(pickupAddress)) {
                    Utils.hideCustomProgressDialog();
                    Utils.showToast(drawerActivity.getResources().getString(R.string.msg_plz_select_valid_source_address), getActivity());
                    return;
                }

                                if (pikupLatLng != null) {
                    paramObject.put("latitude", pikupLatLng.latitude);
                    paramObject.put("longitude", pikupLatLng.longitude);
                }
                paramObject.put("source_address", pickupAddress);
            }

                        paramObject.put("token", ((MainDrawerActivity) drawerActivity).preferenceHelper.getSessionToken());
            paramObject.put("is_used_meter_price", is_used_meter_price);
            paramObject.put("first_name", edtCreateFirstName.getText().toString());
            paramObject.put("last_name", edtCreateLastName.getText().toString());
            paramObject.put("email", "");
            paramObject.put("country_phone_code", edtCreatePhoneCode.getText().toString());
            paramObject.put("phone", edtCreatePhone.getText().toString());
            paramObject.put("timezone", cityTimeZone);
            paramObject.put("payment_mode", payment_mode);
            paramObject.put("service_type_id", serviceTypeId);
            paramObject.put("type_id", type_id);
            System.out.println("Totaldistanceeeeeee>>>>" + create_trip_distance.replace(",", "."));
            paramObject.put("total_distance", create_trip_distance.replace(",", "."));
            paramObject.put("total_time", create_trip_time);
            // The surge flag is computed from the server time captured when provider details
            // loaded, not from the current clock.
            paramObject.put("is_surge_hours", checkSurgeTime(this.surgeStartTime, this.surgeEndTime, this.serverTime));
            paramObject.put("payment_id", "0");
            paramObject.put("is_trip_for_market", put_market);
            paramObject.put("note", edtNote.getText().toString());
            paramObject.put("pax", edtpax.getText().toString());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class)
                    .providerCreateTrip(ApiClient.makeJSONRequestBody(paramObject))
                    .enqueue(new Callback<IsSuccessResponse>() {
                        // After a successful outbound leg of a round trip, the return leg is
                        // posted right away. The booking screen opens only with the trip id of a
                        // single trip or of the return leg.
                        @Override                        public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                            if (ParseContent.getInstance().isSuccessful(response)) {
                                Utils.hideCustomProgressDialog();
                                if (response.body().isSuccess()) {
                                    if (is_trip_single == 0) {
                                        Utils.showToast(getString(R.string.msg_ride_now), getActivity());
                                        Intent intent = new Intent(drawerActivity, BookingDetailActivity.class);
                                        intent.putExtra("tripId", response.body().getTripId());
                                        drawerActivity.startActivity(intent);
                                        drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    } else if (isPickupDate) {

                                        createTrip(false, round_return_time, false);
                                    } else {
                                        Intent intent2 = new Intent(drawerActivity, BookingDetailActivity.class);
                                        intent2.putExtra("tripId", response.body().getTripId());
                                        drawerActivity.startActivity(intent2);
                                        drawerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    }
                                } else {
                                    Utils.showErrorToast(response.body().getErrorCode(), getActivity());
                                }
                            }
                        }

                        @Override                        public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                            Utils.hideCustomProgressDialog();
                            AppLog.handleThrowable("CreateTripFragment", t);
                        }
                    });
        } catch (JSONException e) {
            AppLog.handleException("MapFragment", e);
        } catch (NumberFormatException e) {
            Utils.hideCustomProgressDialog();
            Utils.showToast("Please add profit first!", getActivity());
        }
        this.isCreateTripPress = false;
    }

    /**
     * Returns 1 when surge pricing is on and the server's hour in the city falls within the
     * start–end window, inclusive at both ends. When the start is not before the end, the window
     * wraps midnight: with 22 and 6, hour 23 and hour 3 match while hour 12 does not. With equal
     * bounds every hour matches.
     */
    private int checkSurgeTime(int surge_start_hour, int surge_end_hour, String serverTime2) {
        try {
            if (isSurgeHours) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                AppLog.Log("SERVER_ZONE", cityTimeZone);
                // The server time is parsed, rendered again by the shared webFormat in the city's
                // zone, and read back with a format whose Z is a literal. This gives the city's
                // wall-clock hour, provided webFormat writes this same pattern. The zone set on
                // webFormat stays set for its other users.
                Date serverDate = ((MainDrawerActivity) drawerActivity).parseContent.webFormat.parse(serverTime2);
                ((MainDrawerActivity) drawerActivity).parseContent.webFormat.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
                Date date = f.parse(((MainDrawerActivity) drawerActivity).parseContent.webFormat.format(serverDate));
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(date.getTime());
                int hour = c.get(Calendar.HOUR_OF_DAY);
                AppLog.Log("SERVER_HOUR", "" + hour);
                if (surge_start_hour >= surge_end_hour) {
                    if (surge_start_hour <= hour || hour <= surge_end_hour) {
                        return 1;
                    }
                } else if (surge_start_hour <= hour && hour <= surge_end_hour) {
                    return 1;
                }
            }
        } catch (ParseException e) {
            AppLog.handleException("MapFragment", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Checks the fields in a fixed order and shows only the first failing message. It returns true
     * when nothing fails.
     */
    private boolean isValidTripData() {
        String str;
        if (actvCreateSourceAddress.getText().toString().isEmpty()) {
            str = getString(R.string.text_msg_enter_picupaddress);
        } else if (actvCreateDesAddress.getText().toString().isEmpty()) {
            str = getString(R.string.text_msg_enter_destinationaddress);
        } else if (TextUtils.isEmpty(edtCreatePhoneCode.getText().toString())) {
            str = getString(R.string.message_enter_country_phonecode);
            edtCreatePhoneCode.requestFocus();
        } else if (edtServiceType.getText().toString().isEmpty()) {
            str = getString(R.string.text_please_select_service_type);
        } else if (edtTripType.getText().toString().isEmpty()) {
            str = getString(R.string.text_please_select_trip_type);


                        } else if (llSelectDate.getVisibility() == View.VISIBLE && etDate.getText().toString().isEmpty()) {
            str = getString(R.string.msg_select_date);
        } else if (is_trip_single == 1 && edtPickupDate.getText().toString().isEmpty()) {
            str = getString(R.string.text_pickup_date_time);
        } else if (is_trip_single == 1 && edtRetunDate.getText().toString().isEmpty()) {
            str = getString(R.string.text_return_date_time);
        } else if (edtOpenFor.getText().toString().isEmpty()) {
            str = getString(R.string.text_please_select_trip_assign);
        } else if (llSelectProvider.getVisibility() == View.VISIBLE && edtSelectProvider.getText().toString().isEmpty()) {
            str = getString(R.string.text_please_select_trip_provide);
        } else if (llSelectCompany.getVisibility() == View.VISIBLE && edtSelectCompany.getText().toString().isEmpty()) {
            str = getString(R.string.text_please_select_company);
        } else if (llSelectPartner.getVisibility() == View.VISIBLE && edtSelectPartner.getText().toString().isEmpty()) {
            str = getString(R.string.text_please_select_partner);
        } else if (TextUtils.isEmpty(edtCreatePhone.getText().toString())) {
            str = getString(R.string.msg_enter_number);
        } else if (edtCreatePhone.getText().length() > 11 || edtCreatePhone.getText().length() < 6) {
            str = getString(R.string.msg_enter_valid_number);
            edtCreatePhone.requestFocus();
        } else {
            // Price checks apply only while the price block is shown. A driver price above the
            // customer price is rejected, as is an empty driver price.
            if (llbothPrice.getVisibility() == View.VISIBLE && edtPrice.getText().toString().isEmpty() && etMeterType.getText().toString().equalsIgnoreCase("Fix Price")) {
                str = getString(R.string.text_enter_amount);
            } else if (llbothPrice.getVisibility() == View.VISIBLE && etDriverPrice.getText().toString().isEmpty()) {
                str = getString(R.string.text_enter_amount);
            } else if (llbothPrice.getVisibility() == View.VISIBLE && validPrice(etDriverPrice.getText().toString()) > validPrice(edtPrice.getText().toString())) {
                str = getString(R.string.text_enter_amount);
            } else if (llbothPrice.getVisibility() == View.VISIBLE && etDriverPrice.getText().toString().isEmpty()) {
                str = getString(R.string.text_enter_provider_commission);
            } else if (edtpax.getText().toString().isEmpty()) {
                str = getString(R.string.text_enter_pex_number);
            } else if (!TextUtils.isEmpty(etBags.getText().toString()) && Integer.parseInt(etBags.getText().toString()) >= 4) {
                str = "Bags should be max 3";
            } else {
                // The payment type is required only while its row is visible. A null result means
                // every check passed.
                str = (llPaymentView.getVisibility() != View.VISIBLE || !etPaymentType.getText().toString().isEmpty()) ? null : getString(R.string.text_please_select_payment_mode);
            }
        }
        AppLog.Log("mssgg>>>>>>", str);
        if (str != null) {
            Utils.showToast(str, getActivity());
            return false;
        }
        return true;
    }

    /**
     * Parses a price leniently. Text that fails to parse gives 0.0, unless it ends in a dot, in
     * which case the text before the dot is parsed. For example, "abc" and "" give 0.0.
     */
    private double validPrice(String val) {

                        try {
            return Double.parseDouble(val);
        } catch (Exception e) {
            if (!val.isEmpty() && val.substring(val.length() - 1).equalsIgnoreCase(".")) {
                return Double.parseDouble(val.substring(0, val.length() - 1));
            }
            return 0.0d;
        }
    }

}
