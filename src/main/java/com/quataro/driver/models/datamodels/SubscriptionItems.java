package com.quataro.driver.models.datamodels;

/**
 * No member is read yet.
 */
public class SubscriptionItems {
}
