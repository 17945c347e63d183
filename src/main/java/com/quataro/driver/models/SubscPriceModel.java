package com.quataro.driver.models;

/**
 * One price of the price list, built by hand. The amount is kept as sent, in hundredths.
 */
public class SubscPriceModel {

    String id;
    String amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
