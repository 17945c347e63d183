/*
 * Holds one notification record parsed by Gson: its id, trip references, creation time, team name,
 * who made the change and whom it was assigned to, the affected provider ids and a list of change
 * strings. Each field is set and read through its own accessor, and no method combines or checks
 * them.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsNew {

    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * The snake_case field names mirror their keys, so the accessors carry underscores, as in
     * getTrip_id.
     */
    @SerializedName("trip_id")
    @Expose
    private String trip_id;


    /**
     * The unique ids are boxed Integers, so a missing key leaves null, and unboxing that into an
     * int throws a NullPointerException.
     */
    @SerializedName("notification_unique_id")
    @Expose
    private Integer notification_unique_id;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("trip_unique_id")
    @Expose
    private Integer trip_unique_id;



    /**
     * This accessor is declared above its field; Java resolves fields regardless of position.
     */
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @SerializedName("teamName")
    @Expose
    private String teamName;


    @SerializedName("doneByType")
    @Expose
    private String doneByType;


    /**
     * Gson replaces these lists only when their keys are present: an absent key keeps null, while
     * [] yields an empty list, so callers must handle both.
     */
    @SerializedName("provider_ids")
    @Expose
    private List<String> provider_ids = null;

    @SerializedName("changes")
    @Expose
    private List<String> changes = null;


    /**
     * The keys "doneBy" and "assignTo" fill fields with different names. The annotation governs
     * parsing, while the accessor names follow the Java field names.
     */
    @SerializedName("doneBy")
    @Expose
    private DoneByClass doneByClass;

    @SerializedName("assignTo")
    @Expose
    private AssignToClass assignToClass;

    public Integer getTrip_unique_id() {
        return trip_unique_id;
    }

    public void setTrip_unique_id(Integer trip_unique_id) {
        this.trip_unique_id = trip_unique_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public Integer getNotification_unique_id() {
        return notification_unique_id;
    }

    public void setNotification_unique_id(Integer notification_unique_id) {
        this.notification_unique_id = notification_unique_id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDoneByType() {
        return doneByType;
    }

    public void setDoneByType(String doneByType) {
        this.doneByType = doneByType;
    }

    public List<String> getProvider_ids() {
        return provider_ids;
    }

    public void setProvider_ids(List<String> provider_ids) {
        this.provider_ids = provider_ids;
    }

    public DoneByClass getDoneByClass() {
        return doneByClass;
    }

    public void setDoneByClass(DoneByClass doneByClass) {
        this.doneByClass = doneByClass;
    }

    public AssignToClass getAssignToClass() {
        return assignToClass;
    }

    public void setAssignToClass(AssignToClass assignToClass) {
        this.assignToClass = assignToClass;
    }

    public List<String> getChanges() {
        return changes;
    }

    public void setChanges(List<String> changes) {
        this.changes = changes;
    }
}
