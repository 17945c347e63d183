/*
 * A named plan with its ScheduleItem list, read by Gson; getItems returns null, not an empty list,
 * when the items key is absent.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchedulePlan {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("items")
    @Expose
    private List<ScheduleItem> items = null;

    public String getName() {
        return name;
    }

    public List<ScheduleItem> getItems() {
        return items;
    }
}
