package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One saved payment method; only the card's last four digits are shown.
 */
public class PaymentMethodsData {

    @SerializedName("card")
    @Expose
    private Card card;
    @SerializedName("is_selected")
    @Expose
    private boolean isSelected;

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
