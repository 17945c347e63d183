/*
 * Holds one city's pricing for a service type, parsed by Gson into fields that have getters but no
 * setters, so every value stays as parsed. The nested type details are parsed from their own JSON
 * object and stay null when that key is missing.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service type of a city with its prices. The prices are primitives, so a missing key reads
 * as 0.
 */
public class CityType {

    /**
     * Filled from the "_id" key; the separate city id and type id link this entry to its city and
     * to its type.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("typeid")
    @Expose
    private String typeid;
    @SerializedName("type_details")
    @Expose
    private TypeDetails typeDetails;
    /**
     * The base price and the distance it covers are stored apart, and this class does no fare
     * arithmetic with them.
     */
    @SerializedName("base_price")
    @Expose
    private double basePrice;
    @SerializedName("base_price_distance")
    @Expose
    private double basePriceDistance;
    @SerializedName("price_per_unit_distance")
    @Expose
    private double pricePerUnitDistance;
    @SerializedName("price_for_total_time")
    @Expose
    private double priceForTotalTime;
    @SerializedName("price_for_waiting_time")
    @Expose
    private double priceForWaitingTime;
    @SerializedName("min_fare")
    @Expose
    private double minFare;
    /**
     * A surge multiplier missing from the JSON reads as 0 rather than 1, so a reader that
     * multiplies by it gets zero.
     */
    @SerializedName("surge_multiplier")
    @Expose
    private double surgeMultiplier;
    @SerializedName("tax")
    @Expose
    private double tax;
    @SerializedName("user_tax")
    @Expose
    private double userTax;
    @SerializedName("provider_tax")
    @Expose
    private double providerTax;

    public String getId() {
        return id;
    }

    public String getCityId() {
        return cityId;
    }

    public String getTypeid() {
        return typeid;
    }

    public TypeDetails getTypeDetails() {
        return typeDetails;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getBasePriceDistance() {
        return basePriceDistance;
    }

    public double getPricePerUnitDistance() {
        return pricePerUnitDistance;
    }

    public double getPriceForTotalTime() {
        return priceForTotalTime;
    }

    public double getPriceForWaitingTime() {
        return priceForWaitingTime;
    }

    public double getMinFare() {
        return minFare;
    }

    public double getSurgeMultiplier() {
        return surgeMultiplier;
    }

    public double getTax() {
        return tax;
    }

    public double getUserTax() {
        return userTax;
    }

    public double getProviderTax() {
        return providerTax;
    }
}
