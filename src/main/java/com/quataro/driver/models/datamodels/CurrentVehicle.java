/*
 * The vehicle's name, model and plate number, plus a flag for expired documents, all parsed by
 * Gson into read-only fields.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because ProviderDetailResponse is.
 */
public class CurrentVehicle implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("plate_no")
    @Expose
    private String plateNo;
    /**
     * A missing key reads as false, so an absent flag looks the same as unexpired documents; the
     * getter is named isIsDocumentsExpired because the field already starts with "is".
     */
    @SerializedName("is_documents_expired")
    @Expose
    private boolean isDocumentsExpired;

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public boolean isIsDocumentsExpired() {
        return isDocumentsExpired;
    }
}
