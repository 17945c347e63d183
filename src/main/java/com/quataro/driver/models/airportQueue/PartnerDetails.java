package com.quataro.driver.models.airportQueue;

/**
 * No member is read yet.
 */
public class PartnerDetails {
}
