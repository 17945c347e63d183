/*
 * Describes one entry in an airport's user lists: two flags, a numeric date and contact strings,
 * mapped by Gson from the JSON key names. The fields are public and also have accessors, so code
 * may read or write them either way with the same effect.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AirportUser {

    @Expose
    @SerializedName("isFromBuffer")
    public boolean isFromBuffer;

    @Expose
    @SerializedName("isArrived")
    public boolean isArrived;

    /**
     * Primitive long, so a missing "date" key becomes 0; no time unit is enforced here.
     */
    @Expose
    @SerializedName("date")
    public long date;

    @Expose
    @SerializedName("providerId")
    public String providerId;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("picture")
    public String picture;

    @Expose
    @SerializedName("phone")
    public String phone;

    public boolean isFromBuffer() {
        return isFromBuffer;
    }

    /**
     * Gson does not call this setter; parsing writes the field straight from the "isFromBuffer"
     * key.
     */
    public void setFromBuffer(boolean fromBuffer) {
        isFromBuffer = fromBuffer;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isArrived() {
        return isArrived;
    }

    public void setArrived(boolean arrived) {
        this.isArrived = arrived;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
