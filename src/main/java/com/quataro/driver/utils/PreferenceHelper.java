/*
 * Persists app settings and session values in one private SharedPreferences file, reached through
 * a single shared instance. Callers must first call getInstance with a Context, which binds the
 * static app_preferences and ctx. The get and put methods all go through app_preferences and throw
 * a NullPointerException while it is still null. Every put method opens an editor, writes one key
 * and commits synchronously, except putLanguageCode, which uses apply. Each typed getter reads one
 * key and falls back to its own fixed default when the key is absent. putKey, putString, getKey,
 * getStringValue and chk give untyped access to the same file by raw key name.
 */
package com.quataro.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

/**
 * An eagerly created singleton: the constructor is private and the one instance exists from class
 * load. Every caller therefore shares its instance fields, including the in-memory
 * currentAirportIndex, while all persisted values live in the static preferences file.
 */
public class PreferenceHelper {

    private static PreferenceHelper preferenceHelper = new PreferenceHelper();
    /**
     * Reassigned on every getInstance call and by removePrefrecneAllData. Both open the same
     * PREF_NAME in MODE_PRIVATE, so every assignment points at the same stored file.
     */
    private static SharedPreferences app_preferences;
    /**
     * Holds the application context of whichever context was last passed to getInstance.
     * getLanguageCode reads resources
     * through it, and getContextInstance treats it as the sign that setup has happened.
     */
    private static Context ctx;
    /**
     * File name given to getSharedPreferences. Changing it would open an empty store and leave
     * values saved under the old name unread.
     */
    private static final String PREF_NAME = "TaxiAnyTimeAnyWhereProvider";
    /**
     * Key-name constants. The string value, not the field name, is what lands in the file, so
     * editing a value orphans data already saved under the old text. Public constants let code
     * outside this class pass them to putKey, putString, getKey or getStringValue.
     */
    public final String IS_DOCUMENTS_EXPIRED = "is_documents_expired";
    public final String IS_VEHICLE_DOCUMENTS_EXPIRED = "is_vehicle_documents_expired";
    private final String PROVIDER_ID = "provider_id";
    public final String DEVICE_CHANGE = "DEVICE_CHANGE";
    private final String EMAIL = "email";
    private final String DEVICE_TOKEN = "device_token";
    private final String SESSION_TOKEN = "session_token";
    private final String CONTACT = "contact";
    private final String COUNTRY_CODE = "country_code";
    private final String IS_PROVIDER_ONLINE = "is_provider_online";
    private final String IS_PURCHASED_PRODUCT = "is_purchased_product";

    private final String AIRPORT_ID = "airport_id";
    private final String LOGIN_BY = "login_by";
    private final String SOCIAL_ID = "social_id";
    private final String FIRST_NAME = "first_name";
    private final String LAST_NAME = "last_name";
    private final String BIO = "bio";
    private final String ADDRESS = "address";
    private final String SUBS_ID = "SUBS_ID";
    public final String lastExitTime = "lastExitTime";
    public final String OFFLINE_UPGRADE = "OFFLINE_UPGRADE";
    public final String SUBS_NAME = "SUBS_NAME";
    public final String INVITE_PARTNER_BOOL = "INVITE_PARTNER_BOOL";
    public final String CREATE_TEAM_BOOL = "CREATE_TEAM_BOOL";
    public final String WEB_LOGIN_BOOL = "WEB_LOGIN_BOOL";
    public final String TEAM_ASSIGN_BOOL = "TEAM_ASSIGN_BOOL";
    public final String TEAM_MESSAGE_BOOL = "TEAM_MESSAGE_BOOL";
    public final String IS_SHOWN_EXIT_BOOL = "IS_SHOWN_EXIT_BOOL";
    public final String CURRENT_DATE_LEAVE = "CURRENT_DATE_LEAVE";
    /**
     * YES and NO are value strings rather than key names. getisContactPassangers compares the
     * stored value against the same yes text, ignoring case.
     */
    public final String YES = "yes";
    public final String NO = "no";

    private final String CUS_ID = "CUS_ID";
    private final String COMPANY_NAME = "company_name";
    private final String ZIP_CODE = "zip_code";
    private final String PROFILE_PIC = "profile_pic";
    private final String TRIP_ID = "trip_id";
    private final String IS_HAVE_TRIP = "is_have_trip";
    private final String IS_APPROVED = "is_approved";
    private final String IS_SOUND_ON = "is_sound_on";
    private final String IS_BACK_FROM_CARD = "IS_BACK_FROM_CARD";
    private final String IS_BACK_FROM_ADD_MEMBER = "IS_BACK_FROM_ADD_MEMBER";
    private final String IS_ALLOW_AIRPORT = "isAllowAirport";
    private final String AIRPORT_DIFF = "airport_diff";
    private final String AIRPORT_ENTRY_TIME = "airport_entry_time";
    private final String AIRPORT_EXIT_TIME = "airport_exit_time";
    private final String REMOVE_EXIT_TIME = "remove_exit_time";
    private final String IS_ARRIVED = "IsArrived";
    private final String IS_PICK_UP_SOUND_ON = "is_pick_up_sound_on";
    private final String IS_ALL_DOCUMENT_UPLOAD = "is_all_document_upload";
    private final String UPDATE_COUNT = "update_count";
    private final String GOOGLE_SERVER_KEY = "google_server_key";
    public final String CRON_URL_SOCKERT = "cronUrl";
    private final String USER_EMAIL_VERIFICATION = "user_email_verification";
    private final String USER_SMS_VERIFICATION = "user_sms_verification";
    private final String CONTACT_US_EMAIL = "contact_us_email";
    private final String MAIN_SCREEN = "main_screen";
    private final String SCREEN_LOCK = "screen_lock";
    private final String IS_PATH_DRAW = "is_path_draw";
    private final String HOT_LINE_APP_ID = "hot_line_app_id";
    private final String HOT_LINE_APP_KEY = "hot_line_app_key";
    private final String IS_PARTNER_APPROVED_BY_ADMIN = "is_partner_approved_by_admin";
    private final String PARTNER_EMAIL = "partner_email";
    private final String PROVIDER_TYPE = "provider_type";
    /**
     * The stored key text is setProviderTypeId, not a snake-case name. Values already saved by
     * putProviderTypeId are only found again if this text stays as it is.
     */
    private final String PROVIDER_TYPE_ID = "setProviderTypeId";
    private final String IS_PUSH_SOUND_ON = "is_push_sound_on";

    private final String IS_EMAIL_PUSH_SOUND_ON = "IS_EMAIL_PUSH_SOUND_ON";

    private final String MANUFACTURER_DEPENDENCY = "manufacturer_dependency";
    private final String TWILIO_NUMBER = "twilio_number";
    private final String IS_HEAT_MAP_ON = "is_heat_map_on";
    private final String IS_PROVIDER_INITIATE_TRIP = "is_provider_initiate_trip";
    private final String LANGUAGE = "language";
    private final String ADMIN_PHONE = "admin_phone";
    private final String WORKING_CITY = "working_city";

    private final String STRIPE_PUBLIC_KEY = "stripe_public_key";

    private final String RATING = "rating";
    private final String GENDER = "gender";
    private final String IS_REQUEST = "is_request";
    private final String UNIQUE_ID_FOR_LOCATION = "unique_id_for_location";
    public final String CURRENT_TRIP_COUNT = "current_trip_count";

    public final String COMPLITE_TRIP_COUNT = "complite_trip_count";
    public final String IMAGE_S3_URL = "image_s3_url";
    public final String TERMS = "terms";
    public final String PRIVACY="privacy";
    public final String BTW_NUMBER = "btw_number";
    public final String KVK_NUMBER = "kvk_number";
    public final String AUTO_TRANSFER = "auto_transfer";
    public final String ROUTE_APP_CODE = "route_app_code";
    public final String ROUTE_APP_ID = "route_app_id";
    public final String COUNTRY_NAME = "country_name";
    public final String PARTNER_NAME = "partner_name";
    public final String COMPANY_EMAIL = "company_email";
    public final String COMPANY_PHONE = "company_phone";
    public final String MINIMUM_START_TIME = "minimum_start_time";
    public final String MAIN_COMPANY_ID = "main_company_id";
    public final String MAIN_COMPANY_NAME = "main_company_name";
    /**
     * The key text is spelled curenccyy. putMainCurrency and getMainCurrency both go through this
     * constant, so they agree on it.
     */
    public final String CURRENCYYY = "curenccyy";
    public final String CURRENT_VEHICL_TYPE = "current_vehicle_type";
    public final String IS_MAIN_PROVIDER = "is_main_provider";

    public final String IS_ALLOW_SUB_DRIVER = "is_allow_sub_driver";
    /**
     * Same text as the literal used inside putPartnerIds and getPartnerIds, so the constant and
     * those methods address one stored value.
     */
    public final String PARTNER_IDS = "partnerIds";

    public final String TRIP_START_BEFORE = "trip_start_before";
    public final String IS_FROM_START_TRIP = "IS_FROM_START_TRIP";

    /**
     * These six keys are static and not final, unlike the instance constants above. They are read
     * by the company address, pspdfkey, country id, KVK, access token and client ID accessors.
     */
    private static String COMPANY_ADDRESS = "company_address";
    private static String PSPDFKEY = "pspdfkey";
    private static String COUNTRY_ID = "country_id";
    /**
     * The key kvk is separate from KVK_NUMBER (kvk_number); putKVK and getKVK touch only kvk.
     */
    private static String KVK = "kvk";
    private static String ACCESS_TOKEN = "AccessToken";
    private static String CLIENT_ID = "ClientID";

    /**
     * Private, so getInstance and getContextInstance are the only ways to reach preferenceHelper.
     * Instance fields initialised in their declarations, including those declared further down,
     * are still set before construction completes.
     */
    private PreferenceHelper() {
    }

    /**
     * Key for the string stored and read by the two methods that follow; the same layout repeats
     * for the other is... flags below.
     */
    public final String isConnectWithOtherDriver = "isConnectWithOtherDriver";

    /**
     * The parameter shadows the key field, so this. selects the key and the bare name is the
     * value. Dropping this. would store the value under its own text as the key.
     */
    public void putisConnectWithOtherDriver(String isConnectWithOtherDriver) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.isConnectWithOtherDriver, isConnectWithOtherDriver);
        editor.commit();
    }

    /**
     * There is no parameter here, so the bare name is the key field. Returns null when nothing has
     * been stored.
     */
    public String getisConnectWithOtherDriver() {
        return app_preferences.getString(isConnectWithOtherDriver, null);
    }


    public final String isSendTripToMarket = "isSendTripToMarket";

    /**
     * Same shadowing as putisConnectWithOtherDriver; every put in this group relies on this. to
     * pick the key.
     */
    public void putisSendTripToMarket(String isSendTripToMarket) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.isSendTripToMarket, isSendTripToMarket);
        editor.commit();
    }

    public String getisSendTripToMarket() {
        return app_preferences.getString(isSendTripToMarket, null);
    }

    public final String isCreateTeam = "isCreateTeam";

    public void putisCreateTeam(String isCreateTeam) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.isCreateTeam, isCreateTeam);
        editor.commit();
    }

    public String getisCreateTeam() {
        return app_preferences.getString(isCreateTeam, null);
    }

    public final String isExclusiveProductOffers = "isExclusiveProductOffers";

    public void putisExclusiveProductOffers(String isExclusiveProductOffers) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.isExclusiveProductOffers, isExclusiveProductOffers);
        editor.commit();
    }

    public String getisExclusiveProductOffers() {
        return app_preferences.getString(isExclusiveProductOffers, null);
    }

    public final String isCreateOwnTrips = "isCreateOwnTrips";

    public void putisCreateOwnTrips(String isCreateOwnTrips) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.isCreateOwnTrips, isCreateOwnTrips);
        editor.commit();
    }

    public String getisCreateOwnTrips() {
        return app_preferences.getString(isCreateOwnTrips, null);
    }

    public final String isContactPassangers = "isContactPassangers";

    public void putisContactPassangers(String isContactPassangers) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.isContactPassangers, isContactPassangers);
        editor.commit();
    }

    /**
     * Unlike its siblings, this getter turns the stored string into a boolean that is true only
     * when the value equals yes, ignoring case. For example, YES or Yes give true and no gives
     * false. An absent key makes getString return null, which equalsIgnoreCase treats as unequal,
     * so the result is false.
     */
    public boolean getisContactPassangers() {
        return "yes".equalsIgnoreCase(app_preferences.getString(isContactPassangers, null));
    }

    public final String isCreateCustomer = "isCreateCustomer";

    public void putisCreateCustomer(String isCreateCustomer) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.isCreateCustomer, isCreateCustomer);
        editor.commit();
    }

    public String getisCreateCustomer() {
        return app_preferences.getString(isCreateCustomer, null);
    }

    /**
     * Binds the shared static state and returns the singleton. It must run before any other
     * accessor because app_preferences starts out null. Each call rebinds both fields from the
     * newest caller's context.
     */
    public static PreferenceHelper getInstance(Context context) {

        // MODE_PRIVATE keeps the file to this app. Reopening the same name on every call always
        // yields the same store.
        app_preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Assigned after app_preferences and never cleared, so a non-null ctx seen by
        // getContextInstance means the preferences handle is bound too. Keeping the application
        // context rather than the passed one means an Activity handed in is not held by this
        // static field.
        ctx = context.getApplicationContext();
        return preferenceHelper;
    }


    /**
     * Wipes every key in the file, including tokens, ids, language and all flags, not just the two
     * that logout removes. It rebinds app_preferences from the given context first, so it works
     * even before getInstance has run. apply clears the in-memory values before returning and
     * finishes the disk write in the background. currentAirportIndex is not stored in the file and
     * keeps its value.
     */
    public void removePrefrecneAllData(Context context) {
        app_preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Returns the singleton without needing a Context, or null until getInstance has run at least
     * once in this process, because ctx is only set there. Callers must check for null; a non-null
     * result also means app_preferences is bound.
     */
    public static PreferenceHelper getContextInstance() {
        if (ctx != null)
            return preferenceHelper;
        else
            return null;
    }


    /**
     * commit writes to disk synchronously and returns a success flag, which this and every other
     * put method here ignores.
     */
    public void putDeviceToken(String token) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(DEVICE_TOKEN, token);
        editor.commit();
    }


    /**
     * Built from a primitive read, so the boxed result is never null. It is false when unset.
     */
    public Boolean getAuto_transfer() {
        return (app_preferences.getBoolean(this.AUTO_TRANSFER, false));
    }

    /**
     * Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed for
     * putBoolean.
     */
    public void putAuto_transfer(Boolean bool) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(AUTO_TRANSFER, bool);
        editor.commit();
    }

    /**
     * Defaults differ between getters. Many return null when unset; others return an empty string,
     * the string 0, a single space, none, a fixed country name or a fixed number. Callers must
     * test for the default the specific getter uses.
     */
    public String getDeviceToken() {
        return (app_preferences.getString(DEVICE_TOKEN, null));
    }

    public void putEmail(String email) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(EMAIL, email);
        editor.commit();
    }

    /**
     * Despite the parameter name, the value is stored under the language key that getLanguageCode
     * reads. Because of apply, the new value is visible to getLanguageCode at once, while the disk
     * write completes later.
     */
    public void putLanguageCode(String countryCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.LANGUAGE, countryCode);
        editor.apply();
    }


    /**
     * Returns the stored language if one was saved. Otherwise it returns the language of the
     * current resource configuration; for example, with nothing stored and a Dutch configuration
     * locale the result is nl. It dereferences ctx, so getInstance must have run first.
     */
    public String getLanguageCode() {

        Configuration configuration = ctx.getResources().getConfiguration();
        // The configuration locale is read on every call, even when a stored value exists, because
        // it is the default argument passed to getString.
        Locale locale = configuration.locale;

        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above it also logs the first entry of the configuration's locale list.
            // This only writes to logcat and does not change the result.
            Log.d("PREFRENCE_LOG", configuration.getLocales().get(0).getLanguage());
        }
        // The default applies only when the key is absent; a stored empty string is returned as it
        // is.
        return (app_preferences.getString(this.LANGUAGE, locale.getLanguage()));
    }


    public void putPartnerName(String partnerName) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(this.PARTNER_NAME, partnerName);
        editor.commit();
    }

    /**
     * Returns an empty string rather than null when unset, so the result can be used without a
     * null check.
     */
    public String getPartnerName() {
        return (app_preferences.getString(this.PARTNER_NAME, ""));
    }


    /**
     * logout leaves the access token and client ID in place; only removePrefrecneAllData clears
     * them.
     */
    public void putAccessToken(String accessToken)
    {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ACCESS_TOKEN, accessToken);
        editor.commit();
    }
    public String getAccessToken()
    {
        return   (app_preferences.getString(ACCESS_TOKEN, ""));
    }


    public void putClientID(String Client_id)
    {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CLIENT_ID, Client_id);
        editor.commit();
    }

    public String getClientID(){
        return  (app_preferences.getString(CLIENT_ID, ""));
    }


    /**
     * Writes to the kvk key, not KVK_NUMBER. A value saved under kvk_number through the generic
     * methods is not seen by getKVK.
     */
    public void putKVK(String kvk_number)
    {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(KVK, kvk_number);
        editor.commit();
    }

    public String getKVK(){
        return  (app_preferences.getString(KVK, ""));
    }


    public String getEmail() {
        return (app_preferences.getString(EMAIL, null));
    }

    public void putDeviceChange(String deviceChange) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(DEVICE_CHANGE, deviceChange);
        editor.commit();
    }

    public String getDeviceChange() {
        return (app_preferences.getString(DEVICE_CHANGE, null));
    }

    public void putProviderId(String id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PROVIDER_ID, id);
        editor.commit();
    }

    public String getProviderId() {
        return (app_preferences.getString(PROVIDER_ID, null));
    }

    public void putLoginBy(String login_by) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(LOGIN_BY, login_by);
        editor.commit();
    }

    /**
     * Returns manual whenever no login method is stored, including after removePrefrecneAllData
     * has cleared the file.
     */
    public String getLoginBy() {
        return (app_preferences.getString(LOGIN_BY, "manual"));
    }

    public void putSocialId(String social_id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(SOCIAL_ID, social_id);
        editor.commit();
    }

    public String getSocialId() {
        return (app_preferences.getString(SOCIAL_ID, null));
    }

    /**
     * logout passes null here. SharedPreferences treats putString with null as removing the key,
     * so getSessionToken then returns its default, null.
     */
    public void putSessionToken(String sessionToken) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(SESSION_TOKEN, sessionToken);
        editor.commit();
    }


    public void putAdminPhone(String adminPhone) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ADMIN_PHONE, adminPhone);
        editor.commit();
    }

    /**
     * Stored under working_city. putWorkCity further down uses a separate workCity key, so the two
     * values are independent.
     */
    public void putWorkingCity(String workingCity) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(WORKING_CITY, workingCity);
        editor.commit();
    }
    /**
     * Keys written inline as literals here and further down, such as Teligram, CITY_ID,
     * market_count and city_name, have no constant. Each put/get pair must keep its text identical
     * by hand.
     */
    public void putTeligramId(String Teligram) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("Teligram", Teligram);
        editor.commit();
    }
    public String getTeligramId() {
        return (app_preferences.getString("Teligram", ""));
    }
    /**
     * CITY_ID holds the id and city_name, written by putCityName, holds a separate value; neither
     * method updates the other.
     */
    public void putCityid(String cityid) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("CITY_ID", cityid);
        editor.commit();
    }
    public String getCityid() {
        return (app_preferences.getString("CITY_ID",null));
    }

    public String getAdminPhone() {
        return (app_preferences.getString(ADMIN_PHONE, null));
    }

    public String getWorkingCity() {
        return (app_preferences.getString(WORKING_CITY, null));
    }


    public String getSessionToken() {
        return (app_preferences.getString(SESSION_TOKEN, null));
    }

    public void putContact(String contact) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CONTACT, contact);
        editor.commit();
    }

    public String getContact() {
        return (app_preferences.getString(CONTACT, null));
    }

    /**
     * Stored as an int, and getIsProviderOnline returns 0 when nothing is stored. Reading any key
     * through a getter of another type, such as getKey on this int key, throws a
     * ClassCastException.
     */
    public void putIsProviderOnline(int value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(IS_PROVIDER_ONLINE, value);
        editor.commit();
    }

    public int getIsProviderOnline() {
        return (app_preferences.getInt(IS_PROVIDER_ONLINE, 0));
    }

    public void putBio(String bio) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(BIO, bio);
        editor.commit();
    }

    public String getBio() {
        return (app_preferences.getString(BIO, null));
    }


    public void putOfflineUpgrade(String bio) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(OFFLINE_UPGRADE, bio);
        editor.commit();
    }


    public String getOfflineUpgrade() {
        return (app_preferences.getString(OFFLINE_UPGRADE, null));
    }


    /**
     * putKey and putString behave the same, as do getKey and getStringValue: they write or read
     * any string key and return null when it is absent. They share the file with the typed
     * accessors, so a raw key equal to a typed accessor's key text addresses the same entry.
     */
    public void putKey(String key, String value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getKey(String key) {
        return (app_preferences.getString(key, null));
    }

    public void putSubsId(String subsId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(SUBS_ID, subsId);
        editor.commit();
    }

    public String getSubsId() {
        return (app_preferences.getString(SUBS_ID, null));
    }


    /**
     * Identical to putKey, including the synchronous commit; either one can be used with the
     * public key constants.
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public String getStringValue(String key) {
        return (app_preferences.getString(key, null));
    }

    /**
     * Reports whether the key exists, whatever its type. This separates an absent key from one
     * whose stored value happens to equal a getter's default. After logout, the session token and
     * provider id keys report false.
     */
    public Boolean chk(String key) {
        return (app_preferences.contains(key));
    }


    public void putCusId(String id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CUS_ID, id);
        editor.commit();
    }

    public String getCusId() {
        return (app_preferences.getString(CUS_ID, null));
    }


    /**
     * Stored under address. putUserAddress uses the separate userAddress key, and the two never
     * mirror each other.
     */
    public void putAddress(String address) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ADDRESS, address);
        editor.commit();
    }

    public String getAddress() {
        return (app_preferences.getString(ADDRESS, null));
    }


    public void putCompany_name(String company_name) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(COMPANY_NAME, company_name);
        editor.commit();
    }

    public String getCompany_name() {
        return (app_preferences.getString(COMPANY_NAME, null));
    }

    public void putZipCode(String zipCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ZIP_CODE, zipCode);
        editor.commit();
    }

    /**
     * An empty string, not null, is the default here, unlike most neighbouring string getters.
     */
    public String getZipCode() {
        return (app_preferences.getString(ZIP_CODE, ""));
    }

    public void putFirstName(String first_name) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(FIRST_NAME, first_name);
        editor.commit();
    }

    public String getFirstName() {
        return (app_preferences.getString(FIRST_NAME, null));
    }

    public void putLastName(String lastName) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(LAST_NAME, lastName);
        editor.commit();
    }

    public String getLastName() {
        return (app_preferences.getString(LAST_NAME, null));
    }

    public void putProfilePic(String profilePic) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PROFILE_PIC, profilePic);
        editor.commit();
    }

    public String getProfilePic() {
        return (app_preferences.getString(PROFILE_PIC, null));
    }

    public void putTripId(String tripId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(TRIP_ID, tripId);
        editor.commit();
    }

    public String getTripId() {
        return (app_preferences.getString(TRIP_ID, null));
    }

    /**
     * IS_APPROVED, IS_ALL_DOCUMENT_UPLOAD, IS_PARTNER_APPROVED_BY_ADMIN and PROVIDER_TYPE are
     * stored as ints and read back as 0 when unset.
     */
    public void putIsApproved(int approve) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(IS_APPROVED, approve);
        editor.commit();
    }

    public int getIsApproved() {
        return (app_preferences.getInt(IS_APPROVED, 0));
    }

    public void putAllDocUpload(int value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(IS_ALL_DOCUMENT_UPLOAD, value);
        editor.commit();
    }

    public int getAllDocUpload() {
        return (app_preferences.getInt(IS_ALL_DOCUMENT_UPLOAD, 0));
    }

    public void putCountryPhoneCode(String countryPhoneCode) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(COUNTRY_CODE, countryPhoneCode);
        editor.commit();
    }

    public String getCountryPhoneCode() {
        return (app_preferences.getString(COUNTRY_CODE, null));
    }

    public void putCountryName(String countryName) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(COUNTRY_NAME, countryName);
        editor.commit();
    }

    public String getCountryName() {
        // Returns the fixed country name whenever no country name is stored, including after
        // storing null, which removes the key. The result is therefore never null.
        return (app_preferences.getString(COUNTRY_NAME, "Netherlands"));
    }

    public void putIsSoundOn(boolean isSoundOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_SOUND_ON, isSoundOn);
        editor.commit();
    }

    public boolean getIsSoundOn() {
        // Defaults to true, so sound counts as on until false is stored. The back-from-card,
        // back-from-member, allow-airport, pick-up sound, path-draw, both push-sound,
        // manufacturer-dependency, main-provider and allow-sub-driver flags also default to true;
        // the other boolean getters default to false.
        return (app_preferences.getBoolean(IS_SOUND_ON, true));
    }

    public void putIsBackFromCard(boolean value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_BACK_FROM_CARD, value);
        editor.commit();
    }

    public boolean getIsBackFromCard() {
        return (app_preferences.getBoolean(IS_BACK_FROM_CARD, true));
    }

    public void putIsBackFromMember(boolean value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_BACK_FROM_ADD_MEMBER, value);
        editor.commit();
    }

    public boolean getIsBackFromMember() {
        return (app_preferences.getBoolean(IS_BACK_FROM_ADD_MEMBER, true));
    }

    public void putIsAllowAirport(boolean value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_ALLOW_AIRPORT, value);
        editor.commit();
    }

    public boolean getIsAllowAirport() {
        return (app_preferences.getBoolean(IS_ALLOW_AIRPORT, true));
    }


    /**
     * Stored as a long; getAirportDiff returns 0 when unset.
     */
    public void putAirportDiff(long value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putLong(AIRPORT_DIFF, value);
        editor.commit();
    }

    public long getAirportDiff() {
        return (app_preferences.getLong(AIRPORT_DIFF, 0));
    }

    public void putIsPickUpSoundOn(boolean value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_PICK_UP_SOUND_ON, value);
        editor.commit();
    }

    public boolean getIsPickUpSoundOn() {
        return (app_preferences.getBoolean(IS_PICK_UP_SOUND_ON, true));
    }

    /**
     * The value lives under update_count even though the methods mention a location check count;
     * getCheckCountForLocation returns 0 when unset.
     */
    public void putCheckCountForLocation(int value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(UPDATE_COUNT, value);
        editor.commit();
    }

    public int getCheckCountForLocation() {
        return (app_preferences.getInt(UPDATE_COUNT, 0));
    }


    public void putIsHaveTrip(boolean value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_HAVE_TRIP, value);
        editor.commit();
    }

    public boolean getIsHaveTrip() {
        return (app_preferences.getBoolean(IS_HAVE_TRIP, false));
    }

    public void putGoogleServerKey(String key) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(GOOGLE_SERVER_KEY, key);
        editor.commit();
    }

    public String getGoogleServerKey() {
        return (app_preferences.getString(GOOGLE_SERVER_KEY, null));
    }

    public void putIsProviderEmailVerification(boolean isVerify) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(USER_EMAIL_VERIFICATION, isVerify);
        editor.commit();
    }

    public boolean getIsProviderEmailVerification() {
        return (app_preferences.getBoolean(USER_EMAIL_VERIFICATION, false));
    }

    public void putIsProviderSMSVerification(boolean isVerify) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(USER_SMS_VERIFICATION, isVerify);
        editor.commit();
    }

    public boolean getIsProviderSMSVerification() {
        return (app_preferences.getBoolean(USER_SMS_VERIFICATION, false));
    }


    public void putContactUsEmail(String value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CONTACT_US_EMAIL, value);
        editor.commit();
    }

    public String getContactUsEmail() {
        return (app_preferences.getString(CONTACT_US_EMAIL, null));

    }

    public void putIsMainScreenVisible(boolean value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(MAIN_SCREEN, value);
        editor.commit();
    }

    public boolean getIsMainScreenVisible() {

        return (app_preferences.getBoolean(MAIN_SCREEN, false));
    }

    public void putIsPathDraw(boolean value) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_PATH_DRAW, value);
        editor.commit();
    }

    public boolean getIsPathDraw() {

        return (app_preferences.getBoolean(IS_PATH_DRAW, true));
    }

    public void putHotLineAppId(String id) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(HOT_LINE_APP_ID, id);
        editor.commit();
    }

    public String getHotLineAppId() {

        return (app_preferences.getString(HOT_LINE_APP_ID, null));
    }

    public void putHotLineAppKey(String key) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(HOT_LINE_APP_KEY, key);
        editor.commit();
    }

    public String getHotLineAppKey() {

        return (app_preferences.getString(HOT_LINE_APP_KEY, null));
    }

    public void putIsPartnerApprovedByAdmin(int isPartnerApprovedByAdmin) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(IS_PARTNER_APPROVED_BY_ADMIN, isPartnerApprovedByAdmin);
        editor.commit();
    }

    public int getIsPartnerApprovedByAdmin() {

        return (app_preferences.getInt(IS_PARTNER_APPROVED_BY_ADMIN, 0));
    }

    public void putProviderType(int providerType) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(PROVIDER_TYPE, providerType);
        editor.commit();
    }

    public int getProviderType() {
        return (app_preferences.getInt(PROVIDER_TYPE, 0));
    }

    /**
     * PROVIDER_TYPE_ID holds a string and PROVIDER_TYPE holds an int. They are separate keys, so
     * setting one leaves the other unchanged.
     */
    public void putProviderTypeId(String type_id) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PROVIDER_TYPE_ID, type_id);
        editor.commit();
    }

    public String getProviderTypeId() {
        return (app_preferences.getString(PROVIDER_TYPE_ID, null));
    }

    public void putPartnerEmail(String email) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PARTNER_EMAIL, email);
        editor.commit();
    }

    public String getPartnerEmail() {
        return (app_preferences.getString(PARTNER_EMAIL, null));
    }

    public void putIsPushNotificationSoundOn(boolean isSoundOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_PUSH_SOUND_ON, isSoundOn);
        editor.commit();
    }

    public boolean getIsPushNotificationSoundOn() {
        return (app_preferences.getBoolean(IS_PUSH_SOUND_ON, true));
    }


    public void putIsEmailPushNotificationSoundOn(boolean isSoundOn) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_EMAIL_PUSH_SOUND_ON, isSoundOn);
        editor.commit();
    }

    public boolean getIsEmailPushNotificationSoundOn() {
        return (app_preferences.getBoolean(IS_EMAIL_PUSH_SOUND_ON, true));
    }



    public void putIsManufacturerDependency(boolean value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(MANUFACTURER_DEPENDENCY, value);
        editor.commit();
    }

    public boolean getIsManufacturerDependency() {

        return (app_preferences.getBoolean(MANUFACTURER_DEPENDENCY, true));
    }

    public void putTwilioNumber(String value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(TWILIO_NUMBER, value);
        editor.commit();
    }

    public String getTwilioNumber() {

        return (app_preferences.getString(TWILIO_NUMBER, ""));
    }

    public void putIsHeatMapOn(boolean value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_HEAT_MAP_ON, value);
        editor.commit();
    }

    public boolean getIsHeatMapOn() {

        return (app_preferences.getBoolean(IS_HEAT_MAP_ON, false));
    }

    public void putIsProviderInitiateTrip(boolean value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_PROVIDER_INITIATE_TRIP, value);
        editor.commit();
    }

    public boolean getIsProviderInitiateTrip() {

        return (app_preferences.getBoolean(IS_PROVIDER_INITIATE_TRIP, false));
    }


    public void putIsScreenLock(boolean value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(SCREEN_LOCK, value);
        editor.commit();
    }

    public boolean getIsScreenLock() {

        return (app_preferences.getBoolean(SCREEN_LOCK, false));
    }

    public void putStripePublicKey(String key) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(STRIPE_PUBLIC_KEY, key);
        editor.commit();
    }

    public String getStripePublicKey() {

        return (app_preferences.getString(STRIPE_PUBLIC_KEY, null));
    }


    public void putRating(String value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(RATING, value);
        editor.commit();
    }

    public String getRating() {

        // Returns the rating as the stored string, or an empty string when unset. Numeric callers
        // must parse it and handle the empty case.
        return (app_preferences.getString(RATING, ""));
    }


    /**
     * Stored as an int; getLocationUniqueId returns 0 when unset.
     */
    public void putLocationUniqueId(int value) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(UNIQUE_ID_FOR_LOCATION, value);
        editor.commit();
    }

    public int getLocationUniqueId() {

        return (app_preferences.getInt(UNIQUE_ID_FOR_LOCATION, 0));
    }

    /**
     * IS_VEHICLE_DOCUMENTS_EXPIRED is public but stored as a boolean here. Passing it to getKey or
     * getStringValue throws a ClassCastException; use the typed getter instead.
     */
    public void putIsVehicleDocumentExpire(boolean status) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_VEHICLE_DOCUMENTS_EXPIRED, status);
        editor.commit();
    }

    public boolean getIsVehicleDocumentExpire() {

        return (app_preferences.getBoolean(IS_VEHICLE_DOCUMENTS_EXPIRED, false));
    }

    public void putIsDocumentExpire(boolean status) {

        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_DOCUMENTS_EXPIRED, status);
        editor.commit();
    }

    public boolean getIsDocumentExpire() {

        return (app_preferences.getBoolean(IS_DOCUMENTS_EXPIRED, false));
    }


    /**
     * The count is kept as a string, not an int, and is logged under the STR_111 tag before the
     * commit. getCurrentCount returns the string 0 when unset, so numeric callers must parse the
     * result.
     */
    public void putCurrentCount(String status) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CURRENT_TRIP_COUNT, status);
        Log.d("STR_111",status);
        editor.commit();
    }

    public String getCurrentCount() {
        return (app_preferences.getString(CURRENT_TRIP_COUNT, "0"));
    }

    /**
     * Same string storage and logging as putCurrentCount, but under the complite_trip_count key;
     * the default is also the string 0.
     */
    public void putCompliteCount(String status) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(COMPLITE_TRIP_COUNT, status);
        Log.d("STR_111",status);
        editor.commit();
    }

    public String getCompliteCount() {
        return (app_preferences.getString(COMPLITE_TRIP_COUNT, "0"));
    }

    /**
     * market_count and partner_requests are literal keys holding counts as strings; each getter
     * returns the string 0 when unset.
     */
    public void putMarketCount(String status) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("market_count", status);
        editor.commit();
    }

    public String getMarketCount() {
        return (app_preferences.getString("market_count", "0"));
    }
    public void putPartner_requests_count(String count) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("partner_requests", count);
        editor.commit();
    }

    public String getPartner_requests_count() {
        return (app_preferences.getString("partner_requests", "0"));
    }

    /**
     * Public key constants stored as strings, like IMAGE_S3_URL, TERMS and PRIVACY, can also be
     * read through getKey, which returns the same value but null as its default.
     */
    public void putS3Url(String s3Url) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(IMAGE_S3_URL, s3Url);
        editor.commit();
    }

    public String getS3Url() {
        return (app_preferences.getString(IMAGE_S3_URL, null));
    }

    public void putProviderTermsUrl(String termsUrl) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(TERMS, termsUrl);
        editor.commit();
    }

    public String getProviderTermsUrl() {
        return (app_preferences.getString(TERMS, null));
    }

    public void putPrivacyUrl(String privacyUrl) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PRIVACY, privacyUrl);
        editor.commit();
    }

    public String getPrivacyUrl() {
        return (app_preferences.getString(PRIVACY, null));
    }

    public void putRoute_app_code(String route_app_code){
        SharedPreferences.Editor editor=app_preferences.edit();
        editor.putString(ROUTE_APP_CODE,route_app_code);
        editor.commit();
    }
    public String getRoute_app_code(){
        return (app_preferences.getString(ROUTE_APP_CODE,""));
    }
    public void putRoute_app_id(String route_app_id){
        SharedPreferences.Editor editor=app_preferences.edit();
        editor.putString(ROUTE_APP_ID,route_app_id);
        editor.commit();
    }
    public String getRoute_app_id(){
        return (app_preferences.getString(ROUTE_APP_ID,""));
    }

    /**
     * city_name is independent of CITY_ID and of the working_city and workCity keys.
     */
    public void putCityName(String city_name) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("city_name", city_name);
        editor.commit();
    }

    public String getCityName() {
        return (app_preferences.getString("city_name", ""));
    }

    /**
     * userAddress is a different entry from ADDRESS, which putAddress writes.
     */
    public void putUserAddress(String userAddress) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("userAddress", userAddress);
        editor.commit();
    }

    public String getUserAddress() {
        return (app_preferences.getString("userAddress", ""));
    }

    public void putDob(String dob) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("dob", dob);
        editor.commit();
    }
    public String getDob() {
        return (app_preferences.getString("dob", ""));
    }

    public void putWorkCity(String workCity) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("workCity", workCity);
        editor.commit();
    }

    public String getWorkCity() {
        return (app_preferences.getString("workCity", ""));
    }

    public void putIframeURL(String iframe) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("iframe", iframe);
        editor.commit();
    }

    public String getIframeURL() {
        return (app_preferences.getString("iframe", ""));
    }


    /**
     * Boolean under the literal is_partner; isPartner returns false when unset.
     */
    public void putIspartner(boolean partner) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean("is_partner", partner);
        editor.commit();
    }

    public boolean isPartner() {
        return (app_preferences.getBoolean("is_partner", false));
    }

    public void putPartner_id(String partner_id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("partner_id", partner_id);
        editor.commit();
    }

    /**
     * Returns a single space, not an empty string, when unset. An isEmpty test on the result is
     * therefore false even when no partner id was ever stored.
     */
    public String getPartner_id() {
        return (app_preferences.getString("partner_id", " "));
    }

    public void putMinute(int minute) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(MINIMUM_START_TIME, minute);
        editor.commit();
    }
    /**
     * Returns 1 when unset. The int is autoboxed to Integer, so the result is never null.
     */
    public Integer getMinute() {
        return (app_preferences.getInt(MINIMUM_START_TIME, 1));
    }

    /**
     * Removes only the session token and provider id, because putString with null removes the key.
     * It calls through the static preferenceHelper, which is this same object. Every other value,
     * such as email, names, flags, access token and language, survives; removePrefrecneAllData is
     * the full wipe.
     */
    public void logout() {
        preferenceHelper.putSessionToken(null);
        preferenceHelper.putProviderId(null);

    }

    /**
     * MAIN_COMPANY_ID is stored as an int, and getMainCompanyid returns 1 rather than 0 when it is
     * unset.
     */
    public void putMainCompanyId(int mainCompanyId) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putInt(MAIN_COMPANY_ID, mainCompanyId);
        editor.commit();
    }
    public void putMainCompanyName(String mainCompanyName) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(MAIN_COMPANY_NAME, mainCompanyName);
        editor.commit();
    }


    /**
     * Stored as a string under CURRENCYYY; getMainCurrency returns an empty string when unset.
     */
    public void putMainCurrency(String curencccyy) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CURRENCYYY, curencccyy);
        editor.commit();
    }
    public String getMainCurrency() {
        return (app_preferences.getString(CURRENCYYY, ""));
    }
    public int getMainCompanyid() {
        return (app_preferences.getInt(MAIN_COMPANY_ID, 1));
    }
    public String getMainCompanyName() {
        return (app_preferences.getString(MAIN_COMPANY_NAME, ""));
    }



    public void putSoundURI(String Uri) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("Uri", Uri);
        editor.commit();
    }
    /**
     * Returns the literal none when no sound URI is stored, so callers must test for that text
     * rather than for null or empty.
     */
    public String getSoundURI() {
        return (app_preferences.getString("Uri", "none"));
    }

    public void putDefId(String def) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("def", def);
        editor.commit();
    }
    public String getDefId() {
        return (app_preferences.getString("def", ""));
    }

    /**
     * Writes the same key text as the public PARTNER_IDS constant; getPartnerIds returns an empty
     * string when unset.
     */
    public void putPartnerIds(String partnerIds) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("partnerIds", partnerIds);
        editor.commit();
    }
    public String getPartnerIds() {
        return (app_preferences.getString("partnerIds", ""));
    }

    /**
     * Despite the parameter name, the value is stored under CURRENT_VEHICL_TYPE
     * (current_vehicle_type), and the getter returns an empty string when unset.
     */
    public void putCurrentType(String partnerIds) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(CURRENT_VEHICL_TYPE, partnerIds);
        editor.commit();
    }
    public String getCurrentType() {
        return (app_preferences.getString(CURRENT_VEHICL_TYPE, ""));
    }
    /**
     * Uses the static COMPANY_ADDRESS key; the getter returns an empty string when unset.
     */
    public void putCompany_address(String company_address) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(COMPANY_ADDRESS, company_address);
        editor.commit();
    }
    public String getCompany_address() {
        return (app_preferences.getString(COMPANY_ADDRESS, ""));
    }

    public void putPspdfkey(String pspdfkey) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PSPDFKEY, pspdfkey);
        editor.commit();
    }
    public String getPspdfkey() {
        return (app_preferences.getString(PSPDFKEY, ""));
    }

    public void putCountry_id(String country_id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(COUNTRY_ID, country_id);
        editor.commit();
    }

    public String getCountryId() {
        return (app_preferences.getString(COUNTRY_ID, ""));
    }

    /**
     * Returns a boxed Boolean read from a primitive, so it is never null and is true when unset.
     */
    public Boolean is_mainProvider() {
        return (app_preferences.getBoolean(IS_MAIN_PROVIDER, true));
    }

    public void putMainProvider(boolean Ismain) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_MAIN_PROVIDER, Ismain);
        editor.commit();
    }

    /**
     * Also true when unset, so sub drivers count as allowed until false is stored.
     */
    public Boolean isAllowSubDriver() {
        return (app_preferences.getBoolean(IS_ALLOW_SUB_DRIVER, true));
    }

    public void putIsAllowSubDriver(boolean Ismain) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(IS_ALLOW_SUB_DRIVER, Ismain);
        editor.commit();
    }

    /**
     * REQUEST_ID and REQUEST_TIME are literal keys; the id defaults to an empty string and the
     * time to 0.
     */
    public void putRequestId(String id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("REQUEST_ID", id);
        editor.commit();
    }
    public String getRequestId() {
        return (app_preferences.getString("REQUEST_ID", ""));
    }


    public void putRequestTime(long time) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putLong("REQUEST_TIME", time);
        editor.commit();
    }
    /**
     * Boxed from a primitive long, so it is never null.
     */
    public Long getRequestTime() {
        return (app_preferences.getLong("REQUEST_TIME", 0));
    }

    public void putAirportEntryTime(long time) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putLong(AIRPORT_ENTRY_TIME, time);
        editor.commit();
    }
    /**
     * Returns 600 when no entry time is stored; the getters for AIRPORT_EXIT_TIME and
     * REMOVE_EXIT_TIME return 60.
     */
    public Long getAirportEntryTime() {
        return (app_preferences.getLong(AIRPORT_ENTRY_TIME, 600));
    }


    public void putAirportExitTime(long time) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putLong(AIRPORT_EXIT_TIME, time);
        editor.commit();
    }
    /**
     * Reads airport_exit_time, a different entry from the airportExitTime key used by putExitTime
     * and getExitTime.
     */
    public Long getAirportExitTime() {
        return (app_preferences.getLong(AIRPORT_EXIT_TIME, 60));
    }

    public void putRemoveExitTime(long time) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putLong(REMOVE_EXIT_TIME, time);
        editor.commit();
    }
    /**
     * Stored as a long under remove_exit_time; 60 is returned when unset.
     */
    public Long getremoveExitTime() {
        return (app_preferences.getLong(REMOVE_EXIT_TIME, 60));
    }

    public void putStartTimeBefore(long time) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putLong(TRIP_START_BEFORE, time);
        editor.commit();
    }
    /**
     * TRIP_START_BEFORE is a public key stored here as a long, so reading it through getKey throws
     * a ClassCastException. The default is 0.
     */
    public Long getStartTimeBefore() {
        return (app_preferences.getLong(TRIP_START_BEFORE, 0));
    }

    /**
     * The parameter shadows the key field, so this. is needed to pick the key text
     * is_purchased_product.
     */
    public void putIsPurchasedProduct(boolean IS_PURCHASED_PRODUCT) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(this.IS_PURCHASED_PRODUCT, IS_PURCHASED_PRODUCT);
        editor.commit();
    }
    /**
     * There is no parameter here, so the bare name resolves to the key field.
     */
    public boolean getIsPurchasedProduct() {
        return (app_preferences.getBoolean(IS_PURCHASED_PRODUCT, false));
    }

    /**
     * Writes AIRPORT_ID (airport_id), not the public airportId constant, whose text is airportId.
     */
    public void putAirportId(String airport_id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(AIRPORT_ID, airport_id);
        editor.commit();
    }
    public String getAirportId() {
        return (app_preferences.getString(AIRPORT_ID, ""));
    }

    /**
     * Uses the public key airportExitTime, declared near the end of the class, whose text is
     * airportExitTime. It does not use AIRPORT_EXIT_TIME (airport_exit_time), so this pair and
     * putAirportExitTime store separate values. A method body may refer to a field declared later,
     * so the order of declarations does not matter here.
     */
    public void putExitTime(long l) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putLong(airportExitTime, l);
        editor.commit();
    }
    public long getExitTime() {
        return (app_preferences.getLong(airportExitTime, 0));
    }


    /**
     * Among the constants from here to the end, this class itself reads or writes only isFromHome,
     * isFromMarket and airportExitTime. The rest are public, so code outside the class can pass
     * them to the generic key methods.
     */
    public final String referral_code="referral_code";

    public final String isFirsttimeSelectVehicle="isFirsttimeSelectVehicle";

    public final String isFromBackDriver="isFromBackDriver";

    public final String isDrawerClick = "isDrawerClick";

    public final String isFromBack = "isFromBack";

    public final String isVehicleAdded = "isVehicleAdded";

    public final String isRememberMe = "isRememberMe";

    public final String isFromNewInvoiceScreen = "isFromNewInvoiceScreen";


    public final String isFromHome = "isFromHome";

    /**
     * Same boxed-argument rule as putAuto_transfer: a null argument throws a NullPointerException
     * on unboxing.
     */
    public void putTripFromHome(Boolean isFromhome) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(this.isFromHome, isFromhome);
        editor.commit();
    }

    /**
     * Boxed from a primitive read, so it is never null; false when unset.
     */
    public Boolean getTripFromHome() {
        return (app_preferences.getBoolean(isFromHome, false));
    }


    /**
     * isFromHomeTrip and isFromMarketTrip are key texts separate from isFromHome and isFromMarket,
     * which the neighbouring accessors use.
     */
    public final String isFromHomeTrip = "isFromHomeTrip";



    public final String isFromMarket = "isFromMarket";

    /**
     * The parameter name mentions home, but the value is stored under the isFromMarket key that
     * getTripFromMarket reads.
     */
    public void putTripFromMarket(Boolean isFromhome) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putBoolean(this.isFromMarket, isFromhome);
        editor.commit();
    }

    public Boolean getTripFromMarket() {
        return (app_preferences.getBoolean(isFromMarket, false));
    }

    public final String isFromMarketTrip = "isFromMarketTrip";

    /**
     * Stored under the literal defaultPaymentMethod; the getter returns an empty string when
     * unset.
     */
    public void putDefaultpaymethod(String paymethod) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString("defaultPaymentMethod", paymethod);
        editor.commit();
    }

    public String getDefaultpaymethod() {
        return (app_preferences.getString("defaultPaymentMethod", ""));
    }

    /**
     * airportId and airportEntryTime differ in text from AIRPORT_ID and AIRPORT_ENTRY_TIME, so
     * they address separate entries in the same file.
     */
    public final String airportId="airportId";
    public final String bufferId="bufferId";
    public final String isAirport="isAirport";
    public final String maxAirportDrivers="maxAirportDrivers";
    public final String isGotoAirport="isGotoAirport";
    public final String airportEntryTime="airportEntryTime";
    public final String airportExitTime="airportExitTime";
    /**
     * A plain in-memory int on the singleton, never written to the preferences file. It resets to
     * 0 when the process restarts, removePrefrecneAllData does not touch it, and every caller sees
     * the same value through the shared instance.
     */
    public int currentAirportIndex=0;

}
