/*
 * Reads a success flag and the schedulePlan array, whose key is camel case unlike snake_case keys
 * such as error_code elsewhere; getSchedulePlan returns null when the key is absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.SchedulePlan;

import java.util.List;

public class GetSchedulePlanResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("schedulePlan")
    @Expose
    private List<SchedulePlan> schedulePlan = null;

    public boolean isSuccess() {
        return success;
    }

    public List<SchedulePlan> getSchedulePlan() {
        return schedulePlan;
    }
}
