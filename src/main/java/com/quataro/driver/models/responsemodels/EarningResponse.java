/*
 * Groups a provider's day and week earning totals with the day and week analytics; both analytics
 * use ProviderDailyAnalytic despite its daily name.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.ProviderDailyAnalytic;
import com.quataro.driver.models.datamodels.ProviderEarning;

public class EarningResponse {

    /**
     * Each of the four blocks is an object, not a primitive, so it is null when its key is absent;
     * check for null before calling a getter on one.
     */
    @SerializedName("provider_day_earning")
    @Expose
    private ProviderEarning providerDayEarning;
    @SerializedName("provider_week_earning")
    @Expose
    private ProviderEarning providerWeekEarning;
    @SerializedName("provider_daily_analytic")
    @Expose
    private ProviderDailyAnalytic providerDailyAnalytic;
    @SerializedName("provider_week_analytic")
    @Expose
    private ProviderDailyAnalytic providerWeekAnalytic;

    public ProviderEarning getProviderDayEarning() {
        return providerDayEarning;
    }

    public ProviderEarning getProviderWeekEarning() {
        return providerWeekEarning;
    }

    public ProviderDailyAnalytic getProviderDailyAnalytic() {
        return providerDailyAnalytic;
    }

    public ProviderDailyAnalytic getProviderWeekAnalytic() {
        return providerWeekAnalytic;
    }
}
