/*
 * Reads a reply shaped as success plus price, where price is an object holding a data array of
 * PriceData.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.PriceData;

import java.util.List;

public class GetPriceResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("price")
    @Expose
    private PriceList price;

    public boolean isSuccess() {
        return success;
    }

    public PriceList getPrice() {
        return price;
    }

    /**
     * Static, so Gson can build it without an enclosing GetPriceResponse; getData returns null
     * when data is absent.
     */
    public static class PriceList {

        @SerializedName("data")
        @Expose
        private List<PriceData> data = null;

        public List<PriceData> getData() {
            return data;
        }
    }
}
