/*
 * Carries one trip record parsed from JSON by Gson: addresses and coordinates, city fields,
 * pricing and commission figures, auction settings, team, market and auction flags, and nested
 * company and type details. A few unannotated fields (SelectedAuctionPrice, date, totalDistance,
 * timeinhhmm) sit beside the mapped ones and change only through their setters. No method here
 * derives any field from another.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class MarketTripNewModel {

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * partnerIds has no initializer, so it stays null when the key is missing; iterate it only
     * after a null check.
     */
    @SerializedName("partnerIds")
    @Expose
    private List<String> partnerIds ;


    @SerializedName("destination_address")
    @Expose
    private String destinationAddress;

    /**
     * The JSON key "dcity" fills destinationCity. Renaming the field is harmless, but changing the
     * annotation's key stops it from parsing.
     */
    @SerializedName("dcity")
    @Expose
    private String destinationCity;


    /**
     * Here _id is a String, so a JSON object or array in that key makes Gson throw and fails the
     * whole parse.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Gson reads and writes fields directly, not through accessors, so the isQuote()/setQuote
     * naming of these boolean accessors has no effect on parsing.
     */
    @SerializedName("isQuote")
    @Expose
    private boolean isQuote;


    @SerializedName("is_trip_for_team")
    @Expose
    private boolean isTripForTeam;

    @SerializedName("is_trip_for_market")
    @Expose
    private boolean isTripForMarket;

    @SerializedName("is_trip_in_auction")
    @Expose
    private boolean isTripInAuction;

    /**
     * Being Object, teamPartnerId accepts a string, a number (as Double) or a nested object (as a
     * map).
     */
    @SerializedName("team_partner_id")
    @Expose
    private Object teamPartnerId;


    /**
     * createdAt, like the other time fields, is kept as a raw string; nothing here parses it, so
     * its format is whatever the JSON sends.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("timezone")
    @Expose
    private String timezone;


    /**
     * Primitive int, double and long fields fall back to 0 or 0.0 when their key is absent, so a
     * zero may mean the key was missing.
     */
    @SerializedName("pax")
    @Expose
    private int pax;

    /**
     * Each inner JSON array element is built by Gson's generic rules as a String, Double, Boolean,
     * map or list, so numbers arrive as Double even when whole: 3 reads back as 3.0.
     */
    @SerializedName("logs")
    @Expose
    private List<List<Object>> logs ;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("distance")
    @Expose
    private double distance;

    /**
     * unit is an int like paymentMode and isUsedMeterPrice; a JSON value with a fraction, such as
     * 1.5, makes Gson throw rather than truncate.
     */
    @SerializedName("unit")
    @Expose
    private int unit;


    /**
     * providerCommission is an int, while adminProfit and providerServiceFees are doubles, so only
     * the latter keep fractional parts.
     */
    @SerializedName("provider_commission")
    @Expose
    private int providerCommission;

    @SerializedName("admin_profit")
    @Expose
    private double adminProfit;

    @SerializedName("auction_percentage_step")
    @Expose
    private int auctionPercentageStep;

    /**
     * The auction window bounds are longs, so they hold values beyond the int range without
     * overflow.
     */
    @SerializedName("auction_begin_timewindow")
    @Expose
    private long auctionBeginTimewindow;

    @SerializedName("auction_end_timewindow")
    @Expose
    private long auctionEndTimewindow;




    public List<String> getPartnerIds() {
        return partnerIds;
    }

    public void setPartnerIds(List<String> partnerIds) {
        this.partnerIds = partnerIds;
    }

    /**
     * This accessor is declared above its field; Java resolves fields regardless of position, so
     * the order is cosmetic.
     */
    public int getAuctionInterval() {
        return auctionInterval;
    }

    public void setAuctionInterval(int auctionInterval) {
        this.auctionInterval = auctionInterval;
    }

    @SerializedName("auction_interval")
    @Expose
    private int auctionInterval;

    public int getAuctionPercentageStep() {
        return auctionPercentageStep;
    }

    public void setAuctionPercentageStep(int auctionPercentageStep) {
        this.auctionPercentageStep = auctionPercentageStep;
    }

    public double getProviderServiceFees() {
        return providerServiceFees;
    }

    public void setProviderServiceFees(double providerServiceFees) {
        this.providerServiceFees = providerServiceFees;
    }

    @SerializedName("provider_service_fees")
    @Expose
    private double providerServiceFees;


    public String getTripStatusChangeTime() {
        return tripStatusChangeTime;
    }

    public void setTripStatusChangeTime(String tripStatusChangeTime) {
        this.tripStatusChangeTime = tripStatusChangeTime;
    }

    @SerializedName("trip_status_change_time")
    @Expose
    private String tripStatusChangeTime;


    @SerializedName("source_address")
    @Expose
    private String sourceAddress;

    /**
     * Neither coordinate list is checked for length or element order; each arrives exactly as its
     * JSON array, and the explicit null matches the default.
     */
    @SerializedName("sourceLocation")
    @Expose
    private List<Double> sourceLocation=null;


    @SerializedName("destinationLocation")
    @Expose
    private List<Double> destinationLocation=null;

    @SerializedName("server_start_time_for_schedule")
    @Expose
    private String serverStartTimeForSchedule;
    @SerializedName("payment_mode")
    @Expose
    private int paymentMode;

    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("is_used_meter_price")
    @Expose
    private int isUsedMeterPrice;
    @SerializedName("total")
    @Expose
    private double total;
    @SerializedName("unique_id")
    @Expose
    private int uniqueId;

    /**
     * The field is typed DriverCompanyDetailModel, so "master_company_detail" is parsed into that
     * class, not into MasterCompanyDetail.
     */
    public DriverCompanyDetailModel getMasterCompanyDetail() {
        return masterCompanyDetail;
    }

    public void setMasterCompanyDetail(DriverCompanyDetailModel masterCompanyDetail) {
        this.masterCompanyDetail = masterCompanyDetail;
    }

    @SerializedName("master_company_detail")
    @Expose
    private DriverCompanyDetailModel masterCompanyDetail;






    /**
     * Because the class has an implicit no-argument constructor, Gson runs this initializer, so
     * the value stays 0.0 unless the JSON carries a key spelled exactly SelectedAuctionPrice.
     */
    Double SelectedAuctionPrice=0.0;






    /**
     * typeDetails is package-private yet annotated, and Gson fills it from "type_detail"
     * regardless of access level.
     */
    @SerializedName("type_detail")
    @Expose
    TypeDetails typeDetails;


    Date date;
    String totalDistance;
    String timeinhhmm;


    public Double getSelectedAuctionPrice() {
        return SelectedAuctionPrice;
    }

    /**
     * Accepts null, after which the getter returns null instead of 0.0, and unboxing that result
     * throws.
     */
    public void setSelectedAuctionPrice(Double selectedAuctionPrice) {
        SelectedAuctionPrice = selectedAuctionPrice;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTimeinhhmm() {
        return timeinhhmm;
    }

    public void setTimeinhhmm(String timeinhhmm) {
        this.timeinhhmm = timeinhhmm;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }




    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public boolean isTripForTeam() {
        return isTripForTeam;
    }

    public void setTripForTeam(boolean tripForTeam) {
        isTripForTeam = tripForTeam;
    }

    public boolean isQuote() {
        return isQuote;
    }

    public void setQuote(boolean quote) {
        isQuote = quote;
    }

    public Object getTeamPartnerId() {
        return teamPartnerId;
    }

    public void setTeamPartnerId(Object teamPartnerId) {
        this.teamPartnerId = teamPartnerId;
    }

    public int getPax() {
        return pax;
    }

    public void setPax(int pax) {
        this.pax = pax;
    }

    public List<List<Object>> getLogs() {
        return logs;
    }

    public void setLogs(List<List<Object>> logs) {
        this.logs = logs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getProviderCommission() {
        return providerCommission;
    }

    public void setProviderCommission(int providerCommission) {
        this.providerCommission = providerCommission;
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



    public String getServerStartTimeForSchedule() {
        return serverStartTimeForSchedule;
    }

    public void setServerStartTimeForSchedule(String serverStartTimeForSchedule) {
        this.serverStartTimeForSchedule = serverStartTimeForSchedule;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getIsUsedMeterPrice() {
        return isUsedMeterPrice;
    }

    public void setIsUsedMeterPrice(int isUsedMeterPrice) {
        this.isUsedMeterPrice = isUsedMeterPrice;
    }


    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }


    public double getAdminProfit() {
        return adminProfit;
    }

    public void setAdminProfit(double adminProfit) {
        this.adminProfit = adminProfit;
    }


    public long getAuctionBeginTimewindow() {
        return auctionBeginTimewindow;
    }

    public void setAuctionBeginTimewindow(long auctionBeginTimewindow) {
        this.auctionBeginTimewindow = auctionBeginTimewindow;
    }

    public long getAuctionEndTimewindow() {
        return auctionEndTimewindow;
    }

    public void setAuctionEndTimewindow(long auctionEndTimewindow) {
        this.auctionEndTimewindow = auctionEndTimewindow;
    }

    public boolean isTripInAuction() {
        return isTripInAuction;
    }

    public void setTripInAuction(boolean tripInAuction) {
        isTripInAuction = tripInAuction;
    }

    public boolean isTripForMarket() {
        return isTripForMarket;
    }

    public void setTripForMarket(boolean tripForMarket) {
        isTripForMarket = tripForMarket;
    }



    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }



    public TypeDetails getTypeDetails() {
        return typeDetails;
    }

    public void setTypeDetails(TypeDetails typeDetails) {
        this.typeDetails = typeDetails;
    }

}
