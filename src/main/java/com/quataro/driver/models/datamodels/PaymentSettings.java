/*
 * Holds two payment settings values from JSON, each typed Object so Gson keeps whatever shape
 * arrives.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentSettings {

    /**
     * Gson turns a JSON object into a map and an array into a list, with numbers as Double. Check
     * the runtime type before casting, and expect null when the key is absent.
     */
    @SerializedName("payment_method_options")
    @Expose
    private Object paymentMethodOptions;
    @SerializedName("payment_method_types")
    @Expose
    private Object paymentMethodTypes;

    public Object getPaymentMethodOptions() {
        return paymentMethodOptions;
    }

    public void setPaymentMethodOptions(Object paymentMethodOptions) {
        this.paymentMethodOptions = paymentMethodOptions;
    }

    public Object getPaymentMethodTypes() {
        return paymentMethodTypes;
    }

    public void setPaymentMethodTypes(Object paymentMethodTypes) {
        this.paymentMethodTypes = paymentMethodTypes;
    }

}
