/*
 * Carries the provider's position as a list that Gson reads; getProviderLocation returns null when
 * the key is absent, and index 0 holds the latitude.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProviderForCurrent {

    /**
     * Latitude then longitude.
     */
    @SerializedName("providerLocation")
    @Expose
    private List<Double> providerLocation = null;

    public List<Double> getProviderLocation() {
        return providerLocation;
    }
}
