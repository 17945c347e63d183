/*
 * Gson model of a trip reply: a success flag, a User and an int counter for responding to the
 * trip.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.User;

public class TripsResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("user")
    @Expose
    private User user;
    /**
     * This reads 0 when the key is absent, the same value a sent 0 gives.
     */
    @SerializedName("time_left_to_responds_trip")
    @Expose
    private int timeLeftToRespondsTrip;

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }

    public int getTimeLeftToRespondsTrip() {
        return timeLeftToRespondsTrip;
    }
}
