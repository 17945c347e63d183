package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved payment method; only the card's last four digits are shown, and the default one is
 * selected.
 */
public class PaymentMethodsData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("card")
    @Expose
    private Card card;
    @SerializedName("is_selected")
    @Expose
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public static class Card {

        @SerializedName("last4")
        @Expose
        private String last4;

        public String getLast4() {
            return last4;
        }
    }
}
