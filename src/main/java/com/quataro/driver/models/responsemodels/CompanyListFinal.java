/*
 * Holds a reply with a success flag, an int error code and two lists, companies and partners; each
 * list is null when its key is missing.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.CompanyCreateTrip;
import com.quataro.driver.models.datamodels.Partner;

import java.util.List;

public class CompanyListFinal {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Defaults to 0 when absent, so a 0 cannot be told apart from a reply with no error_code key.
     */
    @SerializedName("error_code")
    @Expose
    private int errorCode;
    @SerializedName("company_list")
    @Expose
    private List<CompanyCreateTrip> companyList = null;
    @SerializedName("partners")
    @Expose
    private List<Partner> partners = null;

    public boolean getSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<CompanyCreateTrip> getCompanyList() {
        return companyList;
    }

    public List<Partner> getPartners() {
        return partners;
    }
}
