package com.quataro.driver.models.datamodels;

import java.io.Serializable;

/**
 * No member is read yet. Serializable because ProviderDetailResponse is.
 */
public class CityDetail2 implements Serializable {
}
