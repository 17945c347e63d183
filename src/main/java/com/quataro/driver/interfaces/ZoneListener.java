/*
 * Callback contract with one no-argument hook named onPremissionLocation, returning nothing.
 */
package com.quataro.driver.interfaces;

public interface ZoneListener {
    void onPremissionLocation();
}
