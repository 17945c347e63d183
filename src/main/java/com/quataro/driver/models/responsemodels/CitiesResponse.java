/*
 * Wraps the cities array of a reply; getCities returns null rather than an empty list when that
 * key is absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.City;

import java.util.List;

public class CitiesResponse {

    @SerializedName("cities")
    @Expose
    private List<City> cities = null;

    public List<City> getCities() {
        return cities;
    }
}
