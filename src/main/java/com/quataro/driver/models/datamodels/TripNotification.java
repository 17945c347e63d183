/*
 * Holds one change notice for a trip as Gson reads it: who made the change, by name, email, phone
 * and an int type code, plus log lines and a creation time kept as text.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripNotification {

    /**
     * uniqueId and tripUniqueId are ints, so a missing key reads as 0.
     */
    @SerializedName("unique_id")
    @Expose
    private int uniqueId;
    @SerializedName("trip_unique_id")
    @Expose
    private int tripUniqueId;
    @SerializedName("changed_by_name")
    @Expose
    private String changedByName;
    @SerializedName("changed_by_email")
    @Expose
    private String changedByEmail;
    /**
     * Must not be null: callers compare it with equalsIgnoreCase.
     */
    @SerializedName("changed_by_phone")
    @Expose
    private String changedByPhone;
    @SerializedName("changed_by_type")
    @Expose
    private int changedByType;
    /**
     * Callers show the first entry, so it must hold at least one.
     */
    @SerializedName("logs")
    @Expose
    private List<String> logs = null;
    /**
     * Kept as the raw string; any date parsing happens in the caller.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public int getUniqueId() {
        return uniqueId;
    }

    public int getTripUniqueId() {
        return tripUniqueId;
    }

    public String getChangedByName() {
        return changedByName;
    }

    public String getChangedByEmail() {
        return changedByEmail;
    }

    public String getChangedByPhone() {
        return changedByPhone;
    }

    public int getChangedByType() {
        return changedByType;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this notification; returns
     * null when the logs key is absent.
     */
    public List<String> getLogs() {
        return logs;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
