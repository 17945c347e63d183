/*
 * A company's display details parsed by Gson into read-only fields: a numeric id, the name, the
 * phone code and number kept apart, and a picture. Unlike Company, the id here is boxed, so an
 * absent id can be told apart from 0.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverCompanyDetailModel {

    /**
     * Boxed: null when the key is absent, which callers check before comparing.
     */
    @SerializedName("unique_id")
    @Expose
    private Integer uniqueId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("picture")
    @Expose
    private String picture;

    /**
     * Returns the boxed value as it is; unboxing it into an int while it is null throws
     * NullPointerException.
     */
    public Integer getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }
}
