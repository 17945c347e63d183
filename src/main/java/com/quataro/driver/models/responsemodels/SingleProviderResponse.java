/*
 * Gson model of a search reply that holds a provider or a company.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.Provider;

public class SingleProviderResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("provider")
    @Expose
    private Provider provider;
    /**
     * The company is parsed into the same Provider type as provider, read under the key "company".
     */
    @SerializedName("company")
    @Expose
    private Provider company;

    public boolean isSuccess() {
        return success;
    }

    public Provider getProvider() {
        return provider;
    }

    public Provider getCompany() {
        return company;
    }
}
