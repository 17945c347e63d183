/*
 * One city parsed by Gson into read-only fields; the id comes from the "_id" key, and either field
 * is null when its key is absent.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("cityname")
    @Expose
    private String cityname;

    public String getId() {
        return id;
    }

    public String getCityname() {
        return cityname;
    }
}
