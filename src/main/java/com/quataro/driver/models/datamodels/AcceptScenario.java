package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * For one current vehicle type, the trip types that it may accept.
 */
public class AcceptScenario {

    @SerializedName("current")
    @Expose
    private String current;
    @SerializedName("accept")
    @Expose
    private List<String> accept = null;

    public String getCurrent() {
        return current;
    }

    public List<String> getAccept() {
        return accept;
    }
}
