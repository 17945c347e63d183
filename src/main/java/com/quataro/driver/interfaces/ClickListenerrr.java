/*
 * Single-method callback contract passing one int argument, named view, to its implementer.
 */
package com.quataro.driver.interfaces;

public interface ClickListenerrr {
    void onClick(int view);

}
