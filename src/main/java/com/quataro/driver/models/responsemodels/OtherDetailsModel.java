/*
 * Holds the Gson mapping for the JSON keys vervoerder, callcentrum and stopsJSON, with each field
 * bound to its key through SerializedName.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OtherDetailsModel {
    @SerializedName("vervoerder")
    private String vervoerder;
    @SerializedName("callcentrum")
    private String callcentrum;

    public String getCallcentrum() {
        return callcentrum;
    }

    public void setCallcentrum(String callcentrum) {
        this.callcentrum = callcentrum;
    }

    public String getVervoerder() {
        return vervoerder;
    }

    public void setVervoerder(String vervoerder) {
        this.vervoerder = vervoerder;
    }

    public List<StopsSchoolModel> getStopsSchoolModelList() {
        return stopsSchoolModelList;
    }

    public void setStopsSchoolModelList(List<StopsSchoolModel> stopsSchoolModelList) {
        this.stopsSchoolModelList = stopsSchoolModelList;
    }

    /**
     * Only this field carries Expose, so a Gson instance built with
     * excludeFieldsWithoutExposeAnnotation fills it but leaves vervoerder and callcentrum null. It
     * stays null when stopsJSON is absent.
     */
    @Expose
    @SerializedName("stopsJSON")
    private List<StopsSchoolModel> stopsSchoolModelList = null;
}
