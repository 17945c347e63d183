package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A partner, parsed by Gson or built by hand with only an id and names.
 */
public class Partner {

    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("partner_id")
    @Expose
    private String partner_id;
    /**
     * Boxed, because one caller compares it with equals; null when the key is absent, so
     * unboxing it then throws NullPointerException.
     */
    @SerializedName("unique_id")
    @Expose
    private Integer unique_id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getName() {
        return name;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public Integer getUnique_id() {
        return unique_id;
    }
}
