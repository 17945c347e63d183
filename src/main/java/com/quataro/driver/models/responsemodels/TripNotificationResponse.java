/*
 * Gson model of a trip notification list; detail is null, not empty, when the key is absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.TripNotification;

import java.util.List;

public class TripNotificationResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("detail")
    @Expose
    private List<TripNotification> detail = null;

    public boolean isSuccess() {
        return success;
    }

    public List<TripNotification> getDetail() {
        return detail;
    }
}
