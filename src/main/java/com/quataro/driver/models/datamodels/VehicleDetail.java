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
    @SerializedName("admin_type_id")
    @Expose
    private String adminTypeId;
    @SerializedName("is_selected")
    @Expose
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public String getAdminTypeId() {
        return adminTypeId;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
