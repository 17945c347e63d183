/*
 * Gson model of a reply's success flag, error code and message, plus fields that some trip calls
 * add: whether the provider was accepted, the trip id and a Provider. Any key missing from the
 * JSON leaves its field at the Java default: false, 0 or null.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.Provider;

/**
 * The plain reply of most calls: success, and error_code or message.
 */
public class IsSuccessResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * This is 0 when the reply has no error_code, so a 0 cannot be told apart from a code of 0
     * that the server sent.
     */
    @SerializedName("error_code")
    @Expose
    private int errorCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Kept as the int the JSON sends, not as a boolean; it reads 0 when the key is absent.
     */
    @SerializedName("is_provider_accepted")
    @Expose
    private int isProviderAccepted;
    @SerializedName("trip_id")
    @Expose
    private String tripId;
    @SerializedName("provider")
    @Expose
    private Provider provider;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getIsProviderAccepted() {
        return isProviderAccepted;
    }

    public String getTripId() {
        return tripId;
    }

    public Provider getProvider() {
        return provider;
    }
}
