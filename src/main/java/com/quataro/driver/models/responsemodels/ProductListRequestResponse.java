/*
 * Holds the Gson-parsed reply for a page of product requests: a success flag, a message, the list
 * of ProductRequest items and the total page count.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.ProductRequest;

import java.util.List;

public class ProductListRequestResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("requests")
    @Expose
    private List<ProductRequest> requests = null;
    @SerializedName("totalPage")
    @Expose
    private int totalPage;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setRequests(List<ProductRequest> requests) {
        this.requests = requests;
    }

    public List<ProductRequest> getRequests() {
        return requests;
    }
}
