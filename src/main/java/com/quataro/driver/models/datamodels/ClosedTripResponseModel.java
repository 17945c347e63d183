/*
 * Carries one trip record that Gson fills from a JSON response. Each annotated field takes the
 * value of the key named in its @SerializedName, and nested keys such as the company, driver,
 * user, country and type details are decoded into their own model objects. The getters and setters
 * only read and write these fields, with no conversion, validation or copying. Five
 * package-private fields without annotations (trip index, flight number, total distance, date and
 * time string) sit beside the decoded data and can be set through their setters after parsing.
 * Gson reads and writes fields directly, so accessor names play no part in the JSON mapping, but
 * field names do wherever no @SerializedName is given.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so Gson builds instances through it and the
 * field initialisers run. Any key missing from the JSON leaves its field at that start value: null
 * for objects and lists, 0 or 0.0 for numbers, false for booleans.
 */
public class ClosedTripResponseModel {

    /**
     * Time values such as this one are kept as the raw strings the JSON holds; nothing here parses
     * or checks their format, so any comparison or formatting has to happen in calling code.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Status values stored as int take whatever integer the JSON holds, and nothing here limits
     * them to a set of values. A missing key leaves 0, so an absent value and an explicit 0 cannot
     * be told apart. A fractional or non-numeric value such as 1.5 or "yes" makes Gson fail the
     * whole parse.
     */
    @SerializedName("is_provider_status")
    @Expose
    private int isProviderStatus;
    @SerializedName("is_trip_completed")
    @Expose
    private int isTripCompleted;
    /**
     * Money amounts are plain doubles, so arithmetic on them carries binary rounding: adding 0.1
     * and 0.2 gives 0.30000000000000004, which matters before comparing or displaying sums of
     * these fields.
     */
    @SerializedName("admin_profit")
    @Expose
    private double adminProfit;
    @SerializedName("provider_service_fees")
    @Expose
    private double providerServiceFees;
    @SerializedName("is_paid")
    @Expose
    private int isPaid;

    @SerializedName("cancel_reason")
    @Expose
    private String cancelReason;

    @SerializedName("unit")
    @Expose
    private int unit;

    /**
     * Unlike most keys here this one is camelCase; Gson matches keys exactly and case-sensitively,
     * so isNearest and is_nearest would be different keys.
     */
    @SerializedName("isNearest")
    @Expose
    private boolean isNearest;

    @SerializedName("assignOption")
    @Expose
    private String assignOption;

    @SerializedName("cartrawler_id")
    @Expose
    private String cartrawlerId;

    int trip_index;


    public String getFlight_no() {
        return flight_no;
    }

    public void setFlight_no(String flight_no) {
        this.flight_no = flight_no;
    }

    String flight_no ;

    public int getTrip_index() {
        return trip_index;
    }

    public void setTrip_index(int trip_index) {
        this.trip_index = trip_index;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so a caller that changes the returned
     * object changes this model too.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTimeinhhmm() {
        return timeinhhmm;
    }

    public void setTimeinhhmm(String timeinhhmm) {
        this.timeinhhmm = timeinhhmm;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Held as a String and kept apart from the numeric distance field; nothing in this class keeps
     * the two in step, so updating one leaves the other unchanged.
     */
    String totalDistance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Filled from the JSON key _id, not id, while the Java field keeps the plain name.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a String, a Double for
     * any number, a Boolean, a list or a map. Callers must check the runtime type before casting;
     * a JSON integer such as 2 arrives as 2.0.
     */
    @SerializedName("bags")
    @Expose
    private Object bags;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * The short key dcity is read into destinationCity, so the Java name and the JSON key differ
     * here.
     */
    @SerializedName("dcity")
    @Expose
    private String destinationCity;

    @SerializedName("service_type_id")
    @Expose
    private String serviceTypeId;

    @SerializedName("type_id")
    @Expose
    private String typeId;

    @SerializedName("confirmed_provider")
    @Expose
    private String confirmedProvider;

    @SerializedName("current_provider")
    @Expose
    private String currentProvider;

    @SerializedName("provider_id")
    @Expose
    private String providerId;

    /**
     * Boolean fields hold false when their key is missing, so absence and an explicit false look
     * the same to callers.
     */
    @SerializedName("is_trip_for_team")
    @Expose
    private boolean isTripForTeam;

    @SerializedName("open_assign_later")
    @Expose
    private boolean openAssignLater;

    public String getServerStartTimeForSchedule() {
        return serverStartTimeForSchedule;
    }

    public void setServerStartTimeForSchedule(String serverStartTimeForSchedule) {
        this.serverStartTimeForSchedule = serverStartTimeForSchedule;
    }

    @SerializedName("server_start_time_for_schedule")
    @Expose
    private String serverStartTimeForSchedule;


    @SerializedName("is_schedule_trip")
    @Expose
    private boolean isScheduleTrip;

    /**
     * Boolean accessors follow the is/set pattern on the name without its is prefix. Gson ignores
     * them and works on the field, so they can be renamed without changing the JSON.
     */
    public boolean isTripAssignmentLogicCompleted() {
        return isTripAssignmentLogicCompleted;
    }

    public void setTripAssignmentLogicCompleted(boolean tripAssignmentLogicCompleted) {
        isTripAssignmentLogicCompleted = tripAssignmentLogicCompleted;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    @SerializedName("is_trip_assignment_logic_completed")
    @Expose
    private boolean isTripAssignmentLogicCompleted;


    @SerializedName("user_create_time")
    @Expose
    private String userCreateTime;


    public boolean isScheduleTrip() {
        return isScheduleTrip;
    }

    public void setScheduleTrip(boolean scheduleTrip) {
        isScheduleTrip = scheduleTrip;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public boolean isTripForTeam() {
        return isTripForTeam;
    }

    public void setTripForTeam(boolean tripForTeam) {
        isTripForTeam = tripForTeam;
    }

    public boolean isNearest() {
        return isNearest;
    }

    public void setNearest(boolean nearest) {
        isNearest = nearest;
    }

    public boolean isOpenAssignLater() {
        return openAssignLater;
    }

    public void setOpenAssignLater(boolean openAssignLater) {
        this.openAssignLater = openAssignLater;
    }

    @SerializedName("pax")
    @Expose
    private int pax;

    @SerializedName("note")
    @Expose
    private String note;

    /**
     * Starts as null rather than an empty list, so when the JSON has no logs key getLogs returns
     * null and a caller must check before iterating. Each element follows the same Object typing
     * as bags.
     */
    @SerializedName("logs")
    @Expose
    private List<Object> logs = null;

    @SerializedName("flight")
    @Expose
    private List<Object> flight = null;

    /**
     * Numeric distance read from JSON as a double; a missing key leaves 0.0.
     */
    @SerializedName("distance")
    @Expose
    private double distance;

    @SerializedName("is_provider_accepted")
    @Expose
    private int isProviderAccepted;

    @SerializedName("is_trip_cancelled")
    @Expose
    private int isTripCancelled;
    @SerializedName("is_trip_cancelled_by_user")
    @Expose
    private int isTripCancelledByUser;

    /**
     * Typed as Object like bags, so it may hold a String, a Double, a map or null, depending on
     * what the JSON holds for the key.
     */
    @SerializedName("connected_trip_id")
    @Expose
    private Object connectedTripId;

    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;

    @SerializedName("origin")
    @Expose
    private String origin;

    @SerializedName("is_trip_cancelled_by_provider")
    @Expose
    private int isTripCancelledByProvider;

    @SerializedName("is_no_show")
    @Expose
    private int isNoShow;

    @SerializedName("currentTripType")
    @Expose
    private String currentTripType;

    @SerializedName("user_phone")
    @Expose
    private String userPhone;

    @SerializedName("source_address")
    @Expose
    private String sourceAddress;

    @SerializedName("destination_address")
    @Expose
    private String destinationAddress;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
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

    public String getConfirmedProvider() {
        return confirmedProvider;
    }

    public void setConfirmedProvider(String confirmedProvider) {
        this.confirmedProvider = confirmedProvider;
    }

    public String getCurrentProvider() {
        return currentProvider;
    }

    public void setCurrentProvider(String currentProvider) {
        this.currentProvider = currentProvider;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public int getPax() {
        return pax;
    }

    public void setPax(int pax) {
        this.pax = pax;
    }

    public Object getBags() {
        return bags;
    }

    public void setBags(Object bags) {
        this.bags = bags;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Hands back the stored list itself, so adding or removing entries through the result changes
     * this model.
     */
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

    public String getCartrawlerId() {
        return cartrawlerId;
    }

    public void setCartrawlerId(String cartrawlerId) {
        this.cartrawlerId = cartrawlerId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getIsProviderAccepted() {
        return isProviderAccepted;
    }

    public void setIsProviderAccepted(int isProviderAccepted) {
        this.isProviderAccepted = isProviderAccepted;
    }

    public int getIsProviderStatus() {
        return isProviderStatus;
    }

    public void setIsProviderStatus(int isProviderStatus) {
        this.isProviderStatus = isProviderStatus;
    }

    public int getIsTripCompleted() {
        return isTripCompleted;
    }

    public void setIsTripCompleted(int isTripCompleted) {
        this.isTripCompleted = isTripCompleted;
    }

    public int getIsTripCancelled() {
        return isTripCancelled;
    }

    public void setIsTripCancelled(int isTripCancelled) {
        this.isTripCancelled = isTripCancelled;
    }

    public int getIsTripCancelledByUser() {
        return isTripCancelledByUser;
    }

    public void setIsTripCancelledByUser(int isTripCancelledByUser) {
        this.isTripCancelledByUser = isTripCancelledByUser;
    }

    public Object getConnectedTripId() {
        return connectedTripId;
    }

    public void setConnectedTripId(Object connectedTripId) {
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

    public int getIsTripCancelledByProvider() {
        return isTripCancelledByProvider;
    }

    public void setIsTripCancelledByProvider(int isTripCancelledByProvider) {
        this.isTripCancelledByProvider = isTripCancelledByProvider;
    }

    public int getIsNoShow() {
        return isNoShow;
    }

    public void setIsNoShow(int isNoShow) {
        this.isNoShow = isNoShow;
    }

    public String getCurrentTripType() {
        return currentTripType;
    }

    public void setCurrentTripType(String currentTripType) {
        this.currentTripType = currentTripType;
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

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @SerializedName("total")
    @Expose
    private double total;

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

    /**
     * Each array element is read as a Double, and the list is null when the key is missing. A JSON
     * null element becomes a null entry, and unboxing it to a double throws a
     * NullPointerException.
     */
    @SerializedName("sourceLocation")
    @Expose
    private List<Double> sourceLocation = null;

    @SerializedName("destinationLocation")
    @Expose
    private List<Double> destinationLocation = null;
    public int getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    @SerializedName("payment_mode")
    @Expose
    private int paymentMode;

    public double getAdminProfit() {
        return adminProfit;
    }

    public void setAdminProfit(double adminProfit) {
        this.adminProfit = adminProfit;
    }

    public double getProviderServiceFees() {
        return providerServiceFees;
    }

    public void setProviderServiceFees(double providerServiceFees) {
        this.providerServiceFees = providerServiceFees;
    }

    public int getIsUsedMeterPrice() {
        return isUsedMeterPrice;
    }

    public void setIsUsedMeterPrice(int isUsedMeterPrice) {
        this.isUsedMeterPrice = isUsedMeterPrice;
    }

    @SerializedName("is_used_meter_price")
    @Expose
    private int isUsedMeterPrice;

    @SerializedName("is_trip_for_market")
    @Expose
    private boolean isTripForMarket;

    public boolean isTripForMarket() {
        return isTripForMarket;
    }

    public void setTripForMarket(boolean tripForMarket) {
        isTripForMarket = tripForMarket;
    }
    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public boolean isTripInAuction() {
        return isTripInAuction;
    }

    public void setTripInAuction(boolean tripInAuction) {
        isTripInAuction = tripInAuction;
    }

    @SerializedName("is_trip_in_auction")
    @Expose
    private boolean isTripInAuction;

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

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }



    /**
     * Held as an int, so a JSON value beyond 2147483647 or with a nonzero fractional part such as
     * 3.5 makes Gson reject the whole response rather than store a rounded value.
     */
    @SerializedName("unique_id")
    @Expose
    private int uniqueId;

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Nested objects are decoded into their model classes by the same field rules. When the key is
     * missing or JSON null the field stays null, so code reading through it must check for null.
     * The three company-detail keys share one type and are filled independently.
     */
    @SerializedName("master_company_detail")
    @Expose
    private DriverCompanyDetailModel masterCompanyDetail;

    @SerializedName("origin_company_detail")
    @Expose
    private DriverCompanyDetailModel originCompanyDetail;

    @SerializedName("driver_company_detail")
    @Expose
    private DriverCompanyDetailModel driverCompanyDetail;


    public Provider getDriverDetail() {
        return driverDetail;
    }

    public void setDriverDetail(Provider driverDetail) {
        this.driverDetail = driverDetail;
    }

    /**
     * Package-private but annotated, so Gson fills it from driver_detail; the user_detail key
     * below decodes into the same Provider type.
     */
    @SerializedName("driver_detail")
    @Expose
    Provider driverDetail;

    @SerializedName("country_detail")
    @Expose
    Country_obj countrydetail;

    public Country_obj getCountrydetail() {
        return countrydetail;
    }

    public void setCountrydetail(Country_obj countrydetail) {
        this.countrydetail = countrydetail;
    }

    public Provider getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(Provider userDetail) {
        this.userDetail = userDetail;
    }

    @SerializedName("user_detail")
    @Expose
    Provider userDetail;


    @SerializedName("type_detail")
    @Expose
    TypeDetails typeDetails;


    /**
     * Neither field has annotations, so the trip_index rule applies. Under a default Gson the key
     * date would also be read through Gson's built-in Date handling, and a string it cannot parse
     * as a date fails the whole parse.
     */
    Date date;
    String timeinhhmm;


    public DriverCompanyDetailModel getMasterCompanyDetail() {
        return masterCompanyDetail;
    }

    public void setMasterCompanyDetail(DriverCompanyDetailModel masterCompanyDetail) {
        this.masterCompanyDetail = masterCompanyDetail;
    }

    public DriverCompanyDetailModel getOriginCompanyDetail() {
        return originCompanyDetail;
    }

    public void setOriginCompanyDetail(DriverCompanyDetailModel originCompanyDetail) {
        this.originCompanyDetail = originCompanyDetail;
    }

    public DriverCompanyDetailModel getDriverCompanyDetail() {
        return driverCompanyDetail;
    }

    public void setDriverCompanyDetail(DriverCompanyDetailModel driverCompanyDetail) {
        this.driverCompanyDetail = driverCompanyDetail;
    }

    public TypeDetails getTypeDetails() {
        return typeDetails;
    }

    public void setTypeDetails(TypeDetails typeDetails) {
        this.typeDetails = typeDetails;
    }
}
