package com.quataro.driver.models.singleton;

import android.location.Location;

import com.quataro.driver.models.datamodels.AcceptScenario;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the trip in hand: the rider's details, the invoice's time, distance and
 * unit, plus the accept scenarios and the currency, which outlive a trip. Java reads it through
 * getInstance(), Kotlin through the static field instance; both give the same object.
 */
public class CurrentTrip {

    /**
     * The one instance, public so that Kotlin can read it as CurrentTrip.instance.
     */
    public static final CurrentTrip instance = new CurrentTrip();

    private String userFirstName;
    private String userLastName;
    private String userProfileImage;
    private String userPhone;
    private String phoneCountryCode;
    private int timeLeft;
    /**
     * Trip time in minutes, possibly fractional.
     */
    private double time;
    private Double distance;
    private int unit;
    /**
     * Starts empty, not null: readers call size() on it. clearData() keeps it.
     */
    private List<AcceptScenario> acceptScenarios = new ArrayList<>();
    /**
     * Starts empty, not null, as it is concatenated before amounts. clearData() keeps it.
     */
    private String currency = "";
    /**
     * Null until a location is known; readers check it.
     */
    private Location current_loc;

    private CurrentTrip() {
    }

    public static CurrentTrip getInstance() {
        return instance;
    }

    /**
     * Forgets the finished trip's rider, time, distance and unit. The accept scenarios, the
     * currency and the location stay.
     */
    public void clearData() {
        userFirstName = null;
        userLastName = null;
        userProfileImage = null;
        userPhone = null;
        phoneCountryCode = null;
        timeLeft = 0;
        time = 0;
        distance = null;
        unit = 0;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserProfileImage() {
        return userProfileImage;
    }

    public void setUserProfileImage(String userProfileImage) {
        this.userProfileImage = userProfileImage;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public List<AcceptScenario> getAcceptScenarios() {
        return acceptScenarios;
    }

    public void setAcceptScenarios(List<AcceptScenario> acceptScenarios) {
        this.acceptScenarios = acceptScenarios;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Location getCurrent_loc() {
        return current_loc;
    }
}
