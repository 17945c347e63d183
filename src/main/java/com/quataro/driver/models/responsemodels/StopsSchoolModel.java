/*
 * Gson model of one stop, with text fields and a coordinate.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stop of a school trip.
 */
public class StopsSchoolModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("place")
    @Expose
    private String place;
    @SerializedName("label")
    @Expose
    private String label;
    /**
     * These are primitive doubles, so a stop that lacks latitude or longitude reads 0.0, and that
     * cannot be told apart from a real zero.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getPlace() {
        return place;
    }

    public String getLabel() {
        return label;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
