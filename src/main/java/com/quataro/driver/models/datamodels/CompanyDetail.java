/*
 * Carries a company's full profile as parsed by Gson: its contact data, its address, the kvk, btw,
 * iban and bic values, profit, tax and a picture. Every field is a String with a getter and no
 * setter, so the object is filled once by parsing and only read after that.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A company's details. Serializable because PartnerRequest, which holds one, travels in an
 * Intent. Profit and tax are kept as text.
 */
public class CompanyDetail implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * A second address, kept apart from the contact email above; each stays null when its key is
     * missing.
     */
    @SerializedName("invoice_email")
    @Expose
    private String invoiceEmail;
    /**
     * The phone code and the number arrive as separate strings, and nothing in this class joins
     * them.
     */
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("postcode")
    @Expose
    private String postcode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("p_number")
    @Expose
    private String pNumber;
    @SerializedName("kvk")
    @Expose
    private String kvk;
    @SerializedName("btw")
    @Expose
    private String btw;
    @SerializedName("iban")
    @Expose
    private String iban;
    @SerializedName("bic")
    @Expose
    private String bic;
    @SerializedName("profit")
    @Expose
    private String profit;
    @SerializedName("tax")
    @Expose
    private String tax;
    /**
     * Held only as a string; no image bytes are stored in this object.
     */
    @SerializedName("picture")
    @Expose
    private String picture;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoiceEmail() {
        return invoiceEmail;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    /**
     * Because the field is named pNumber, the getter is spelled getpNumber with a lowercase p, and
     * callers must use it as spelled.
     */
    public String getpNumber() {
        return pNumber;
    }

    public String getKvk() {
        return kvk;
    }

    public String getBtw() {
        return btw;
    }

    public String getIban() {
        return iban;
    }

    public String getBic() {
        return bic;
    }

    public String getProfit() {
        return profit;
    }

    public String getTax() {
        return tax;
    }

    public String getPicture() {
        return picture;
    }
}
