/*
 * Holds one airport record as Gson maps it from JSON. The record has identity and partner id
 * strings, a boolean flag, two lists of AirportUser entries, a nested list of Double values, and
 * three numeric counts or times. Gson fills the fields directly by their serialized names. The
 * getters and setters therefore matter only to app code that reads or edits an already parsed
 * object. Fields without @Expose are still read by a default Gson instance, but they are skipped
 * when Gson is built to require @Expose.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Airport {

    @SerializedName("maxAirportDrivers")
    private long maxAirportDrivers;

    @Expose
    @SerializedName("isAirport")
    private Boolean isAirport;

    @Expose
    @SerializedName("users")
    private List<AirportUser> users = null;

    @Expose
    @SerializedName("currentProviders")
    private List<AirportUser> currentProviders;

    @SerializedName("airportEntryTime")
    private long airportEntryTime;

    @Expose
    @SerializedName("airportLatLong")
    private List<List<Double>> airportLatLong = null;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("partner_id")
    private String partnerId;

    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("__v")
    private Integer v;

    @SerializedName("airportExitTime")
    private long airportExitTime;

    /**
     * Unboxes the Boolean field, so it throws NullPointerException when "isAirport" was absent or
     * null in the JSON, or was set to null through the setter.
     */
    public boolean getIsAirport() {
        return isAirport;
    }

    public void setIsAirport(Boolean isAirport) {
        this.isAirport = isAirport;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AirportUser> getUsers() {
        return users;
    }

    public void setUsers(List<AirportUser> users) {
        this.users = users;
    }

    public List<List<Double>> getAirportLatLong() {
        return airportLatLong;
    }

    public void setAirportLatLong(List<List<Double>> airportLatLong) {
        this.airportLatLong = airportLatLong;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public void setCurrentProviders(List<AirportUser> currentProviders) {
        this.currentProviders = currentProviders;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * object.
     */
    public List<AirportUser> getCurrentProviders() {
        return currentProviders;
    }

    public long getAirportExitTime() {
        return airportExitTime;
    }

    public void setAirportExitTime(long airportExitTime) {
        this.airportExitTime = airportExitTime;
    }

    public long getMaxAirportDrivers() {
        return maxAirportDrivers;
    }

    public void setMaxAirportDrivers(long maxAirportDrivers) {
        this.maxAirportDrivers = maxAirportDrivers;
    }

    public long getAirportEntryTime() {
        return airportEntryTime;
    }

    public void setAirportEntryTime(long airportEntryTime) {
        this.airportEntryTime = airportEntryTime;
    }
}
