/*
 * Maps three invoice settings keys from JSON through Gson and stores them unchanged for callers to
 * read.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceSettings {

    /**
     * Custom fields and footer are typed Object, so Gson fills them with whatever shape the JSON
     * holds, such as a String, a map or a list. They are null when the key is absent, so check the
     * type before casting.
     */
    @SerializedName("custom_fields")
    @Expose
    private Object customFields;
    @SerializedName("default_payment_method")
    @Expose
    private String defaultPaymentMethod;
    @SerializedName("footer")
    @Expose
    private Object footer;

    public Object getCustomFields() {
        return customFields;
    }

    public void setCustomFields(Object customFields) {
        this.customFields = customFields;
    }

    public String getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public void setDefaultPaymentMethod(String defaultPaymentMethod) {
        this.defaultPaymentMethod = defaultPaymentMethod;
    }

    public Object getFooter() {
        return footer;
    }

    public void setFooter(Object footer) {
        this.footer = footer;
    }

}
