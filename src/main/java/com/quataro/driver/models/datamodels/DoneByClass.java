/*
 * A person's first and last name, parsed by Gson into read-only fields. Each name is null when its
 * key is missing, and nothing here joins the two.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoneByClass {

    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
