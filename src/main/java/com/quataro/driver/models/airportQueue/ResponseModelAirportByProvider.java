/*
 * Gson model for one entry of AirportModel's airports list, with its _id key, a nested airports
 * list and the details from partner_detail. The nested list starts null and stays null when its
 * key is missing.
 */
package com.quataro.driver.models.airportQueue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseModelAirportByProvider {

    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("airports")
    @Expose
    public List<AirportsByProvider> airports = null;

    //for partner details
    @SerializedName("partner_detail")
    public PartnerDetails partnerDetailsAirport;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AirportsByProvider> getAirports() {
        return airports;
    }

    public void setAirports(List<AirportsByProvider> airports) {
        this.airports = airports;
    }

    public PartnerDetails getPartnerDetailsAirport() {
        return partnerDetailsAirport;
    }

    public void setPartnerDetailsAirport(PartnerDetails partnerDetailsAirport) {
        this.partnerDetailsAirport = partnerDetailsAirport;
    }
}
