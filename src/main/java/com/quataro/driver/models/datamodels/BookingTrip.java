/*
 * Holds one trip record as Gson decodes it from a JSON response and, when serialized, writes it
 * back out under the same keys. Each field's @SerializedName string must equal its JSON key
 * exactly, case included, and JSON keys not named here are skipped. Gson fills the fields by
 * reflection without calling the setters. Nothing in the class computes, validates or cross-checks
 * values, so every getter hands back just what the JSON or the last setter stored. All fields are
 * boxed or reference types, so a missing or null key stays null, and nested parts decode into
 * UserDetail, CityTypeDetail and CompanyDetail or into generic Object values.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingTrip {

    /**
     * With List<Object> as the type, Gson decodes each element through its generic Object adapter.
     * By default a JSON string becomes String, a number becomes Double (3 arrives as 3.0), an
     * object becomes a Map of its keys and a nested array becomes a List. Callers must check and
     * cast each element themselves.
     */
    @SerializedName("provider_language")
    @Expose
    private List<Object> providerLanguage = null;
    /**
     * The explicit null matches Java's default value and is what remains when the response omits
     * this key or sends null for it. In those cases the list is null, not empty, and must be
     * null-checked before iteration.
     */
    @SerializedName("received_trip_from_gender")
    @Expose
    private List<Object> receivedTripFromGender = null;
    /**
     * An empty JSON array decodes to an empty list, which differs from the null left by an absent
     * key. Code that treats both as no entries has to test for each.
     */
    @SerializedName("accessibility")
    @Expose
    private List<Object> accessibility = null;
    /**
     * The leading underscore in the key is part of the JSON name and must stay in the annotation.
     * The Java field name can be renamed freely, because Gson matches on this string and not on
     * the field name.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * String fields accept more than JSON strings. Gson reads a JSON number here as its text, so a
     * value sent as 1001 is stored as "1001", and a JSON true or false is stored as "true" or
     * "false".
     */
    @SerializedName("invoice_number")
    @Expose
    private String invoiceNumber;
    @SerializedName("provider_invoice_number")
    @Expose
    private String providerInvoiceNumber;
    @SerializedName("cartrawler_id")
    @Expose
    private String cartrawlerId;
    /**
     * Integer fields take a JSON number that is whole and within int range, or a quoted numeric
     * string such as "3". A value of 3.0 is read as 3, while 3.5 or 3000000000 makes Gson throw
     * JsonSyntaxException, which aborts decoding of the whole trip, not just this field.
     */
    @SerializedName("floor")
    @Expose
    private Integer floor;
    @SerializedName("created_by_provider")
    @Expose
    private Integer createdByProvider;
    @SerializedName("room_number")
    @Expose
    private String roomNumber;
    @SerializedName("distance")
    @Expose
    private Integer distance;
    /**
     * Entries come back as whatever JSON type the server sent, because the element type is Object.
     * A string id stays a String but a numeric one arrives as Double, so comparing against a
     * String id needs a type check or conversion first.
     */
    @SerializedName("providers_id_that_rejected_trip")
    @Expose
    private List<Object> providersIdThatRejectedTrip = null;
    @SerializedName("rejected_by")
    @Expose
    private List<Object> rejectedBy = null;
    /**
     * For a field typed List, Gson constructs an ArrayList, so the decoded list is mutable and can
     * be changed in place through the getter.
     */
    @SerializedName("not_accepted_by")
    @Expose
    private List<Object> notAcceptedBy = null;
    /**
     * Boolean fields take JSON true or false, or a quoted string read with Boolean.parseBoolean,
     * so "true" in any letter case gives true and any other text gives false. A bare number such
     * as 1 makes Gson throw, the reverse of the Integer-typed is_ keys such as is_trip_end.
     */
    @SerializedName("is_self_assign")
    @Expose
    private Boolean isSelfAssign;
    @SerializedName("is_trip_for_team")
    @Expose
    private Boolean isTripForTeam;
    @SerializedName("open_assign_later")
    @Expose
    private Boolean openAssignLater;
    /**
     * Typed Object, so the runtime class follows the JSON: a string id arrives as String, an
     * embedded object as a Map of its keys, a number as Double, and null as null. Use instanceof
     * before casting; serializing writes the value back according to that runtime class.
     */
    @SerializedName("partner_id")
    @Expose
    private Object partnerId;
    @SerializedName("stripe_payment_id")
    @Expose
    private String stripePaymentId;
    /**
     * A plain Integer code, like category and type below it. The class defines no constants or
     * checks for allowed values, so any int, including a negative one, is kept as sent.
     */
    @SerializedName("company_type")
    @Expose
    private Integer companyType;
    @SerializedName("category")
    @Expose
    private Integer category;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("pax")
    @Expose
    private Integer pax;
    @SerializedName("bags")
    @Expose
    private Integer bags;
    /**
     * Image fields hold only the string from the JSON; nothing here loads, fetches or checks what
     * it refers to.
     */
    @SerializedName("taximeter_image")
    @Expose
    private String taximeterImage;
    @SerializedName("cancellation_image")
    @Expose
    private String cancellationImage;
    @SerializedName("is_ideal_success")
    @Expose
    private Integer isIdealSuccess;
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * An array of arrays: every outer element must itself be a JSON array or null, or Gson throws.
     * The inner elements follow the generic Object rules, so a 5 inside a sub-array arrives as
     * Double 5.0, and both levels keep the JSON order.
     */
    @SerializedName("logs")
    @Expose
    private List<List<Object>> logs = null;
    @SerializedName("properties")
    @Expose
    private List<Object> properties = null;
    /**
     * Elements are typed Integer here, unlike the Object lists, so each entry must be a whole
     * number in int range. An entry of 2.5 fails the whole parse, and a JSON null entry becomes a
     * null element.
     */
    @SerializedName("flight")
    @Expose
    private List<Integer> flight = null;
    /**
     * The key is camelCase, like a few others in this class, while most keys are snake_case. Each
     * annotation copies its key's exact spelling, so a key that differs only in case or
     * underscores would not be mapped and the field would stay null.
     */
    @SerializedName("createPropertyreferance")
    @Expose
    private String createPropertyreferance;
    @SerializedName("createPropertyleg")
    @Expose
    private String createPropertyleg;

    /**
     * Times in this class are kept as the raw strings the JSON carried. Nothing here parses,
     * checks or converts their format or time zone, so callers do the parsing and must handle null
     * or unexpected text.
     */
    @SerializedName("requested_time")
    @Expose
    private String requestedTime;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * Amount fields here are Integer and hold only whole values. Under the decimal rule given at
     * the floor field, a sent amount of 12.5 cannot be stored and fails decoding, while 12.0
     * becomes 12.
     */
    @SerializedName("partner_profit")
    @Expose
    private Integer partnerProfit;
    @SerializedName("company_earning")
    @Expose
    private Integer companyEarning;

    @SerializedName("car_name")
    @Expose
    private String carName;
    @SerializedName("car_plat")
    @Expose
    private String carPlat;

    @SerializedName("cartrawler_shortId")
    @Expose
    private String cartrawlerShortId;
    /**
     * First and last names are stored separately, with no combined form. Building a display name
     * means null-checking each part, since either key can be missing on its own.
     */
    @SerializedName("provider_last_name")
    @Expose
    private String providerLastName;
    @SerializedName("provider_first_name")
    @Expose
    private String providerFirstName;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;
    /**
     * This and the other is_ keys declared Integer accept any int, not just 0 and 1. A test such
     * as getIsProviderAccepted() == 1 unboxes the value and throws NullPointerException when the
     * key was missing; Integer.valueOf(1).equals(getIsProviderAccepted()) gives false instead.
     */
    @SerializedName("is_provider_accepted")
    @Expose
    private Integer isProviderAccepted;
    @SerializedName("is_provider_status")
    @Expose
    private Integer isProviderStatus;
    /**
     * The end, completion and cancellation flags are separate fields, each set only from its own
     * key. The class does not make them exclude each other, so code reading them decides which one
     * takes precedence when several are set.
     */
    @SerializedName("is_trip_end")
    @Expose
    private Integer isTripEnd;
    @SerializedName("is_trip_completed")
    @Expose
    private Integer isTripCompleted;
    @SerializedName("is_trip_cancelled")
    @Expose
    private Integer isTripCancelled;
    @SerializedName("is_trip_cancelled_by_user")
    @Expose
    private Integer isTripCancelledByUser;
    @SerializedName("is_trip_cancelled_by_provider")
    @Expose
    private Integer isTripCancelledByProvider;
    @SerializedName("is_no_show")
    @Expose
    private Integer isNoShow;
    /**
     * A String held beside the Integer cancellation flags above. Nothing links it to them, so it
     * reflects only what its own key carried and may be null while a flag is set.
     */
    @SerializedName("cancelled_by")
    @Expose
    private String cancelledBy;
    @SerializedName("user_phone")
    @Expose
    private String userPhone;
    /**
     * Kept apart from user_phone; joining the two into a full number is left to callers, and
     * either can be null without the other.
     */
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;
    @SerializedName("origin")
    @Expose
    private String origin;
    @SerializedName("trip_type_amount")
    @Expose
    private Integer tripTypeAmount;
    @SerializedName("users_list")
    @Expose
    private List<Object> usersList = null;
    @SerializedName("tracking_id")
    @Expose
    private String trackingId;
    @SerializedName("is_min_fare_used")
    @Expose
    private Integer isMinFareUsed;
    @SerializedName("is_user_rated")
    @Expose
    private Integer isUserRated;
    @SerializedName("is_provider_rated")
    @Expose
    private Integer isProviderRated;
    @SerializedName("is_user_invoice_show")
    @Expose
    private Integer isUserInvoiceShow;
    @SerializedName("is_provider_invoice_show")
    @Expose
    private Integer isProviderInvoiceShow;
    @SerializedName("is_surge_hours")
    @Expose
    private Integer isSurgeHours;
    @SerializedName("is_cancellation_fee")
    @Expose
    private Integer isCancellationFee;
    @SerializedName("is_paid")
    @Expose
    private Integer isPaid;
    @SerializedName("is_pending_payments")
    @Expose
    private Integer isPendingPayments;
    @SerializedName("wallet_payment")
    @Expose
    private Integer walletPayment;
    /**
     * Each total_after value is its own key from the JSON; nothing here derives it by subtracting
     * the matching payment. Changing walletPayment through its setter therefore leaves
     * totalAfterWalletPayment and remainingPayment unchanged.
     */
    @SerializedName("total_after_wallet_payment")
    @Expose
    private Integer totalAfterWalletPayment;
    @SerializedName("remaining_payment")
    @Expose
    private Integer remainingPayment;
    /**
     * The flag and tipAmount below are independent. A true isTip with a null tipAmount, or the
     * reverse, is representable, and callers must handle both.
     */
    @SerializedName("is_tip")
    @Expose
    private Boolean isTip;
    @SerializedName("is_from_third_party")
    @Expose
    private Boolean isFromThirdParty;
    @SerializedName("is_out_of_qatch")
    @Expose
    private Boolean isOutOfQatch;
    @SerializedName("tip_amount")
    @Expose
    private Integer tipAmount;
    @SerializedName("is_toll")
    @Expose
    private Boolean isToll;
    @SerializedName("is_trip_from_booking_tool")
    @Expose
    private Boolean isTripFromBookingTool;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("toll_amount")
    @Expose
    private Integer tollAmount;
    /**
     * The address text and the coordinate lists further down are separate fields; setting one
     * never updates the other.
     */
    @SerializedName("source_address")
    @Expose
    private String sourceAddress;
    @SerializedName("destination_address")
    @Expose
    private String destinationAddress;
    @SerializedName("actual_destination_address")
    @Expose
    private String actualDestinationAddress;
    /**
     * Coordinates arrive as a plain number array, with no length or order check here. Before
     * calling get(0) or get(1), callers must confirm the list is non-null and holds at least two
     * entries. JSON integers in the array decode as Double, for example 25 as 25.0.
     */
    @SerializedName("destinationLocation")
    @Expose
    private List<Double> destinationLocation = null;
    /**
     * Separate from destinationLocation; either can be filled while the other is null, and the
     * class does not fall back from one to the other.
     */
    @SerializedName("actual_destinationLocation")
    @Expose
    private List<Double> actualDestinationLocation = null;
    @SerializedName("invoice_payment")
    @Expose
    private Integer invoicePayment;
    @SerializedName("card_on_taxi_payment")
    @Expose
    private Integer cardOnTaxiPayment;

    /**
     * admin_profit_mode, admin_profit_value and admin_profit_on are three independent Integers. No
     * code here combines them or uses them to compute adminProfit or adminProfitOnTrip.
     */
    @SerializedName("admin_profit_mode")
    @Expose
    private Integer adminProfitMode;
    @SerializedName("admin_profit_value")
    @Expose
    private Integer adminProfitValue;
    @SerializedName("admin_profit_on")
    @Expose
    private Integer adminProfitOn;
    /**
     * Stored alongside currency and currencycode near the end of the field list. The class pairs
     * no amount with either currency, so callers choose which one to display with a given value.
     */
    @SerializedName("admin_currency")
    @Expose
    private String adminCurrency;
    @SerializedName("admin_currencycode")
    @Expose
    private String adminCurrencycode;
    @SerializedName("admin_profit_on_trip")
    @Expose
    private Integer adminProfitOnTrip;
    /**
     * Unlike sourceLocation and destinationLocation, this is List<Object>, so its numbers need a
     * cast per element. A list of strings or objects would also decode without error.
     */
    @SerializedName("providerLocation")
    @Expose
    private List<Object> providerLocation = null;
    @SerializedName("is_trip_for_other_driver")
    @Expose
    private Boolean isTripForOtherDriver;
    @SerializedName("market_price")
    @Expose
    private Integer marketPrice;
    @SerializedName("promo_referral_amount")
    @Expose
    private Integer promoReferralAmount;
    @SerializedName("payment_error")
    @Expose
    private String paymentError;
    @SerializedName("payment_error_message")
    @Expose
    private String paymentErrorMessage;
    @SerializedName("no_of_time_send_request")
    @Expose
    private Integer noOfTimeSendRequest;
    /**
     * These totals are Integer, while the two distance-from-provider fields at the end are Double.
     * A fractional total in the JSON fails the parse here but would decode there.
     */
    @SerializedName("total_distance")
    @Expose
    private Integer totalDistance;
    @SerializedName("total_time")
    @Expose
    private Integer totalTime;
    @SerializedName("total_waiting_time")
    @Expose
    private Integer totalWaitingTime;
    @SerializedName("base_distance_cost")
    @Expose
    private Integer baseDistanceCost;
    /**
     * Independent of fixedPrice: fixedPrice may carry a value while isFixedFare is false or null,
     * and the class does not choose between the two.
     */
    @SerializedName("is_fixed_fare")
    @Expose
    private Boolean isFixedFare;
    @SerializedName("fixed_price")
    @Expose
    private Integer fixedPrice;
    /**
     * taximeter and is_used_meter_price are separate Integers; whether the meter value applies to
     * the fare is not decided anywhere in this class.
     */
    @SerializedName("taximeter")
    @Expose
    private Integer taximeter;
    @SerializedName("is_used_meter_price")
    @Expose
    private Integer isUsedMeterPrice;
    @SerializedName("is_provider_earning_set_in_wallet")
    @Expose
    private Boolean isProviderEarningSetInWallet;
    @SerializedName("is_transfered")
    @Expose
    private Boolean isTransfered;
    /**
     * provider_have_cash, pay_to_provider and provider_income_set_in_wallet are stored side by
     * side, with no sum or balance kept between them. The Boolean
     * is_provider_earning_set_in_wallet above is a separate key with a different type.
     */
    @SerializedName("provider_have_cash")
    @Expose
    private Integer providerHaveCash;
    @SerializedName("pay_to_provider")
    @Expose
    private Integer payToProvider;
    @SerializedName("provider_income_set_in_wallet")
    @Expose
    private Integer providerIncomeSetInWallet;
    /**
     * Each JSON object in this array becomes a Map keyed by field name, with nested numbers as
     * Double, because no typed entry class is declared. Reading an entry means casting and looking
     * up keys by string.
     */
    @SerializedName("payment_transaction")
    @Expose
    private List<Object> paymentTransaction = null;
    /**
     * The refund amount and the isAmountRefund flag below are set independently from the JSON;
     * neither setter touches the other.
     */
    @SerializedName("refund_amount")
    @Expose
    private Integer refundAmount;
    @SerializedName("is_amount_refund")
    @Expose
    private Boolean isAmountRefund;
    @SerializedName("is_trip_for_market")
    @Expose
    private Boolean isTripForMarket;

    /**
     * distance_cost, time_cost and waiting_time_cost are each stored as sent. This class does not
     * add them or relate them to base_distance_cost or total.
     */
    @SerializedName("distance_cost")
    @Expose
    private Integer distanceCost;

    @SerializedName("time_cost")
    @Expose
    private Integer timeCost;
    @SerializedName("waiting_time_cost")
    @Expose
    private Integer waitingTimeCost;
    @SerializedName("total_service_fees")
    @Expose
    private Integer totalServiceFees;
    @SerializedName("tax_fee")
    @Expose
    private Integer taxFee;
    @SerializedName("user_miscellaneous_fee")
    @Expose
    private Integer userMiscellaneousFee;
    @SerializedName("provider_miscellaneous_fee")
    @Expose
    private Integer providerMiscellaneousFee;
    @SerializedName("user_tax_fee")
    @Expose
    private Integer userTaxFee;
    @SerializedName("provider_tax_fee")
    @Expose
    private Integer providerTaxFee;
    @SerializedName("total_after_tax_fees")
    @Expose
    private Integer totalAfterTaxFees;
    @SerializedName("surge_fee")
    @Expose
    private Integer surgeFee;
    @SerializedName("total_after_surge_fees")
    @Expose
    private Integer totalAfterSurgeFees;
    @SerializedName("promo_payment")
    @Expose
    private Integer promoPayment;
    @SerializedName("total_after_promo_payment")
    @Expose
    private Integer totalAfterPromoPayment;
    @SerializedName("referral_payment")
    @Expose
    private Integer referralPayment;
    @SerializedName("total_after_referral_payment")
    @Expose
    private Integer totalAfterReferralPayment;
    /**
     * Stored as sent and never recomputed from the fee and payment fields around it. No invariant
     * ties total to cashPayment, cardPayment, onlinePayment or any other amount in this class.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("cash_payment")
    @Expose
    private Integer cashPayment;
    @SerializedName("card_payment")
    @Expose
    private Integer cardPayment;
    @SerializedName("online_payment")
    @Expose
    private Integer onlinePayment;
    @SerializedName("admin_profit")
    @Expose
    private Integer adminProfit;
    @SerializedName("provider_service_fees")
    @Expose
    private Integer providerServiceFees;
    /**
     * Kept beside total, with no conversion code here. These admin-currency values come from the
     * JSON and do not change when total or the currency fields are set.
     */
    @SerializedName("total_in_admin_currency")
    @Expose
    private Integer totalInAdminCurrency;
    @SerializedName("service_total_in_admin_currency")
    @Expose
    private Integer serviceTotalInAdminCurrency;
    @SerializedName("provider_service_fees_in_admin_currency")
    @Expose
    private Integer providerServiceFeesInAdminCurrency;
    @SerializedName("service_type_id")
    @Expose
    private String serviceTypeId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * current_provider, provider_id and confirmed_provider are three independent Object fields.
     * One may decode to a String and another to a Map, depending only on each JSON value, so each
     * needs its own type check.
     */
    @SerializedName("current_provider")
    @Expose
    private Object currentProvider;
    @SerializedName("provider_id")
    @Expose
    private Object providerId;
    @SerializedName("confirmed_provider")
    @Expose
    private Object confirmedProvider;
    @SerializedName("trip_type")
    @Expose
    private Integer tripType;
    @SerializedName("trip_type_id")
    @Expose
    private String tripTypeId;
    @SerializedName("sourceLocation")
    @Expose
    private List<Double> sourceLocation = null;
    @SerializedName("payment_mode")
    @Expose
    private Integer paymentMode;
    @SerializedName("user_create_time")
    @Expose
    private String userCreateTime;
    /**
     * Unlike the other identifier keys, which are Strings, payment_id is Integer. A quoted numeric
     * value such as "2" is accepted and stored as 2, but non-numeric text fails the whole parse.
     */
    @SerializedName("payment_id")
    @Expose
    private Integer paymentId;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    /**
     * The three start-time strings below are distinct keys. No method here chooses between the
     * schedule time and the server times, so callers pick which applies.
     */
    @SerializedName("schedule_start_time")
    @Expose
    private String scheduleStartTime;
    @SerializedName("server_start_time")
    @Expose
    private String serverStartTime;
    @SerializedName("server_start_time_for_schedule")
    @Expose
    private String serverStartTimeForSchedule;
    /**
     * Object-typed like partnerId, and decoded the same way from whatever the JSON holds.
     */
    @SerializedName("team_partner_id")
    @Expose
    private Object teamPartnerId;
    @SerializedName("accepted_time")
    @Expose
    private String acceptedTime;
    @SerializedName("provider_arrived_time")
    @Expose
    private String providerArrivedTime;
    @SerializedName("provider_trip_start_time")
    @Expose
    private String providerTripStartTime;
    @SerializedName("provider_trip_end_time")
    @Expose
    private String providerTripEndTime;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("user_type")
    @Expose
    private Integer userType;
    /**
     * Object-typed, while user_type beside it is Integer. The two are not linked, and this one
     * keeps whatever JSON shape arrived.
     */
    @SerializedName("user_type_id")
    @Expose
    private Object userTypeId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Integer, so a value above 2147483647 in the JSON cannot be stored and makes Gson throw
     * rather than wrap or truncate.
     */
    @SerializedName("unique_id")
    @Expose
    private Integer uniqueId;
    /**
     * Mapped from the JSON key "__v" into an Integer; like the other Integer fields, it stays null
     * when that key is absent.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    @SerializedName("trip_service_city_type_id")
    @Expose
    private String tripServiceCityTypeId;
    @SerializedName("complete_date_in_city_timezone")
    @Expose
    private String completeDateInCityTimezone;
    /**
     * Gson decodes the nested JSON object under user_detail into a UserDetail by the same
     * reflective rules. A JSON array or plain string under this key makes the parse fail, and a
     * missing key leaves the field null.
     */
    @SerializedName("user_detail")
    @Expose
    private UserDetail userDetail;
    @SerializedName("city_type_detail")
    @Expose
    private CityTypeDetail cityTypeDetail;
    /**
     * companyname further down is a flat String from its own key, not read from this nested
     * object, so the two can disagree or one can be null.
     */
    @SerializedName("company_detail")
    @Expose
    private CompanyDetail companyDetail;
    @SerializedName("companyname")
    @Expose
    private String companyname;
    @SerializedName("whatsapp_no")
    @Expose
    private String whatsappNo;
    @SerializedName("telegram_no")
    @Expose
    private String telegramNo;
    @SerializedName("speed")
    @Expose
    private Integer speed;
    /**
     * Integer like the other amounts; it is not applied to any fee or total by this class.
     */
    @SerializedName("provider_commission")
    @Expose
    private Integer providerCommission;

    @SerializedName("ideal_source_id")
    @Expose
    private String idealSourceId;
    /**
     * Stored as raw text; nothing here applies it to the time strings above.
     */
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("unit")
    @Expose
    private Integer unit;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("currencycode")
    @Expose
    private String currencycode;
    @SerializedName("complete_date_tag")
    @Expose
    private String completeDateTag;
    /**
     * Boolean, while schedule_start_time and server_start_time_for_schedule are strings from
     * separate keys. The class does not require those times to be present when this is true.
     */
    @SerializedName("is_schedule_trip")
    @Expose
    private Boolean isScheduleTrip;
    @SerializedName("cancel_reason")
    @Expose
    private String cancelReason;

    /**
     * Double, unlike the Integer distance fields above, so a fractional value such as 1.75 decodes
     * without loss and a JSON integer like 2 becomes 2.0.
     */
    @SerializedName("distanceFromProvider")
    @Expose
    private Double distanceFromProvider;

    @SerializedName("distanceFromProviderDestination")
    @Expose
    private Double distanceFromProviderDestination;

    /**
     * Getters here return the field with no default substituted, so an absent key shows up as null
     * rather than as an empty string or zero.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters only assign: they do not validate, trim or notify, and they accept null. Gson does
     * not call them during parsing, since it writes the fields directly.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getProviderInvoiceNumber() {
        return providerInvoiceNumber;
    }

    public void setProviderInvoiceNumber(String providerInvoiceNumber) {
        this.providerInvoiceNumber = providerInvoiceNumber;
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object. The setter likewise keeps the caller's list instance.
     */
    public List<Object> getProviderLanguage() {
        return providerLanguage;
    }

    public void setProviderLanguage(List<Object> providerLanguage) {
        this.providerLanguage = providerLanguage;
    }

    public List<Object> getReceivedTripFromGender() {
        return receivedTripFromGender;
    }

    public void setReceivedTripFromGender(List<Object> receivedTripFromGender) {
        this.receivedTripFromGender = receivedTripFromGender;
    }

    public List<Object> getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(List<Object> accessibility) {
        this.accessibility = accessibility;
    }

    public List<Object> getProvidersIdThatRejectedTrip() {
        return providersIdThatRejectedTrip;
    }

    public void setProvidersIdThatRejectedTrip(List<Object> providersIdThatRejectedTrip) {
        this.providersIdThatRejectedTrip = providersIdThatRejectedTrip;
    }

    public List<Object> getRejectedBy() {
        return rejectedBy;
    }

    public void setRejectedBy(List<Object> rejectedBy) {
        this.rejectedBy = rejectedBy;
    }

    public List<Object> getNotAcceptedBy() {
        return notAcceptedBy;
    }

    public void setNotAcceptedBy(List<Object> notAcceptedBy) {
        this.notAcceptedBy = notAcceptedBy;
    }

    /**
     * Returns the boxed Boolean. Using it directly in an if statement unboxes it and throws
     * NullPointerException when the key was missing, while Boolean.TRUE.equals(getIsSelfAssign())
     * yields false instead.
     */
    public Boolean getIsSelfAssign() {
        return isSelfAssign;
    }

    public void setIsSelfAssign(Boolean isSelfAssign) {
        this.isSelfAssign = isSelfAssign;
    }

    public Boolean getIsTripForTeam() {
        return isTripForTeam;
    }

    public void setIsTripForTeam(Boolean isTripForTeam) {
        this.isTripForTeam = isTripForTeam;
    }

    public Boolean getOpenAssignLater() {
        return openAssignLater;
    }

    public void setOpenAssignLater(Boolean openAssignLater) {
        this.openAssignLater = openAssignLater;
    }

    /**
     * The caller chooses the cast; a String id and a Map id need different handling, as described
     * at the field.
     */
    public Object getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Object partnerId) {
        this.partnerId = partnerId;
    }

    public String getStripePaymentId() {
        return stripePaymentId;
    }

    public void setStripePaymentId(String stripePaymentId) {
        this.stripePaymentId = stripePaymentId;
    }

    public Integer getCompanyType() {
        return companyType;
    }

    public void setCompanyType(Integer companyType) {
        this.companyType = companyType;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPax() {
        return pax;
    }

    public void setPax(Integer pax) {
        this.pax = pax;
    }

    public Integer getBags() {
        return bags;
    }

    public void setBags(Integer bags) {
        this.bags = bags;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Both levels are returned live; each inner list holds one JSON sub-array in the order it
     * appeared.
     */
    public List<List<Object>> getLogs() {
        return logs;
    }

    public void setLogs(List<List<Object>> logs) {
        this.logs = logs;
    }

    public List<Object> getProperties() {
        return properties;
    }

    public void setProperties(List<Object> properties) {
        this.properties = properties;
    }

    /**
     * Iterating into an int loop variable unboxes each element, so a null entry in the JSON array
     * throws NullPointerException at that element.
     */
    public List<Integer> getFlight() {
        return flight;
    }

    public void setFlight(List<Integer> flight) {
        this.flight = flight;
    }

    public String getCreatePropertyreferance() {
        return createPropertyreferance;
    }

    public void setCreatePropertyreferance(String createPropertyreferance) {
        this.createPropertyreferance = createPropertyreferance;
    }

    public String getCreatePropertyleg() {
        return createPropertyleg;
    }

    public void setCreatePropertyleg(String createPropertyleg) {
        this.createPropertyleg = createPropertyleg;
    }


    public String getRequestedTime() {
        return requestedTime;
    }

    public void setRequestedTime(String requestedTime) {
        this.requestedTime = requestedTime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getPartnerProfit() {
        return partnerProfit;
    }

    public void setPartnerProfit(Integer partnerProfit) {
        this.partnerProfit = partnerProfit;
    }

    public Integer getCompanyEarning() {
        return companyEarning;
    }

    public void setCompanyEarning(Integer companyEarning) {
        this.companyEarning = companyEarning;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarPlat() {
        return carPlat;
    }

    public void setCarPlat(String carPlat) {
        this.carPlat = carPlat;
    }

    public String getCartrawlerShortId() {
        return cartrawlerShortId;
    }

    public void setCartrawlerShortId(String cartrawlerShortId) {
        this.cartrawlerShortId = cartrawlerShortId;
    }

    public String getCartrawlerId() {
        return cartrawlerId;
    }

    public void setCartrawlerId(String cartrawlerId) {
        this.cartrawlerId = cartrawlerId;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    /**
     * Reads the time field declared further down among the accessors; Java lets a method use a
     * field declared after it.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getProviderCommission() {
        return providerCommission;
    }

    public void setProviderCommission(Integer providerCommission) {
        this.providerCommission = providerCommission;
    }

    public String getIdealSourceId() {
        return idealSourceId;
    }

    public void setIdealSourceId(String idealSourceId) {
        this.idealSourceId = idealSourceId;
    }

    /**
     * Declared among the accessors instead of with the other fields; Gson maps it by its
     * annotation regardless of position. Any new field must use a key not already used by another
     * field here, because Gson refuses a class that declares two fields with the same serialized
     * name.
     */
    @SerializedName("time")
    @Expose
    private String time;

    public String getTaximeterImage() {
        return taximeterImage;
    }

    public void setTaximeterImage(String taximeterImage) {
        this.taximeterImage = taximeterImage;
    }

    public String getCancellationImage() {
        return cancellationImage;
    }

    public void setCancellationImage(String cancellationImage) {
        this.cancellationImage = cancellationImage;
    }

    public Integer getIsIdealSuccess() {
        return isIdealSuccess;
    }

    public void setIsIdealSuccess(Integer isIdealSuccess) {
        this.isIdealSuccess = isIdealSuccess;
    }

    public Integer getCreatedByProvider() {
        return createdByProvider;
    }

    public void setCreatedByProvider(Integer createdByProvider) {
        this.createdByProvider = createdByProvider;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }


    public String getProviderFirstName() {
        return providerFirstName;
    }
    public void setProviderFirstName(String providerFirstName) {
        this.providerFirstName = providerFirstName;
    }
    public String getProviderLastName() {
        return providerLastName;
    }
    public void setProviderLastName(String providerLastName) {
        this.providerLastName = providerLastName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public Integer getIsProviderAccepted() {
        return isProviderAccepted;
    }

    public void setIsProviderAccepted(Integer isProviderAccepted) {
        this.isProviderAccepted = isProviderAccepted;
    }

    public Integer getIsProviderStatus() {
        return isProviderStatus;
    }

    public void setIsProviderStatus(Integer isProviderStatus) {
        this.isProviderStatus = isProviderStatus;
    }

    public Integer getIsTripEnd() {
        return isTripEnd;
    }

    public void setIsTripEnd(Integer isTripEnd) {
        this.isTripEnd = isTripEnd;
    }

    public Integer getIsTripCompleted() {
        return isTripCompleted;
    }

    public void setIsTripCompleted(Integer isTripCompleted) {
        this.isTripCompleted = isTripCompleted;
    }

    public Integer getIsTripCancelled() {
        return isTripCancelled;
    }

    public void setIsTripCancelled(Integer isTripCancelled) {
        this.isTripCancelled = isTripCancelled;
    }

    public Integer getIsTripCancelledByUser() {
        return isTripCancelledByUser;
    }

    public void setIsTripCancelledByUser(Integer isTripCancelledByUser) {
        this.isTripCancelledByUser = isTripCancelledByUser;
    }

    public String getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Integer getTripTypeAmount() {
        return tripTypeAmount;
    }

    public void setTripTypeAmount(Integer tripTypeAmount) {
        this.tripTypeAmount = tripTypeAmount;
    }

    public Integer getIsTripCancelledByProvider() {
        return isTripCancelledByProvider;
    }

    public void setIsTripCancelledByProvider(Integer isTripCancelledByProvider) {
        this.isTripCancelledByProvider = isTripCancelledByProvider;
    }

    public Integer getIsNoShow() {
        return isNoShow;
    }

    public void setIsNoShow(Integer isNoShow) {
        this.isNoShow = isNoShow;
    }

    public List<Object> getUsersList() {
        return usersList;
    }

    public void setUsersList(List<Object> usersList) {
        this.usersList = usersList;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public Integer getIsMinFareUsed() {
        return isMinFareUsed;
    }

    public void setIsMinFareUsed(Integer isMinFareUsed) {
        this.isMinFareUsed = isMinFareUsed;
    }

    public Integer getIsUserRated() {
        return isUserRated;
    }

    public void setIsUserRated(Integer isUserRated) {
        this.isUserRated = isUserRated;
    }

    public Integer getIsProviderRated() {
        return isProviderRated;
    }

    public void setIsProviderRated(Integer isProviderRated) {
        this.isProviderRated = isProviderRated;
    }

    public Integer getIsUserInvoiceShow() {
        return isUserInvoiceShow;
    }

    public void setIsUserInvoiceShow(Integer isUserInvoiceShow) {
        this.isUserInvoiceShow = isUserInvoiceShow;
    }

    public Integer getIsProviderInvoiceShow() {
        return isProviderInvoiceShow;
    }

    public void setIsProviderInvoiceShow(Integer isProviderInvoiceShow) {
        this.isProviderInvoiceShow = isProviderInvoiceShow;
    }

    public Integer getIsSurgeHours() {
        return isSurgeHours;
    }

    public void setIsSurgeHours(Integer isSurgeHours) {
        this.isSurgeHours = isSurgeHours;
    }

    public Integer getIsCancellationFee() {
        return isCancellationFee;
    }

    public void setIsCancellationFee(Integer isCancellationFee) {
        this.isCancellationFee = isCancellationFee;
    }

    public Integer getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public Integer getIsPendingPayments() {
        return isPendingPayments;
    }

    public void setIsPendingPayments(Integer isPendingPayments) {
        this.isPendingPayments = isPendingPayments;
    }

    public Integer getWalletPayment() {
        return walletPayment;
    }

    public void setWalletPayment(Integer walletPayment) {
        this.walletPayment = walletPayment;
    }

    public Integer getTotalAfterWalletPayment() {
        return totalAfterWalletPayment;
    }

    public void setTotalAfterWalletPayment(Integer totalAfterWalletPayment) {
        this.totalAfterWalletPayment = totalAfterWalletPayment;
    }

    public Integer getRemainingPayment() {
        return remainingPayment;
    }

    public void setRemainingPayment(Integer remainingPayment) {
        this.remainingPayment = remainingPayment;
    }

    public Boolean getIsTip() {
        return isTip;
    }

    public void setIsTip(Boolean isTip) {
        this.isTip = isTip;
    }

    public Boolean getIsFromThirdParty() {
        return isFromThirdParty;
    }

    public void setIsFromThirdParty(Boolean isFromThirdParty) {
        this.isFromThirdParty = isFromThirdParty;
    }

    public Boolean getIsOutOfQatch() {
        return isOutOfQatch;
    }

    public void setIsOutOfQatch(Boolean isOutOfQatch) {
        this.isOutOfQatch = isOutOfQatch;
    }

    public Integer getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(Integer tipAmount) {
        this.tipAmount = tipAmount;
    }

    public Boolean getIsToll() {
        return isToll;
    }

    public void setIsToll(Boolean isToll) {
        this.isToll = isToll;
    }

    public Boolean getIsTripFromBookingTool() {
        return isTripFromBookingTool;
    }

    public void setIsTripFromBookingTool(Boolean isTripFromBookingTool) {
        this.isTripFromBookingTool = isTripFromBookingTool;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public Integer getTollAmount() {
        return tollAmount;
    }

    public void setTollAmount(Integer tollAmount) {
        this.tollAmount = tollAmount;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getActualDestinationAddress() {
        return actualDestinationAddress;
    }

    public void setActualDestinationAddress(String actualDestinationAddress) {
        this.actualDestinationAddress = actualDestinationAddress;
    }

    /**
     * Returns the stored coordinate list without copying, so changing an element through it
     * changes this trip's destination as later read or serialized.
     */
    public List<Double> getDestinationLocation() {
        return destinationLocation;
    }

    public void setDestinationLocation(List<Double> destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public List<Double> getActualDestinationLocation() {
        return actualDestinationLocation;
    }

    public void setActualDestinationLocation(List<Double> actualDestinationLocation) {
        this.actualDestinationLocation = actualDestinationLocation;
    }

    public List<Object> getProviderLocation() {
        return providerLocation;
    }

    public void setProviderLocation(List<Object> providerLocation) {
        this.providerLocation = providerLocation;
    }

    public Integer getNoOfTimeSendRequest() {
        return noOfTimeSendRequest;
    }

    public void setNoOfTimeSendRequest(Integer noOfTimeSendRequest) {
        this.noOfTimeSendRequest = noOfTimeSendRequest;
    }

    public Boolean getIsScheduleTrip() {
        return isScheduleTrip;
    }

    public void setIsScheduleTrip(Boolean isScheduleTrip) {
        this.isScheduleTrip = isScheduleTrip;
    }

    public String getCompleteDateTag() {
        return completeDateTag;
    }

    public void setCompleteDateTag(String completeDateTag) {
        this.completeDateTag = completeDateTag;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencycode() {
        return currencycode;
    }

    public void setCurrencycode(String currencycode) {
        this.currencycode = currencycode;
    }

    public String getAdminCurrency() {
        return adminCurrency;
    }

    public void setAdminCurrency(String adminCurrency) {
        this.adminCurrency = adminCurrency;
    }

    public String getAdminCurrencycode() {
        return adminCurrencycode;
    }

    public void setAdminCurrencycode(String adminCurrencycode) {
        this.adminCurrencycode = adminCurrencycode;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getPaymentError() {
        return paymentError;
    }

    public void setPaymentError(String paymentError) {
        this.paymentError = paymentError;
    }

    public String getPaymentErrorMessage() {
        return paymentErrorMessage;
    }

    public void setPaymentErrorMessage(String paymentErrorMessage) {
        this.paymentErrorMessage = paymentErrorMessage;
    }

    public Integer getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Integer totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getTotalWaitingTime() {
        return totalWaitingTime;
    }

    public void setTotalWaitingTime(Integer totalWaitingTime) {
        this.totalWaitingTime = totalWaitingTime;
    }

    public Integer getBaseDistanceCost() {
        return baseDistanceCost;
    }

    public void setBaseDistanceCost(Integer baseDistanceCost) {
        this.baseDistanceCost = baseDistanceCost;
    }

    public Boolean getIsFixedFare() {
        return isFixedFare;
    }

    public void setIsFixedFare(Boolean isFixedFare) {
        this.isFixedFare = isFixedFare;
    }

    public Integer getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Integer fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Integer getTaximeter() {
        return taximeter;
    }

    public void setTaximeter(Integer taximeter) {
        this.taximeter = taximeter;
    }

    public Integer getIsUsedMeterPrice() {
        return isUsedMeterPrice;
    }

    public void setIsUsedMeterPrice(Integer isUsedMeterPrice) {
        this.isUsedMeterPrice = isUsedMeterPrice;
    }

    public Boolean getIsProviderEarningSetInWallet() {
        return isProviderEarningSetInWallet;
    }

    public void setIsProviderEarningSetInWallet(Boolean isProviderEarningSetInWallet) {
        this.isProviderEarningSetInWallet = isProviderEarningSetInWallet;
    }

    public Boolean getIsTransfered() {
        return isTransfered;
    }

    public void setIsTransfered(Boolean isTransfered) {
        this.isTransfered = isTransfered;
    }

    public Integer getProviderHaveCash() {
        return providerHaveCash;
    }

    public void setProviderHaveCash(Integer providerHaveCash) {
        this.providerHaveCash = providerHaveCash;
    }

    public Integer getPayToProvider() {
        return payToProvider;
    }

    public void setPayToProvider(Integer payToProvider) {
        this.payToProvider = payToProvider;
    }

    public Integer getProviderIncomeSetInWallet() {
        return providerIncomeSetInWallet;
    }

    public void setProviderIncomeSetInWallet(Integer providerIncomeSetInWallet) {
        this.providerIncomeSetInWallet = providerIncomeSetInWallet;
    }

    /**
     * Returns the decoded list of Maps as is; writing new entries into it changes what toJson
     * later emits for payment_transaction.
     */
    public List<Object> getPaymentTransaction() {
        return paymentTransaction;
    }

    public void setPaymentTransaction(List<Object> paymentTransaction) {
        this.paymentTransaction = paymentTransaction;
    }

    public Integer getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Integer refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Boolean getIsAmountRefund() {
        return isAmountRefund;
    }

    public void setIsAmountRefund(Boolean isAmountRefund) {
        this.isAmountRefund = isAmountRefund;
    }

    public Boolean getIsTripForMarket() {
        return isTripForMarket;
    }

    public void setIsTripForMarket(Boolean isTripForMarket) {
        this.isTripForMarket = isTripForMarket;
    }

    public Integer getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(Integer distanceCost) {
        this.distanceCost = distanceCost;
    }

    public Integer getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(Integer timeCost) {
        this.timeCost = timeCost;
    }

    public Integer getWaitingTimeCost() {
        return waitingTimeCost;
    }

    public void setWaitingTimeCost(Integer waitingTimeCost) {
        this.waitingTimeCost = waitingTimeCost;
    }

    public Integer getTotalServiceFees() {
        return totalServiceFees;
    }

    public void setTotalServiceFees(Integer totalServiceFees) {
        this.totalServiceFees = totalServiceFees;
    }

    public Integer getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(Integer taxFee) {
        this.taxFee = taxFee;
    }

    public Integer getUserMiscellaneousFee() {
        return userMiscellaneousFee;
    }

    public void setUserMiscellaneousFee(Integer userMiscellaneousFee) {
        this.userMiscellaneousFee = userMiscellaneousFee;
    }

    public Integer getProviderMiscellaneousFee() {
        return providerMiscellaneousFee;
    }

    public void setProviderMiscellaneousFee(Integer providerMiscellaneousFee) {
        this.providerMiscellaneousFee = providerMiscellaneousFee;
    }

    public Integer getUserTaxFee() {
        return userTaxFee;
    }

    public void setUserTaxFee(Integer userTaxFee) {
        this.userTaxFee = userTaxFee;
    }

    public Integer getProviderTaxFee() {
        return providerTaxFee;
    }

    public void setProviderTaxFee(Integer providerTaxFee) {
        this.providerTaxFee = providerTaxFee;
    }

    public Integer getTotalAfterTaxFees() {
        return totalAfterTaxFees;
    }

    public void setTotalAfterTaxFees(Integer totalAfterTaxFees) {
        this.totalAfterTaxFees = totalAfterTaxFees;
    }

    public Integer getSurgeFee() {
        return surgeFee;
    }

    public void setSurgeFee(Integer surgeFee) {
        this.surgeFee = surgeFee;
    }

    public Integer getTotalAfterSurgeFees() {
        return totalAfterSurgeFees;
    }

    public void setTotalAfterSurgeFees(Integer totalAfterSurgeFees) {
        this.totalAfterSurgeFees = totalAfterSurgeFees;
    }

    public Integer getPromoPayment() {
        return promoPayment;
    }

    public void setPromoPayment(Integer promoPayment) {
        this.promoPayment = promoPayment;
    }

    public Integer getTotalAfterPromoPayment() {
        return totalAfterPromoPayment;
    }

    public void setTotalAfterPromoPayment(Integer totalAfterPromoPayment) {
        this.totalAfterPromoPayment = totalAfterPromoPayment;
    }

    public Integer getReferralPayment() {
        return referralPayment;
    }

    public void setReferralPayment(Integer referralPayment) {
        this.referralPayment = referralPayment;
    }

    public Integer getTotalAfterReferralPayment() {
        return totalAfterReferralPayment;
    }

    public void setTotalAfterReferralPayment(Integer totalAfterReferralPayment) {
        this.totalAfterReferralPayment = totalAfterReferralPayment;
    }

    /**
     * Returns the stored total. After any setter changes a fee or payment, callers that need this
     * value to agree must set it themselves.
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * Serialization reads the fields too, so a value set here is what toJson writes. A null set
     * here is left out of the output unless the Gson instance was built with serializeNulls().
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(Integer cashPayment) {
        this.cashPayment = cashPayment;
    }

    public Integer getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(Integer cardPayment) {
        this.cardPayment = cardPayment;
    }

    public Integer getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(Integer onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public Integer getInvoicePayment() {
        return invoicePayment;
    }

    public void setInvoicePayment(Integer invoicePayment) {
        this.invoicePayment = invoicePayment;
    }

    public Integer getCardOnTaxiPayment() {
        return cardOnTaxiPayment;
    }

    public void setCardOnTaxiPayment(Integer cardOnTaxiPayment) {
        this.cardOnTaxiPayment = cardOnTaxiPayment;
    }

    public Integer getAdminProfit() {
        return adminProfit;
    }

    public void setAdminProfit(Integer adminProfit) {
        this.adminProfit = adminProfit;
    }

    public Integer getAdminProfitMode() {
        return adminProfitMode;
    }

    public void setAdminProfitMode(Integer adminProfitMode) {
        this.adminProfitMode = adminProfitMode;
    }

    public Integer getAdminProfitValue() {
        return adminProfitValue;
    }

    public void setAdminProfitValue(Integer adminProfitValue) {
        this.adminProfitValue = adminProfitValue;
    }

    public Integer getAdminProfitOn() {
        return adminProfitOn;
    }

    public void setAdminProfitOn(Integer adminProfitOn) {
        this.adminProfitOn = adminProfitOn;
    }

    public Integer getAdminProfitOnTrip() {
        return adminProfitOnTrip;
    }

    public void setAdminProfitOnTrip(Integer adminProfitOnTrip) {
        this.adminProfitOnTrip = adminProfitOnTrip;
    }

    public Boolean getIsTripForOtherDriver() {
        return isTripForOtherDriver;
    }

    public void setIsTripForOtherDriver(Boolean isTripForOtherDriver) {
        this.isTripForOtherDriver = isTripForOtherDriver;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Integer getProviderServiceFees() {
        return providerServiceFees;
    }

    public void setProviderServiceFees(Integer providerServiceFees) {
        this.providerServiceFees = providerServiceFees;
    }

    public Integer getTotalInAdminCurrency() {
        return totalInAdminCurrency;
    }

    public void setTotalInAdminCurrency(Integer totalInAdminCurrency) {
        this.totalInAdminCurrency = totalInAdminCurrency;
    }

    public Integer getServiceTotalInAdminCurrency() {
        return serviceTotalInAdminCurrency;
    }

    public void setServiceTotalInAdminCurrency(Integer serviceTotalInAdminCurrency) {
        this.serviceTotalInAdminCurrency = serviceTotalInAdminCurrency;
    }

    public Integer getProviderServiceFeesInAdminCurrency() {
        return providerServiceFeesInAdminCurrency;
    }

    public void setProviderServiceFeesInAdminCurrency(Integer providerServiceFeesInAdminCurrency) {
        this.providerServiceFeesInAdminCurrency = providerServiceFeesInAdminCurrency;
    }

    public Integer getPromoReferralAmount() {
        return promoReferralAmount;
    }

    public void setPromoReferralAmount(Integer promoReferralAmount) {
        this.promoReferralAmount = promoReferralAmount;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Object getCurrentProvider() {
        return currentProvider;
    }

    public void setCurrentProvider(Object currentProvider) {
        this.currentProvider = currentProvider;
    }

    public Object getProviderId() {
        return providerId;
    }

    public void setProviderId(Object providerId) {
        this.providerId = providerId;
    }

    public Object getConfirmedProvider() {
        return confirmedProvider;
    }

    public void setConfirmedProvider(Object confirmedProvider) {
        this.confirmedProvider = confirmedProvider;
    }

    public Integer getTripType() {
        return tripType;
    }

    public void setTripType(Integer tripType) {
        this.tripType = tripType;
    }

    public String getTripTypeId() {
        return tripTypeId;
    }

    public void setTripTypeId(String tripTypeId) {
        this.tripTypeId = tripTypeId;
    }

    public List<Double> getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(List<Double> sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public Integer getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Integer paymentId) {
        this.paymentId = paymentId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setScheduleStartTime(String scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public String getServerStartTimeForSchedule() {
        return serverStartTimeForSchedule;
    }

    public void setServerStartTimeForSchedule(String serverStartTimeForSchedule) {
        this.serverStartTimeForSchedule = serverStartTimeForSchedule;
    }

    public Object getTeamPartnerId() {
        return teamPartnerId;
    }

    public void setTeamPartnerId(Object teamPartnerId) {
        this.teamPartnerId = teamPartnerId;
    }

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public String getProviderArrivedTime() {
        return providerArrivedTime;
    }

    public void setProviderArrivedTime(String providerArrivedTime) {
        this.providerArrivedTime = providerArrivedTime;
    }

    public String getProviderTripStartTime() {
        return providerTripStartTime;
    }

    public void setProviderTripStartTime(String providerTripStartTime) {
        this.providerTripStartTime = providerTripStartTime;
    }

    public String getProviderTripEndTime() {
        return providerTripEndTime;
    }

    public void setProviderTripEndTime(String providerTripEndTime) {
        this.providerTripEndTime = providerTripEndTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Object getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(Object userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Returns the Integer decoded from "__v"; no other method here reads or changes it.
     */
    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public String getTripServiceCityTypeId() {
        return tripServiceCityTypeId;
    }

    public void setTripServiceCityTypeId(String tripServiceCityTypeId) {
        this.tripServiceCityTypeId = tripServiceCityTypeId;
    }

    public String getCompleteDateInCityTimezone() {
        return completeDateInCityTimezone;
    }

    public void setCompleteDateInCityTimezone(String completeDateInCityTimezone) {
        this.completeDateInCityTimezone = completeDateInCityTimezone;
    }

    /**
     * Returns the nested object itself, so changes made through it appear in this trip and in its
     * serialized form. It is null when the JSON lacked user_detail.
     */
    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public CityTypeDetail getCityTypeDetail() {
        return cityTypeDetail;
    }

    public void setCityTypeDetail(CityTypeDetail cityTypeDetail) {
        this.cityTypeDetail = cityTypeDetail;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getWhatsappNo() {
        return whatsappNo;
    }

    public void setWhatsappNo(String whatsappNo) {
        this.whatsappNo = whatsappNo;
    }

    public String getTelegramNo() {
        return telegramNo;
    }

    public void setTelegramNo(String telegramNo) {
        this.telegramNo = telegramNo;
    }

    /**
     * Arithmetic on the returned Double unboxes it and throws NullPointerException when the key
     * was absent, so substitute a default such as 0.0 where a number is required.
     */
    public Double getDistanceFromProvider() {
        return distanceFromProvider;
    }

    public void setDistanceFromProvider(Double distanceFromProvider) {
        this.distanceFromProvider = distanceFromProvider;
    }

    public Double getDistanceFromProviderDestination() {
        return distanceFromProviderDestination;
    }

    public void setDistanceFromProviderDestination(Double distanceFromProviderDestination) {
        this.distanceFromProviderDestination = distanceFromProviderDestination;
    }

}
