/*
 * Holds one process-wide instance that turns server and web-service responses into stored
 * preferences, shared singleton state and display rows, and keeps shared date and number
 * formatters for the rest of the app. getContext has to run first, because the save and parse
 * methods write through the static preferenceHelper and show toasts and read resources with the
 * stored context. parseApiKey stores the image base URL that saveProviderData,
 * saveProviderDataRegister and parsUser later put in front of picture paths, so it has to run
 * before them for complete URLs. The earning methods append groups of EarningData rows to a list
 * the caller owns. The remaining getters and setters cache city types, airports and zone
 * coordinates between screens.
 */
package com.quataro.driver.parse;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.quataro.driver.R;
import com.quataro.driver.components.MyAppTitleFontTextView;
import com.quataro.driver.models.airportQueue.Airports;
import com.quataro.driver.models.datamodels.Analytic;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.CountryCode;
import com.quataro.driver.models.datamodels.EarningData;
import com.quataro.driver.models.datamodels.EarningDetail;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.datamodels.ProviderDailyAnalytic;
import com.quataro.driver.models.datamodels.ProviderEarning;
import com.quataro.driver.models.datamodels.Trip;
import com.quataro.driver.models.datamodels.User;
import com.quataro.driver.models.responsemodels.AirportResponse;
import com.quataro.driver.models.responsemodels.AppKeyResponse;
import com.quataro.driver.models.responsemodels.EarningResponse;
import com.quataro.driver.models.responsemodels.ProviderDataResponse;
import com.quataro.driver.models.responsemodels.ProviderDetailResponse;
import com.quataro.driver.models.responsemodels.ProviderEarningResponse;
import com.quataro.driver.models.responsemodels.TripsResponse;
import com.quataro.driver.models.responsemodels.TypesResponse;
import com.quataro.driver.models.singleton.CurrentTrip;
import com.quataro.driver.utils.AppLog;
import com.quataro.driver.utils.Const;
import com.quataro.driver.utils.PreferenceHelper;
import com.quataro.driver.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ParseContent {

    private static final String TAG = "ParseContent";

    /**
     * Created eagerly when the class loads, so getInstance does not return null; the private
     * constructor keeps it the only instance.
     */
    private static ParseContent parseContent = new ParseContent();

    /**
     * Static and assigned only in getContext; it stays null until then, so every method that reads
     * or writes preferences needs getContext to have run.
     */
    private static PreferenceHelper preferenceHelper;

    /**
     * Public and null until save_TypesResponse or getTypesResponse assigns it, so code reading the
     * field directly can still see null.
     */
    public TypesResponse typesResponse = null;

    /**
     * Held for other screens through setAirportResponse and getAirportResponse; null until set.
     */
    private AirportResponse airportResponse;

    /**
     * Shared instances: changing the time zone or pattern on one of them changes it for every
     * caller that uses the same field.
     */
    public SimpleDateFormat webFormat, dateTimeFormat, timeFormat, timeFormat_am, dateFormat, earning_date;

    /**
     * Default-locale symbols with the decimal separator forced to a comma, used to build
     * twoDigitDecimalFormat.
     */
    public DecimalFormatSymbols otherSymbols;
    /**
     * Prints exactly two decimals with a comma and no grouping, so 1234.5 becomes "1234,50"; every
     * EarningData price and every ratio in this class goes through it.
     */
    public DecimalFormat twoDigitDecimalFormat;
    /**
     * Pattern "#" prints whole numbers only, rounding the fraction away.
     */
    public DecimalFormat timeDecimalFormat;

    public SimpleDateFormat dateFormatMonth;

    public SimpleDateFormat dateFormat_all;
    public SimpleDateFormat day;

    public SimpleDateFormat dailyEarningDateFormat;

    /**
     * Pattern "0" prints at least one digit and no fraction.
     */
    public DecimalFormat singleDigit;

    /**
     * Same pattern as webFormat, but the constructor gives the first one the device's default zone
     * instead of UTC.
     */
    public SimpleDateFormat webFormatWithLocalTimeZone, dateFormat_month;

    public SimpleDateFormat dateFormat_notification;

    private Context context;

    private List<Airports> airports;

    /**
     * Coordinate lists supplied from outside; null until their setters run.
     */
    List<List<Double>> airportLatLong = null;
    List<List<Double>> bufferLatLong = null;

    /**
     * Start as empty strings rather than null, so comparisons on getCurrentBuffer and
     * getCurrent_position_id work before anything is set.
     */
    private String current_buffer_id = "";
    private String current_position_id = "";


    private ParseContent() {

        // Built with the default locale, unlike most formats here, which pin Locale.US.
        earning_date = new SimpleDateFormat("yyyy-MM-dd");

        // The 'Z' is a quoted literal, not a zone pattern, so the UTC zone set next decides how
        // the timestamp is read and written; without it the device zone would apply.
        webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        timeFormat_am = new SimpleDateFormat("HH:mm", Locale.US);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        otherSymbols.setDecimalSeparator(',');
        twoDigitDecimalFormat = new DecimalFormat("0.00", otherSymbols);
        timeDecimalFormat = new DecimalFormat("#");
        dateFormatMonth = new SimpleDateFormat("MMMM yyyy", Locale.US);
        dateFormat_all = new SimpleDateFormat("dd/MM/yy", Locale.US);
        // Day of month without zero padding, so the fifth prints as "5".
        day = new SimpleDateFormat("d",Locale.US);
        dailyEarningDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        singleDigit = new DecimalFormat("0");

        webFormatWithLocalTimeZone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Also uses the default locale, so month abbreviations follow the device language.
        dateFormat_month = new SimpleDateFormat("dd MMM yyyy");
        webFormatWithLocalTimeZone.setTimeZone(TimeZone.getDefault());
        dateFormat_notification = new SimpleDateFormat("yyyy MMMM dd HH:mm", Locale.US);
    }

    public static ParseContent getInstance() {
        return parseContent;
    }


    /**
     * Stores rather than returns: it binds preferenceHelper and the context used for toasts and
     * resources. Calling it again replaces both for every user of the singleton.
     */
    public void getContext(Context context) {
        preferenceHelper = PreferenceHelper.getInstance(context);
        this.context = context;

    }


    public List<Airports> getAirports() {
        return airports;
    }

    public void setAirports(List<Airports> airports) {
        this.airports = airports;
    }

    /*
     * Method to save provider data when provider login
     */
    public boolean saveProviderData(ProviderDetailResponse providerDetailsResponse, boolean saveSessionData) {
        // Profile fields are copied whether or not saveSessionData is set. Only the online flag,
        // token, social id, document, approval, login and provider-type values wait for that flag.
        // On failure nothing is stored; a toast shows the error code and false is returned.
        if (providerDetailsResponse.isSuccess()) {
            Utils.showMessageToast(providerDetailsResponse.getMessage(), context);

            // Stored as the words "yes" or "no", not a boolean, so readers must compare against
            // those exact strings.
            if (providerDetailsResponse.isDeviceTokenChange()) {

                preferenceHelper.putDeviceChange("yes");
            } else {
                preferenceHelper.putDeviceChange("no");
            }

            Provider provider = providerDetailsResponse.getProvider();

            preferenceHelper.putProviderId(provider.getId());
            preferenceHelper.putPartner_id(provider.getProviderTypeId());
            preferenceHelper.putContact(provider.getPhone());
            preferenceHelper.putAddress(provider.getAddress());
            preferenceHelper.putFirstName(provider.getFirstName());
            preferenceHelper.putLastName(provider.getLastName());
            // Joins the stored image base URL with the relative picture path, so the result is
            // only a full address if parseApiKey saved that base first.
            preferenceHelper.putProfilePic(preferenceHelper.getS3Url() + provider.getPicture());

            preferenceHelper.putCountryPhoneCode(provider.getCountryPhoneCode());
            preferenceHelper.putCityName(provider.getCityname());
            preferenceHelper.putCompany_address(provider.getCompany_address());
            preferenceHelper.putKVK(provider.getKvk_number());
            preferenceHelper.putUserAddress(provider.getAddress());
            preferenceHelper.putZipCode(provider.getZipcode());
            preferenceHelper.putDob(provider.getDob());
            preferenceHelper.putWorkCity(provider.getWorking_city());
            preferenceHelper.putEmail(provider.getEmail());

            if (saveSessionData) {
                preferenceHelper.putIsProviderOnline(provider.getIsActive());
                preferenceHelper.putSessionToken(provider.getToken());
                preferenceHelper.putSocialId(provider.getSocialUniqueId());
                preferenceHelper.putAllDocUpload(provider.getIsDocumentUploaded());
                preferenceHelper.putIsApproved(provider.getIsApproved());
                preferenceHelper.putLoginBy(provider.getLoginBy());
                preferenceHelper.putProviderType(provider.getProviderType());

                // The admin-approval flag is written only when the provider type equals 1; for
                // other types the previously stored value stays in place.
                if (provider.getProviderType() == 1) {
                    preferenceHelper.putIsPartnerApprovedByAdmin(provider.getIsPartnerApprovedByAdmin());
                }
            }
            return true;
        } else {
            Utils.showErrorToast(providerDetailsResponse.getErrorCode(), context);
            return false;
        }
    }

    /*
     * Method to save provider data when provider login
     */
    public boolean saveProviderDataRegister(ProviderDataResponse providerDetailsResponse, boolean saveSessionData) {
        // Same flow as saveProviderData for the registration response, but company address and KVK
        // are not written, and email is stored only inside the session block.
        if (providerDetailsResponse.isSuccess()) {
            Utils.showMessageToast(providerDetailsResponse.getMessage(), context);
            preferenceHelper.putProviderId(providerDetailsResponse.getProviderDetail().getId());
            preferenceHelper.putPartner_id(providerDetailsResponse.getProviderDetail().getProviderTypeId());
            preferenceHelper.putContact(providerDetailsResponse.getProviderDetail().getPhone());
            preferenceHelper.putAddress(providerDetailsResponse.getProviderDetail().getAddress());
            preferenceHelper.putFirstName(providerDetailsResponse.getProviderDetail().getFirstName());
            preferenceHelper.putLastName(providerDetailsResponse.getProviderDetail().getLastName());
            preferenceHelper.putProfilePic(preferenceHelper.getS3Url() + providerDetailsResponse.getProviderDetail().getPicture());

            preferenceHelper.putCountryPhoneCode(providerDetailsResponse.getProviderDetail().getCountryPhoneCode());
            preferenceHelper.putCityName(providerDetailsResponse.getProviderDetail().getCityname());
            preferenceHelper.putUserAddress(providerDetailsResponse.getProviderDetail().getAddress());
            preferenceHelper.putZipCode(providerDetailsResponse.getProviderDetail().getZipcode());
            preferenceHelper.putDob(providerDetailsResponse.getProviderDetail().getDob());
            preferenceHelper.putWorkCity(providerDetailsResponse.getProviderDetail().getWorking_city());


            if (saveSessionData) {
                preferenceHelper.putIsProviderOnline(providerDetailsResponse.getProviderDetail().getIsActive());
                preferenceHelper.putSessionToken(providerDetailsResponse.getProviderDetail().getToken());
                preferenceHelper.putSocialId(providerDetailsResponse.getProviderDetail().getSocialUniqueId());
                preferenceHelper.putEmail(providerDetailsResponse.getProviderDetail().getEmail());
                preferenceHelper.putAllDocUpload(providerDetailsResponse.getProviderDetail().getIsDocumentUploaded());
                preferenceHelper.putIsApproved(providerDetailsResponse.getProviderDetail().getIsApproved());
                preferenceHelper.putLoginBy(providerDetailsResponse.getProviderDetail().getLoginBy());
                preferenceHelper.putProviderType(providerDetailsResponse.getProviderDetail().getProviderType());

                // For provider type 1, the partner email from the top-level response is stored
                // next to the approval flag.
                if (providerDetailsResponse.getProviderDetail().getProviderType() == 1) {
                    preferenceHelper.putIsPartnerApprovedByAdmin(providerDetailsResponse.getProviderDetail().getIsPartnerApprovedByAdmin());
                    preferenceHelper.putPartnerEmail(providerDetailsResponse.getPartnerEmail());
                }

            }
            return true;
        } else {
            Utils.showErrorToast(providerDetailsResponse.getErrorCode(), context);
            return false;
        }
    }

    /**
     * Copies the rider's name, phone, country code and picture (with the image base URL prefixed)
     * into the CurrentTrip singleton, plus the time left to respond. On failure CurrentTrip is
     * left unchanged and false is returned.
     */
    public boolean parsUser(TripsResponse tripsResponse) {
        if (tripsResponse.isSuccess()) {
            User user = tripsResponse.getUser();
            CurrentTrip currentTrip = CurrentTrip.getInstance();
            currentTrip.setUserFirstName(user.getFirstName());
            currentTrip.setUserLastName(user.getLastName());
            currentTrip.setUserProfileImage(preferenceHelper.getS3Url() + user.getPicture());
            currentTrip.setUserPhone(user.getPhone());
            currentTrip.setPhoneCountryCode(user.getCountryPhoneCode());

            currentTrip.setTimeLeft(tripsResponse.getTimeLeftToRespondsTrip());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ignores currency and total and returns the trip's provider service fees as given.
     */
    public Double getTripprice(String currency, Double total, Trip currentTrip) {
        return currentTrip.getProviderServiceFees();
    }

    /**
     * Returns false without touching any stored value when the response reports failure.
     */
    public boolean parseApiKey(AppKeyResponse appKeyResponse) {
        if (appKeyResponse.isSuccess()) {
            // The socket URL goes into the static Const field, so code reading Const sees it at
            // once; the preference copy under "cronUrl" is kept alongside it.
            Const.PROVIDER_BASE_URL_SOCKET_DYNAMIC = appKeyResponse.getCronUrl();
            preferenceHelper.putKey("cronUrl", appKeyResponse.getCronUrl());
            preferenceHelper.putGoogleServerKey(appKeyResponse.getAndroidProviderAppGoogleKey());
            preferenceHelper.putHotLineAppId(appKeyResponse.getHotlineAppId());
            preferenceHelper.putHotLineAppKey(appKeyResponse.getHotlineAppKey());

            preferenceHelper.putTwilioNumber(appKeyResponse.getTwilioNumber());

            preferenceHelper.putStripePublicKey(appKeyResponse.getStripePublishableKey());
            preferenceHelper.putIsProviderEmailVerification(appKeyResponse.isProviderEmailVerification());
            preferenceHelper.putIsProviderSMSVerification(appKeyResponse.isProviderSms());
            preferenceHelper.putMinute(appKeyResponse.getScheduledRequestPreStartMinute());
            preferenceHelper.putContactUsEmail(appKeyResponse.getContactUsEmail());
            preferenceHelper.putAdminPhone(appKeyResponse.getAdminPhone());
            preferenceHelper.putIsPathDraw(appKeyResponse.isProviderPath());
            preferenceHelper.putIsProviderInitiateTrip(appKeyResponse.isIsProviderInitiateTrip());
            preferenceHelper.putTeligramId(appKeyResponse.getTelegram_number());

            // Base for every picture URL built in this class; saving it here is what gives the
            // later profile and rider images a full address.
            preferenceHelper.putS3Url(appKeyResponse.getImage_base_url());

            preferenceHelper.putProviderTermsUrl(appKeyResponse.getTerms_and_condition_provider_url());
            preferenceHelper.putPrivacyUrl(appKeyResponse.getPrivacyPolicyUrl());

            preferenceHelper.putRoute_app_code(appKeyResponse.getApp_code());
            preferenceHelper.putRoute_app_id(appKeyResponse.getApp_id());

            preferenceHelper.putClientID(appKeyResponse.getClientID());
            preferenceHelper.putAccessToken(appKeyResponse.getAccessToken());
            CurrentTrip currentTrip = CurrentTrip.getInstance();
            // Accept scenarios are replaced only when the response carries them; a null keeps
            // whatever CurrentTrip already holds.
            if (appKeyResponse.getAcceptScenario() != null) {
                currentTrip.setAcceptScenarios(appKeyResponse.getAcceptScenario());
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads only the first destination address and the first element of the first row. It returns
     * that element's distance and duration value fields as strings under the keys
     * destination_addresses, distance and duration. Any other status shows error_message in a
     * toast (empty text when missing) and returns null; malformed JSON is logged and also gives
     * null.
     */
    public HashMap<String, String> parsDistanceMatrix(String response) {
        try {
            AppLog.Log("DISTANCE_MATRIX", response);
            JSONObject jsonRootObject = new JSONObject(response);
            if (jsonRootObject.getString("status").equals("OK")) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONArray array = jsonRootObject.getJSONArray("destination_addresses");
                // getString(0) throws JSONException on an empty array, which lands in the catch,
                // so the method returns null.
                String destination_addresses = array.getString(0);

                JSONArray array2 = jsonRootObject.getJSONArray("rows");
                JSONObject jsonObject = array2.getJSONObject(0);

                JSONArray array3 = jsonObject.getJSONArray("elements");

                JSONObject json_distance = array3.getJSONObject(0);
                String distance = json_distance.getJSONObject("distance").getString("value");

                String duration = json_distance.getJSONObject("duration").getString("value");

                map.put("destination_addresses", destination_addresses);
                map.put("distance", distance);
                map.put("duration", duration);
                return map;
            } else {
                Utils.showToast("" + jsonRootObject.optString("error_message"), context);
                return null;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }
        return null;
    }

    /**
     * Takes the first result only and fills lat, lng and formatted_address, then scans its address
     * components. Returns null when the status is not OK or the JSON does not match, so callers
     * must check for null rather than for an empty map.
     */
    public HashMap<String, String> parsGeocode(String response) {
        AppLog.Log(TAG, response);
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonRootObject = new JSONObject(response);

            if (jsonRootObject.getString("status").equals("OK")) {

                JSONArray results = jsonRootObject.getJSONArray("results");
                JSONObject object = results.getJSONObject(0);

                JSONArray address_components = object.getJSONArray("address_components");
                JSONObject geometry = object.getJSONObject("geometry");

                map.put("lat", geometry.getJSONObject("location").getString("lat"));
                map.put("lng", geometry.getJSONObject("location").getString("lng"));
                map.put("formatted_address", object.getString("formatted_address"));

                int length = address_components.length();

                for (int i = 0; i < length; i++) {
                    JSONObject object2 = address_components.getJSONObject(i);
                    JSONArray array = object2.getJSONArray("types");
                    // Only the first entry of each component's types array is matched, so a
                    // component whose first type differs is skipped even if locality appears later
                    // in its list. When two components share a first type, the later one
                    // overwrites the earlier.
                    if (array.length() > 0) {

                        if ("locality".equals(array.get(0).toString())) {
                            map.put("locality", object2.getString("long_name"));
                        } else if ("administrative_area_level_2".equals(array.get(0).toString())) {
                            map.put("administrative_area_level_2", object2.getString("long_name"));
                        } else if ("administrative_area_level_1".equals(array.get(0).toString())) {
                            map.put("administrative_area_level_1", object2.getString("long_name"));
                        } else if ("country".equals(array.get(0).toString())) {
                            map.put("country", object2.getString("long_name"));
                            map.put("country_code", object2.getString("short_name"));
                        }
                    }
                }
                return map;
            }
        } catch (JSONException e) {
            AppLog.handleException(TAG, e);
        }

        return null;
    }

    /**
     * Builds four display groups and appends them to listDataGroup, which is not cleared here, so
     * calling twice doubles the rows. A null response, a failed response or a missing detail gives
     * every row a price of zero. Rows carry no currency; the currency is put only before the total
     * in tvPrice.
     */
    public void parseEarning(Context context, ProviderEarningResponse earningResponse, ArrayList<ArrayList<EarningData>> listDataGroup, MyAppTitleFontTextView tvPrice) {
        Resources res = this.context.getResources();
        String tripEarning = res.getString(R.string.text_trip_earnings_customer_paid_online);
        String invoiceEarning = res.getString(R.string.text_invoice_earning);
        String cashEarning = res.getString(R.string.text_cash_earning);
        String paymentEarning = res.getString(R.string.text_earning__payments);
        EarningDetail earning = null;

        if (earningResponse != null) {
            if (earningResponse.getSuccess()) {
                earning = earningResponse.getDetail();
            }
        }
        // Online group: price, waiting charge, fee, tax, tip and payout, in that order.
        ArrayList<EarningData> group = new ArrayList<>();
        // Sum of the online, invoice and cash prices shown in tvPrice
        double totalPrice = 0.0d;
        //Prices
        double onlineEarningTemp = (earning != null && earning.getOnlinePrice() != null) && (earning.getOnlineQatchFees() != null) ? earning.getOnlinePrice() : 0.0d;
        // The price row shows the online price only when both the online price and the online fee
        // are present, otherwise zero; the same value feeds totalPrice.
        group.add(loadEarningData(tripEarning, res.getString(R.string.text_price), "", onlineEarningTemp));
        //Waiting charge
        double waitingCharge = (earning != null) ? earning.getOnlineWaitingCharges() : 0;
        group.add(loadEarningData(tripEarning, res.getString(R.string.text_waiting_charge), "", waitingCharge));

        //Fees
        double fees = (earning != null) ? (0.0d - earning.getOnlineQatchFees()) : 0;
        // Fee and tax rows are negated so they read as deductions, for example a fee of 3 shows as
        // "-3,00".
        group.add(loadEarningData(tripEarning, res.getString(R.string.text_fee), "", fees));

        //Tax
        double tax = (earning != null) ? (0.0d - earning.getOnlineTaxFees()) : 0;
        group.add(loadEarningData(tripEarning, res.getString(R.string.text_tax_21), "", tax));

        //Tip
        double tipAmount = (earning != null) ? earning.getOnlineTipAmount() : 0;
        group.add(loadEarningData(tripEarning, res.getString(R.string.text_tip_amount), "", tipAmount));

        // Adds price, surge, waiting charge and tip, then subtracts fee and tax. With price 20,
        // surge 0, waiting 2, tip 1, fee 3 and tax 4 this gives 20+0+2+1-3-4 = 16. Surge has no
        // row of its own but is counted here.
        double onlinePayOut = (earning != null) ?
                earning.getOnlinePrice() + earning.getOnlineSurgePrice() + earning.getOnlineWaitingCharges() + earning.getOnlineTipAmount() -
                        earning.getOnlineQatchFees() - earning.getOnlineTaxFees() : 0d;
        group.add(loadEarningData(tripEarning, context.getString(R.string.text_pay_out), "", onlinePayOut));
        // Only the base prices of the online, invoice and cash groups add up into totalPrice;
        // charges, tips and deductions do not.
        totalPrice += onlineEarningTemp;
        listDataGroup.add(group);

        //Invoice earning
        group = new ArrayList<>();
        double d = (earning != null) ? earning.getInvoiceTotal() : 0.0d;

        group.add(loadEarningData(invoiceEarning, res.getString(R.string.text_price), "", d));

        double invoiceWaitingCharge = (earning != null) ? earning.getInvoiceWaitingCharges() : 0d;
        group.add(loadEarningData(invoiceEarning, res.getString(R.string.text_waiting_charge), "", invoiceWaitingCharge));

        // Invoice payout is total plus waiting charge, for example 10 + 1 = 11.
        double invoicePayOut = (earning != null) ?
                earning.getInvoiceTotal() + earning.getInvoiceWaitingCharges() : 0d;
        group.add(loadEarningData(invoiceEarning, context.getString(R.string.text_invoice_payout), "", invoicePayOut));

        totalPrice += d;
        listDataGroup.add(group);

        //Cash earning
        group = new ArrayList<>();
        double e = (earning != null) ? earning.getCashPrice() : 0.0d;
        group.add(loadEarningData(cashEarning, res.getString(R.string.text_price), "", e));

        // Cash price less both the provider cash and card-on-taxi service fees; with a cash price
        // of 50 and fees of 5 and 5 this is 40.
        double taxableAmount = (earning != null) ? e - (earning.getProvider_cash_service_fees() + earning.getProvider_card_on_taxi_service_fees()) : 0.0d;
        // Tax is 21 percent of that amount, so 40 gives 8.4.
        double cashTax = (taxableAmount * 21.0d) / 100;
        // The cash fee and tax rows show the negated amounts, here "-40,00" and "-8,40".
        group.add(loadEarningData(cashEarning, context.getString(R.string.text_cash_fee), "", (earning != null) ? (0.0d - taxableAmount) : 0d));
        group.add(loadEarningData(cashEarning, res.getString(R.string.text_tax_21), "", (earning != null) ? (0.0d - cashTax) : 0.0d));
        // Combined deduction, -(40 + 8.4) = -48.4, reused in the payments group.
        double cashPlusTax = (earning != null) ? (0.0d - (taxableAmount + cashTax)) : 0.0d;
        group.add(loadEarningData(cashEarning, context.getString(R.string.text_cash_plus_tax), "", cashPlusTax));
        totalPrice += e;
        listDataGroup.add(group);

        // Payments group restates the three payouts, cash deduction first, then their sum.
        group = new ArrayList<>();
        group.add(loadEarningData(paymentEarning, context.getString(R.string.text_cash_fee_total), "", cashPlusTax));
        group.add(loadEarningData(paymentEarning, context.getString(R.string.text_invoice_earning_small), "", invoicePayOut));
        group.add(loadEarningData(paymentEarning, context.getString(R.string.text_trip_earnings_customer_paid_online), "", onlinePayOut));

        // Continuing the examples, 16 + (-48.4) + 11 = -21.4, shown as "-21,40".
        double totalPayOut = onlinePayOut + cashPlusTax + invoicePayOut;
        group.add(loadEarningData(paymentEarning, context.getString(R.string.text_pay_out), "", totalPayOut));
        listDataGroup.add(group);

        // With base prices 20, 10 and 50 the view shows the currency followed by "80,00"; a null
        // response shows just the number.
        tvPrice.setText((earningResponse != null ? earningResponse.getCurrency() : "") + parseContent.twoDigitDecimalFormat.format(totalPrice));
    }

    /**
     * Builds three groups from the week or day earning, chosen by isWeekly, and appends ten
     * analytic rows to mAnalyticList from the matching analytic. A missing earning is replaced by
     * a new ProviderEarning, so its rows show whatever a fresh object holds.
     */
    public void parseEarning_old(EarningResponse earningResponse, ArrayList<ArrayList<EarningData>> listDataGroup,
                                 ArrayList<Analytic> mAnalyticList, boolean isWeekly) {
        ProviderEarning providerEarning = isWeekly ? earningResponse.getProviderWeekEarning() : earningResponse.getProviderDayEarning();
        if (providerEarning == null) {
            providerEarning = new ProviderEarning();
        }
        Resources res = context.getResources();
        String tripEarning = res.getString(R.string.text_trip_earning);
        String providerTransactions = res.getString(R.string.text_provider_transactions);
        String payment = res.getString(R.string.text_payment);

        ArrayList<EarningData> group = new ArrayList<>();
        group.add(loadEarningData(tripEarning, res.getString(R.string.text_toll), "", providerEarning.getTotalTollAmount()));
        group.add(loadEarningData(tripEarning, res.getString(R.string.text_tip_amount), "", providerEarning.getTotalTipAmount()));
        listDataGroup.add(group);

        group = new ArrayList<>();
        group.add(loadEarningData(providerTransactions, res.getString(R.string.text_provider_have_cash), "",
                providerEarning.getTotalProviderHaveCash()));
        group.add(loadEarningData(providerTransactions, res.getString(R.string.text_deduct_wallet_amount), "",
                providerEarning.getTotalDeductWalletAmount()));
        group.add(loadEarningData(providerTransactions, res.getString(R.string.text_added_wallet_amount), "",
                providerEarning.getTotalAddedWalletAmount()));
        listDataGroup.add(group);

        group = new ArrayList<>();
        group.add(loadEarningData(payment, res.getString(R.string.text_total_earning), "",
                providerEarning.getTotalProviderServiceFees()));
        group.add(loadEarningData(payment, res.getString(R.string.text_paid_in_wallet), "",
                providerEarning.getTotalPaidInWalletPayment()));
        group.add(loadEarningData(payment, res.getString(R.string.text_admin_paid), "", providerEarning.getTotalTransferredAmount()));
        group.add(loadEarningData(payment, res.getString(R.string.text_pay_to_provider), "", providerEarning.getTotalPayToProvider()));
        listDataGroup.add(group);

        // Online time goes through Utils.secondsToHoursMinutesSeconds and counts through
        // String.valueOf. Ratios get two decimals and a percent sign, so 87.5 becomes "87,50%".
        ProviderDailyAnalytic analyticDay = isWeekly ? earningResponse.getProviderWeekAnalytic() : earningResponse.getProviderDailyAnalytic();
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_time_online),
                Utils.secondsToHoursMinutesSeconds(analyticDay.getTotalOnlineTime())));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_received_request), String.valueOf(analyticDay.getReceived())));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_accepted_order), String.valueOf(analyticDay.getAccepted())));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_accepted_ratio), twoDigitDecimalFormat.format(
                analyticDay.getAcceptionRatio()) + "%"));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_completed_order), String.valueOf(analyticDay.getCompleted())));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_complete_ratio), twoDigitDecimalFormat.format(
                analyticDay.getCompletedRatio()) + "%"));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_rejected_order), String.valueOf(analyticDay.getRejected())));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_rejected_ratio), twoDigitDecimalFormat.format(
                analyticDay.getRejectionRatio()) + "%"));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_canceled_order), String.valueOf(analyticDay.getCancelled())));
        mAnalyticList.add(loadAnalyticData(res.getString(R.string.text_canceled_ratio), twoDigitDecimalFormat.format(
                analyticDay.getCancellationRatio()) + "%"));
    }

    /**
     * content becomes the row title and title becomes the group heading. The price is the currency
     * prefix plus the two-decimal comma format; every caller here passes an empty currency, so
     * rows hold a bare number.
     */
    private EarningData loadEarningData(String title, String content, String currency, double price) {
        EarningData earningData = new EarningData();
        earningData.setTitle(content);
        earningData.setTitleMain(title);
        earningData.setPrice(currency + parseContent.twoDigitDecimalFormat.format(price));
        return earningData;
    }

    private Analytic loadAnalyticData(String key, String value) {
        Analytic analytic = new Analytic();
        analytic.setTitle(key);
        analytic.setValue(value);
        return analytic;
    }

    /**
     * check the http response code is right or not
     *
     * @param response response
     * @return true if responsee code is right/ false otherwise
     */
    public boolean isSuccessful(Response<?> response) {
        // True only for a 2xx code with a body, so a 2xx with an empty body also counts as
        // failure. Any failure shows two toasts for the code and hides the progress dialog before
        // returning.
        if (response.isSuccessful() && response.body() != null) return true;
        Utils.showHttpErrorToast(response.code(), context);
        Utils.showErrorToast(response.code(), context);
        Utils.hideCustomProgressDialog();
        return false;
    }

    /**
     * to get proper string double
     *
     * @param value
     * @return
     */
    public static String localFormat(long value) {
        // Builds a fresh formatter on each call. A long has no fraction, so the output always ends
        // in ",00": 1234 gives "1234,00" and 0 gives "0,00".
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.getDefault());
        otherSymbols.setDecimalSeparator(',');
        DecimalFormat decimalFormat = new DecimalFormat("##0.00", otherSymbols);
        return decimalFormat.format(value);
    }

    /**
     * To save city types data.
     *
     * @param typesResponse type response.
     */
    public void save_TypesResponse(TypesResponse typesResponse) {
        // Keeps only the first response stored; later calls do nothing while a value is held.
        // Because getTypesResponse stores an empty response when none exists, calling it first
        // also makes later saves do nothing until the public field is set back to null.
        if (this.typesResponse == null) {
            Log.d("RESSSSSS_!!!", new Gson().toJson(typesResponse));
            this.typesResponse = typesResponse;
        }
    }

    /**
     * To get types data.
     *
     * @return type response.
     */
    public TypesResponse getTypesResponse() {
        // Does not return null: with nothing stored it creates, stores and returns a response with
        // an empty city type list.
        if (typesResponse != null) {
            return typesResponse;
        } else {
            typesResponse = new TypesResponse();
            ArrayList<CityType> cityTypes = new ArrayList<CityType>();
            typesResponse.setCityTypes(cityTypes);
            return typesResponse;
        }
    }

    /**
     * Reads the raw country code resource byte by byte into memory, then parses it as a JSON array
     * whose entries need name and phone-code strings. A read error keeps the bytes read so far,
     * and a JSON error stops the loop. The result may be partial or empty but is never null.
     */
    public ArrayList<CountryCode> getRawCountryCodeList() {
        InputStream inputStream = context.getResources().openRawResource(R.raw.countrycodes);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<CountryCode> list = new ArrayList<CountryCode>();
        try {
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            JSONArray countries = new JSONArray(byteArrayOutputStream.toString());
            int length = countries.length();
            for (int i = 0; i < length; i++) {
                CountryCode countryCode = new CountryCode();
                JSONObject jsonObject = countries.getJSONObject(i);
                countryCode.setCountryName(jsonObject.getString("name"));
                countryCode.setCountryPoneCode(jsonObject.getString("phone-code"));
                list.add(countryCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getCurrentBuffer() {
        return current_buffer_id;
    }

    public void setCurrent_buffer_id(String current_buffer_id) {
        this.current_buffer_id = current_buffer_id;
    }

    public void setCurrent_position_id(String current_position_id) {
        this.current_position_id = current_position_id;
    }

    public String getCurrent_position_id() {
        return current_position_id;
    }

    public void setAirportResponse(AirportResponse airportResponse) {
        this.airportResponse = airportResponse;
    }

    public AirportResponse getAirportResponse() {
        return this.airportResponse;
    }

    /**
     * Stores the list reference as given, so later changes made by the caller show through
     * getAirportLatLong.
     */
    public void setAirportLatLong(List<List<Double>> airportLatLongs) {
        this.airportLatLong = airportLatLongs;
    }

    public List<List<Double>> getAirportLatLong() {
        return this.airportLatLong;
    }

    /**
     * Same as setAirportLatLong: the reference is kept, not copied.
     */
    public void setBufferLatLong(List<List<Double>> bufferLatLongs) {
        this.bufferLatLong = bufferLatLongs;
    }

    public List<List<Double>> getBufferLatLong() {
        return this.bufferLatLong;
    }

}
