package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a new subscription, built by hand and sent with new Gson().toJson, so its
 * serialized names are the request keys.
 */
public class PriceItem {

    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("quantity")
    @Expose
    private int quantity;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
