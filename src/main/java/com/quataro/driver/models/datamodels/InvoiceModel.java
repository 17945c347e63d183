/*
 * Holds two strings, captin and price, with plain accessors; price stays text, so callers must
 * parse it before any arithmetic.
 */
package com.quataro.driver.models.datamodels;

public class InvoiceModel {
    String captin;
    String price;

    public String getCaptin() {
        return captin;
    }

    public void setCaptin(String captin) {
        this.captin = captin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
