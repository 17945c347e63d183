/*
 * Holds one vehicle of a provider as Gson reads it: ids, name, model, plate, colour and two flags.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable because ProviderDetailResponse is.
 */
public class VehicleDetail implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Stored as text; nothing here links it to a TypeDetails object.
     */
    @SerializedName("admin_type_id")
    @Expose
    private String adminTypeId;
    @SerializedName("is_selected")
    @Expose
    private boolean isSelected;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("plate_no")
    @Expose
    private String plateNo;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * A read-only flag that defaults to false when the key is absent, the same as an explicit
     * false.
     */
    @SerializedName("is_approved_by_admin")
    @Expose
    private boolean isApprovedByAdmin;

    public String getId() {
        return id;
    }

    public String getAdminTypeId() {
        return adminTypeId;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    /**
     * The only setter, so the selected flag is the one value that can change after parsing; all
     * other fields stay as read.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getColor() {
        return color;
    }

    public boolean isIsApprovedByAdmin() {
        return isApprovedByAdmin;
    }
}
