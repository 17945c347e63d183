/*
 * Holds one period's trip-request counters and ratios as Gson reads them from JSON, and
 * EarningResponse uses this same shape for both the day and the week. It has getters only, so its
 * values are set solely by parsing, and any absent key leaves its int or double at 0.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProviderDailyAnalytic {

    /**
     * In seconds.
     */
    @SerializedName("total_online_time")
    @Expose
    private int totalOnlineTime;
    @SerializedName("received")
    @Expose
    private int received;
    @SerializedName("accepted")
    @Expose
    private int accepted;
    /**
     * Spelled "acception" in both the key and the field; the annotation string must stay as the
     * server sends it, or the ratio is never read and stays 0.0.
     */
    @SerializedName("acception_ratio")
    @Expose
    private double acceptionRatio;
    @SerializedName("completed")
    @Expose
    private int completed;
    @SerializedName("completed_ratio")
    @Expose
    private double completedRatio;
    @SerializedName("rejected")
    @Expose
    private int rejected;
    @SerializedName("rejection_ratio")
    @Expose
    private double rejectionRatio;
    @SerializedName("cancelled")
    @Expose
    private int cancelled;
    @SerializedName("cancellation_ratio")
    @Expose
    private double cancellationRatio;

    /**
     * Returns whole seconds as an int, so 5400 reads as 1 hour 30 minutes; divide before showing
     * hours or minutes.
     */
    public int getTotalOnlineTime() {
        return totalOnlineTime;
    }

    public int getReceived() {
        return received;
    }

    public int getAccepted() {
        return accepted;
    }

    public double getAcceptionRatio() {
        return acceptionRatio;
    }

    public int getCompleted() {
        return completed;
    }

    public double getCompletedRatio() {
        return completedRatio;
    }

    public int getRejected() {
        return rejected;
    }

    public double getRejectionRatio() {
        return rejectionRatio;
    }

    public int getCancelled() {
        return cancelled;
    }

    public double getCancellationRatio() {
        return cancellationRatio;
    }
}
