/*
 * Gson wrapper for a response that carries a success flag and a list of
 * ResponseModelAirportByProvider entries, both marked @Expose. airports starts null and stays null
 * when its key is absent, so callers must check it before iterating.
 */
package com.quataro.driver.models.airportQueue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AirportModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("airports")
    @Expose
    private List<ResponseModelAirportByProvider> airports = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<ResponseModelAirportByProvider> getAirports() {
        return airports;
    }

    public void setAirports(List<ResponseModelAirportByProvider> airports) {
        this.airports = airports;
    }
}
