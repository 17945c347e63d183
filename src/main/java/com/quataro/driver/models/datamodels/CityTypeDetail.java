/*
 * Holds the pricing and tax settings of one service type in one city as Gson decodes them from
 * JSON, tied together by the service type id and city id strings. Every field is a boxed Integer,
 * Double or String. Any key missing from the response stays null, and arithmetic that unboxes such
 * a field throws NullPointerException. The class only stores values; it computes no fare and
 * checks no range. Each field has a plain getter and setter that read or replace it directly.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityTypeDetail {

    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("service_type_id")
    private String serviceTypeId;
    @Expose
    @SerializedName("city_id")
    private String cityId;
    @Expose
    @SerializedName("service_type_name")
    private String serviceTypeName;
    /**
     * Integer, so Gson rejects a fractional value such as 12.5 with a JsonSyntaxException, while
     * 12 or 12.0 both parse to 12.
     */
    @Expose
    @SerializedName("min_fare")
    private Integer minFare;
    @Expose
    @SerializedName("base_price_distance")
    private Integer basePriceDistance;
    /**
     * Double, unlike the Integer base_price_distance above, so a base price may carry decimals
     * such as 2.75.
     */
    @Expose
    @SerializedName("base_price")
    private Double basePrice;
    @Expose
    @SerializedName("price_per_unit_distance")
    private Double pricePerUnitDistance;
    @Expose
    @SerializedName("waiting_time_start_after_minute")
    private Integer waitingTimeStartAfterMinute;
    @Expose
    @SerializedName("price_for_waiting_time")
    private Double priceForWaitingTime;
    @Expose
    @SerializedName("price_for_total_time")
    private Double priceForTotalTime;
    /**
     * The multiplier is an Integer too, so a value like 1.5 fails to parse rather than being
     * rounded.
     */
    @Expose
    @SerializedName("surge_multiplier")
    private Integer surgeMultiplier;
    /**
     * Start and end hours are separate values; nothing here requires the start to precede the end
     * or either to lie in 0 to 23.
     */
    @Expose
    @SerializedName("surge_start_hour")
    private Integer surgeStartHour;
    @Expose
    @SerializedName("surge_end_hour")
    private Integer surgeEndHour;
    /**
     * Held as an Integer, not a Boolean, so a JSON true or false here makes Gson throw instead of
     * converting.
     */
    @Expose
    @SerializedName("is_surge_hours")
    private Integer isSurgeHours;
    @Expose
    @SerializedName("tax")
    private Integer tax;
    @Expose
    @SerializedName("max_space")
    private Integer maxSpace;
    @Expose
    @SerializedName("cancellation_fee")
    private Double cancellationFee;
    /**
     * Timestamps stay raw strings; no date parsing or format check happens here.
     */
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The provider and user profit, tax and fee values are all Integers, so each must be a whole
     * number in the JSON.
     */
    @Expose
    @SerializedName("provider_profit")
    private Integer providerProfit;
    @Expose
    @SerializedName("provider_tax")
    private Integer providerTax;
    @Expose
    @SerializedName("user_tax")
    private Integer userTax;
    @Expose
    @SerializedName("provider_miscellaneous_fee")
    private Integer providerMiscellaneousFee;
    @Expose
    @SerializedName("user_miscellaneous_fee")
    private Integer userMiscellaneousFee;
    /**
     * Holds the "__v" key as received; nothing in this class reads it.
     */
    @Expose
    @SerializedName("__v")
    private Integer v;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * Returns the boxed value, which is null when "min_fare" was absent; unboxing it into an int
     * then throws.
     */
    public Integer getMinFare() {
        return minFare;
    }

    public void setMinFare(Integer minFare) {
        this.minFare = minFare;
    }

    public Integer getProviderProfit() {
        return providerProfit;
    }

    public void setProviderProfit(Integer providerProfit) {
        this.providerProfit = providerProfit;
    }

    public Integer getBasePriceDistance() {
        return basePriceDistance;
    }

    public void setBasePriceDistance(Integer basePriceDistance) {
        this.basePriceDistance = basePriceDistance;
    }

    /**
     * Returns null, not 0.0, when "base_price" was missing.
     */
    public Double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public Double getPricePerUnitDistance() {
        return pricePerUnitDistance;
    }

    public void setPricePerUnitDistance(Double pricePerUnitDistance) {
        this.pricePerUnitDistance = pricePerUnitDistance;
    }

    public Integer getWaitingTimeStartAfterMinute() {
        return waitingTimeStartAfterMinute;
    }

    public void setWaitingTimeStartAfterMinute(Integer waitingTimeStartAfterMinute) {
        this.waitingTimeStartAfterMinute = waitingTimeStartAfterMinute;
    }

    public Double getPriceForWaitingTime() {
        return priceForWaitingTime;
    }

    public void setPriceForWaitingTime(Double priceForWaitingTime) {
        this.priceForWaitingTime = priceForWaitingTime;
    }

    public Double getPriceForTotalTime() {
        return priceForTotalTime;
    }

    public void setPriceForTotalTime(Double priceForTotalTime) {
        this.priceForTotalTime = priceForTotalTime;
    }

    public Integer getSurgeMultiplier() {
        return surgeMultiplier;
    }

    public void setSurgeMultiplier(Integer surgeMultiplier) {
        this.surgeMultiplier = surgeMultiplier;
    }

    public Integer getSurgeStartHour() {
        return surgeStartHour;
    }

    public void setSurgeStartHour(Integer surgeStartHour) {
        this.surgeStartHour = surgeStartHour;
    }

    public Integer getSurgeEndHour() {
        return surgeEndHour;
    }

    public void setSurgeEndHour(Integer surgeEndHour) {
        this.surgeEndHour = surgeEndHour;
    }

    /**
     * Yields the stored Integer, not a boolean, so a truth test requires comparing against a
     * number.
     */
    public Integer getIsSurgeHours() {
        return isSurgeHours;
    }

    public void setIsSurgeHours(Integer isSurgeHours) {
        this.isSurgeHours = isSurgeHours;
    }

    public Integer getTax() {
        return tax;
    }

    public void setTax(Integer tax) {
        this.tax = tax;
    }

    public Integer getMaxSpace() {
        return maxSpace;
    }

    public void setMaxSpace(Integer maxSpace) {
        this.maxSpace = maxSpace;
    }

    /**
     * Returns the Double as decoded, so a fee such as 4.5 keeps its fraction.
     */
    public Double getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(Double cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns null, not 0, when "provider_tax" was absent from the response.
     */
    public Integer getProviderTax() {
        return providerTax;
    }

    public void setProviderTax(Integer providerTax) {
        this.providerTax = providerTax;
    }

    public Integer getUserTax() {
        return userTax;
    }

    public void setUserTax(Integer userTax) {
        this.userTax = userTax;
    }

    public Integer getProviderMiscellaneousFee() {
        return providerMiscellaneousFee;
    }

    public void setProviderMiscellaneousFee(Integer providerMiscellaneousFee) {
        this.providerMiscellaneousFee = providerMiscellaneousFee;
    }

    public Integer getUserMiscellaneousFee() {
        return userMiscellaneousFee;
    }

    public void setUserMiscellaneousFee(Integer userMiscellaneousFee) {
        this.userMiscellaneousFee = userMiscellaneousFee;
    }

    public Integer getV() {
        return v;
    }

    /**
     * Like every setter here, it accepts null and stores it without validation.
     */
    public void setV(Integer v) {
        this.v = v;
    }
}
