/*
 * Holds one queue log row as Gson reads it: amount, entry and exit times, plate, schedule flag and
 * a nested Provider object.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One queue log entry. A date header row is built by hand with only its entry time set.
 */
public class TransactionLog {

    @SerializedName("amount")
    @Expose
    private double amount;
    /**
     * Epoch milliseconds, like exitTime.
     */
    @SerializedName("entry_time")
    @Expose
    private long entryTime;
    @SerializedName("exit_time")
    @Expose
    private long exitTime;
    /**
     * The key is spelled number_plat, and the getter keeps that spelling.
     */
    @SerializedName("number_plat")
    @Expose
    private String numberPlat;
    @SerializedName("is_schedule")
    @Expose
    private boolean isSchedule;
    @SerializedName("provider_detail")
    @Expose
    private Provider providerDetail;

    public double getAmount() {
        return amount;
    }

    public long getEntryTime() {
        return entryTime;
    }

    /**
     * This is the only setter. A hand-built header keeps every other field at its default: amount
     * 0.0, exitTime 0, isSchedule false, and numberPlat and providerDetail null.
     */
    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    /**
     * In epoch milliseconds, so exitTime minus entryTime gives the elapsed time; for example,
     * 1800000 ms is 30 minutes.
     */
    public long getExitTime() {
        return exitTime;
    }

    public String getNumberPlat() {
        return numberPlat;
    }

    public boolean getIsSchedule() {
        return isSchedule;
    }

    public Provider getProviderDetail() {
        return providerDetail;
    }
}
