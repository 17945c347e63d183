/*
 * Pairs a success flag with the company_list array, which Gson reads into Company objects;
 * getCompanyList returns null when the key is absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.Company;

import java.util.List;

public class CompanyList {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("company_list")
    @Expose
    private List<Company> companyList = null;

    public boolean getSuccess() {
        return success;
    }

    public List<Company> getCompanyList() {
        return companyList;
    }
}
