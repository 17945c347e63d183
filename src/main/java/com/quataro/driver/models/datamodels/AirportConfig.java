/*
 * Carries five airport-related numeric settings parsed by Gson from JSON, three of them under the
 * same key names that Airport also maps. Every field is a primitive long with no @Expose. Absent
 * keys therefore read as 0, and a Gson instance that requires @Expose skips every field.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class AirportConfig {

    @SerializedName("maxAirportDrivers")
    private long maxAirportDrivers;

    @SerializedName("airportExitTime")
    private long airportExitTime;

    @SerializedName("airportEntryTime")
    private long airportEntryTime;

    /**
     * No unit is fixed here; the class stores whatever number the JSON holds, with no range check.
     */
    @SerializedName("removeExitTime")
    private long removeExitTime;

    @SerializedName("emptyAirportTime")
    private long emptyAirportTime;

    public long getAirportEntryTime() {
        return airportEntryTime;
    }

    public void setAirportEntryTime(long airportEntryTime) {
        this.airportEntryTime = airportEntryTime;
    }

    public long getAirportExitTime() {
        return airportExitTime;
    }

    public void setAirportExitTime(long airportExitTime) {
        this.airportExitTime = airportExitTime;
    }

    public long getEmptyAirportTime() {
        return emptyAirportTime;
    }

    public void setEmptyAirportTime(long emptyAirportTime) {
        this.emptyAirportTime = emptyAirportTime;
    }

    public long getMaxAirportDrivers() {
        return maxAirportDrivers;
    }

    public void setMaxAirportDrivers(long maxAirportDrivers) {
        this.maxAirportDrivers = maxAirportDrivers;
    }

    public long getRemoveExitTime() {
        return removeExitTime;
    }

    public void setRemoveExitTime(long removeExitTime) {
        this.removeExitTime = removeExitTime;
    }
}
