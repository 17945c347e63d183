package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.CityType;

import java.util.ArrayList;
import java.util.List;

/**
 * The service types of a city. Also built by hand with an empty list when nothing is cached.
 */
public class TypesResponse {

    @SerializedName("city_types")
    @Expose
    private List<CityType> cityTypes = null;

    public List<CityType> getCityTypes() {
        return cityTypes;
    }

    public void setCityTypes(ArrayList<CityType> cityTypes) {
        this.cityTypes = cityTypes;
    }
}
