/*
 * Holds an invoice reply: a success flag, an int error code, the Trip and its CityType service.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.CityType;
import com.quataro.driver.models.datamodels.Trip;

public class InvoiceResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("error_code")
    @Expose
    private int errorCode;
    /**
     * trip and tripService are null when their keys are missing, while success and errorCode fall
     * back to false and 0.
     */
    @SerializedName("trip")
    @Expose
    private Trip trip;
    @SerializedName("trip_service")
    @Expose
    private CityType tripService;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Trip getTrip() {
        return trip;
    }

    public CityType getTripService() {
        return tripService;
    }
}
