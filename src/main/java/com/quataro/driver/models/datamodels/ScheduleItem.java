package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of a schedule plan: a price id, its maximum quantity and whether the quantity may
 * be changed.
 */
public class ScheduleItem {

    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("maxQuantity")
    @Expose
    private int maxQuantity;
    @SerializedName("isDynamic")
    @Expose
    private boolean isDynamic;

    public String getPrice() {
        return price;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public boolean getIsDynamic() {
        return isDynamic;
    }
}
