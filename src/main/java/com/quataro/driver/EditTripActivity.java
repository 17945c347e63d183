/*
 * Loads one existing trip from the provider server, fills an edit form with its addresses, rider,
 * passengers, price and schedule, and posts the edited trip back. onCreate binds the views, builds
 * the payment and trip type dialogs, then getTripDetails fills the form; that response also
 * reverse geocodes the pickup point so getVehicleTypeOfCurrentCity can cache the city's vehicle
 * types and reselect the trip's type. The edit button runs isValidTripData, then
 * getDistanceMatrix, which in turn calls apicallforupdatetrip, so distance and time are always
 * recomputed before an update is sent. Shared fields carry state between these steps: the two
 * LatLng fields gate the update, cityTimeZone drives the date and time pickers, and isfromtripdata
 * keeps the price watchers from wiping loaded prices.
 */
package com.quataro.driver;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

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
import com.google.gson.Gson;
import com.quataro.driver.adapter.PaymentModeAdapter;
import com.quataro.driver.adapter.PlaceAutocompleteAdapter;
import com.quataro.driver.components.CustomServiceTypeDialog;
import com.quataro.driver.components.MyFontAutocompleteView;
import com.quataro.driver.components.MyFontEdittextView;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.PaymentMode;
import com.quataro.driver.models.responsemodels.IsSuccessResponse;
import com.quataro.driver.models.responsemodels.TripDetailsResponseModel;
import com.quataro.driver.models.responsemodels.TypesResponse;
import com.quataro.driver.parse.ApiClient;
import com.quataro.driver.parse.ApiInterface;
import com.quataro.driver.parse.ParseContent;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.LocationHelper;
import com.quataro.driver.utils.PreferenceHelper;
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
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditTripActivity extends BaseAppCompatActivity {
    private Calendar calendar;
    /**
     * Scheduled start as epoch milliseconds, taken from the server start time when the trip loads
     * and replaced by selectedTime; apicallforupdatetrip sends it as an offset from the current
     * time.
     */
    private long startDateAndTimeForFutureTrip;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Time zone ID of the trip's city, set only when trip details arrive; the date picker, time
     * picker and start time conversions all read it.
     */
    private String cityTimeZone;
    /**
     * serviceTypeId is the city type id chosen in the dialog or matched from the server list, and
     * type_id is the value sent as "typeid" in the update.
     */
    private String serviceTypeId, type_id;
    /**
     * Null means the address has no resolved coordinates yet; getDistanceMatrix refuses to
     * continue while either one is null.
     */
    private LatLng pikupLatLng, destinationLatLng;
    private String pickupAddress, destinationAddress;
    /**
     * Chosen calendar day in milliseconds, still carrying the current clock time until
     * selectedTime overwrites the hour and minute.
     */
    private long selectDateLong;
    private String city;
    private LocationHelper locationHelper;
    private MyFontAutocompleteView actvCreateSourceAddress, actvCreateDesAddress;
    private ImageView ivClearTextSourceAddress, ivClearTextDestAddress;
    private PlaceAutocompleteAdapter placeAutocompleteAdapter;
    /**
     * Focus flags for the driver price and total price fields, so each watcher recomputes only
     * while the user types in its own field; without them each computed value would trigger the
     * other field's watcher and the two would keep rewriting each other.
     */
    boolean et1Focus, et2Focus;
    private LinearLayout llPrice, llSelectProvider, llSelectDate, llbothPrice;
    private LinearLayout btnEdit, llServiceType, llDest, llPicup, llPickupDate, llRetunDate,
            llMeterView, llPaymentView;
    private MyFontEdittextView edtCreateFirstName, edtCreateLastName, edtCreatePhoneCode, edtCreatePhone,
            edtSelectCompany, edtSelectPartner, edtTripType, edtOpenFor, edtServiceType, edtNote, edtPrice,
            edtSelectProvider, edtpax, edtRetunDate, edtPickupDate, etPaymentType, etMeterType,
            etPartnerProfit, etDriverPrice, etDate, etFlight, etBags;


    PreferenceHelper preferenceHelper;
    /**
     * Distance in kilometres as text with two decimals, and time in whole minutes; both stay "0"
     * when the distance lookup yields nothing.
     */
    private String create_trip_distance = "0";
    private String create_trip_time = "0";
    /**
     * Payment mode number sent as "payment_mode1"; the dialog offers 1 for cash and 3 for invoice.
     */
    private int payment_mode = 1;
    /**
     * "1" marks a meter-priced trip, "0" a fixed price; it decides both the price block visibility
     * and which fixed_price value is sent.
     */
    private String is_used_meter_price = "0";
    private String countryName = "";
    private String providerCurrentCity = "";
    private Dialog PaymentModeDialog;
    private CustomServiceTypeDialog serviceTypeDialog;
    ArrayList<PaymentMode> lst_mode;
    List<String> open_list;
    /**
     * Trip parsed from the detail response; it stays null until that request succeeds, and the
     * date click handlers read it.
     */
    TripDetailsResponseModel data;
    Gson gson;
    /**
     * True only while the loaded prices are written into the form, so the partner profit watcher
     * does not clear them.
     */
    boolean isfromtripdata = false;
    /**
     * Trip type chooser built by showMeterDialog and shown from the meter field and its row.
     */
    AlertDialog dialog;
    private TextInputLayout inputProviderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before every later step, because each of them reads or writes the
        // bound views; the watchers added by initializeview are already in place when the
        // asynchronous trip details arrive, which is why that response sets isfromtripdata around
        // the price fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_trip);
        preferenceHelper = PreferenceHelper.getInstance(this);
        gson = new Gson();
        locationHelper = new LocationHelper(this);
        placeAutocompleteAdapter = new PlaceAutocompleteAdapter(this);
        calendar = Calendar.getInstance();
        PaymentModeDialog = new Dialog(this);
        initToolBar();
        setTitleOnToolbar(getString(R.string.edit_trip));
        initView();
        initPaymentMode();
        showMeterDialog();
        getTripDetails();
        initDestinationAutocomplete();
        setPlaceFilter();
        bindClick();
        initializeview();
    }

    /**
     * Lists only the vehicle types that getVehicleTypeOfCurrentCity cached; before that call
     * succeeds the dialog opens with an empty list.
     */
    private void openServicetypeDialog() {

        List<CityType> cityTypes = new ArrayList<>();

        if (parseContent.getTypesResponse() != null && parseContent.getTypesResponse().getCityTypes() != null) {
            cityTypes.addAll(parseContent.getTypesResponse().getCityTypes());
        }
        // Choosing a type updates both ids and the label and closes the dialog, so a later update
        // sends the new typeid.
        serviceTypeDialog = new CustomServiceTypeDialog(this, cityTypes) {
            @Override
            public void onSelect(CityType cityType) {
                serviceTypeId = cityType.getId();
                type_id = cityType.getTypeid();
                edtServiceType.setText(cityType.getTypeDetails().getTypename());
                serviceTypeDialog.dismiss();
            }
        };
        serviceTypeDialog.show();
    }

    /**
     * Reverse geocodes the trip's pickup point with the Google Geocoding API to learn its country
     * and region, then asks the provider server for the vehicle types of that area, passing on the
     * trip's service type id to reselect.
     */
    private void getGeocodeSourcesAddressFromLocation(LatLng currentLatLng, String serviceTypeIdd) {
        Utils.showCustomProgressDialog(this, "", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("latlng", currentLatLng.latitude + "," + currentLatLng.longitude);
        params.put("key", "YOUR_GOOGLE_MAPS_API_KEY");
        new ApiClient().changeApiBaseUrl("https://maps.googleapis.com/maps/").create(ApiInterface.class).getGoogleGeocode(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (ParseContent.getInstance().isSuccessful(response)) {
                    Utils.hideCustomProgressDialog();
                    try {

                        // The parsed map supplies country, the two administrative area names and
                        // the lat and lng used in the next request.
                        HashMap<String, String> myhashMap = parseContent.parsGeocode(response.body().string());

                        if (myhashMap != null) {
                            countryName = myhashMap.get("country");
                            String currentCityName = myhashMap.get("administrative_area_level_1"); // State / Sub Admin Area
                            String currentCityName2 = myhashMap.get("administrative_area_level_2");

                            // The city falls back from the first administrative area to the
                            // second, then to the country; for a result carrying only a country,
                            // the country name is sent as the city.
                            if (currentCityName != null) {
                                providerCurrentCity = currentCityName;
                            } else if (currentCityName2 != null) {
                                providerCurrentCity = currentCityName2;
                            } else {
                                providerCurrentCity = countryName;
                            }

                            // The level one name is sent as subAdminCity even when it is null,
                            // while the coordinates come from the geocode result rather than from
                            // the trip.
                            getVehicleTypeOfCurrentCity(countryName,
                                    providerCurrentCity, Double.parseDouble(myhashMap.get("lat")), Double.parseDouble(myhashMap.get("lng")), currentCityName, serviceTypeIdd);
                        }
                    } catch (IOException e) {
                        AppLog.handleThrowable("CreateTripFragment", e);
                    }

                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable("CreateTripFragment", t);
            }
        });
    }

    /**
     * Posts the area and the driver's session to the provider server, caches the returned vehicle
     * types in parseContent for the service type dialog, and selects the entry whose id equals
     * serviceTypeIdn.
     */
    private void getVehicleTypeOfCurrentCity(String countryName, String providerCurrentCity,
                                             double lat, double lng, String subadminarea, String serviceTypeIdn) {
        Utils.showCustomProgressDialog(this, "", false, null);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", countryName);
            jsonObject.put("city", providerCurrentCity);
            jsonObject.put("latitude", lat);
            jsonObject.put("longitude", lng);
            jsonObject.put("subAdminCity", subadminarea);
            jsonObject.put("token", preferenceHelper.getSessionToken());
            jsonObject.put("provider_id", preferenceHelper.getProviderId());
            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).getVehicleTypes(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<TypesResponse>() {
                @Override
                public void onResponse(Call<TypesResponse> call, Response<TypesResponse> response) {
                    Utils.hideCustomProgressDialog();
                    try {
                        if (ParseContent.getInstance().isSuccessful(response)) {
                            Log.d("aawechedata::::1", "yessss");
                            // The old cache is dropped before saving, so the dialog always
                            // reflects the area of the last lookup.
                            parseContent.typesResponse = null;
                            parseContent.save_TypesResponse(response.body());
                            if (response.body() != null && response.body().getCityTypes().size() > 0) {
                                for (int i = 0; i < response.body().getCityTypes().size(); i++) {
                                    // Ids are compared ignoring case; when nothing matches,
                                    // serviceTypeId, type_id and the label keep their earlier
                                    // values, and a null id throws and is caught below.
                                    if (serviceTypeIdn.equalsIgnoreCase(response.body().getCityTypes().get(i).getId())) {
                                        serviceTypeId = response.body().getCityTypes().get(i).getId();
                                        type_id = response.body().getCityTypes().get(i).getTypeid();
                                        Log.d("aawechedata::::", "yessss");
                                        edtServiceType.setText(response.body().getCityTypes().get(i).getTypeDetails().getTypename());
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        Utils.hideCustomProgressDialog();
                        Log.d("errrr::::", "scf" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<TypesResponse> call, Throwable t) {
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
     * Builds the payment mode picker once with cash as mode 1 and invoice as mode 3; the adapter
     * and the click handler both index into lst_mode, so its order is the list order.
     */
    private void initPaymentMode() {
        lst_mode = new ArrayList<>();
        lst_mode.add(new PaymentMode(getString(R.string.text_cash), 1, R.drawable.cash));
        lst_mode.add(new PaymentMode(getString(R.string.text_invoice), 3, R.drawable.ic_invoice));

        PaymentModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PaymentModeDialog.setContentView(R.layout.dialog_payment_mode);
        ListView listMode = PaymentModeDialog.findViewById(R.id.listMode);
        listMode.setAdapter(new PaymentModeAdapter(this, lst_mode));
        listMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a mode shows the price row and clears the driver price, so the prices
                // must be entered again for the new mode.
                llPrice.setVisibility(View.VISIBLE);
                etPaymentType.setText(lst_mode.get(position).getName());
                payment_mode = lst_mode.get(position).getMode();
                etDriverPrice.setText("");
                // is_used_meter_price stays as the trip type dialog set it, in line with the
                // price block that it shows or hides.
                PaymentModeDialog.dismiss();
            }
        });
    }

    /**
     * Builds the meter or fixed chooser without showing it; choosing Meter sets "1" and hides the
     * price block, Fix sets "0" and shows it, and the choice is written to the meter field.
     */
    private void showMeterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Trip type?");
        open_list = new ArrayList<String>();

        open_list.add("Meter");
        open_list.add("Fix");
        String[] open_for = open_list.toArray(new String[open_list.size()]);
        builder.setItems(open_for, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The branch is picked by the item text, so renaming "Meter" in open_list would
                // send every choice down the fixed price branch.
                if (open_for[which].equalsIgnoreCase("Meter")) {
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
                etMeterType.setText(open_for[which].toString());
            }
        });
        dialog = builder.create();
    }

    /**
     * Links the driver price and the total price through the partner profit percentage p, with
     * total = driver × 100 / (100 − p) and driver = total × (100 − p) / 100; for p = 20, typing 80
     * as driver price gives 100.00, and typing 100 as total gives 80.00.
     */
    private void initializeview() {
        etDriverPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                et1Focus = b;
            }
        });


        edtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                et2Focus = b;
            }
        });
        etDriverPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acting only while the driver price has focus keeps the write into edtPrice from
                // feeding back, since edtPrice's watcher sees et2Focus false.
                if (et1Focus) {
                    // Without a profit value neither price can be derived, so the user is sent to
                    // the profit field first.
                    if (TextUtils.isEmpty(etPartnerProfit.getText().toString())) {
                        Utils.showToast("Please add profit first!", EditTripActivity.this);
                        etPartnerProfit.setError("Please add profit first!");
                        etPartnerProfit.requestFocus();
                    } else {
                        if (!TextUtils.isEmpty(etDriverPrice.getText().toString())) {
                            Double finalValue = getFinalValueFromInitAndPercenat(etPartnerProfit.getText().toString(), etDriverPrice.getText().toString());
                            // Locale.US forces a period as decimal separator, so the text can
                            // later be read back by Double.parseDouble.
                            edtPrice.setText(String.format(Locale.US, "%.2f", finalValue));
                        } else {
                            edtPrice.setText("");
                        }
                    }
                }
            }
        });

        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the driver price watcher; it writes the driver price only while the
                // total field itself has focus.
                if (et2Focus) {
                    if (TextUtils.isEmpty(etPartnerProfit.getText().toString())) {
                        Utils.showToast("Please add profit first!", EditTripActivity.this);
                        etPartnerProfit.setError("Please add profit first!");
                        etPartnerProfit.requestFocus();
                    } else {
                        if (!TextUtils.isEmpty(edtPrice.getText().toString())) {
                            double initValue = getInitValueFromFinalAndPercenat(etPartnerProfit.getText().toString(), edtPrice.getText().toString());
                            etDriverPrice.setText(String.format(Locale.US, "%.2f", initValue));

                        } else {
                            etDriverPrice.setText("");
                        }
                    }
                }
            }
        });

        etPartnerProfit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing the profit makes both derived prices stale, so they are cleared, except
                // while getTripDetails is writing the loaded values.
                if (!isfromtripdata) {
                    etDriverPrice.setText("");
                    edtPrice.setText("");
                    System.out.println("achetridlgkjl");
                }
            }
        });

    }

    /**
     * Grosses the driver price up by the profit share; for p = 25 and value 75 the result is 7500
     * / 75 = 100, and p = 100 makes the divisor zero, which in double arithmetic gives Infinity.
     */
    private Double getFinalValueFromInitAndPercenat(String percenat, String value) {
        return (100 * Double.parseDouble(value)) / (100 - Double.parseDouble(percenat));
    }

    /**
     * Inverse of getFinalValueFromInitAndPercenat; for p = 25 and total 100 the result is 75 × 100
     * / 100 = 75.
     */
    private double getInitValueFromFinalAndPercenat(String percenat, String value) {
        return ((100 - Double.parseDouble(percenat)) * Double.parseDouble(value)) / 100;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onGpsConnectionChanged(boolean isGpsOn) {

    }

    @Override
    public void onAdminApproved() {

    }

    @Override
    public void onAdminDeclined() {

    }

    @Override
    public void goWithBackArrow() {

    }

    @Override
    protected boolean isValidate() {
        return false;
    }

    /**
     * Wires every clickable view; the service type, payment mode and trip type pickers can each be
     * opened from their row as well as from their text field.
     */
    private void bindClick() {
        llServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServicetypeDialog();
            }
        });
        edtServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openServicetypeDialog();
            }
        });
        etPaymentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentModeDialog.show();
            }
        });

        llPaymentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentModeDialog.show();
            }
        });
        etMeterType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        llMeterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        ivClearTextSourceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing an address also drops its coordinates, so getDistanceMatrix refuses to
                // run until a new place is picked.
                pikupLatLng = null;
                actvCreateSourceAddress.getText().clear();
            }
        });

        ivClearTextDestAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destinationLatLng = null;
                actvCreateDesAddress.getText().clear();
            }
        });
        llSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date can only be changed for scheduled trips; data is set by getTripDetails.
                if (data.getScheduleTrip()) {
                    openDatePickerDialog(true);
                }
            }
        });
        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getScheduleTrip()) {
                    openDatePickerDialog(true);
                }
            }
        });
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On valid input the progress dialog opens here and the distance lookup runs next,
                // which itself sends the update.
                if (isValidTripData()) {
                    Utils.showCustomProgressDialog(EditTripActivity.this, "", false, null);
                    getDistanceMatrix(pikupLatLng, destinationLatLng);
                }
            }
        });


    }

    /**
     * Runs the checks in a fixed order and reports only the first failure as a toast; the price
     * checks apply only while the price block is visible, which is the fixed price case.
     */
    private boolean isValidTripData() {

        String message = null;
        if (actvCreateSourceAddress.getText().toString().isEmpty()) {
            message = getString(R.string.text_msg_enter_picupaddress);
        } else if (actvCreateDesAddress.getText().toString().isEmpty()) {
            message = getString(R.string.text_msg_enter_destinationaddress);
        } else if (TextUtils.isEmpty(edtCreatePhoneCode.getText().toString())) {
            message = getString(R.string.message_enter_country_phonecode);
            edtCreatePhoneCode.requestFocus();
        } else if (llSelectDate.getVisibility() == View.VISIBLE && etDate.getText().toString().isEmpty()) {
            message = getString(R.string.msg_select_date);
        } else if (TextUtils.isEmpty(edtCreatePhone.getText().toString())) {
            message = getString(R.string.msg_enter_number);
        } else if (edtCreatePhone.getText().length() > 11 || edtCreatePhone.getText().length() < 6) {
            message = getString(R.string.msg_enter_valid_number);
            edtCreatePhone.requestFocus();
        } else if (llbothPrice.getVisibility() == View.VISIBLE && edtPrice.getText().toString().isEmpty()) {
            message = getString(R.string.text_enter_amount);
        } else if (llbothPrice.getVisibility() == View.VISIBLE && etDriverPrice.getText().toString().isEmpty()) {
            message = getString(R.string.text_enter_amount);
        } else if (llbothPrice.getVisibility() == View.VISIBLE && validPrice(etDriverPrice.getText().toString()) > validPrice(edtPrice.getText().toString())) {
            message = getString(R.string.text_enter_amount);
        } else if (llbothPrice.getVisibility() == View.VISIBLE && etDriverPrice.getText().toString().isEmpty()) {
            message = getString(R.string.text_enter_provider_commission);
        } else if (edtpax.getText().toString().isEmpty()) {
            message = getString(R.string.text_enter_pex_number);
        } else if (!TextUtils.isEmpty(etBags.getText().toString()) && Integer.parseInt(etBags.getText().toString()) >= 4) {
            message = "Bags should be max 3";

        }


        if (message != null) {
            Utils.showToast(message, this);
            return false;
        }
        return true;
    }

    /**
     * Parses a price the user is typing; when parsing fails it retries without a trailing period,
     * and any other unparseable text such as "abc" counts as 0.
     */
    private double validPrice(String draftPrice) {
        double priceNAN = 0;
        try {
            priceNAN = Double.parseDouble(draftPrice);
        } catch (Exception e) {
            if (draftPrice.substring(draftPrice.length() - 1).equalsIgnoreCase(".")) {
                priceNAN = Double.parseDouble(draftPrice.substring(0, draftPrice.length() - 1));
            } else {
                priceNAN = 0;
            }
        }
        return priceNAN;
    }

    /**
     * Asks the Google Distance Matrix API for the road distance and time between the two points,
     * stores them as kilometres and minutes, and then always hands over to apicallforupdatetrip
     * unless the request itself fails.
     */
    private void getDistanceMatrix(LatLng sourceLatLng, LatLng destinationLatLng) {

        // Both points must be resolved; this also covers a picked place that came back without
        // coordinates.
        if (sourceLatLng == null || destinationLatLng == null) {
            Utils.hideCustomProgressDialog();
            Utils.showToast(getString(R.string.text_place_not_found), this);
            return;
        }
        String originsLatlng = String.valueOf(sourceLatLng.latitude + "," + sourceLatLng.longitude);
        String destinationsLatlng = destinationLatLng.latitude + "," + destinationLatLng.longitude;


        Map<String, String> params = new HashMap<>();
        params.put("origins", originsLatlng);
        params.put("destinations", destinationsLatlng);
        // The key here comes from stored preferences, unlike the geocode request.
        params.put("key", preferenceHelper.getGoogleServerKey());

        new ApiClient().changeApiBaseUrl("https://maps.googleapis.com/maps/").create(ApiInterface.class).getGoogleDistanceMatrix(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (ParseContent.getInstance().isSuccessful(response)) {
                    Utils.hideCustomProgressDialog();

                    try {

                        HashMap<String, String> myhashMap = parseContent.parsDistanceMatrix(response.body().string());
                        if (myhashMap != null) {
                            String endToendTime = myhashMap.get("duration");
                            Double min = Double.valueOf(endToendTime) / 60;
                            Double endToendTime1 = Double.valueOf(endToendTime);

                            create_trip_distance = myhashMap.get("distance");

                            // The API gives metres and seconds; for 12340 m and 1830 s this stores
                            // "12.34" km and "30" minutes, since the cast to int drops the half
                            // minute.
                            Double distanceInKM = Double.valueOf(create_trip_distance) * 0.001;

                            DecimalFormat df = new DecimalFormat("0.00");
                            // DecimalFormat follows the device locale, so a comma separator is
                            // turned into a period for the later parse.
                            create_trip_distance = df.format(distanceInKM).replace(",", ".");

                            create_trip_time = String.valueOf((int) (endToendTime1 / 60));

                            Log.d("DistanceMatrix_distance", "" + create_trip_distance);
                            System.out.println("Totaldistanceeeeeee>>>>" + create_trip_distance);
                            apicallforupdatetrip();
                        } else {

                            // Without a parsed result, the update still goes out, carrying the
                            // previous distance and time, which start as "0".
                            apicallforupdatetrip();
                        }

                    } catch (IOException e) {
                        Utils.hideCustomProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    Utils.hideCustomProgressDialog();
                    apicallforupdatetrip();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utils.hideCustomProgressDialog();
                AppLog.handleThrowable("CreateTripFragment", t);
            }
        });

    }

    /**
     * Builds the update body from the form and stored state and posts it to the provider server;
     * on success it shows the server message and leaves the screen.
     */
    private void apicallforupdatetrip() {
        Utils.showCustomProgressDialog(this, "", false, null);


        pickupAddress = actvCreateSourceAddress.getText().toString().trim();
        destinationAddress = actvCreateDesAddress.getText().toString().trim();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("trip_id", preferenceHelper.getTripId());
            jsonObject.put("source_address", pickupAddress);
            jsonObject.put("destination_address", destinationAddress);
            jsonObject.put("user_first_name", edtCreateFirstName.getText().toString());
            jsonObject.put("user_last_name", edtCreateLastName.getText().toString());
            jsonObject.put("user_phone", edtCreatePhone.getText().toString());
            jsonObject.put("user_email", "");
            jsonObject.put("note", edtNote.getText().toString());
            jsonObject.put("pax", edtpax.getText().toString());
            jsonObject.put("bags", etBags.getText().toString());
            jsonObject.put("flight_no", etFlight.getText().toString());


            // getTimeInMillis is an epoch count, so start_time is the milliseconds from now until
            // the stored start, for example 7200000 for a start two hours ahead.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(cityTimeZone));

            jsonObject.put("start_time", startDateAndTimeForFutureTrip - calendar.getTimeInMillis());
            jsonObject.put("latitude", pikupLatLng.latitude);
            jsonObject.put("longitude", pikupLatLng.longitude);
            jsonObject.put("d_latitude", destinationLatLng.latitude);
            jsonObject.put("d_longitude", destinationLatLng.longitude);
            jsonObject.put("country_phone_code", edtCreatePhoneCode.getText().toString());
            // Converts back to server units; "12.34" km becomes 12340.0 metres and "30" minutes
            // becomes 1800.0 seconds.
            jsonObject.put("updated_distance", String.valueOf(Double.parseDouble(create_trip_distance.replace(",", ".")) * 1000));
            jsonObject.put("updated_time", String.valueOf(Double.parseDouble(create_trip_time) * 60));
            jsonObject.put("is_used_meter_price", is_used_meter_price);
            jsonObject.put("payment_mode1", payment_mode);
            jsonObject.put("typeid", type_id);

            // Both trip types send the parsed partner profit; a meter trip sends "0" as fixed
            // price, a fixed trip sends the total price text.
            if (Integer.parseInt(is_used_meter_price) == 1) {
                // An empty or non-numeric profit throws NumberFormatException here, which the
                // catch below turns into the "add profit" toast.
                jsonObject.put("admin_profit", Double.parseDouble(etPartnerProfit.getText().toString()));
                jsonObject.put("fixed_price", "0");

            } else {
                jsonObject.put("admin_profit", Double.parseDouble(etPartnerProfit.getText().toString()));
                jsonObject.put("fixed_price", edtPrice.getText().toString());
            }


            new ApiClient().ProviderBaseUrl().create(ApiInterface.class).providerUpdateTrip(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
                @Override
                public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                    if (ParseContent.getInstance().isSuccessful(response)) {
                        Utils.hideCustomProgressDialog();
                        // The screen closes only when the body reports success; otherwise the
                        // server's error code is shown and the form stays open.
                        if (response.body().isSuccess()) {
                            Utils.showToast(response.body().getMessage(), EditTripActivity.this);
                            onBackPressed();
                        } else {
                            Utils.showErrorToast(response.body().getErrorCode(), EditTripActivity.this);
                        }
                    }
                    Utils.hideCustomProgressDialog();
                }

                @Override
                public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                    Utils.hideCustomProgressDialog();
                    AppLog.handleThrowable("CreateTripFragment", t);
                }
            });
        } catch (Exception e) {
            Utils.hideCustomProgressDialog();
            if (e instanceof NumberFormatException) {
                Utils.showToast("Please add profit first!", this);
            }
            AppLog.handleException("MapFragment", e);
        }
    }

    /**
     * Biases place suggestions toward the device's last known location by giving the adapter a
     * rectangle whose both corners are that single point.
     */
    private void setPlaceFilter() {
        if (placeAutocompleteAdapter != null) {
            locationHelper.getLastLocation(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        RectangularBounds filterBounds = RectangularBounds.newInstance(latLng, latLng);
                        placeAutocompleteAdapter.setBounds(filterBounds);
                    } else {
                        Utils.showToast(getResources().getString(R.string.text_location_not_found), EditTripActivity.this);
                    }
                }
            });
        }
    }

    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(actvCreateDesAddress.getWindowToken(), 0);
    }

    /**
     * Sets the text with filtering turned off, and focus turned off for the duration, so the
     * programmatic change does not open the suggestion list again.
     */
    private void setDestinationAddress(String address) {
        actvCreateDesAddress.setFocusable(false);
        actvCreateDesAddress.setFocusableInTouchMode(false);
        destinationAddress = address;
        actvCreateDesAddress.setText(address, false);
        actvCreateDesAddress.setFocusable(true);
        actvCreateDesAddress.setFocusableInTouchMode(true);
    }

    /**
     * Same as setDestinationAddress, for the pickup field.
     */
    private void setSourceAddress(String address) {
        actvCreateSourceAddress.setFocusable(false);
        actvCreateSourceAddress.setFocusableInTouchMode(false);
        pickupAddress = address;
        actvCreateSourceAddress.setText(address, false);
        actvCreateSourceAddress.setFocusable(true);
        actvCreateSourceAddress.setFocusableInTouchMode(true);
    }

    /**
     * Both address fields share one suggestion adapter; picking a suggestion hides the keyboard,
     * keeps the chosen text and fetches the place's coordinates, while typing only toggles the
     * clear icon.
     */
    private void initDestinationAutocomplete() {
        actvCreateDesAddress.setAdapter(placeAutocompleteAdapter);
        actvCreateSourceAddress.setAdapter(placeAutocompleteAdapter);
        actvCreateDesAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                hideKeybord();
                setDestinationAddress(actvCreateDesAddress.getText().toString());

                // The suggestion's primary text is kept as the city before its coordinates are
                // looked up.
                city = String.valueOf(placeAutocompleteAdapter.getItem(i).getPrimaryText(null));
                getLocationFromPlaceId(placeAutocompleteAdapter.getPlaceId(i));
            }
        });
        actvCreateDesAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    ivClearTextDestAddress.setVisibility(View.VISIBLE);
                } else {
                    ivClearTextDestAddress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        actvCreateSourceAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                hideKeybord();
                setSourceAddress(actvCreateSourceAddress.getText().toString());
                getSourceFromPlaceId(placeAutocompleteAdapter.getPlaceId(i));
            }
        });
        actvCreateSourceAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    ivClearTextSourceAddress.setVisibility(View.VISIBLE);
                } else {
                    ivClearTextSourceAddress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }


        });


    }

    /**
     * Fetches the chosen place and replaces destinationLatLng; a place without coordinates leaves
     * it null, which blocks the update until another place is chosen.
     */
    private void getLocationFromPlaceId(String placeId) {
        if (TextUtils.isEmpty(placeId) || placeAutocompleteAdapter == null) {
            Utils.showToast("Place not found.", this);
            return;
        }

        placeAutocompleteAdapter.getFetchPlaceRequest(placeId, new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                Place place = fetchPlaceResponse.getPlace();
                destinationLatLng = place.getLatLng();
                if (destinationLatLng == null) {
                    Utils.showToast(getString(R.string.text_place_not_found), EditTripActivity.this);
                } else {
                    // With coordinates found, focus moves on to the first name field.
                    edtCreateFirstName.requestFocus();
                    Log.d("Location------>dest:", destinationLatLng.latitude + "," + destinationLatLng.longitude);
                }
            }
        });
    }

    /**
     * Same lookup for the pickup point, replacing pikupLatLng; a null result again blocks the
     * update.
     */
    private void getSourceFromPlaceId(String placeId) {

        placeAutocompleteAdapter.getFetchPlaceRequest(placeId, new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                Place place = fetchPlaceResponse.getPlace();
                pikupLatLng = place.getLatLng();
                if (pikupLatLng == null) {
                    Utils.showToast(getString(R.string.text_place_not_found), EditTripActivity.this);
                } else {
                    Log.d("Location------>pick:", pikupLatLng.latitude + "," + pikupLatLng.longitude);
                }
            }
        });

    }

    /**
     * Opens a date picker starting at today in the city's time zone, reusing the shared calendar;
     * the locals day, month and today hold year, month and day of month, in the order
     * DatePickerDialog expects.
     */
    private void openDatePickerDialog(boolean fromPickup) {

        calendar.clear();
        Date date = new Date();
        calendar.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
        calendar.setTime(date);
        int day = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int today = calendar.get(Calendar.DAY_OF_MONTH);

        // A second tap while the picker is open does nothing.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            return;
        }

        DatePickerDialog.OnDateSetListener dateListner = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            }

        };

        datePickerDialog = new DatePickerDialog(
                this, dateListner,
                day, month, today);

        // The date is read from the picker when the custom positive button is pressed, which is
        // why the OnDateSetListener above is empty.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.text_select), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                selectDate(datePickerDialog.getDatePicker().getYear(), datePickerDialog.getDatePicker().getMonth(),
                        datePickerDialog.getDatePicker().getDayOfMonth(), fromPickup);
            }
        });

        if (fromPickup) {
            // The minimum is one second before now, so today itself stays selectable.
            long minDate = System.currentTimeMillis() - 1000;
            datePickerDialog.getDatePicker().setMinDate(minDate);
        } else {
            long minDate = System.currentTimeMillis() - 1000;
            datePickerDialog.getDatePicker().setMinDate(minDate);
        }
        datePickerDialog.show();
    }

    /**
     * Applies the chosen day to the shared calendar, which still holds the current time of day,
     * and stores it in selectDateLong before openTimePicker clears that calendar.
     */
    private void selectDate(int year, int month, int today, final boolean fromPickup) {
        calendar.set(year, month, today);
        long maxDate = datePickerDialog.getDatePicker().getMaxDate();
        long minDate = datePickerDialog.getDatePicker().getMinDate();
        long selectedDate = calendar.getTimeInMillis();
        selectDateLong = selectedDate;
        Date maxDateDate = new Date(maxDate);
        Date minDateDate = new Date(minDate);
        Date selectedDateDate = new Date(selectedDate);
        AppLog.Log("maxDate", maxDate + "");
        AppLog.Log("minDate", minDate + "");
        AppLog.Log("selectedDate=", parseContent.dateFormat.format(selectedDate));


        openTimePicker(today, fromPickup);

    }

    /**
     * Open time picker.
     */
    private void openTimePicker(final int today, final boolean fromPickup) {
        calendar.clear();
        Date date = new Date();
        calendar.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
        calendar.setTime(date);
        final int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = calendar.get(Calendar.MINUTE);
        Calendar selectedDay = Calendar.getInstance(TimeZone.getTimeZone(cityTimeZone));
        selectedDay.setTimeInMillis(selectDateLong);
        // Today is detected by matching year and day of year in the city's time zone.
        final boolean isToday = selectedDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && selectedDay.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);

        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }

        TimePickerDialog.OnTimeSetListener timeListner = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {
                AppLog.Log("onTimeSet", "onTimeSetCalled");
                if (isToday) {

                    if (hourOfDay == currentHour) {
                        // Within the current hour the minute gap must reach the lead time; with
                        // the time now 10:50 and a 15 minute lead, 10:58 is refused.
                        if ((minute - currentMinute) >= preferenceHelper.getMinute()) {
                            selectedTime(view, hourOfDay, minute, fromPickup);
                        } else {
                            Utils.showToast(getResources()
                                    .getString(R.string.msg_create_trip_for_onward_time), EditTripActivity.this);
                        }

                    } else {
                        // Any later hour is accepted without a minute check, so in the same
                        // example 11:00 passes even though it is only 10 minutes ahead.
                        if (hourOfDay > currentHour) {
                            selectedTime(view, hourOfDay, minute, fromPickup);
                        } else {
                            Utils.showToast(getResources()
                                    .getString(R.string.msg_create_trip_for_onward_time), EditTripActivity.this);
                        }
                    }
                } else {
                    selectedTime(view, hourOfDay, minute, fromPickup);
                }
            }
        };


        timePickerDialog = new TimePickerDialog(this, timeListner, currentHour, currentMinute, true);
        if (isToday) {
            // Calendar rolls minutes past 59 into the next hour, so 10:50 plus 15 starts the
            // picker at 11:05.
            calendar.set(Calendar.MINUTE, currentMinute + preferenceHelper.getMinute());
            timePickerDialog.updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else {
            timePickerDialog.updateTime(currentHour, currentMinute);
        }
        timePickerDialog.show();
    }

    /**
     * Puts the chosen hour and minute on the chosen day, stores the result as the trip's start and
     * shows it as "dd-MM-yyyy , HH:mm".
     */
    private void selectedTime(TimePicker view, int hourOfDay, int minute, boolean fromPickup) {

        Calendar calendar1 = Calendar.getInstance();
        calendar1.clear();
        calendar1.setTime(new Date(selectDateLong));
        calendar1.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar1.set(Calendar.MINUTE, minute);


        calendar1.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
        startDateAndTimeForFutureTrip = calendar1.getTimeInMillis();

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy , HH:mm");
        Date strDate = new Date(startDateAndTimeForFutureTrip);
        // Picking a new start empties the pickup and return date fields.
        edtPickupDate.setText("");
        edtRetunDate.setText("");

        etDate.setText(formatter.format(strDate));


    }

    /**
     * Fetches the trip by the stored trip id with the driver's session headers and fills every
     * form field from it; the geocode lookup for the vehicle types starts from inside this
     * response.
     */
    private void getTripDetails() {
        Utils.showCustomProgressDialog(this, getResources().getString(R.string.msg_waiting_for_invoice), false, null);
        System.out.println("currentmainid>>>" + preferenceHelper.getMainCompanyid());
        System.out.println("urltripdet>>>" + Const.getProvider_url() + "provider/trip-detail?tripId=" + preferenceHelper.getTripId());
        AndroidNetworking.get(Const.getProvider_url() + "provider/trip-detail?tripId=" + preferenceHelper.getTripId())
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

                                Utils.hideCustomProgressDialog();
                                if (response.has("trip") && !response.isNull("trip")) {
                                    JSONObject jsnObj = response.getJSONObject("trip");
                                    System.out.println("resptrip--->" + response.toString());
                                    TripDetailsResponseModel resp = gson.fromJson(String.valueOf(response.getJSONObject("trip")), TripDetailsResponseModel.class);
                                    data = resp;
                                    // The first element of the source location is used as latitude
                                    // and the second as longitude, both here and for pikupLatLng
                                    // below.
                                    getGeocodeSourcesAddressFromLocation(new LatLng(data.getSourceLocation().get(0),
                                            data.getSourceLocation().get(1)), data.getServiceTypeId());
                                    is_used_meter_price = data.getIsUsedMeterPrice().toString();
                                    payment_mode = data.getPaymentMode();
                                    actvCreateSourceAddress.setText(data.getSourceAddress());
                                    actvCreateDesAddress.setText(data.getDestinationAddress());
                                    edtCreatePhoneCode.setText(data.getCountryPhoneCode());
                                    pickupAddress = data.getSourceAddress();
                                    destinationAddress = data.getDestinationAddress();
                                    edtCreatePhone.setText(data.getUserPhone());
                                    edtpax.setText(String.valueOf(data.getPax()));
                                    etBags.setText(data.getBags());
                                    edtNote.setText(data.getNote());
                                    etFlight.setText(Utils.getFlightNo(jsnObj));
                                    edtCreateFirstName.setText(data.getUserFirstName());
                                    edtCreateLastName.setText(data.getUserLastName());

                                    if (data.getTypeDetails() != null) {
                                        edtServiceType.setText(data.getTypeDetails().getTypename());
                                    }

                                    // A meter trip hides the price block, matching what the trip
                                    // type dialog does.
                                    if (Integer.parseInt(is_used_meter_price) == 1) {
                                        llbothPrice.setVisibility(View.GONE);


                                    } else {
                                        llbothPrice.setVisibility(View.VISIBLE);

                                    }
                                    // The flag wraps exactly the three price writes, so the profit
                                    // watcher leaves the loaded driver and total prices in place.
                                    isfromtripdata = true;

                                    etPartnerProfit.setText(String.valueOf(data.getAdminProfit()));
                                    etDriverPrice.setText(String.valueOf(data.getProviderServiceFees()));
                                    edtPrice.setText(String.valueOf(data.getTotal()));
                                    isfromtripdata = false;
                                    // Non-scheduled trips get a disabled date field; the click
                                    // handlers check getScheduleTrip as well.
                                    if (!data.getScheduleTrip()) {
                                        etDate.setEnabled(false);
                                    }
                                    cityTimeZone = data.getTimezone();
                                    pikupLatLng = new LatLng(data.getSourceLocation().get(0), data.getSourceLocation().get(1));
                                    destinationLatLng = new LatLng(data.getDestinationLocation().get(0), data.getDestinationLocation().get(1));

                                    // The server start time is parsed twice: this default-zone
                                    // parse only feeds the displayed date, while the next parse in
                                    // the city's time zone sets startDateAndTimeForFutureTrip; a
                                    // failed parse leaves the previous value.
                                    SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy , HH:mm");

                                    try {
                                        String formatedDate2 = formatter.format(f1.parse(data.getServerStartTimeForSchedule()));
                                        System.out.println(formatedDate2);


                                        etDate.setText(formatedDate2);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                    f2.setTimeZone(TimeZone.getTimeZone(cityTimeZone));
                                    try {
                                        Date d2 = f2.parse(data.getServerStartTimeForSchedule());
                                        startDateAndTimeForFutureTrip = Objects.requireNonNull(d2).getTime();
                                        System.out.println("timeee----->" + startDateAndTimeForFutureTrip);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Maps the stored mode number to its label; a mode absent from
                                    // lst_mode leaves the label empty.
                                    for (int i = 0; i < lst_mode.size(); i++) {
                                        if (payment_mode == lst_mode.get(i).getMode()) {
                                            etPaymentType.setText(lst_mode.get(i).getName());
                                            payment_mode = lst_mode.get(i).getMode();
                                        }
                                    }


                                    // Labels the trip type from the loaded data: Meter for a meter
                                    // trip, Fix for a nonzero fixed price, and otherwise the label
                                    // is left as it was.
                                    for (int i = 0; i < open_list.size(); i++) {
                                        if (Integer.parseInt(is_used_meter_price) == 1 && open_list.get(i).equalsIgnoreCase("Meter")) {
                                            etMeterType.setText(open_list.get(i));
                                        } else {
                                            if (data.getFixedPrice() != 0 && open_list.get(i).equalsIgnoreCase("Fix")) {
                                                etMeterType.setText(open_list.get(i));
                                            }
                                        }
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


                    // On any request error the form stays empty and only the progress dialog is
                    // closed.
                    @Override
                    public void onError(ANError error) {

                        Log.e("data>>>>>>err", "" + error.getMessage());
                        Utils.hideCustomProgressDialog();
                    }
                });
    }


    /**
     * Binds every view by id; it must run before any method that reads the form, which onCreate
     * guarantees by calling it first.
     */
    private void initView() {
        llPicup = findViewById(R.id.llPicup);
        actvCreateSourceAddress = findViewById(R.id.actvCreateSourceAddress);
        ivClearTextSourceAddress = findViewById(R.id.ivClearTextSourceAddress);
        llDest = findViewById(R.id.llDest);
        actvCreateDesAddress = findViewById(R.id.actvCreateDesAddress);
        ivClearTextDestAddress = findViewById(R.id.ivClearTextDestAddress);
        edtServiceType = findViewById(R.id.edtServiceType);
        edtOpenFor = findViewById(R.id.edtOpenFor);
        edtTripType = findViewById(R.id.edtTripType);
        llSelectDate = findViewById(R.id.llSelectDate);
        etDate = findViewById(R.id.etDate);
        llPickupDate = findViewById(R.id.llPickupDate);
        edtPickupDate = findViewById(R.id.edtPickupDate);
        llRetunDate = findViewById(R.id.llRetunDate);
        edtRetunDate = findViewById(R.id.edtRetunDate);
        edtSelectPartner = findViewById(R.id.edtSelectPartner);
        edtSelectCompany = findViewById(R.id.edtSelectCompany);
        etPaymentType = findViewById(R.id.etPaymentType);
        etMeterType = findViewById(R.id.etMeterType);
        llSelectProvider = findViewById(R.id.llSelectProvider);
        edtSelectProvider = findViewById(R.id.edtSelectProvider);
        etPartnerProfit = findViewById(R.id.etPartnerProfit);
        llbothPrice = findViewById(R.id.llbothPrice);
        llPaymentView = findViewById(R.id.llPaymentView);
        llMeterView = findViewById(R.id.llMeterView);
        llServiceType = findViewById(R.id.llServiceType);
        inputProviderPrice = findViewById(R.id.inputProviderPrice);
        etDriverPrice = findViewById(R.id.etDriverPrice);
        llPrice = findViewById(R.id.llPrice);
        edtPrice = findViewById(R.id.edtPrice);
        edtCreateFirstName = findViewById(R.id.edtCreateFirstName);
        edtCreateLastName = findViewById(R.id.edtCreateLastName);
        edtCreatePhoneCode = findViewById(R.id.edtCreatePhoneCode);
        edtCreatePhone = findViewById(R.id.edtCreatePhone);
        edtpax = findViewById(R.id.edtpax);
        etBags = findViewById(R.id.etBags);
        etFlight = findViewById(R.id.etFlight);
        edtNote = findViewById(R.id.edtNote);
        btnEdit = findViewById(R.id.btnEdit);
    }
}
