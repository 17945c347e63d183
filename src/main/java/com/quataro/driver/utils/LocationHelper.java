/*
 * Gets the device's last known location from the fused location provider and passes it to a
 * success listener. The client is built once per helper. Only success is reported, and the
 * location may be null when the provider has none.
 */
package com.quataro.driver.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The device's last known location, from the fused location provider (null when it has none).
 */
public class LocationHelper {

    private final FusedLocationProviderClient fusedLocationProviderClient;

    public LocationHelper(Context context) {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * The caller must already hold the location permission; this annotation only hides the lint
     * check.
     */
    @SuppressLint("MissingPermission")
    public void getLastLocation(Context context, OnSuccessListener<Location> listener) {
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(listener);
    }
}
