/*
 * Gson model of an earnings reply: a success flag, a currency string and an EarningDetail.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.EarningDetail;

public class ProviderEarningResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * The currency sits beside the detail, not inside it, so read both objects to show an amount
     * with its currency.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("detail")
    @Expose
    private EarningDetail detail;

    public boolean getSuccess() {
        return success;
    }

    public String getCurrency() {
        return currency;
    }

    public EarningDetail getDetail() {
        return detail;
    }
}
