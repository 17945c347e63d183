/*
 * Gson model of one product request reply: a success flag, the ProductRequest itself and the two
 * companies involved. Absent keys leave null objects.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.CompanyDetail;
import com.quataro.driver.models.datamodels.ProductRequest;

public class ProductApproveResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("request")
    @Expose
    private ProductRequest request;
    /**
     * Both companies parse as CompanyDetail; only the JSON key tells the sender from the receiver.
     */
    @SerializedName("sender_company")
    @Expose
    private CompanyDetail senderCompany;
    @SerializedName("receiver_company")
    @Expose
    private CompanyDetail receiverCompany;

    public boolean isSuccess() {
        return success;
    }

    public ProductRequest getRequest() {
        return request;
    }

    public CompanyDetail getSenderCompany() {
        return senderCompany;
    }

    public CompanyDetail getReceiverCompany() {
        return receiverCompany;
    }
}
