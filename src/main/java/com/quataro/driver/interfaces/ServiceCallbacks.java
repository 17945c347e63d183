/*
 * Interface with no methods; implementing it adds only the type, no required behavior.
 */
package com.quataro.driver.interfaces;

public interface ServiceCallbacks {
}
