/*
 * Holds one vehicle type's pricing as Gson reads it: the base price and the distance it covers,
 * per-distance and per-time prices, a unit code, a surge flag with start and end hours, and a
 * wallet rule for cash requests. Every field is a String or a primitive, so the class is
 * serializable without any other types.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A vehicle type with its prices and surge hours. Serializable because ProviderDetailResponse is.
 */
public class TypeDetails implements Serializable {

    @SerializedName("typename")
    @Expose
    private String typename;
    @SerializedName("type_image_url")
    @Expose
    private String typeImageUrl;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Prices are doubles that default to 0.0 when absent, so a type with no base_price key looks
     * free rather than unset.
     */
    @SerializedName("base_price")
    @Expose
    private double basePrice;
    @SerializedName("base_price_distance")
    @Expose
    private double basePriceDistance;
    @SerializedName("distance_price")
    @Expose
    private double distancePrice;
    @SerializedName("unit")
    @Expose
    private int unit;
    @SerializedName("time_price")
    @Expose
    private double timePrice;
    @SerializedName("timezone")
    @Expose
    private String timezone;
    /**
     * Server time and timezone stay as strings; this class does not convert them.
     */
    @SerializedName("server_time")
    @Expose
    private String serverTime;
    /**
     * An int flag like those in Trip, not a boolean, so compare it with a number.
     */
    @SerializedName("is_surge_hours")
    @Expose
    private int isSurgeHours;
    /**
     * Hours are ints that nothing here checks, so a start later than the end reaches callers
     * unchanged.
     */
    @SerializedName("surge_start_hour")
    @Expose
    private int surgeStartHour;
    @SerializedName("surge_end_hour")
    @Expose
    private int surgeEndHour;
    /**
     * The only boolean here, paired by name with the minimum amount below; when missing, the two
     * default to false and 0.0.
     */
    @SerializedName("is_check_provider_wallet_amount_for_received_cash_request")
    @Expose
    private boolean isCheckProviderWalletAmountForReceivedCashRequest;
    @SerializedName("provider_min_wallet_amount_set_for_received_cash_request")
    @Expose
    private double providerMinWalletAmountSetForReceivedCashRequest;

    public String getTypename() {
        return typename;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getBasePriceDistance() {
        return basePriceDistance;
    }

    public double getDistancePrice() {
        return distancePrice;
    }

    public int getUnit() {
        return unit;
    }

    public double getTimePrice() {
        return timePrice;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getServerTime() {
        return serverTime;
    }

    public int getIsSurgeHours() {
        return isSurgeHours;
    }

    public int getSurgeStartHour() {
        return surgeStartHour;
    }

    public int getSurgeEndHour() {
        return surgeEndHour;
    }

    public boolean isCheckProviderWalletAmountForReceivedCashRequest() {
        return isCheckProviderWalletAmountForReceivedCashRequest;
    }

    public double getProviderMinWalletAmountSetForReceivedCashRequest() {
        return providerMinWalletAmountSetForReceivedCashRequest;
    }
}
