/*
 * Gson model of one nearby driver: name, contact details, picture, working city, last update, a
 * position array and a nested TypeDetails. Each key missing from the JSON leaves its field null,
 * including the position array.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.TypeDetails;

/**
 * A driver near the trip, parsed from the nearby list.
 */
public class NearByDriverOnMapModel {

    /**
     * The JSON key "_id" is read into id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("working_city")
    @Expose
    private String workingCity;
    /**
     * Kept as the raw string from the JSON; nothing here parses it as a time.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Latitude then longitude.
     */
    @SerializedName("providerLocation")
    @Expose
    private Double[] providerLocation;
    /**
     * A nested TypeDetails object that Gson builds from the admin_type key; it is null when that
     * key is absent.
     */
    @SerializedName("admin_type")
    @Expose
    private TypeDetails adminType;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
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

    public String getWorkingCity() {
        return workingCity;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns the array that Gson built, not a copy, so changing an element changes this model;
     * check it for null and for a length of at least 2 before reading both coordinates.
     */
    public Double[] getProviderLocation() {
        return providerLocation;
    }

    public TypeDetails getAdminType() {
        return adminType;
    }
}
