/*
 * Holds company contact details that Gson parses from JSON, and passes them between Android
 * components as a Parcelable. writeToParcel writes seven fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so both sides must
 * change together.
 */
package com.quataro.driver.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterCompanyDetail implements Parcelable {

    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;

    /**
     * Gson reads this int from "unique_id" and leaves 0 when the key is absent.
     */
    @SerializedName("unique_id")
    @Expose
    private int uniqueid;

    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("whatsapp_no")
    @Expose
    private String whatsappNo;
    @SerializedName("telegram_no")
    @Expose
    private String telegramNo;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Reads must follow writeToParcel exactly: a string, an int, then five strings. Swapping any
     * two reads, or adding a field to only one side, misreads every value after it.
     */
    protected MasterCompanyDetail(Parcel in) {
        countryPhoneCode = in.readString();
        uniqueid = in.readInt();
        phone = in.readString();
        whatsappNo = in.readString();
        telegramNo = in.readString();
        picture = in.readString();
        name = in.readString();
    }

    /**
     * Java supplies no default constructor once the Parcel constructor exists, so this explicit
     * one keeps plain new calls possible and gives Gson a constructor to use.
     */
    public MasterCompanyDetail() {

    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
     * of the given size filled with nulls.
     */
    public static final Creator<MasterCompanyDetail> CREATOR = new Creator<MasterCompanyDetail>() {
        @Override
        public MasterCompanyDetail createFromParcel(Parcel in) {
            return new MasterCompanyDetail(in);
        }

        @Override
        public MasterCompanyDetail[] newArray(int size) {
            return new MasterCompanyDetail[size];
        }
    };

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWhatsappNo() {
        return whatsappNo;
    }

    public void setWhatsappNo(String whatsappNo) {
        this.whatsappNo = whatsappNo;
    }

    public String getTelegramNo() {
        return telegramNo;
    }

    public void setTelegramNo(String telegramNo) {
        this.telegramNo = telegramNo;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel's writeString and readString carry null strings through, so an absent field comes
        // back null rather than empty.
        dest.writeString(countryPhoneCode);
        dest.writeInt(uniqueid);
        dest.writeString(phone);
        dest.writeString(whatsappNo);
        dest.writeString(telegramNo);
        dest.writeString(picture);
        dest.writeString(name);
    }
}
