/*
 * Pairs a numeric unique id and a partner id with a nested Company that Gson parses from the
 * "company_detail" object; that company is null when the key is absent.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyCreateTrip {

    @SerializedName("unique_id")
    @Expose
    private int uniqueId;
    @SerializedName("partner_id")
    @Expose
    private String partnerId;
    @SerializedName("company_detail")
    @Expose
    private Company companyDetail;

    public int getUniqueId() {
        return uniqueId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public Company getCompanyDetail() {
        return companyDetail;
    }
}
