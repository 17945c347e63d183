/*
 * Central store of constants for the driver client: request and response key names, request codes,
 * status and type codes, date patterns, broadcast action strings and service URLs, grouped by
 * topic into nested classes. A few non-final static fields (current location, last update time,
 * base URLs, address, currency, the remember-me list and one flag) act as process-wide shared
 * state, so any code can read or overwrite them and the value seen is whatever was written last.
 * The two URL getters pass a hard-coded host through url(), store the result in the matching
 * static field and return it, so those fields stay null until their getter has run once.
 */
package com.quataro.driver.utils;

import android.location.Location;

import com.quataro.driver.models.RememberMeModel;

import java.util.ArrayList;

/**
 * Only static members and nested classes; nothing here needs an instance. Every static final
 * primitive or String set to a literal is a compile-time constant that javac copies into the code
 * that uses it, so after changing one, all callers must be recompiled to see the new value.
 */
public class Const {

    public static final float DISPLACEMENT = 5;
    /**
     * Each prefix ends in an underscore so that appending a numeric code gives a single lookup
     * key, e.g. ERROR_CODE_PREFIX + 431 gives error_code_431, the same text as Params.ERROR_431.
     */
    public static final String PUSH_MESSAGE_PREFIX = "push_message_";
    public static final String ERROR_CODE_PREFIX = "error_code_";
    public static final String UNIT_PREFIX = "unit_code_";
    public static final String MESSAGE_CODE_PREFIX = "message_code_";
    /**
     * Notification ids only have to differ from one another. The platform replaces a posted
     * notification that has the same id, so this value, FOREGROUND_NOTIFICATION_ID and
     * PUSH_NOTIFICATION_ID are all distinct.
     */
    public static final int SERVICE_NOTIFICATION_ID = 2017;
    /**
     * Equals the platform's SMS-received broadcast action string, so a receiver filtering on it
     * gets incoming SMS broadcasts.
     */
    public static final String ACTION_OTP_SMS = "android.provider.Telephony.SMS_RECEIVED";
    public static final long SCHEDULED_SECONDS = 60;
    /**
     * Works like the other prefixes: HTTP_ERROR_CODE_PREFIX + 404 gives http_error_404.
     */
    public static final String HTTP_ERROR_CODE_PREFIX = "http_error_";
    /**
     * 1.0 is the platform's default font scale in Configuration.fontScale, meaning text at normal
     * size.
     */
    public static final float DEFAULT_FONT_SCALE = 1.0f;
    public static final String SOCIAL_GOOGLE = "google";
    public static final String SOCIAL_FACEBOOK = "facebook";
    /**
     * Permission request codes only need to differ from each other within one result callback.
     * They may repeat values used in other groups, such as INVOICE or Pending.DOCUMENT_EXPIRE,
     * which are also 3.
     */
    public static final int PERMISSION_FOR_CAMERA_AND_EXTERNAL_STORAGE = 3;
    public static final int PERMISSION_FOR_CALL = 4;
    public static final int PERMISSION_FOR_LOCATION = 2;
    public static final int PERMISSION_FOR_SMS = 6;
    public static final int PERMISSION_FOR_NOTIFICTION = 13;
    /**
     * Activity request codes; 1001 and 1080 differ, so a result handler can tell the GPS request
     * from the location-settings request by the code alone.
     */
    public static final int GPS_REQUEST = 1001;
    public static final int INVOICE = 3;
    public static final int LOCATION_SETTING_REQUEST = 1080;
    /**
     * Unlike most keys here, this field and the next are not final. They are therefore not
     * compile-time constants and are read from the field at run time, and any code can reassign
     * them.
     */
    public static String LATITUDEE = "LATITUDEE";
    public static String LONGITUDEE = "LONGITUDEE";
    public static final String MODEL = "model";
    public static final int ONLINE = 2;


    public static final int MAP_BOUNDS = 180;
    public static final String PROVIDER_DETAIL = "provider_detail";
    public static final String STRING = "string";

    /**
     * Shared by every reader in the process. It is null until some code assigns a Location, so
     * readers have to handle null.
     */
    public static Location currentLocationForUpdate;
    /**
     * Starts at 0, the default for a static long, until the first assignment.
     */
    public static long lastLocationUpdateTime;
    public static final long HEAT_MAP_SCHEDULED_SECOND = 30;
    /**
     * These two strings equal the platform's location-providers-changed and connectivity-change
     * broadcast actions, for use in intent filters.
     */
    public static final String GPS_ACTION = "android.location.PROVIDERS_CHANGED";
    public static final String NETWORK_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final int CODE_USER_CANCEL_TRIP = 807;
    /**
     * Multiplying a speed in metres per second by 3.6 gives kilometres per hour, e.g. 10 m/s × 3.6
     * = 36 km/h.
     */
    public static final float KM_COEFFICIENT = 3.6f;
    public static final int PROVIDER_UNIQUE_NUMBER = 11;


    /**
     * Strings for log tags and view names. The values do not always repeat the constant name, e.g.
     * VIEW_AND_ADD_PAYMENT_ACTIVITY is ViewPaymentActivity, so go by the value.
     */
    public class Tag {
        public static final String REGISTER_ACTIVITY = "RegisterActivity";
        public static final String MAIN_ACTIVITY = "MainActivity";
        public static final String FEEDBACK_FRAGMENT = "FeedbackFragment";
        public static final String FCM_MESSAGING_SERVICE = "FcmMessagingService";
        /**
         * The value starts with a space, so it does not equal PathDrawOnMap when compared as a
         * string.
         */
        public static final String PATH_DRAW_ON_MAP = " PathDrawOnMap";
        public static final String SIGN_IN_ACTIVITY = "SignInActivity";
        public static final String MAP_FRAGMENT = "MapFragment";
        public static final String TRIP_HISTORY_ACTIVITY = "TripHistoryActivity";
        public static final String TRIP_HISTORY_DETAIL_ACTIVITY = "TripHistoryDetailActivity";
        public static final String DOCUMENT_ACTIVITY = "DocumentActivity";
        public static final String TRIP_FRAGMENT = "trip_fragment";
        public static final String INVOICE_FRAGMENT = "invoice_fragment";
        public static final String MAIN_DRAWER_ACTIVITY = "MainDrawerActivity";
        public static final String PROFILE_ACTIVITY = "ProfileActivity";
        public static final String VIEW_AND_ADD_PAYMENT_ACTIVITY = "ViewPaymentActivity";
        public static final String BANK_DETAIL_ACTIVITY = "BankDetailActivity";
        public static final String MyBookingTabFragment = "MyBookingTabFragment";

    }

    /**
     * Codes 0, 1, 3 and 5 are not contiguous, so check against these names and not against a
     * range.
     */
    public class Pending {
        public static final int PENDING_FOR_ADMIN_APPROVAL = 0;
        public static final int ADD_VEHICLE = 1;
        public static final int DOCUMENT_EXPIRE = 3;
        public static final int SELECT_VEHICLE = 5;
    }

    /**
     * Request codes 4, 5, 7 and 39 are distinct, so one result handler can separate photo capture,
     * photo pick, path drawing and map path requests.
     */
    public class ServiceCode {
        public static final int TAKE_PHOTO = 5;
        public static final int GET_GOOGLE_MAP_PATH = 39;
        public static final int PATH_DRAW = 7;
        public static final int CHOOSE_PHOTO = 4;
    }

    /**
     * Key names for request parameters and response fields. The values mix snake_case (card_type)
     * and camelCase (cardNumber), so each key has to be used exactly as spelled and not rebuilt
     * from a naming rule.
     */
    public class Params {

        public static final String TYPE = "type";
        public static final String EMAIL = "email";
        public static final String PHONE = "phone";
        public static final String PASSWORD = "password";
        public static final String DEVICE_TIMEZONE = "device_timezone";
        public static final String DEVICE_TOKEN = "device_token";
        public static final String DEVICE_TYPE = "device_type";

        public static final String DCITY = "dcity";
        public static final String LOGIN_BY = "login_by";
        public static final String SOCIAL_UNIQUE_ID = "social_unique_id";
        public static final String TIMEZONE = "timezone";
        public static final String SERVICE_TYPE_ID = "service_type_id";
        public static final String USER_ID = "user_id";
        public static final String USER_PHONE = "user_phone";
        public static final String USER_EMAIL = "user_email";
        public static final String USER_FIRST_NAME = "user_first_name";
        public static final String USER_LAST_NAME = "user_last_name";

        public static final String TIME = "time";
        public static final String POSTAL_CODE = "postal_code";
        public static final String ZIPCODE = "zipcode";
        public static final String WORKING_CITY = "working_city";
        public static final String COMPANY_ID = "company_id";
        public static final String COMPANY_NAME = "company_name";
        public static final String COMPANY_ADDRESS = "company_address";
        public static final String COMPANY_CITY = "company_city";
        public static final String COMPANY_ZIP = "company_zip";
        public static final String COMPANY_PHONE = "company_phone";
        public static final String COMPANY_EMAIL = "company_email";
        public static final String BTW_NUMBER = "btw_number";
        public static final String COMPANY_IBAN = "company_iban";
        public static final String BTW = "btw";
        public static final String BANK_ACCOUNT_HOLDER_TYPE = "account_holder_type";
        public static final String BANK_ACCOUNT_HOLDER_NAME = "account_holder_name";
        public static final String BANK_ACCOUNT_NUMBER = "account_number";
        public static final String BANK_ROUTING_NUMBER = "routing_number";
        public static final String BANK_PERSONAL_ID_NUMBER = "personal_id_number";
        public static final String KVK = "kvk";
        public static final String KVK_NUMBER = "kvk_number";
        public static final String ADDITIONAL_DOCUMENT = "additional_document";
        public static final String BIO = "bio";
        public static final String DOB = "dob";
        public static final String DOCUMENT_ID = "document_id";
        public static final String FILE = "file";
        public static final String OLD_PASSWORD = "old_password";
        public static final String NEW_PASSWORD = "new_password";
        public static final String PROVIDER_ID = "provider_id";
        public static final String PERMISSIONS = "permissions";
        public static final String MARKET_PRICE = "market_price";
        public static final String ERROR_431 = "error_431";
        public static final String PAGE = "page";
        public static final String ERROR_CODE = "error_code";
        public static final String PAYMENT_TOKEN = "payment_token";
        public static final String EXPIRED_DATE = "expired_date";
        public static final String LAST_FOUR = "last_four";
        public static final String CARD_TYPE = "card_type";
        public static final String CARD_NUMBER = "cardNumber";
        public static final String DESTINATION_ADDRESS = "destination_address";
        public static final String SOURCE_ADDRESS = "source_address";
        public static final String DISTANCE = "distance";
        public static final String ID_DOCUMENT = "id_document";
        public static final String NOTE = "note";
        public static final String IS_SCHEDULE_TRIP = "is_schedule_trip";
        public static final String START_TIME = "start_time";
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        /**
         * DEST_LAT and DEST_LON give destination_latitude/longitude, while DEST_LATITUDE and
         * DEST_LONGITUDE give d_latitude/d_longitude. These are different keys and cannot be
         * swapped.
         */
        public static final String DEST_LAT = "destination_latitude";
        public static final String DEST_LON = "destination_longitude";
        public static final String SOURCE_LOCATION = "sourceLocation";
        public static final String DEST_LATITUDE = "d_latitude";
        public static final String DEST_LONGITUDE = "d_longitude";
        public static final String PICKUP_LAT = "pickup_latitude";
        public static final String PICKUP_LON = "pickup_longitude";
        /**
         * PICK_UP_LATITUDE and LATITUDE below both hold latitude, and the longitude pair matches
         * the same way, so either name yields the same key.
         */
        public static final String PICK_UP_LATITUDE = "latitude";
        public static final String PICK_UP_LONGITUDE = "longitude";
        public static final String ADDRESS = "address";
        public static final String AIRPORT_ID = "airport_id";
        public static final String IS_INSIDE_AIRPORT = "is_inside_airport";
        public static final String IS_NEAREST = "isNearest";
        public static final String IS_MARKET = "ismarket";
        public static final String TOKEN = "token";
        public static final String CITYNAME = "cityname";
        public static final String EXP_MONTH = "expMonth";
        public static final String EXP_YEAR = "expYear";
        public static final String CVV = "cvv";
        public static final String TYPE_ID = "typeid";
        /**
         * Three similar names give three different keys: servicetype here, service_type in
         * SERVICE_TYPE and service_type_id in SERVICE_TYPE_ID.
         */
        public static final String SERVICE_TYPEE = "servicetype";
        /**
         * appversion here and app_version in APP_VERSION are separate keys. The same holds for
         * AIRPORTID (airportId) against AIRPORT_ID (airport_id).
         */
        public static final String APPVERSION = "appversion";
        public static final String APPTYPE = "apptype";
        public static final String ISSCHEDULE = "isSchedule";
        public static final String AIRPORTEXITTIME = "airportExitTime";
        public static final String REQUEST_TOGO_AIRPORT = "request_togo_airport";
        public static final String GOOGLE_PICKUP_LOCATION_TO_DESTINATION_LOCATION = "googlePickUpLocationToDestinationLocation";
        public static final String REQUEST = "request";
        public static final String GOOGLE_PATH_START_LOCATION_TO_PICKUP_LOCATION = "googlePathStartLocationToPickUpLocation";
        public static final String AIRPORTID = "airportId";
        public static final String AMOUNT = "amount";
        public static final String PAYMENT_INTENT_ID = "payment_intent_id";
        public static final String PAYMENT_MODE = "payment_mode";
        public static final String TIP_AMOUNT = "tip_amount";
        public static final String TRIP_ID = "trip_id";
        public static final String SEARCH_VALUE = "search_value";
        public static final String ISARRIVED = "isArrived";
        public static final String ISREMOVE = "isRemove";
        public static final String LANGUAGES = "languages";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String COUNTRY_PHONE_CODE = "country_phone_code";
        public static final String SERVICE_TYPE = "service_type";
        public static final String POSITION = "position";
        public static final String IS_AIRPORT = "is_airport";
        public static final String BEARING = "bearing";
        public static final String SUCCESS = "success";
        public static final String AIRPORT_INDEX = "airport_index";
        public static final String IS_ACTIVE = "is_active";
        public static final String REQUEST_ID = "request_id";
        public static final String REASON = "reason";
        public static final String IS_REJECTED = "is_rejected";
        public static final String RATING = "rating";
        public static final String REVIEW = "review";
        public static final String PROFIT = "profit";
        public static final String ADMIN_PROFIT = "admin_profit";
        public static final String PAYMENT_ID = "payment_id";
        public static final String CARD_ID = "card_id";
        public static final String TITLE = "title";
        public static final String DAY = "day";
        public static final String MONTH = "month";
        public static final String WAITING_TIME = "waiting_time";
        public static final String TOLL_AMOUNT = "toll_amount";
        public static final String IS_SURGE_HOURS = "is_surge_hours";
        public static final String DATE = "date";
        public static final String IS_PROVIDER_ACCEPTED = "is_provider_accepted";
        public static final String IS_USED_METER_PRICE = "is_used_meter_price";
        public static final String CANCEL_REASON = "cancel_reason";
        public static final String MESSAGE = "message";
        public static final String DRIVER_FARE = "driver_fare";
        public static final String PROVIDER_COMMISSION = "provider_commission";
        public static final String TAX = "tax";
        public static final String IS_FIXED_FARE = "is_fixed_fare";
        public static final String FIXED_PRICE = "fixed_price";
        public static final String NoOfVehicle = "noOfVehicle";
        public static final String TELEGRAM = "telegram_no";
        public static final String WHATS = "whatsapp_no";
        public static final String STATUS = "status";
        /**
         * The key text is pax, not a spelling of the constant name.
         */
        public static final String NO_OF_PASSENGER = "pax";
        public static final String BAGS = "bags";
        public static final String FLIGHT_NO = "flight_no";
        public static final String TEXIMETER = "teximeter";
        public static final String WEB_URL = "web_url";
        public static final String APP_VERSION = "app_version";
        public static final String LAST_NAME = "last_name";
        public static final String FIRST_NAME = "first_name";
        public static final String STATE = "state";
        public static final String CITY = "city";
        public static final String SUB_ADMIN_CITY = "subAdminCity";
        public static final String CURRENCY = "currency";
        public static final String IBAN = "iban";
        public static final String BIC = "bic";
        public static final String LOCATION_UNIQUE_ID = "location_unique_id";
        public static final String MODEL = "model";
        public static final String COLOR = "color";
        public static final String PLATE_NO = "plate_no";
        public static final String IS_SELF_ASSIGN = "is_self_assign";
        public static final String PICKUP_LOCATIONS = "pickup_locations";
        public static final String DOCUMENT = "document";
        public static final String PASSING_YEAR = "passing_year";

        public static final String PAYMENT = "payment";
        public static final String WALLET = "wallet";
        public static final String PUT_ON_MARKET = "is_trip_for_market";
        public static final String TRIP_TYPE = "trip_type";
        public static final String TRIP_TYPE_ID = "trip_type_id";
        public static final String IS_PARTNER = "ispartner";
        /**
         * partner_id, partnerId and partnerIds are three distinct keys. PARTNER_IDS names a key
         * whose value is presumably a collection, not a single id.
         */
        public static final String PARTNER_ID = "partner_id";
        public static final String PARTNER_ID_NEW = "partnerId";
        public static final String PARTNER_IDS = "partnerIds";
        public static final String CITY_ID = "city_id";
        public static final String CURRENT_BUFFER_ID = "currentBufferId";
        public static final String VEHICLE_ID = "vehicle_id";
        public static final String COUNTRY = "country";


        public static final String TOTAL_DISTANCE = "total_distance";
        public static final String UNIQUE_CODE = "unique_code";
        public static final String ACCESSIBILITY = "accessibility";
        public static final String NAME = "name";
        public static final String VEHICLE_NAME = "vehicle_name";
        public static final String UNIT = "unit";
        public static final String UDID = "udid";

        public static final String TRIP_TYPES = "trip_types";
        public static final String PAYMENT_METHOD_ID = "paymentMethodId";
        public static final String PICTURE_DATA = "pictureData";


        public static final String IS_PROVIDER_STATUS = "is_provider_status";
        public static final String OPEN_ASSIGN_LATER = "open_assign_later";
        public static final String iS_NO_SHOW = "is_no_show";

        public static final String STREET = "street";

        public static final String PRODUCT_ID = "productId";
    }

    /**
     * Queue list operations 1 to 3. No 0 is defined, so an unset int field (0) matches none of
     * them.
     */
    public class MY_QUEUE_ACTION {
        public static final int ADD = 1;
        public static final int REMOVE = 2;
        public static final int UPDATE = 3;

    }

    /**
     * Values 1 to 8 are all distinct, so a received action number can be sent to one handler with
     * a switch.
     */
    public class SOCKET_MESSAGE {
        public static final int ACTION_JOIN_QUEUE = 1; //joined to queue
        public static final int ACTION_REMOVE_QUEUE = 2; //removed to queue
        public static final int ACTION_JOIN_BUFFER = 3; //joined to buffer
        public static final int ACTION_REMOVE_BUFFER = 4; // removed from buffer
        public static final int ACTION_ARRIVED_AT_QUEUE = 5; // arrived at queue
        public static final int ACTION_JOIN_SCHEDULE = 6; // joined to schedule
        public static final int ACTION_REMOVE_SCHEDULE = 7; // removed to schedule
        public static final int ACTION_CONFIG_CHANGE = 8; // config changed
    }

    /**
     * Views 0 to 6 run consecutively. VIEW_NOTHING is 99, well outside that run, so it stays
     * distinct from it.
     */
    public class MY_QUEUE_VIEW {
        public static final int VIEW_EMPTY = 0;
        public static final int VIEW_NOTYETARRIVED = 1;
        public static final int VIEW_QUEUE = 2;
        public static final int VIEW_REMOVEQUEUE = 3;
        public static final int VIEW_JOINBUFFER = 4;
        public static final int VIEW_REMOVEBUFFER = 5;
        public static final int VIEW_WAITING = 6;
        public static final int VIEW_NOTHING = 99;
    }

    /**
     * States start at 1, so a default 0 matches no state.
     */
    public class MY_QUEUE_STATE {
        public static final int FREE = 1;
        public static final int BUFFER = 2;
        public static final int QUEUE = 3;
    }

    /**
     * Several groups share values: IDEAL, REJECTED, OFFLINE and IS_DECLINED are all 0, seven names
     * are 1, and STARTED and ACCEPTED_PENDING are both 2. A value only has meaning together with
     * the field it came from, and a switch that mixes groups fails to compile because of duplicate
     * case labels.
     */
    public class ProviderStatus {

        public static final int IS_UPLOADED = 1;
        public static final int PROVIDER_STATUS_IDEAL = 0;
        /**
         * Trip stages rise in steps: idle 0, started 2, arrived 4, trip started 6, trip end 9.
         */
        public static final int PROVIDER_STATUS_STARTED = 2;
        public static final int PROVIDER_STATUS_ARRIVED = 4;
        public static final int PROVIDER_STATUS_TRIP_STARTED = 6;
        public static final int PROVIDER_STATUS_TRIP_END = 9;
        public static final int PROVIDER_STATUS_REJECTED = 0;
        public static final int PROVIDER_STATUS_ACCEPTED = 1;
        public static final int PROVIDER_STATUS_ACCEPTED_PENDING = 2;
        public static final int PROVIDER_STATUS_ONLINE = 1;
        public static final int PROVIDER_STATUS_OFFLINE = 0;
        public static final int IS_DECLINED = 0;
        public static final int IS_APPROVED = 1;
        public static final int IS_DEFAULT = 1;
        public static final int PROVIDER_TYPE_PARTNER = 1;
        public static final int PROVIDER_STATUS_TRIP_CANCELLED = 1;

    }


    /**
     * Lower-case gender strings for request values.
     */
    public class Gender {
        public static final String MALE ="male" ;
        public static final String FEMALE = "female";
    }

    /**
     * Java charset lookup ignores case, so utf-8 resolves to the same charset as UTF-8.
     */
    public static final String UTF_8 = "utf-8";
    public static final String MANUAL = "manual";
    public static final String XIAOMI = "Xiaomi";
    public static final String isCustomerInvoice = "isCustomerInvoice";


    /**
     * A value, not a key: individual is sent under the key in Params.BANK_ACCOUNT_HOLDER_TYPE,
     * which has the same constant name but the text account_holder_type.
     */
    public class Bank {
        public static final String BANK_ACCOUNT_HOLDER_TYPE = "individual";
    }

    /**
     * Not passed through url(), so the backend override property does not change this link.
     */
    public static final String TERMS_CONDITIONS = "https://newapi.rideapp.example/terms";

    /**
     * All patterns are SimpleDateFormat style: yyyy is the year, MM the month number, dd the
     * two-digit day, HH the hour 0 to 23, mm minutes and ss seconds.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String TIME_FORMAT = "HH:mm:ss";
    /**
     * HH gives a 0 to 23 hour and the pattern has no a field, so the output has no AM/PM marker.
     */
    public static final String TIME_FORMAT_AM = "HH:mm";
    public static final String DATE_FORMAT_ALL = "dd/MM/yy";
    /**
     * MMMM prints the full month name in the formatter's locale, so the text changes with the
     * device language.
     */
    public static final String DATE_FORMAT_MONTH = "MMMM yyyy";
    public static final String DATE_FORMAT_EARNING = "dd MMM yyyy";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * The T and Z are quoted literals, not fields. The Z is therefore not read as a zone, and the
     * formatter's own time zone decides how the digits are interpreted.
     */
    public static final String DATE_TIME_FORMAT_WEB = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * A single d gives the day of the month with no leading zero.
     */
    public static final String DAY = "d";

    /**
     * Two groups with overlapping values: ADD and REMOVE (1, 2) give the direction of a wallet
     * change, while ADDED_BY_* and ORDER_PROFIT (1, 2, 3, 6) give its source.
     */
    public class Wallet {
        public static final int ADD_WALLET_AMOUNT = 1;
        public static final int REMOVE_WALLET_AMOUNT = 2;
        public static final int ADDED_BY_ADMIN = 1;
        public static final int ADDED_BY_CARD = 2;
        public static final int ADDED_BY_REFERRAL = 3;
        public static final int ORDER_PROFIT = 6;
    }

    /**
     * The values 0, 2, 5, 11, 12 and 13 have gaps, so compare against these names and not against
     * ranges.
     */
    public class TripType{
        public static final int NORMAL=0;
        public static final int ZONE=12;
        public static final int SCHEDULE_TRIP=5;
        public static final int CITY=13;
        public static final int AIRPORT=11;
        public static final int HOTEL_PICKUP=2;
    }

    /**
     * Strings sent as accessibility option values under Params.ACCESSIBILITY.
     */
    public class Accessibility{
        public static final String HANDICAP="handicap";
        public static final String HOTSPOT="hotspot";
        public static final String BABY_SEAT="baby_seat";
    }

    public static final String PARTNER_REQUEST = "PartnerRequest";
    public static final String Provider = "Provider";
    public static final String Trip = "Trip";


    /**
     * Bundle and extra keys. VEHICLE_ID, COLOR and NAME repeat the same text as their Params
     * namesakes, so either name gives the same key.
     */
    public static final String ADD_VEHICLE = "add_vehicle";
    public static final String IS_ADD_VEHICLE = "is_add_vehicle";
    public static final String VEHICLE_ID = "vehicle_id";
    public static final String PIC_URI = "picUri";
    public static final String PLAT_NUMBER = "licencePlate";
    public static final String BRAND = "brand";
    public static final String COLOR = "color";
    public static final String NAME = "name";

    /**
     * Null until getProvider_url() runs. After that it holds the last value that getter computed.
     */
    public static String PROVIDER_BASE_URL;
    /**
     * Null until getProvider_urlsocket() runs, then set the same way.
     */
    public static String PROVIDER_BASE_URL_SOCKET;
    public static String PROVIDER_BASE_URL_SOCKET_DYNAMIC="";
    /**
     * A String, unlike the int error codes nearby, so compare it with equals against a string
     * code, not with == against an int.
     */
    public static final String ERROR_CODE_YOUR_TRIP_PAYMENT_IS_PENDING = "464";
    public static final int CREATE_TRIP_REQUST = 990;
    /**
     * Stored as written. url() is not applied to this field here, so the backend property does not
     * rewrite it.
     */
    public static final String GOOGLE_API_URL = "https://maps.googleapis.com/maps/";
    public static final int FOREGROUND_NOTIFICATION_ID = 2687;
    /**
     * Derived as 2687 + 1 = 2688, which keeps it distinct from the foreground notification id.
     */
    public static final int PUSH_NOTIFICATION_ID = FOREGROUND_NOTIFICATION_ID + 1;

    /**
     * Intent actions for starting and stopping foreground mode. The start and stop strings differ
     * only in the last word, so they must be kept apart when matched.
     */
    public class Action {

        public static final String STARTFOREGROUND_ACTION = "com.qatch.action.startforeground";
        public static final String STOPFOREGROUND_ACTION = "com.qatch.action.stopforeground";
    }

    public static String encrypt_key = "ENCRYPT_KEY_PLACEHOLDER";

    //ERRORS
    public static final int ERROR_PROVIDER_DETAIL_NOT_FOUND = 479;

    //ACTIONS
    public static final String ACTION_TRIP_CANCEL_BY_PROVIDER = "qatch.provider.PROVIDER_CANCEL";
    /**
     * Custom broadcast actions all share one package-style prefix, so they do not collide with
     * platform action names. A receiver has to register each action it wants.
     */
    public static final String ACTION_CANCEL_TRIP = "qatch.provider.USER_CANCEL_TRIP";
    public static final String ACTION_PAYMENT_CARD = "qatch.provider.PAYMENT_CARD";
    public static final String ACTION_PAYMENT_CASH = "qatch.provider.PAYMENT_CASH";
    public static final String ACTION_DESTINATION_UPDATE = "qatch.provider.USER_DESTINATION_UPDATE";
    public static final String ACTION_PROVIDER_TRIP_END = "qatch.provider.PROVIDER_TRIP_END";
    public static final String SHOW_POPUP = "qatch.provider.SHOW_POPUP";
    public static final String ACTION_APPROVED_PROVIDER = "qatch.provider.PROVIDER_APPROVED";
    public static final String ACTION_DECLINE_PROVIDER = "qatch.provider.PROVIDER_DECLINE";
    public static final String ACTION_CANCEL_NOTIFICATION = "qatch.provider.CANCEL_NOTIFICATION";
    public static final String ACTION_ACCEPT_NOTIFICATION = "qatch.provider.ACCEPT_NOTIFICATION";
    public static final String ACTION_NEW_TRIP = "qatch.provider.PROVIDER_HAVE_NEW_TRIP";
    public static final String ACTION_CANCEL_TEST = "qatch.provider.CANCEL_TEST";
    public static final String REQUEST_AIRPORT = "qatch.provider.PROVIDER_AIRPORT_IN";
    public static final String OUT_OF_AIRPORT_ZONE = "qatch.provider.PROVIDER_AIRPORT_OUT";
    public static final String AIRPORT_REQUEST = "qatch.provider.PROVIDER_AIRPORT_REQUEST";
    public static final String AIRPORT_RESPONSE = "qatch.provider.PROVIDER_AIRPORT_RESPONSE";
    public static final String AIRPORT_TIMEOUT = "qatch.provider.PROVIDER_AIRPORT_TIMEOUT";
    public static final String INSIDE_AIRPORT_ARRAY = "qatch.provider.PROVIDER_AIRPORT_IN_ARRAY";
    public static final String REQUEST_BUFFER = "qatch.provider.PROVIDER_BUFFER_IN";
    public static final String OUT_OF_BUFFER_ZONE = "qatch.provider.PROVIDER_BUFFER_OUT";
    public static final String INSIDE_BUFFER_ARRAY = "qatch.provider.PROVIDER_BUFFER_IN_ARRAY";
    public static final String LEAVE_AIRPORT_ZONE_AFTER_ARRIVE = "qatch.provider.PROVIDER_LEAVE_AIRPORT_ZONE_AFTER_ARRIVE";

    /**
     * Small codes 1 and 2 for the two settings screens.
     */
    public static final int ACTION_SETTINGS = 2;
    public static final int ACTION_LOCATION_SOURCE_SETTINGS = 1;

    /**
     * A compile-time false, so javac leaves out code guarded by if (IS_PATH_DRAW) in callers.
     * Setting it to true needs a rebuild of those callers.
     */
    public static final boolean IS_PATH_DRAW = false; //for draw path on map
    public static final int PROVIDER = 0;
    public static final String PERCENTAGE = "%";
    /**
     * Payment method ids 10, 11, 13 and 111. These are separate from the CASH and CARD values
     * further down (1 and 0).
     */
    public static final int CARD_id = 10;
    public static final int BANK_HOLDER_TYPE = 11;
    public static final int IDEAL_id = 13;
    public static final int CASH_id = 111;
    /**
     * Ends with address=, so the address text is appended right after it and must be URL-encoded
     * first.
     */
    public static final String GEOCODE_API = "https://maps.googleapis.com/maps/api/geocode/json?address=";
    /**
     * Integer flags for fields that carry 0 or 1 instead of a boolean.
     */
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    public static final String BUNDLE = "BUNDLE";


    /**
     * Not final and not passed through url(), so it keeps this host unless some code reassigns it.
     */
    public static  String REDIRECT_URL = "https://app.rideapp.example/";

    /**
     * Process-wide mutable text. Any writer replaces it for every reader.
     */
    public static String current_address = "";
    public static final String IS_ENABLE = "isEnable";
    /**
     * Base path ending in a slash, so an endpoint name is appended directly.
     */
    public static final String ROUTE_API_URL = "https://route.cit.api.here.com/routing/7.2/";
    public static final int ERROR_CODE_INVALID_TOKEN = 451;
    public static final int PICKUP_THRESHOLD = 300;
    public static final int THRESHOLD_METER = 10;

    /**
     * A request is built by concatenation: DIRECTION_API_BASE + origin + EQUAL + 52.1 + COMA + 4.3
     * + AND + destination + EQUAL + … + AMP_KEY + key. The base already ends in ?, so the first
     * parameter needs no separator.
     */
    public static final String DIRECTION_API_BASE = "https://maps.googleapis.com/maps/api/directions/json?";
    public static final String AMP_KEY = "&key=";
    public static final String COMA = ",";
    public static final String AND = "&";
    public static final String EQUAL = "=";
    public static final String SLASH = "/";

    /**
     * Same scheme as the directions base. This endpoint takes the plural keys google.ORIGINS and
     * google.DESTINATIONS.
     */
    public static final String DISTANCE_MATRIX_API_BASE = "https://maps.googleapis.com/maps/api/distancematrix/json?";

    /**
     * Field names of a per-country record: two-letter code, currency, numeric code and phone code.
     */
    public static final String ALPHA2 = "alpha-2";
    public static final String CURRENCY = "currency";
    public static final String COUNTRY_CODE = "country-code";
    public static final String PHONE_CODE = "phone-code";
    public static final String EN = "en";
    public static final String DEVICE_TYPE_ANDROID = "android";

    /**
     * A second payment coding, separate from CASH_id and CARD_id above. Here card is 0, which is
     * also the default value of an unset int.
     */
    public static final int CASH = 1;
    public static final int CARD = 0;
    /**
     * Not final and not passed through url(); callers get this host unless it is reassigned.
     */
    public static String SIGN_EASY_BASE_URL = "https://api.signeasy.com/";
    public static String current_sign_id = "";

    public static final String IS_CLICK_INSIDE_DRAWER = "is_click_inside_drawer";

    /**
     * One list created when the class loads and shared by reference with every caller. Additions
     * from anywhere are visible everywhere for the life of the process, and ArrayList has no
     * built-in synchronization.
     */
    public static ArrayList<RememberMeModel> rememberMeModelList = new ArrayList<>();

    public static String currency_const = "";

    /**
     * Mutable int flag starting at 0, the same value as FALSE.
     */
    public static int IS_FROM_WAITING_PAYMENT = 0;
    public static final int DETERMINE_TIME_COUNT_ONE = 120;
    public static final int DETERMINE_TIME_COUNT_TWO = 180;

    /**
     * Ways a trip can be opened, numbered 0 to 6 with no gaps.
     */
    public class OpenFor {
        public static final int NEAREST=0;
        public static final int MANUALLY=1;
        public static final int MARKET=2;
        public static final int LATER=3;
        public static final int TEAM=4;
        public static final int ME=5;
        public static final int AUTO_ASSIGN_LOGIC=6;
    }

    /**
     * Each call reapplies url() to the fixed host and overwrites PROVIDER_BASE_URL, so a
     * driver.backend.url set after the first call still takes effect on the next call.
     */
    public static String getProvider_url() {
        PROVIDER_BASE_URL = url("https://newapi.rideapp.example/");
        return PROVIDER_BASE_URL;
    }

    /**
     * The one setting that points every server the app talks to (provider API, socket, Google web
     * APIs, SignEasy) at another host: the Java system property driver.backend.url, e.g.
     * http://127.0.0.1:8080/. When it is unset, each URL stays as written.
     */
    public static String url(String url) {
        // Read on every call, not cached, so changing the property changes later results.
        String backend = System.getProperty("driver.backend.url");
        // The pattern covers scheme, host, optional port and the first slash. For example, the
        // maps base with the property set to B/ becomes B/maps/. A URL with no slash after the
        // host does not match and comes back unchanged. The replacement follows Matcher rules, so
        // a $ or backslash in the property is treated as a group reference or escape.
        return backend == null ? url : url.replaceFirst("^https?://[^/]+/", backend);
    }

    /**
     * Account types 1 to 3. None is 0, so an unset int matches no type.
     */
    public static final int TYP_PROVIDER=1;
    public static final int TYP_CMP=2;
    public static final int TYP_PARTNER=3;

    /**
     * Same steps as getProvider_url, but for the socket host, and it overwrites
     * PROVIDER_BASE_URL_SOCKET on each call.
     */
    public static String getProvider_urlsocket() {
        PROVIDER_BASE_URL_SOCKET = url("https://api.rideapp.example/");
        return PROVIDER_BASE_URL_SOCKET;
    }
    /**
     * JSON keys and values from Google Maps web service responses. Directions results nest routes,
     * legs, steps and polyline points, and success is signalled by a status field equal to OK.
     * RC_SIGN_IN is a request code kept here beside them.
     */
    public class google {
        public static final int RC_SIGN_IN = 2001;
        public static final String DATA = "data";
        public static final String ERROR_MESSAGE = "error_message";
        public static final String KEY = "key";
        public static final String RESULTS = "results";
        public static final String ADDRESS_COMPONENTS = "address_components";
        public static final String GEOMETRY = "geometry";
        public static final String STATUS = "status";
        public static final String NAME = "name";
        public static final String OK = "OK";
        public static final String POLYLINE = "polyline";
        public static final String POINTS = "points";
        public static final String STEPS = "steps";
        public static final String LOCATION = "location";
        public static final String LAT = "lat";
        public static final String LNG = "lng";
        public static final String DESTINATION = "destination";
        public static final String ORIGIN = "origin";
        public static final String EMAIL = "email";
        public static final String TYPES = "types";
        public static final String LOCALITY = "locality";
        public static final String FORMATTED_ADDRESS = "formatted_address";
        public static final String LONG_NAME = "long_name";
        public static final String URL = "url";
        public static final String PICTURE = "picture";
        public static final String COUNTRY = "country";
        public static final String ADMINISTRATIVE_AREA_LEVEL_1 = "administrative_area_level_1";
        public static final String ADMINISTRATIVE_AREA_LEVEL_2 = "administrative_area_level_2";
        public static final String FIELDS = "fields";
        public static final String VALUE = "value";
        public static final String DISTANCE = "distance";
        public static final String DURATION = "duration";
        public static final String ROWS = "rows";
        public static final String DESTINATIONS = "destinations";
        public static final String ORIGINS = "origins";
        public static final String DESTINATION_ADDRESSES = "destination_addresses";
        public static final String ELEMENTS = "elements";
        public static final String SHORT_NAME = "short_name";
        public static final String LEGS = "legs";
        public static final String WAYPOINTS = "waypoints";
        public static final String ROUTES = "routes";
        public static final String COUNTRY_CODE = "country_code";
        public static final String LAT_LNG = "latlng";
        public static final String ID = "id";
    }
}
