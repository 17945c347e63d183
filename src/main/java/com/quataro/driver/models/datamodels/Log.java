/*
 * Holds one parsed record made of an id, a total trip figure and an amount.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Log {

    /**
     * As an Object, the id becomes a String, a Double or a map depending on the JSON value.
     */
    @SerializedName("_id")
    @Expose
    private Object id;
    /**
     * Primitive doubles stay 0.0 when their key is missing, so an absent value cannot be told
     * apart from a real zero.
     */
    @SerializedName("total_trip")
    @Expose
    private double totalTrip;
    @SerializedName("amount")
    @Expose
    private double amount;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public double getTotalTrip() {
        return totalTrip;
    }

    public void setTotalTrip(double totalTrip) {
        this.totalTrip = totalTrip;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}
