/*
 * Maps one trip record from JSON with Gson and holds it for the rest of the driver code to read.
 * Each field is bound to the JSON key named in its SerializedName annotation, so the annotation
 * text, not the Java name, decides which value lands in which field. Gson first builds an empty
 * instance through the public no-argument constructor, then fills only the keys present in the
 * input, so any key missing from the JSON leaves its field null. After parsing, callers use plain
 * getter and setter pairs that neither check, copy nor convert anything. Whether the Expose marks
 * have any effect depends on how the Gson instance is configured.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.DriverCompanyDetailModel;
import com.quataro.driver.models.datamodels.MasterCompanyDetail;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.datamodels.ProviderForCurrent;
import com.quataro.driver.models.datamodels.TypeDetails;

import java.util.Date;
import java.util.List;

/**
 * Every field is a reference type (String, boxed numbers, Boolean, Date, List or a nested model),
 * so "absent in JSON" and "present with a value" can be told apart by a null check. It also means
 * any caller that unboxes a getter result into int, double or boolean gets a NullPointerException
 * when the server left that key out. No field is final and nothing guards the setters, so any
 * holder of the instance can change any value at any time.
 */
public class TripDetailsResponseModel {

    /**
     * The JSON key is "_id" while the Java name is id. Renaming the Java field or its accessors is
     * harmless, but changing the annotation string stops Gson from filling it, and the field then
     * stays null.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Invoice numbers are held as text, so Gson keeps the characters the JSON sent and does no
     * numeric parsing. Leading zeros or letters therefore survive, and no arithmetic or ordering
     * by number is implied.
     */
    @SerializedName("invoice_number")
    @Expose
    private String invoiceNumber;
    @SerializedName("partner_name")
    @Expose
    private String partnerName;
    @SerializedName("provider_invoice_number")
    @Expose
    private String providerInvoiceNumber;
    /**
     * city and dcity are two independent strings, each filled from its own key. Nothing in this
     * class derives one from the other or keeps them in step.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("dcity")
    @Expose
    private String dcity;
    @SerializedName("second_invoice_number")
    @Expose
    private String secondInvoiceNumber;
    /**
     * Declared as List<Object>, so Gson has no element type to aim for and uses its default
     * mapping. By default, JSON objects become maps, numbers become Double and strings become
     * String, so a caller must check and cast each element before use. The explicit null
     * initializer matches the default and means an absent key yields null, not an empty list.
     */
    @SerializedName("provider_language")
    @Expose
    private List<Object> providerLanguage = null;
    @SerializedName("received_trip_from_gender")
    @Expose
    private List<Object> receivedTripFromGender = null;
    @SerializedName("accessibility")
    @Expose
    private List<Object> accessibility = null;
    /**
     * The service and type ids are kept as opaque strings. This class never resolves them; the
     * nested type detail and city type objects further down arrive separately, if the JSON
     * includes them.
     */
    @SerializedName("service_type_id")
    @Expose
    private String serviceTypeId;
    @SerializedName("type_id")
    @Expose
    private String typeId;
    /**
     * Both rejection lists are copied as the JSON has them. Nothing here removes duplicates, so a
     * provider id sent twice appears twice, and a caller counting rejections counts entries, not
     * distinct providers.
     */
    @SerializedName("providers_id_that_rejected_trip")
    @Expose
    private List<Object> providersIdThatRejectedTrip = null;
    @SerializedName("rejected_by")
    @Expose
    private List<Object> rejectedBy = null;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("provider_id")
    @Expose
    private String providerId;
    /**
     * A boxed Integer, so a trip without this key gives null here. Code doing int i =
     * getCurrentIndex() must null-check first or it throws.
     */
    @SerializedName("currentIndex")
    @Expose
    private Integer currentIndex;
    /**
     * This key is camelCase ("isAirport"), unlike the snake_case keys around it. The annotation
     * must match the JSON exactly, including case, because Gson compares the key text as written.
     * The accessors drop the "is" prefix (getAirport and setAirport).
     */
    @SerializedName("isAirport")
    @Expose
    private Boolean isAirport;
    /**
     * Like the other Boolean fields, this holds three states: TRUE, FALSE and null when the key
     * was absent. Writing if (getSelfAssign()) unboxes, so a null throws.
     * Boolean.TRUE.equals(getSelfAssign()) treats null as false without throwing.
     */
    @SerializedName("is_self_assign")
    @Expose
    private Boolean isSelfAssign;
    @SerializedName("is_trip_for_team")
    @Expose
    private Boolean isTripForTeam;
    /**
     * Held as an id string next to the is_trip_for_team flag. Nothing here requires one to be set
     * when the other is, so either may be null on its own.
     */
    @SerializedName("team_partner_id")
    @Expose
    private String teamPartnerId;
    @SerializedName("isNearest")
    @Expose
    private Boolean isNearest;
    @SerializedName("open_assign_later")
    @Expose
    private Boolean openAssignLater;
    @SerializedName("partner_id")
    @Expose
    private Boolean partnerId;

    /**
     * Payment-processor ids are kept as the strings the server sent. This class performs no
     * payment calls and only carries the values.
     */
    @SerializedName("stripe_payment_id")
    @Expose
    private String stripePaymentId;
    @SerializedName("stripe_transaction_id")
    @Expose
    private String stripeTransactionId;
    /**
     * These integer codes have no constants or enum in this class, so their meaning lives with
     * whatever code reads them. Compare them with equals or intValue(), not ==. Example: two
     * Integer objects holding 500 are usually different objects, so == returns false. For values
     * from -128 to 127 the Integer cache often makes == appear to work, which hides the mistake.
     */
    @SerializedName("master_company")
    @Expose
    private Integer masterCompany;
    @SerializedName("origin_company")
    @Expose
    private Integer originCompany;
    @SerializedName("company_type")
    @Expose
    private Integer companyType;
    @SerializedName("type")
    @Expose
    private Integer type;
    /**
     * pax is parsed as a number but bags as text. A JSON number under "bags" is still accepted and
     * turned into its string form, such as "2", while a non-numeric string under "pax" makes the
     * whole parse fail.
     */
    @SerializedName("pax")
    @Expose
    private Integer pax;
    @SerializedName("bags")
    @Expose
    private String bags;
    /**
     * Free-text note, stored as given. An empty JSON string gives "" here, which is different from
     * null for a missing key.
     */
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * Log and flight entries use the same untyped List<Object> mapping as the other object lists.
     * Each element is usually a map from Gson's default handling and has to be picked apart by
     * key.
     */
    @SerializedName("logs")
    @Expose
    private List<Object> logs = null;
    @SerializedName("flight")
    @Expose
    private List<Object> flight = null;
    /**
     * The key text must match the JSON exactly, including its case and spelling, so this
     * annotation string has to stay as it is even if the Java names around it change.
     */
    @SerializedName("createPropertyreferance")
    @Expose
    private String createPropertyreferance;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("car_name")
    @Expose
    private String carName;
    /**
     * Car name and plate are copied onto the trip as plain strings. They are not read from the
     * nested driver or provider detail objects, so the two can differ if the server sends
     * different values.
     */
    @SerializedName("car_plat")
    @Expose
    private String carPlat;
    /**
     * Both external booking ids are held as strings, with the short form separate from the full
     * one. The class links neither to the other.
     */
    @SerializedName("cartrawler_shortId")
    @Expose
    private String cartrawlerShortId;
    @SerializedName("cartrawler_id")
    @Expose
    private String cartrawlerId;
    /**
     * Time and distance are Doubles with no unit stated in this class. The total_time,
     * total_distance and total_waiting_time fields further down are separate values from separate
     * keys, not sums computed here.
     */
    @SerializedName("time")
    @Expose
    private Double time;
    @SerializedName("distance")
    @Expose
    private Double distance;
    /**
     * Image references are held as strings. Whether each is a path or a URL is decided by the code
     * that loads them, not here.
     */
    @SerializedName("taximeter_image")
    @Expose
    private String taximeterImage;
    @SerializedName("cancellation_image")
    @Expose
    private String cancellationImage;
    /**
     * Trip type is an Integer code here. currentTripType, declared at the end of the class, is a
     * String from a different key, and nothing here converts between them.
     */
    @SerializedName("trip_type")
    @Expose
    private Integer tripType;
    @SerializedName("payment_id")
    @Expose
    private String paymentId;
    /**
     * Provider and user names and phones are copied flat onto the trip. The nested userDetail,
     * driverDetail and provider detail objects may also carry such data, and this class does not
     * reconcile them.
     */
    @SerializedName("provider_first_name")
    @Expose
    private String providerFirstName;
    @SerializedName("provider_last_name")
    @Expose
    private String providerLastName;
    @SerializedName("provider_phone")
    @Expose
    private String providerPhone;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;
    /**
     * The trip state is spread over several independent Integer flags (accepted, status, end,
     * completed, cancelled, cancelled by user or provider, no-show). No code here keeps them
     * consistent, so, for example, a cancelled and a completed flag can both be set if the JSON
     * says so. Check the ones your logic needs explicitly.
     */
    @SerializedName("is_provider_accepted")
    @Expose
    private Integer isProviderAccepted;
    @SerializedName("is_provider_status")
    @Expose
    private Integer isProviderStatus;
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
    /**
     * cancelledBy is a string that sits next to the per-party cancel flags. It is filled from its
     * own key and is not computed from them.
     */
    @SerializedName("cancelled_by")
    @Expose
    private String cancelledBy;
    /**
     * Holds the id of another trip as a string. This model never loads or checks that trip.
     */
    @SerializedName("connected_trip_id")
    @Expose
    private String connectedTripId;
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;
    @SerializedName("origin")
    @Expose
    private String origin;
    @SerializedName("is_trip_cancelled_by_provider")
    @Expose
    private Integer isTripCancelledByProvider;
    @SerializedName("is_no_show")
    @Expose
    private Integer isNoShow;
    /**
     * The tracking id is a plain string. Nothing here builds a link or makes a lookup from it.
     */
    @SerializedName("tracking_id")
    @Expose
    private String trackingId;

    /**
     * Rating and invoice-visibility markers are Integers, not Booleans, although the names read as
     * yes/no. Test them by value after a null check, for example
     * Integer.valueOf(1).equals(getIsUserRated()), rather than treating them as booleans.
     */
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

    /**
     * isSurgeHours and isPaid are Integers, while isTip just below is a Boolean. The JSON type
     * decides which Gson accepts: a true/false literal under an Integer field fails the parse, and
     * so does a number under a Boolean field.
     */
    @SerializedName("is_surge_hours")
    @Expose
    private Integer isSurgeHours;
    @SerializedName("is_paid")
    @Expose
    private Integer isPaid;
    /**
     * The Boolean fields from here on have accessors without the "is" prefix, such as getTip and
     * setTip, so searching for getIsTip finds nothing.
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
    @SerializedName("is_trip_assignment_logic_completed")
    @Expose
    private Boolean isTripAssignmentLogicCompleted;
    @SerializedName("is_toll")
    @Expose
    private Boolean isToll;
    @SerializedName("is_trip_from_socket")
    @Expose
    private Boolean isTripFromSocket;
    @SerializedName("is_trip_from_booking_tool")
    @Expose
    private Boolean isTripFromBookingTool;
    /**
     * User contact data is copied onto the trip as strings and is not validated.
     */
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("user_phone")
    @Expose
    private String userPhone;
    /**
     * assignOption is a free string and paymentType an Integer code. paymentType is read from a
     * different key than payment_mode further down, and this class does not relate the two.
     */
    @SerializedName("assignOption")
    @Expose
    private String assignOption;
    @SerializedName("paymentType")
    @Expose
    private Integer paymentType;
    /**
     * Addresses are stored both as display text and as component lists. The component lists are
     * untyped, and the class does not rebuild the text from the components.
     */
    @SerializedName("source_address")
    @Expose
    private String sourceAddress;
    @SerializedName("source_components")
    @Expose
    private List<Object> sourceComponents = null;
    @SerializedName("destination_components")
    @Expose
    private List<Object> destinationComponents = null;
    @SerializedName("destination_address")
    @Expose
    private String destinationAddress;
    /**
     * The actual destination fields sit beside the planned destination fields and come from their
     * own keys, so callers can compare the planned and actual values. Nothing here fills one from
     * the other when one is missing.
     */
    @SerializedName("actual_destination_address")
    @Expose
    private String actualDestinationAddress;
    /**
     * Coordinates are typed List<Double>, so Gson converts each element to Double. A non-numeric
     * element makes the parse fail instead of passing through, unlike the untyped providerLocation
     * list below. This class does not check the number of elements.
     */
    @SerializedName("sourceLocation")
    @Expose
    private List<Double> sourceLocation = null;
    @SerializedName("destinationLocation")
    @Expose
    private List<Double> destinationLocation = null;
    @SerializedName("actual_destinationLocation")
    @Expose
    private List<Double> actualDestinationLocation = null;
    @SerializedName("providerLocation")
    @Expose
    private List<Object> providerLocation = null;
    /**
     * Both server start times are kept as raw strings, unlike the Date-typed times further down.
     * Parsing them into a time is left to each caller.
     */
    @SerializedName("server_start_time_for_schedule")
    @Expose
    private String serverStartTimeForSchedule;
    @SerializedName("server_start_time")
    @Expose
    private String serverStartTime;
    /**
     * A count held as an Integer; null when absent, not zero.
     */
    @SerializedName("no_of_time_send_request")
    @Expose
    private Integer noOfTimeSendRequest;
    /**
     * The schedule flag and scheduleStartTime (a Date, further down) come from separate keys. A
     * scheduled trip may still arrive without a start time, so check both.
     */
    @SerializedName("is_schedule_trip")
    @Expose
    private Boolean isScheduleTrip;
    @SerializedName("complete_date_tag")
    @Expose
    private String completeDateTag;
    /**
     * Two currency pairs are carried: the trip currency and the admin currency.
     * totalInAdminCurrency further down is a server-supplied number; no conversion happens in this
     * class.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("currencycode")
    @Expose
    private String currencycode;
    @SerializedName("admin_currency")
    @Expose
    private String adminCurrency;
    @SerializedName("admin_currencycode")
    @Expose
    private String adminCurrencycode;
    /**
     * Date fields hold instants with no zone attached. This zone string is not applied to them
     * anywhere in this class, so any display in local time must use it or another zone explicitly.
     */
    @SerializedName("timezone")
    @Expose
    private String timezone;
    @SerializedName("cancel_reason")
    @Expose
    private String cancelReason;
    /**
     * Payment error code and message are plain strings. A null error means only that the key was
     * absent, not that a payment was confirmed.
     */
    @SerializedName("payment_error")
    @Expose
    private String paymentError;
    @SerializedName("payment_error_message")
    @Expose
    private String paymentErrorMessage;
    @SerializedName("total_distance")
    @Expose
    private Double totalDistance;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    /**
     * Fixed-fare data comes as a Boolean flag plus a Double price. The meter marker below is an
     * Integer, so each of these fields is tested in its own way.
     */
    @SerializedName("is_fixed_fare")
    @Expose
    private Boolean isFixedFare;
    @SerializedName("fixed_price")
    @Expose
    private Double fixedPrice;
    @SerializedName("is_used_meter_price")
    @Expose
    private Integer isUsedMeterPrice;
    /**
     * These Boolean settlement markers are filled from the JSON only. Changing them here does not
     * move any money; it changes only this in-memory copy.
     */
    @SerializedName("is_provider_earning_set_in_wallet")
    @Expose
    private Boolean isProviderEarningSetInWallet;
    @SerializedName("is_transfered")
    @Expose
    private Boolean isTransfered;
    /**
     * Payment transactions are another untyped list whose elements are, by default, maps to read
     * by key.
     */
    @SerializedName("payment_transaction")
    @Expose
    private List<Object> paymentTransaction = null;
    @SerializedName("is_amount_refund")
    @Expose
    private Boolean isAmountRefund;
    @SerializedName("is_trip_for_market")
    @Expose
    private Boolean isTripForMarket;
    /**
     * Money amounts are Doubles, so adding them in Java can give results that are not exact
     * decimals. Example: 0.1 + 0.2 evaluates to 0.30000000000000004. Round before showing or
     * comparing totals.
     */
    @SerializedName("distance_cost")
    @Expose
    private Double distanceCost;
    @SerializedName("total")
    @Expose
    private Double total;
    /**
     * paymentMode and the per-method payment fields are separate Integer values from separate
     * keys. Nothing here makes them agree with one another.
     */
    @SerializedName("payment_mode")
    @Expose
    private Integer paymentMode;
    @SerializedName("cash_payment")
    @Expose
    private Integer cashPayment;
    @SerializedName("card_payment")
    @Expose
    private Integer cardPayment;
    @SerializedName("online_payment")
    @Expose
    private Integer onlinePayment;
    @SerializedName("invoice_payment")
    @Expose
    private Integer invoicePayment;
    @SerializedName("card_on_taxi_payment")
    @Expose
    private Integer cardOnTaxiPayment;
    /**
     * The provider service fee is a Double carried as sent, not derived from total or commission
     * here.
     */
    @SerializedName("provider_service_fees")
    @Expose
    private Double providerServiceFees;
    /**
     * Dates are converted by Gson using whatever date format the Gson instance is set up for. A
     * string it cannot read makes fromJson throw a JsonSyntaxException for the whole response, not
     * just this field. Date is mutable, and each getter returns the stored object itself, so
     * calling setTime on the result changes this model.
     */
    @SerializedName("user_create_time")
    @Expose
    private Date userCreateTime;
    @SerializedName("schedule_start_time")
    @Expose
    private Date scheduleStartTime;
    /**
     * The auction settings are the boolean state, an interval and a percentage step, both
     * Integers, plus the Double window and last-percentage fields further down. No auction logic
     * lives in this class; it only carries the numbers.
     */
    @SerializedName("is_trip_in_auction")
    @Expose
    private Boolean isTripInAuction;
    @SerializedName("auction_interval")
    @Expose
    private Integer auctionInterval;
    @SerializedName("auction_percentage_step")
    @Expose
    private Integer auctionPercentageStep;
    @SerializedName("is_trip_in_on_demand_auction")
    @Expose
    private Boolean isTripInOnDemandAuction;
    /**
     * These lifecycle timestamps are each filled from their own key. Nothing here checks that they
     * come in order, such as accepted before arrived before started before ended.
     */
    @SerializedName("last_nearest_provider_time")
    @Expose
    private Date lastNearestProviderTime;
    @SerializedName("accepted_time")
    @Expose
    private Date acceptedTime;
    @SerializedName("provider_arrived_time")
    @Expose
    private Date providerArrivedTime;
    @SerializedName("provider_trip_start_time")
    @Expose
    private Date providerTripStartTime;
    @SerializedName("provider_trip_end_time")
    @Expose
    private Date providerTripEndTime;
    @SerializedName("trip_status_change_time")
    @Expose
    private Date tripStatusChangeTime;
    @SerializedName("created_at")
    @Expose
    private Date createdAt;
    @SerializedName("updated_at")
    @Expose
    private Date updatedAt;
    /**
     * uniqueId is numeric, while id above is a string; they come from different keys and are not
     * linked. The "__v" key maps to v; the class gives it no meaning and only stores the number.
     */
    @SerializedName("unique_id")
    @Expose
    private Integer uniqueId;
    @SerializedName("__v")
    @Expose
    private Integer v;
    @SerializedName("trip_service_city_type_id")
    @Expose
    private String tripServiceCityTypeId;
    /**
     * The nested company and type models are filled recursively by Gson from JSON objects. A
     * missing object leaves null, so chained calls such as getDriverCompanyDetail().something need
     * a null check at each step.
     */
    @SerializedName("driver_company_detail")
    @Expose
    private DriverCompanyDetailModel driverCompanyDetail;
    @SerializedName("master_company_detail")
    @Expose
    private DriverCompanyDetailModel masterCompanyDetail;
    @SerializedName("company_detail")
    @Expose
    private MasterCompanyDetail companyDetail;
    /**
     * The city type is read from "city_type_detail" and the type details from "type_detail".
     * typeDetails has no private modifier, so code in the same package can read or replace it
     * without the accessors.
     */
    @SerializedName("city_type_detail")
    @Expose
    private CityType cityType;
    @SerializedName("type_detail")
    @Expose
    TypeDetails typeDetails;
    @SerializedName("provider_commission")
    @Expose
    private Double providerCommission;
    /**
     * Despite the "is" prefix, this holds a Double amount, not a flag. Its getter is
     * getIsCancellationFee and returns that number.
     */
    @SerializedName("is_cancellation_fee")
    @Expose
    private Double isCancellationFee;
    /**
     * The wallet payment and the total after the wallet payment both come from the server. This
     * class does not subtract one from the other, so whether they agree depends only on the JSON.
     */
    @SerializedName("wallet_payment")
    @Expose
    private Double walletPayment;
    @SerializedName("total_after_wallet_payment")
    @Expose
    private Double totalAfterWalletPayment;
    @SerializedName("tip_amount")
    @Expose
    private Double tipAmount;
    @SerializedName("toll_amount")
    @Expose
    private Double tollAmount;
    /**
     * unit is a Double with no stated meaning in this class. Keep it as the server sends it.
     */
    @SerializedName("unit")
    @Expose
    private Double unit;
    @SerializedName("base_distance_cost")
    @Expose
    private Double baseDistanceCost;
    @SerializedName("taximeter")
    @Expose
    private Double taximeter;
    /**
     * Cash held by the provider, payout and wallet income are separate server-supplied amounts. No
     * balance is computed from them here.
     */
    @SerializedName("provider_have_cash")
    @Expose
    private Double providerHaveCash;
    @SerializedName("pay_to_provider")
    @Expose
    private Double payToProvider;
    @SerializedName("provider_income_set_in_wallet")
    @Expose
    private Double providerIncomeSetInWallet;
    @SerializedName("refund_amount")
    @Expose
    private Double refundAmount;
    @SerializedName("time_cost")
    @Expose
    private Double timeCost;
    @SerializedName("waiting_time_cost")
    @Expose
    private Double waitingTimeCost;
    /**
     * The time totals and their cost fields are parallel values. This class does not multiply time
     * by any rate, so every cost here is taken from the JSON and not recomputed.
     */
    @SerializedName("total_time")
    @Expose
    private Double totalTime;
    @SerializedName("total_waiting_time")
    @Expose
    private Double totalWaitingTime;
    @SerializedName("total_service_fees")
    @Expose
    private Double totalServiceFees;
    /**
     * The surge fee and the total after surge fees both arrive ready-made, and no check here
     * ensures that the total includes the fee.
     */
    @SerializedName("surge_fee")
    @Expose
    private Double surgeFee;
    @SerializedName("total_after_surge_fees")
    @Expose
    private Double totalAfterSurgeFees;
    /**
     * Admin profit appears in two fields, adminProfit and adminProfitOriginal, each from its own
     * key. Callers choose which one to show; nothing here reconciles them.
     */
    @SerializedName("admin_profit")
    @Expose
    private Double adminProfit;
    @SerializedName("total_in_admin_currency")
    @Expose
    private Double totalInAdminCurrency;
    @SerializedName("admin_profit_original")
    @Expose
    private Double adminProfitOriginal;
    @SerializedName("last_auction_percentage")
    @Expose
    private Double lastAuctionPercentage;
    /**
     * The auction time window bounds are Doubles, while auctionInterval above is an Integer. Units
     * are not stated in this class.
     */
    @SerializedName("auction_begin_timewindow")
    @Expose
    private Double auctionBeginTimewindow;
    @SerializedName("auction_end_timewindow")
    @Expose
    private Double auctionEndTimewindow;

    /**
     * These provider, user and driver fields have no private modifier, so same-package code can
     * assign them directly, skipping the setters. The plain current and confirmed provider values
     * are id strings. Their detail counterparts are full objects from separate keys, and nothing
     * ties an id string to its detail object.
     */
    @SerializedName("current_provider")
    @Expose
    String currentProvider;
    @SerializedName("confirmed_provider")
    @Expose
    String confirmedProvider;
    @SerializedName("current_provider_detail")
    @Expose
    ProviderForCurrent currentProviderDetail;
    @SerializedName("confirmed_provider_detail")
    @Expose
    ProviderForCurrent confirmedProviderDetail;
    /**
     * User and driver details both use the Provider type, so the same shape serves both roles.
     * Which role an object plays is known only from the field it is in.
     */
    @SerializedName("user_detail")
    @Expose
    Provider userDetail;
    @SerializedName("driver_detail")
    @Expose
    Provider driverDetail;
    /**
     * The JSON key "otherDetail" differs from the Java name otherDetailsModel. OtherDetailsModel
     * has no import, so it resolves from this same package.
     */
    @SerializedName("otherDetail")
    @Expose
    private OtherDetailsModel otherDetailsModel;
    @SerializedName("origin_company_detail")
    @Expose
    private DriverCompanyDetailModel originCompanyDetail;

    /**
     * Gson uses this no-argument constructor to create the instance before filling fields. All
     * field initializers are null, so every field starts null until Gson or a setter assigns it.
     */
    public TripDetailsResponseModel() {
    }

    /**
     * From here on each getter returns the stored reference and each setter overwrites it,
     * including with null. No defaults, copies or validation are applied, so what one caller sets,
     * the next caller reads.
     */
    public DriverCompanyDetailModel getOriginCompanyDetail() {
        return originCompanyDetail;
    }

    public void setOriginCompanyDetail(DriverCompanyDetailModel originCompanyDetail) {
        this.originCompanyDetail = originCompanyDetail;
    }

    public String getCurrentProvider() {
        return currentProvider;
    }

    public void setCurrentProvider(String currentProvider) {
        this.currentProvider = currentProvider;
    }

    public String getConfirmedProvider() {
        return confirmedProvider;
    }

    public void setConfirmedProvider(String confirmedProvider) {
        this.confirmedProvider = confirmedProvider;
    }

    /**
     * These two getters have their setters further down, next to setTime, rather than beside them.
     * The pair still works on the same fields.
     */
    public Double getTotalTime() {
        return totalTime;
    }

    public Double getTotalWaitingTime() {
        return totalWaitingTime;
    }

    public Provider getDriverDetail() {
        return driverDetail;
    }

    public void setDriverDetail(Provider driverDetail) {
        this.driverDetail = driverDetail;
    }

    public ProviderForCurrent getConfirmedProviderDetail() {
        return confirmedProviderDetail;
    }

    public void setConfirmedProviderDetail(ProviderForCurrent confirmedProviderDetail) {
        this.confirmedProviderDetail = confirmedProviderDetail;
    }

    public ProviderForCurrent getCurrentProviderDetail() {
        return currentProviderDetail;
    }

    public void setCurrentProviderDetail(ProviderForCurrent currentProviderDetail) {
        this.currentProviderDetail = currentProviderDetail;
    }

    public Provider getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(Provider userDetail) {
        this.userDetail = userDetail;
    }

    public OtherDetailsModel getOtherDetailsModel() {
        return otherDetailsModel;
    }

    public void setOtherDetailsModel(OtherDetailsModel otherDetailsModel) {
        this.otherDetailsModel = otherDetailsModel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getProviderInvoiceNumber() {
        return providerInvoiceNumber;
    }

    public void setProviderInvoiceNumber(String providerInvoiceNumber) {
        this.providerInvoiceNumber = providerInvoiceNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDcity() {
        return dcity;
    }

    public void setDcity(String dcity) {
        this.dcity = dcity;
    }

    public String getSecondInvoiceNumber() {
        return secondInvoiceNumber;
    }

    public void setSecondInvoiceNumber(String secondInvoiceNumber) {
        this.secondInvoiceNumber = secondInvoiceNumber;
    }

    /**
     * List getters return the live list held by this object, not a copy. Adding to or removing
     * from the returned list changes the model for every other holder.
     */
    public List<Object> getProviderLanguage() {
        return providerLanguage;
    }

    /**
     * List setters store the caller's list itself, so later changes the caller makes to that list
     * show up here as well.
     */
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

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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

    /**
     * notAcceptedBy is declared at the very end of the class. Java lets methods use fields
     * declared later in the class, and Gson binds by field, so the declaration order has no
     * effect.
     */
    public List<Object> getNotAcceptedBy() {
        return notAcceptedBy;
    }

    public void setNotAcceptedBy(List<Object> notAcceptedBy) {
        this.notAcceptedBy = notAcceptedBy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public Integer getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(Integer currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Boolean accessors return the boxed field. A null means the key was absent and must be
     * handled before unboxing.
     */
    public Boolean getAirport() {
        return isAirport;
    }

    /**
     * The parameter name airport differs from the field name isAirport, so the unqualified
     * assignment still targets the field. Renaming the parameter to isAirport would make it assign
     * to itself and leave the field unchanged.
     */
    public void setAirport(Boolean airport) {
        isAirport = airport;
    }

    public Boolean getSelfAssign() {
        return isSelfAssign;
    }

    public void setSelfAssign(Boolean selfAssign) {
        isSelfAssign = selfAssign;
    }

    public Boolean getTripForTeam() {
        return isTripForTeam;
    }

    public void setTripForTeam(Boolean tripForTeam) {
        isTripForTeam = tripForTeam;
    }

    public String getTeamPartnerId() {
        return teamPartnerId;
    }

    public void setTeamPartnerId(String teamPartnerId) {
        this.teamPartnerId = teamPartnerId;
    }

    public Boolean getNearest() {
        return isNearest;
    }

    public void setNearest(Boolean nearest) {
        isNearest = nearest;
    }

    public Boolean getOpenAssignLater() {
        return openAssignLater;
    }

    public void setOpenAssignLater(Boolean openAssignLater) {
        this.openAssignLater = openAssignLater;
    }

    /**
     * Returns the stored Boolean as is, null if the key was absent.
     */
    public Boolean getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(Boolean partnerId) {
        this.partnerId = partnerId;
    }

    public String getStripePaymentId() {
        return stripePaymentId;
    }

    public void setStripePaymentId(String stripePaymentId) {
        this.stripePaymentId = stripePaymentId;
    }

    public String getStripeTransactionId() {
        return stripeTransactionId;
    }

    public void setStripeTransactionId(String stripeTransactionId) {
        this.stripeTransactionId = stripeTransactionId;
    }

    public Integer getMasterCompany() {
        return masterCompany;
    }

    public void setMasterCompany(Integer masterCompany) {
        this.masterCompany = masterCompany;
    }

    public Integer getOriginCompany() {
        return originCompany;
    }

    public void setOriginCompany(Integer originCompany) {
        this.originCompany = originCompany;
    }

    public Integer getCompanyType() {
        return companyType;
    }

    public void setCompanyType(Integer companyType) {
        this.companyType = companyType;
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

    public String getBags() {
        return bags;
    }

    public void setBags(String bags) {
        this.bags = bags;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Object> getLogs() {
        return logs;
    }

    public void setLogs(List<Object> logs) {
        this.logs = logs;
    }

    public List<Object> getFlight() {
        return flight;
    }

    public void setFlight(List<Object> flight) {
        this.flight = flight;
    }

    public String getCreatePropertyreferance() {
        return createPropertyreferance;
    }

    public void setCreatePropertyreferance(String createPropertyreferance) {
        this.createPropertyreferance = createPropertyreferance;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public Double getTime() {
        return time;
    }

    public void setTime(Double time) {
        this.time = time;
    }

    /**
     * The setters paired with the total time getters near the top of the class; they overwrite the
     * Double with no unit or range check.
     */
    public void setTotalTime(Double totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalWaitingTime(Double totalWaitingTime) {
        this.totalWaitingTime = totalWaitingTime;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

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

    public Integer getTripType() {
        return tripType;
    }

    public void setTripType(Integer tripType) {
        this.tripType = tripType;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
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

    public String getProviderPhone() {
        return providerPhone;
    }

    public void setProviderPhone(String providerPhone) {
        this.providerPhone = providerPhone;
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

    /**
     * Integer status getters return the boxed value. Compare with equals or intValue() after a
     * null check, since == on Integer objects compares identities outside the small cached range.
     */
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

    public String getConnectedTripId() {
        return connectedTripId;
    }

    public void setConnectedTripId(String connectedTripId) {
        this.connectedTripId = connectedTripId;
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

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Reads currentTripType, which is also declared at the end of the class. This is a String
     * code, distinct from the Integer tripType.
     */
    public String getCurrentTripType() {
        return currentTripType;
    }

    public void setCurrentTripType(String currentTripType) {
        this.currentTripType = currentTripType;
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

    public Integer getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(Integer isPaid) {
        this.isPaid = isPaid;
    }

    public Boolean getTip() {
        return isTip;
    }

    /**
     * Assigns the Boolean field isTip through the parameter tip. The names differ, so no this. is
     * needed, and passing null clears the flag back to the unknown state.
     */
    public void setTip(Boolean tip) {
        isTip = tip;
    }

    public Boolean getFromThirdParty() {
        return isFromThirdParty;
    }

    public void setFromThirdParty(Boolean fromThirdParty) {
        isFromThirdParty = fromThirdParty;
    }

    public Boolean getOutOfQatch() {
        return isOutOfQatch;
    }

    public void setOutOfQatch(Boolean outOfQatch) {
        isOutOfQatch = outOfQatch;
    }

    public Boolean getTripAssignmentLogicCompleted() {
        return isTripAssignmentLogicCompleted;
    }

    public void setTripAssignmentLogicCompleted(Boolean tripAssignmentLogicCompleted) {
        isTripAssignmentLogicCompleted = tripAssignmentLogicCompleted;
    }

    public Boolean getToll() {
        return isToll;
    }

    public void setToll(Boolean toll) {
        isToll = toll;
    }

    public Boolean getTripFromSocket() {
        return isTripFromSocket;
    }

    public void setTripFromSocket(Boolean tripFromSocket) {
        isTripFromSocket = tripFromSocket;
    }

    public Boolean getTripFromBookingTool() {
        return isTripFromBookingTool;
    }

    public void setTripFromBookingTool(Boolean tripFromBookingTool) {
        isTripFromBookingTool = tripFromBookingTool;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAssignOption() {
        return assignOption;
    }

    public void setAssignOption(String assignOption) {
        this.assignOption = assignOption;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public List<Object> getSourceComponents() {
        return sourceComponents;
    }

    public void setSourceComponents(List<Object> sourceComponents) {
        this.sourceComponents = sourceComponents;
    }

    public List<Object> getDestinationComponents() {
        return destinationComponents;
    }

    public void setDestinationComponents(List<Object> destinationComponents) {
        this.destinationComponents = destinationComponents;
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
     * Returns the live coordinate list. Check for null before reading its elements, since the list
     * is absent when the JSON omitted the key.
     */
    public List<Double> getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(List<Double> sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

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

    public String getServerStartTimeForSchedule() {
        return serverStartTimeForSchedule;
    }

    public void setServerStartTimeForSchedule(String serverStartTimeForSchedule) {
        this.serverStartTimeForSchedule = serverStartTimeForSchedule;
    }

    public String getServerStartTime() {
        return serverStartTime;
    }

    public void setServerStartTime(String serverStartTime) {
        this.serverStartTime = serverStartTime;
    }

    public Integer getNoOfTimeSendRequest() {
        return noOfTimeSendRequest;
    }

    public void setNoOfTimeSendRequest(Integer noOfTimeSendRequest) {
        this.noOfTimeSendRequest = noOfTimeSendRequest;
    }

    public Boolean getScheduleTrip() {
        return isScheduleTrip;
    }

    public void setScheduleTrip(Boolean scheduleTrip) {
        isScheduleTrip = scheduleTrip;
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

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public Boolean getFixedFare() {
        return isFixedFare;
    }

    public void setFixedFare(Boolean fixedFare) {
        isFixedFare = fixedFare;
    }

    public Double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Integer getIsUsedMeterPrice() {
        return isUsedMeterPrice;
    }

    public void setIsUsedMeterPrice(Integer isUsedMeterPrice) {
        this.isUsedMeterPrice = isUsedMeterPrice;
    }

    public Boolean getProviderEarningSetInWallet() {
        return isProviderEarningSetInWallet;
    }

    public void setProviderEarningSetInWallet(Boolean providerEarningSetInWallet) {
        isProviderEarningSetInWallet = providerEarningSetInWallet;
    }

    public Boolean getTransfered() {
        return isTransfered;
    }

    public void setTransfered(Boolean transfered) {
        isTransfered = transfered;
    }

    public List<Object> getPaymentTransaction() {
        return paymentTransaction;
    }

    public void setPaymentTransaction(List<Object> paymentTransaction) {
        this.paymentTransaction = paymentTransaction;
    }

    public Boolean getAmountRefund() {
        return isAmountRefund;
    }

    public void setAmountRefund(Boolean amountRefund) {
        isAmountRefund = amountRefund;
    }

    public Boolean getTripForMarket() {
        return isTripForMarket;
    }

    public void setTripForMarket(Boolean tripForMarket) {
        isTripForMarket = tripForMarket;
    }

    public Double getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(Double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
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

    public Double getProviderServiceFees() {
        return providerServiceFees;
    }

    public void setProviderServiceFees(Double providerServiceFees) {
        this.providerServiceFees = providerServiceFees;
    }

    /**
     * Date getters hand out the stored mutable Date. Clone it or copy its getTime() value before
     * changing it if the model must stay as parsed.
     */
    public Date getUserCreateTime() {
        return userCreateTime;
    }

    /**
     * Date setters keep the caller's Date object itself, so later changes to it by the caller also
     * change this model.
     */
    public void setUserCreateTime(Date userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public Date getScheduleStartTime() {
        return scheduleStartTime;
    }

    public void setScheduleStartTime(Date scheduleStartTime) {
        this.scheduleStartTime = scheduleStartTime;
    }

    public Boolean getTripInAuction() {
        return isTripInAuction;
    }

    public void setTripInAuction(Boolean tripInAuction) {
        isTripInAuction = tripInAuction;
    }

    public Integer getAuctionInterval() {
        return auctionInterval;
    }

    public void setAuctionInterval(Integer auctionInterval) {
        this.auctionInterval = auctionInterval;
    }

    public Integer getAuctionPercentageStep() {
        return auctionPercentageStep;
    }

    public void setAuctionPercentageStep(Integer auctionPercentageStep) {
        this.auctionPercentageStep = auctionPercentageStep;
    }

    public Boolean getTripInOnDemandAuction() {
        return isTripInOnDemandAuction;
    }

    public void setTripInOnDemandAuction(Boolean tripInOnDemandAuction) {
        isTripInOnDemandAuction = tripInOnDemandAuction;
    }

    public Date getLastNearestProviderTime() {
        return lastNearestProviderTime;
    }

    public void setLastNearestProviderTime(Date lastNearestProviderTime) {
        this.lastNearestProviderTime = lastNearestProviderTime;
    }

    public Date getAcceptedTime() {
        return acceptedTime;
    }

    public void setAcceptedTime(Date acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public Date getProviderArrivedTime() {
        return providerArrivedTime;
    }

    public void setProviderArrivedTime(Date providerArrivedTime) {
        this.providerArrivedTime = providerArrivedTime;
    }

    public Date getProviderTripStartTime() {
        return providerTripStartTime;
    }

    public void setProviderTripStartTime(Date providerTripStartTime) {
        this.providerTripStartTime = providerTripStartTime;
    }

    public Date getProviderTripEndTime() {
        return providerTripEndTime;
    }

    public void setProviderTripEndTime(Date providerTripEndTime) {
        this.providerTripEndTime = providerTripEndTime;
    }

    public Date getTripStatusChangeTime() {
        return tripStatusChangeTime;
    }

    public void setTripStatusChangeTime(Date tripStatusChangeTime) {
        this.tripStatusChangeTime = tripStatusChangeTime;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Returns the number bound to the "__v" key without interpreting it.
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

    public DriverCompanyDetailModel getDriverCompanyDetail() {
        return driverCompanyDetail;
    }

    public void setDriverCompanyDetail(DriverCompanyDetailModel driverCompanyDetail) {
        this.driverCompanyDetail = driverCompanyDetail;
    }

    public DriverCompanyDetailModel getMasterCompanyDetail() {
        return masterCompanyDetail;
    }

    public void setMasterCompanyDetail(DriverCompanyDetailModel masterCompanyDetail) {
        this.masterCompanyDetail = masterCompanyDetail;
    }

    /**
     * The company detail is typed MasterCompanyDetail, while the master company detail getter
     * above returns DriverCompanyDetailModel. Each getter returns exactly the type its field was
     * parsed into.
     */
    public MasterCompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(MasterCompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public CityType getCityType() {
        return cityType;
    }

    public void setCityType(CityType cityType) {
        this.cityType = cityType;
    }

    /**
     * typeDetails is package-private, so this getter and direct field access in the same package
     * read the same object.
     */
    public TypeDetails getTypeDetails() {
        return typeDetails;
    }

    public void setTypeDetails(TypeDetails typeDetails) {
        this.typeDetails = typeDetails;
    }

    public Double getProviderCommission() {
        return providerCommission;
    }

    public void setProviderCommission(Double providerCommission) {
        this.providerCommission = providerCommission;
    }

    /**
     * Returns a Double amount despite the "is" in the name. Treat it as money, with the same
     * rounding care as the other amounts.
     */
    public Double getIsCancellationFee() {
        return isCancellationFee;
    }

    public void setIsCancellationFee(Double isCancellationFee) {
        this.isCancellationFee = isCancellationFee;
    }

    public Double getWalletPayment() {
        return walletPayment;
    }

    public void setWalletPayment(Double walletPayment) {
        this.walletPayment = walletPayment;
    }

    public Double getTotalAfterWalletPayment() {
        return totalAfterWalletPayment;
    }

    public void setTotalAfterWalletPayment(Double totalAfterWalletPayment) {
        this.totalAfterWalletPayment = totalAfterWalletPayment;
    }

    public Double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(Double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public Double getTollAmount() {
        return tollAmount;
    }

    public void setTollAmount(Double tollAmount) {
        this.tollAmount = tollAmount;
    }

    public Double getUnit() {
        return unit;
    }

    public void setUnit(Double unit) {
        this.unit = unit;
    }

    public Double getBaseDistanceCost() {
        return baseDistanceCost;
    }

    public void setBaseDistanceCost(Double baseDistanceCost) {
        this.baseDistanceCost = baseDistanceCost;
    }

    public Double getTaximeter() {
        return taximeter;
    }

    public void setTaximeter(Double taximeter) {
        this.taximeter = taximeter;
    }

    public Double getProviderHaveCash() {
        return providerHaveCash;
    }

    public void setProviderHaveCash(Double providerHaveCash) {
        this.providerHaveCash = providerHaveCash;
    }

    public Double getPayToProvider() {
        return payToProvider;
    }

    public void setPayToProvider(Double payToProvider) {
        this.payToProvider = payToProvider;
    }

    public Double getProviderIncomeSetInWallet() {
        return providerIncomeSetInWallet;
    }

    public void setProviderIncomeSetInWallet(Double providerIncomeSetInWallet) {
        this.providerIncomeSetInWallet = providerIncomeSetInWallet;
    }

    /**
     * Refund amount as sent. It is not linked to the isAmountRefund Boolean flag; read both to
     * know whether and how much.
     */
    public Double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Double getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(Double timeCost) {
        this.timeCost = timeCost;
    }

    public Double getWaitingTimeCost() {
        return waitingTimeCost;
    }

    public void setWaitingTimeCost(Double waitingTimeCost) {
        this.waitingTimeCost = waitingTimeCost;
    }

    public Double getTotalServiceFees() {
        return totalServiceFees;
    }

    public void setTotalServiceFees(Double totalServiceFees) {
        this.totalServiceFees = totalServiceFees;
    }

    public Double getSurgeFee() {
        return surgeFee;
    }

    public void setSurgeFee(Double surgeFee) {
        this.surgeFee = surgeFee;
    }

    public Double getTotalAfterSurgeFees() {
        return totalAfterSurgeFees;
    }

    public void setTotalAfterSurgeFees(Double totalAfterSurgeFees) {
        this.totalAfterSurgeFees = totalAfterSurgeFees;
    }

    public Double getAdminProfit() {
        return adminProfit;
    }

    public void setAdminProfit(Double adminProfit) {
        this.adminProfit = adminProfit;
    }

    public Double getTotalInAdminCurrency() {
        return totalInAdminCurrency;
    }

    public void setTotalInAdminCurrency(Double totalInAdminCurrency) {
        this.totalInAdminCurrency = totalInAdminCurrency;
    }

    public Double getAdminProfitOriginal() {
        return adminProfitOriginal;
    }

    public void setAdminProfitOriginal(Double adminProfitOriginal) {
        this.adminProfitOriginal = adminProfitOriginal;
    }

    public Double getLastAuctionPercentage() {
        return lastAuctionPercentage;
    }

    public void setLastAuctionPercentage(Double lastAuctionPercentage) {
        this.lastAuctionPercentage = lastAuctionPercentage;
    }

    public Double getAuctionBeginTimewindow() {
        return auctionBeginTimewindow;
    }

    public void setAuctionBeginTimewindow(Double auctionBeginTimewindow) {
        this.auctionBeginTimewindow = auctionBeginTimewindow;
    }

    public Double getAuctionEndTimewindow() {
        return auctionEndTimewindow;
    }

    public void setAuctionEndTimewindow(Double auctionEndTimewindow) {
        this.auctionEndTimewindow = auctionEndTimewindow;
    }

    /**
     * Declared after all the accessors, yet the getter and setter above still use it. Gson binds
     * it by the "currentTripType" key like any other field.
     */
    @SerializedName("currentTripType")
    @Expose
    private String currentTripType;
    /**
     * The list initializer is explicitly null, so an absent key gives getNotAcceptedBy() a null,
     * not an empty list. Elements follow the same untyped Gson mapping as the other List<Object>
     * fields.
     */
    @SerializedName("not_accepted_by")
    @Expose
    private List<Object> notAcceptedBy = null;
}
