package com.quataro.driver.models.responsemodels;

/**
 * No member is read yet.
 */
public class AirportResponse {
}
