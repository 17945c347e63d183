package com.quataro.driver.models;

/**
 * One item of a subscription plan, built by hand. The unit amount stays null when no price id
 * matched the item's price.
 */
public class SubscItemsModel {

    String price;
    String maxQuantity;
    boolean isDynamic;
    String unit_amount;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(String maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public boolean isDynamic() {
        return isDynamic;
    }

    public void setDynamic(boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    public String getUnit_amount() {
        return unit_amount;
    }

    public void setUnit_amount(String unit_amount) {
        this.unit_amount = unit_amount;
    }
}
