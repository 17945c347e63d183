/*
 * Wraps a list response from JSON: data holds the parsed PaymentMethodsData entries, beside the
 * object, has_more and url values.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethods {

    @SerializedName("object")
    @Expose
    private String object;
    /**
     * data stays null when the key is absent, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<PaymentMethodsData> data = null;
    /**
     * hasMore is a primitive boolean, but its accessors use Boolean. The getter autoboxes and
     * never returns null, passing null to the setter throws on unboxing, and a missing key leaves
     * false.
     */
    @SerializedName("has_more")
    @Expose
    private boolean hasMore;
    @SerializedName("url")
    @Expose
    private String url;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public List<PaymentMethodsData> getData() {
        return data;
    }

    public void setData(List<PaymentMethodsData> data) {
        this.data = data;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
