/*
 * Holds the settings reply as Gson reads it: a success flag, service keys and ids, contact
 * details, policy and image URLs, feature flags and the accept scenarios. Every getter returns the
 * parsed field as it is, so for any key the reply leaves out, String getters give null and boolean
 * or int getters give false or 0.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.AcceptScenario;

import java.util.List;

/**
 * The app settings sent at start-up.
 */
public class AppKeyResponse {

    /**
     * Defaults to false, so a reply with no success key reads the same as a failure.
     */
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("cron_url")
    @Expose
    private String cronUrl;
    /**
     * Service keys and ids arrive as strings that nothing here checks, so an empty string passes
     * through like any other value.
     */
    @SerializedName("android_provider_app_google_key")
    @Expose
    private String androidProviderAppGoogleKey;
    @SerializedName("hotline_app_id")
    @Expose
    private String hotlineAppId;
    @SerializedName("hotline_app_key")
    @Expose
    private String hotlineAppKey;
    @SerializedName("twilio_number")
    @Expose
    private String twilioNumber;
    @SerializedName("stripe_publishable_key")
    @Expose
    private String stripePublishableKey;
    /**
     * Feature flags such as this one are plain booleans, so an absent key means off.
     */
    @SerializedName("is_provider_email_verification")
    @Expose
    private boolean isProviderEmailVerification;
    @SerializedName("is_provider_sms")
    @Expose
    private boolean isProviderSms;
    /**
     * An int count in minutes, going by its key name; a missing key yields 0.
     */
    @SerializedName("scheduled_request_pre_start_minute")
    @Expose
    private int scheduledRequestPreStartMinute;
    @SerializedName("contact_us_email")
    @Expose
    private String contactUsEmail;
    @SerializedName("admin_phone")
    @Expose
    private String adminPhone;
    @SerializedName("is_provider_path")
    @Expose
    private boolean isProviderPath;
    @SerializedName("is_provider_initiate_trip")
    @Expose
    private boolean isProviderInitiateTrip;
    /**
     * telegram_number, image_base_url, terms_and_condition_provider_url, app_code and app_id keep
     * the underscored key spelling in both field and getter, unlike privacyPolicyUrl.
     */
    @SerializedName("telegram_number")
    @Expose
    private String telegram_number;
    @SerializedName("image_base_url")
    @Expose
    private String image_base_url;
    @SerializedName("terms_and_condition_provider_url")
    @Expose
    private String terms_and_condition_provider_url;
    @SerializedName("privacy_policy_url")
    @Expose
    private String privacyPolicyUrl;
    @SerializedName("app_code")
    @Expose
    private String app_code;
    @SerializedName("app_id")
    @Expose
    private String app_id;
    /**
     * The client_id key maps to clientID with a capital ID, so its getter is getClientID.
     */
    @SerializedName("client_id")
    @Expose
    private String clientID;
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    /**
     * Null when the key is absent; the reader then keeps the scenarios it already holds.
     */
    @SerializedName("accept_scenario")
    @Expose
    private List<AcceptScenario> acceptScenario = null;

    public boolean isSuccess() {
        return success;
    }

    public String getCronUrl() {
        return cronUrl;
    }

    public String getAndroidProviderAppGoogleKey() {
        return androidProviderAppGoogleKey;
    }

    public String getHotlineAppId() {
        return hotlineAppId;
    }

    public String getHotlineAppKey() {
        return hotlineAppKey;
    }

    public String getTwilioNumber() {
        return twilioNumber;
    }

    public String getStripePublishableKey() {
        return stripePublishableKey;
    }

    public boolean isProviderEmailVerification() {
        return isProviderEmailVerification;
    }

    public boolean isProviderSms() {
        return isProviderSms;
    }

    public int getScheduledRequestPreStartMinute() {
        return scheduledRequestPreStartMinute;
    }

    public String getContactUsEmail() {
        return contactUsEmail;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public boolean isProviderPath() {
        return isProviderPath;
    }

    /**
     * The prefix is doubled here: the getter is isIsProviderInitiateTrip, while the similar flags
     * use isProviderPath and isProviderSms.
     */
    public boolean isIsProviderInitiateTrip() {
        return isProviderInitiateTrip;
    }

    public String getTelegram_number() {
        return telegram_number;
    }

    public String getImage_base_url() {
        return image_base_url;
    }

    public String getTerms_and_condition_provider_url() {
        return terms_and_condition_provider_url;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getApp_code() {
        return app_code;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getClientID() {
        return clientID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns the parsed list itself, not a copy; null means the key was missing, while an empty
     * list means it was sent empty.
     */
    public List<AcceptScenario> getAcceptScenario() {
        return acceptScenario;
    }
}
