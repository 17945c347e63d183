/*
 * Gson model of a provider list reply; providers is null, not empty, when the key is absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.Provider;

import java.util.List;

public class ProviderList {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("providers")
    @Expose
    private List<Provider> providers = null;

    public boolean getSuccess() {
        return success;
    }

    public List<Provider> getProviders() {
        return providers;
    }
}
