/*
 * Holds one account's full profile parsed by Gson: identity and names, contact and address data,
 * login details, type codes, approval and document flags, and the wallet balance. Most fields are
 * read-only. Only the id, the unique id, the first name and the provider type id have setters, so
 * those four are the only values callers can change after parsing. Every field is a String, int,
 * boolean or double, so the class can be serialized without any further work.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A driver, partner or company account. Serializable because it is passed in an Intent extra.
 * The flags and counts are primitives, so a missing key reads as 0 or false.
 */
public class Provider implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The numeric unique id is separate from the string id above, and a missing key gives 0.
     */
    @SerializedName("unique_id")
    @Expose
    private int uniqueId;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * A single name field sits beside the first and last names, and this class never fills one
     * from the others, so any of them may be null while the rest are set.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("zipcode")
    @Expose
    private String zipcode;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("cityname")
    @Expose
    private String cityname;
    @SerializedName("working_city")
    @Expose
    private String working_city;
    @SerializedName("company_address")
    @Expose
    private String company_address;
    @SerializedName("kvk_number")
    @Expose
    private String kvk_number;
    /**
     * Kept in a plain field, so it is written out with the rest whenever this object is
     * serialized.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("social_unique_id")
    @Expose
    private String socialUniqueId;
    /**
     * The login method and the social id are separate strings, each null when its key is missing.
     */
    @SerializedName("login_by")
    @Expose
    private String loginBy;
    /**
     * The provider type is an int code, while the provider type id is a string; only the string
     * has a setter.
     */
    @SerializedName("provider_type")
    @Expose
    private int providerType;
    @SerializedName("provider_type_id")
    @Expose
    private String providerTypeId;
    @SerializedName("service_type")
    @Expose
    private String serviceType;
    /**
     * The active, approved, document-uploaded and admin-approval states are ints rather than
     * booleans, so readers compare them with numbers; only the documents-expired state below is a
     * real boolean.
     */
    @SerializedName("is_active")
    @Expose
    private int isActive;
    @SerializedName("is_approved")
    @Expose
    private int isApproved;
    @SerializedName("is_document_uploaded")
    @Expose
    private int isDocumentUploaded;
    @SerializedName("is_partner_approved_by_admin")
    @Expose
    private int isPartnerApprovedByAdmin;
    @SerializedName("is_documents_expired")
    @Expose
    private boolean isDocumentsExpired;
    /**
     * The wallet balance is a double, so sums built from it can carry binary rounding error.
     */
    @SerializedName("wallet")
    @Expose
    private double wallet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    /**
     * Overwrites the parsed unique id without checking the new value.
     */
    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getDob() {
        return dob;
    }

    public String getCityname() {
        return cityname;
    }

    public String getWorking_city() {
        return working_city;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getKvk_number() {
        return kvk_number;
    }

    public String getToken() {
        return token;
    }

    public String getSocialUniqueId() {
        return socialUniqueId;
    }

    public String getLoginBy() {
        return loginBy;
    }

    public int getProviderType() {
        return providerType;
    }

    public String getProviderTypeId() {
        return providerTypeId;
    }

    public void setProviderTypeId(String providerTypeId) {
        this.providerTypeId = providerTypeId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getIsApproved() {
        return isApproved;
    }

    public int getIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public int getIsPartnerApprovedByAdmin() {
        return isPartnerApprovedByAdmin;
    }

    public boolean isIsDocumentsExpired() {
        return isDocumentsExpired;
    }

    public double getWallet() {
        return wallet;
    }
}
