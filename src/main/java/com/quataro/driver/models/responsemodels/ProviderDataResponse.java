/*
 * Gson model of the reply to registration: a success flag, an error code and message, the
 * provider's details and a partner email. Each key missing from the JSON leaves its default.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.Provider;

public class ProviderDataResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("error_code")
    @Expose
    private int errorCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("provider_detail")
    @Expose
    private Provider providerDetail;
    /**
     * A plain string beside providerDetail, not part of it; it is null when the reply omits it.
     */
    @SerializedName("partner_email")
    @Expose
    private String partnerEmail;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Provider getProviderDetail() {
        return providerDetail;
    }

    public String getPartnerEmail() {
        return partnerEmail;
    }
}
