/*
 * Callback contract receiving separate boolean connection changes for network and GPS.
 */
package com.quataro.driver.interfaces;

public interface ConnectivityReceiverListener {

    void onNetworkConnectionChanged(boolean isConnected);

    void onGpsConnectionChanged(boolean isConnected);
}
