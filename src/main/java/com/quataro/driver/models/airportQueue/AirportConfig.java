/*
 * Gson-mapped settings for an airport queue, where each JSON key matches its field name. The boxed
 * Integer and String fields stay null when their key is missing, while distanceForBufferToMain
 * keeps its 0.0 initializer in that case. The getters and setters only read and write the public
 * fields, so code can use either. Unlike the sibling models, no field is marked @Expose, so a Gson
 * instance set to exclude fields without @Expose would skip every one of them.
 */
package com.quataro.driver.models.airportQueue;

import com.google.gson.annotations.SerializedName;

public class AirportConfig {

    @SerializedName("maxAirportDrivers")
    public Integer maxAirportDrivers;
    @SerializedName("airportEntryTime")
    public Integer airportEntryTime;
    @SerializedName("airportExitTime")
    public Integer airportExitTime;
    @SerializedName("removeExitTime")
    public Integer removeExitTime;
    @SerializedName("emptyAirportTime")
    public Integer emptyAirportTime;
    @SerializedName("minAirportDriver")
    public Integer minAirportDriver;
    /**
     * Both timestamps are kept as raw strings and are not parsed anywhere in this class.
     */
    @SerializedName("lastExitAt")
    public String lastExitAt;
    @SerializedName("lastMailSend")
    public String lastMailSend;
    @SerializedName("distanceForBufferToMain")
    public Double distanceForBufferToMain=0.0;


    public Integer getMaxAirportDrivers() {
        return maxAirportDrivers;
    }

    public void setMaxAirportDrivers(Integer maxAirportDrivers) {
        this.maxAirportDrivers = maxAirportDrivers;
    }

    public Integer getAirportEntryTime() {
        return airportEntryTime;
    }

    public void setAirportEntryTime(Integer airportEntryTime) {
        this.airportEntryTime = airportEntryTime;
    }

    public Integer getAirportExitTime() {
        return airportExitTime;
    }

    public void setAirportExitTime(Integer airportExitTime) {
        this.airportExitTime = airportExitTime;
    }

    public Integer getRemoveExitTime() {
        return removeExitTime;
    }

    public void setRemoveExitTime(Integer removeExitTime) {
        this.removeExitTime = removeExitTime;
    }

    public Integer getEmptyAirportTime() {
        return emptyAirportTime;
    }

    public void setEmptyAirportTime(Integer emptyAirportTime) {
        this.emptyAirportTime = emptyAirportTime;
    }

    public Integer getMinAirportDriver() {
        return minAirportDriver;
    }

    public void setMinAirportDriver(Integer minAirportDriver) {
        this.minAirportDriver = minAirportDriver;
    }

    public String getLastExitAt() {
        return lastExitAt;
    }

    public void setLastExitAt(String lastExitAt) {
        this.lastExitAt = lastExitAt;
    }

    public String getLastMailSend() {
        return lastMailSend;
    }

    public void setLastMailSend(String lastMailSend) {
        this.lastMailSend = lastMailSend;
    }

    public Double getDistanceForBufferToMain() {
        return distanceForBufferToMain;
    }

    public void setDistanceForBufferToMain(Double distanceForBufferToMain) {
        this.distanceForBufferToMain = distanceForBufferToMain;
    }
}
