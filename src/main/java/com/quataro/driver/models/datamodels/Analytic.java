package com.quataro.driver.models.datamodels;

/**
 * One label and value row of the earning analytics, built by hand.
 */
public class Analytic {

    String title;
    String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
