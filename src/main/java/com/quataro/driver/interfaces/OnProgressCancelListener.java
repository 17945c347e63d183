/*
 * Callback contract with one no-argument hook, onProgressCancel, carrying no data.
 */
package com.quataro.driver.interfaces;

public interface OnProgressCancelListener {
    void onProgressCancel();
}
