/*
 * Gson model of a vehicle reply with two VehicleDetail lists under separate keys, vehicle_list and
 * vehicle_detail. Either list is null when its key is absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.VehicleDetail;

import java.util.List;

public class VehiclesResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("vehicle_list")
    @Expose
    private List<VehicleDetail> vehicleList = null;
    /**
     * The vehicle the server assigned to a sub-driver; only the first entry is read.
     */
    @SerializedName("vehicle_detail")
    @Expose
    private List<VehicleDetail> vehicleDetail = null;

    public boolean isSuccess() {
        return success;
    }

    public List<VehicleDetail> getVehicleList() {
        return vehicleList;
    }

    /**
     * Returns the list itself, which can be null or empty, so check it before reading index 0.
     */
    public List<VehicleDetail> getVehicleDetail() {
        return vehicleDetail;
    }
}
