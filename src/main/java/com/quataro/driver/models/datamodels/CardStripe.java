/*
 * One stored card parsed by Gson into read-only fields: its id and its last four digits, each null
 * when its key is missing.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardStripe {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("last_four")
    @Expose
    private String lastFour;

    public String getId() {
        return id;
    }

    public String getLastFour() {
        return lastFour;
    }
}
