/*
 * One queue as shown in the driver list: an ID plus users and currentProviders lists of
 * AirportUser, read by Gson from _id, users and currentProviders.
 * QueueConfiguration.getQueueDriversForTableView also builds these by hand and sets only the ID
 * and users, so currentProviders is null on those objects.
 */
package com.quataro.driver.models.airportQueue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.AirportUser;

import java.util.List;

public class Airports {

    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("users")
    @Expose
    public List<AirportUser> users;
    @SerializedName("currentProviders")
    @Expose
    public List<AirportUser> currentProviders;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AirportUser> getUsers() {
        return users;
    }

    public void setUsers(List<AirportUser> users) {
        this.users = users;
    }

    public List<AirportUser> getCurrentProviders() {
        return currentProviders;
    }

    public void setCurrentProviders(List<AirportUser> currentProviders) {
        this.currentProviders = currentProviders;
    }
}
