/*
 * Gson model of a user search reply: a success flag and one User, which is null when the key is
 * absent.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.User;

public class SingleUserResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("user")
    @Expose
    private User user;

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }
}
