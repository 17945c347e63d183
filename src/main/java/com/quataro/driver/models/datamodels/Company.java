/*
 * One company's name and contact details, parsed by Gson into read-only fields; the unique id is a
 * primitive int, so it reads as 0 when the key is missing.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("unique_id")
    @Expose
    private int unique_id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The phone code and the number are kept as separate strings.
     */
    @SerializedName("country_phone_code")
    @Expose
    private String country_phone_code;
    @SerializedName("phone")
    @Expose
    private String phone;

    public int getUnique_id() {
        return unique_id;
    }

    public String getName() {
        return name;
    }

    public String getCountry_phone_code() {
        return country_phone_code;
    }

    public String getPhone() {
        return phone;
    }
}
