/*
 * One product on offer, parsed by Gson into read-only fields: id, label, description, two amounts,
 * a file, a field id and a signature flag.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product on offer. Amounts are kept as text and parsed by their readers.
 */
public class Product {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("lable")
    @Expose
    private String lable;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("oneVehicleAmount")
    @Expose
    private String oneVehicleAmount;
    @SerializedName("file")
    @Expose
    private String file;
    @SerializedName("field_id")
    @Expose
    private String fieldId;
    /**
     * A missing key reads as false; the getter is named getSignature rather than isSignature.
     */
    @SerializedName("signature")
    @Expose
    private boolean signature;

    public String getId() {
        return id;
    }

    public String getLable() {
        return lable;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getOneVehicleAmount() {
        return oneVehicleAmount;
    }

    public String getFile() {
        return file;
    }

    public String getFieldId() {
        return fieldId;
    }

    public boolean getSignature() {
        return signature;
    }
}
