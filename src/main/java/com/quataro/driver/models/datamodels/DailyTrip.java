/*
 * Holds seven numeric values under the keys date1 to date7 plus an _id. Gson fills them from a
 * JSON object, and plain accessors expose them.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyTrip {

    /**
     * Boxed Double rather than double, so a missing key or JSON null leaves the field null.
     * Unboxing such a value, for example into a double sum, throws a NullPointerException, so
     * check each getter before arithmetic.
     */
    @SerializedName("date1")
    @Expose
    private Double date1;
    @SerializedName("date2")
    @Expose
    private Double date2;
    @SerializedName("date3")
    @Expose
    private Double date3;
    @SerializedName("date4")
    @Expose
    private Double date4;
    @SerializedName("date5")
    @Expose
    private Double date5;
    @SerializedName("date6")
    @Expose
    private Double date6;
    @SerializedName("date7")
    @Expose
    private Double date7;
    /**
     * Typed as Object, so Gson stores whatever the _id value is: a String, a Double for a number,
     * a map for an object, or null.
     */
    @SerializedName("_id")
    @Expose
    private Object id;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Double getDate1() {
        return date1;
    }

    public void setDate1(Double date1) {
        this.date1 = date1;
    }

    public Double getDate2() {
        return date2;
    }

    public void setDate2(Double date2) {
        this.date2 = date2;
    }

    public Double getDate3() {
        return date3;
    }

    public void setDate3(Double date3) {
        this.date3 = date3;
    }

    public Double getDate4() {
        return date4;
    }

    public void setDate4(Double date4) {
        this.date4 = date4;
    }

    public Double getDate5() {
        return date5;
    }

    public void setDate5(Double date5) {
        this.date5 = date5;
    }

    public Double getDate6() {
        return date6;
    }

    public void setDate6(Double date6) {
        this.date6 = date6;
    }

    public Double getDate7() {
        return date7;
    }

    public void setDate7(Double date7) {
        this.date7 = date7;
    }

}
