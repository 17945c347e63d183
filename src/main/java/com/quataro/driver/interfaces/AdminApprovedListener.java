/*
 * Callback contract with separate hooks for admin approval and decline.
 */
package com.quataro.driver.interfaces;

public interface AdminApprovedListener {

    public void onAdminApproved();

    public void onAdminDeclined();
}
