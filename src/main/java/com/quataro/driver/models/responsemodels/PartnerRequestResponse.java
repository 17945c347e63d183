/*
 * Gson model of replies from the partner network: a success flag and error code, one partner's
 * detail, two lists of PartnerRequest rows under separate keys, and a list of Provider rows.
 * ApiInterface returns this type from several calls; each reply may fill only some of these
 * fields, and the others stay null.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.Partner;
import com.quataro.driver.models.datamodels.PartnerRequest;
import com.quataro.driver.models.datamodels.Provider;

import java.util.List;

public class PartnerRequestResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("error_code")
    @Expose
    private int errorCode;
    @SerializedName("partner_detail")
    @Expose
    private Partner partnerDetail;
    @SerializedName("partner_requests")
    @Expose
    private List<PartnerRequest> partnerRequests = null;
    /**
     * The same PartnerRequest type as partnerRequests, read from its own key; the two lists are
     * filled independently of each other.
     */
    @SerializedName("company_request")
    @Expose
    private List<PartnerRequest> companyRequest = null;
    @SerializedName("providers")
    @Expose
    private List<Provider> providers = null;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Partner getPartnerDetail() {
        return partnerDetail;
    }

    public List<PartnerRequest> getPartnerRequests() {
        return partnerRequests;
    }

    public List<PartnerRequest> getCompanyRequest() {
        return companyRequest;
    }

    public List<Provider> getProviders() {
        return providers;
    }
}
