/*
 * Callback contract that hands a received message text string to its implementer.
 */
package com.quataro.driver.interfaces;

public interface OTPListener {
    void otpReceived(String messageText);
}
