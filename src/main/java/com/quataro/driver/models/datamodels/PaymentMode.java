package com.quataro.driver.models.datamodels;

/**
 * A payment mode offered when a trip is created or edited: its label, the mode code sent to the
 * server (1 cash, 3 invoice) and its icon's drawable id.
 */
public class PaymentMode {
    String name;
    int mode;
    int src;

    public PaymentMode(String name, int mode, int src) {
        this.name = name;
        this.mode = mode;
        this.src = src;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public int getSrc() {
        return src;
    }
}
