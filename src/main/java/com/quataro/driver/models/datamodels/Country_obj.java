/*
 * Reads only the currency sign from a country object parsed by Gson; Gson ignores any other keys
 * in that object.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country_obj {

    @SerializedName("currencysign")
    @Expose
    private String currencysign;

    public String getCurrencysign() {
        return currencysign;
    }
}
