package com.quataro.driver.models;

/**
 * One subscribed item, built by hand. The quantity is kept as text and parsed with
 * Integer.parseInt by its readers, so it must be a whole number.
 */
public class SubscribedItemIdsModel {

    String itemId;
    String planId;
    String amount;
    String quantity;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
