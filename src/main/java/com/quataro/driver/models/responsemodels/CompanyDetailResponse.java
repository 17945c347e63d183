/*
 * Pairs a success flag with one company; the flag defaults to false, and getCompany returns null
 * when the company key is missing.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.CompanyDetail;

public class CompanyDetailResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("company")
    @Expose
    private CompanyDetail company;

    public boolean getSuccess() {
        return success;
    }

    public CompanyDetail getCompany() {
        return company;
    }
}
