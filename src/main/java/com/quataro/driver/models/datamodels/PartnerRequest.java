/*
 * Holds a request that has a partner side and a provider side, each with its own id, name, image
 * and team flag, plus a flag showing whether a company sent it. Gson fills every field. Only the
 * partner name and the partner image have setters, so those two are the only values callers can
 * change after parsing.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A partner or company request. Serializable because it is passed in an Intent extra, so the
 * company detail it holds is Serializable too.
 */
public class PartnerRequest implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * A missing status reads as 0, which cannot be told apart from a status of 0 that was actually
     * sent.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("partner_id")
    @Expose
    private String partnerId;
    @SerializedName("partner_name")
    @Expose
    private String partner_name;
    @SerializedName("partner_image")
    @Expose
    private String partner_image;
    @SerializedName("is_team")
    @Expose
    private boolean is_team;
    /**
     * The provider id and the provider partner id come from separate keys, so the provider side
     * carries two ids while the partner side carries one.
     */
    @SerializedName("provider_id")
    @Expose
    private String providerId;
    @SerializedName("provider_partner_id")
    @Expose
    private String provider_partner_id;
    @SerializedName("provider_name")
    @Expose
    private String provider_name;
    @SerializedName("provider_image")
    @Expose
    private String provider_image;
    @SerializedName("provider_is_team")
    @Expose
    private boolean provider_is_team;
    @SerializedName("is_company_send")
    @Expose
    private boolean isCompanySend;
    @SerializedName("company_detail")
    @Expose
    private CompanyDetail companyDetail;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPartner_name() {
        return partner_name;
    }

    /**
     * Overwrites the parsed partner name, and a later serialization of this object carries the new
     * value.
     */
    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public String getPartner_image() {
        return partner_image;
    }

    public void setPartner_image(String partner_image) {
        this.partner_image = partner_image;
    }

    public boolean isIs_team() {
        return is_team;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProvider_partner_id() {
        return provider_partner_id;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getProvider_image() {
        return provider_image;
    }

    public boolean isProvider_is_team() {
        return provider_is_team;
    }

    public boolean isCompanySend() {
        return isCompanySend;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }
}
