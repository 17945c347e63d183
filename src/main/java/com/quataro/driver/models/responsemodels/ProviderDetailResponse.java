/*
 * Holds the provider-detail reply that Gson builds from JSON, with each field bound to a JSON key
 * through @SerializedName and read or written through plain getters and setters that add no
 * checks. When a key is missing, primitive flags and ids fall back to false or 0, while object,
 * String, Long and most list fields stay null; company_ids alone starts as an empty list. The
 * class is Serializable, so an instance can be passed on with Java serialization, and toString
 * prints only part of its state.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.CityDetail2;
import com.quataro.driver.models.datamodels.CurrentVehicle;
import com.quataro.driver.models.datamodels.PartnerDetail;
import com.quataro.driver.models.datamodels.Provider;
import com.quataro.driver.models.datamodels.TypeDetails;
import com.quataro.driver.models.datamodels.VehicleDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProviderDetailResponse implements Serializable {

    @SerializedName("partner_detail")
    private PartnerDetail partnerDetail;

    @SerializedName("provider")
    private Provider provider;

    /**
     * This is a primitive, so a reply without the "success" key reads as false, the same as a
     * reported failure.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * It is bound to the snake_case key "is_main_provider", and its accessors drop the "is"
     * prefix: isMainProvider and setMainProvider.
     */
    @SerializedName("is_main_provider")
    private boolean isMainProvider;

    /**
     * These four flags, like the other booleans here, default to false when their key is absent,
     * so a missing key cannot be told apart from an explicit false.
     */
    @SerializedName("vehicleRemaining")
    private boolean vehicleRemaining;

    @SerializedName("vehicleDocumentRemaining")
    private boolean vehicleDocumentRemaining;

    @SerializedName("driverDocumentRemaining")
    private boolean driverDocumentRemaining;

    @SerializedName("companyDetailRemaining")
    private boolean companyDetailRemaining;

    @SerializedName("deviceTokenChange")
    private boolean deviceTokenChange;

    @SerializedName("current_vehicle")
    private CurrentVehicle currentVehicle;

    /**
     * Two accessor pairs read and write this one field,
     * isVehicleDocumentUploaded/setVehicleDocumentUploaded and
     * isIsVehicleDocumentUploaded/setIsVehicleDocumentUploaded, so each pair sees the other's
     * writes.
     */
    @SerializedName("is_vehicle_document_uploaded")
    private boolean isVehicleDocumentUploaded;

    @SerializedName("message")
    private String message;

    @SerializedName("type_details")
    private TypeDetails typeDetails;

    @SerializedName("iframe_url")
    private String iframe_url;

    /**
     * It is a boxed Long, so unlike the primitive fields it stays null when the key is missing.
     */
    @SerializedName("static_scheduled_request_start_time")
    private Long static_scheduled_request_start_time;

    @SerializedName("vehicle_detail")
    private List<VehicleDetail> vehicleDetail;

    /**
     * The initializer runs because Gson can build this class through its implicit no-arg
     * constructor, so a reply without "company_ids" leaves an empty list here rather than null.
     */
    @SerializedName("company_ids")
    private List<Integer> company_ids=new ArrayList<>();

    /**
     * It is a primitive int, so it reads as 0 when the key is absent.
     */
    @SerializedName("main_company_id")
    private int main_company_id;

    @Expose
    @SerializedName("error_code")
    private int errorCode;

    /**
     * It is declared as ArrayList rather than List, so the setter accepts only an ArrayList; it
     * stays null when the key is absent.
     */
    @SerializedName("partner_ids")
    private ArrayList<String> partner_ids;

    @SerializedName("city_detail")
    private CityDetail2 city_detail;

    @SerializedName("pspdfkey")
    private String pspdfkey;

    public boolean isDeviceTokenChange() {
        return deviceTokenChange;
    }

    public void setDeviceTokenChange(boolean deviceTokenChange) {
        this.deviceTokenChange = deviceTokenChange;
    }

    public CityDetail2 getCity_detail() {
        return city_detail;
    }

    public void setCity_detail(CityDetail2 city_detail) {
        this.city_detail = city_detail;
    }

    /**
     * This returns null, not an empty list, when the reply has no "vehicle_detail" key, because
     * this list has no initializer.
     */
    public List<VehicleDetail> getVehicleDetail() {
        return vehicleDetail;
    }

    public void setVehicleDetail(List<VehicleDetail> vehicleDetail) {
        this.vehicleDetail = vehicleDetail;
    }

    public boolean isVehicleDocumentUploaded() {
        return isVehicleDocumentUploaded;
    }

    public void setVehicleDocumentUploaded(boolean vehicleDocumentUploaded) {
        this.isVehicleDocumentUploaded = vehicleDocumentUploaded;
    }

    public PartnerDetail getPartnerDetail() {
        return partnerDetail;
    }

    public void setPartnerDetail(PartnerDetail partnerDetail) {
        this.partnerDetail = partnerDetail;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isMainProvider() {
        return isMainProvider;
    }

    /**
     * The assignment needs no "this." because the parameter name differs from the field name.
     */
    public void setMainProvider(boolean mainProvider) {
        isMainProvider = mainProvider;
    }

    public boolean isVehicleRemaining() {
        return vehicleRemaining;
    }

    public void setVehicleRemaining(boolean vehicleRemaining) {
        this.vehicleRemaining = vehicleRemaining;
    }

    public boolean isVehicleDocumentRemaining() {
        return vehicleDocumentRemaining;
    }

    public void setVehicleDocumentRemaining(boolean vehicleDocumentRemaining) {
        this.vehicleDocumentRemaining = vehicleDocumentRemaining;
    }

    public boolean isDriverDocumentRemaining() {
        return driverDocumentRemaining;
    }

    public void setDriverDocumentRemaining(boolean driverDocumentRemaining) {
        this.driverDocumentRemaining = driverDocumentRemaining;
    }

    public boolean isCompanyDetailRemaining() {
        return companyDetailRemaining;
    }

    public void setCompanyDetailRemaining(boolean companyDetailRemaining) {
        this.companyDetailRemaining = companyDetailRemaining;
    }

    public CurrentVehicle getCurrentVehicle() {
        return currentVehicle;
    }

    public void setCurrentVehicle(CurrentVehicle currentVehicle) {
        this.currentVehicle = currentVehicle;
    }
    /**
     * This is a second reader of the same field as isVehicleDocumentUploaded, named after the
     * field itself, so both always return the same value.
     */
    public boolean isIsVehicleDocumentUploaded() {
        return isVehicleDocumentUploaded;
    }

    /**
     * It writes the same field as setVehicleDocumentUploaded.
     */
    public void setIsVehicleDocumentUploaded(boolean isVehicleDocumentUploaded) {
        this.isVehicleDocumentUploaded = isVehicleDocumentUploaded;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public TypeDetails getTypeDetails() {
        return typeDetails;
    }

    public void setTypeDetails(TypeDetails typeDetails) {
        this.typeDetails = typeDetails;
    }

    public String getIframe_url() {
        return iframe_url;
    }

    public void setIframe_url(String iframe_url) {
        this.iframe_url = iframe_url;
    }

    public void setCompany_ids(List<Integer> company_ids) {
        this.company_ids = company_ids;
    }
    /**
     * It returns the held list itself rather than a copy, so a caller that adds ids changes this
     * response's list.
     */
    public List<Integer> getCompany_ids(){
        return company_ids;
    }

    public void setMain_company_id(int main_company_id) {
        this.main_company_id = main_company_id;
    }

    public int getMain_company_id() {
        return main_company_id;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPartner_ids(ArrayList<String> partner_ids) {
        this.partner_ids = partner_ids;
    }
    /**
     * It returns the held ArrayList itself, or null when the key was missing.
     */
    public ArrayList<String> getPartner_ids() {
        return partner_ids;
    }

    public void setStatic_scheduled_request_start_time(Long static_scheduled_request_start_time) {
        this.static_scheduled_request_start_time = static_scheduled_request_start_time;
    }
    /**
     * This may return null, and assigning it to a primitive long then throws NullPointerException
     * on unboxing.
     */
    public Long getStatic_scheduled_request_start_time(){
        return static_scheduled_request_start_time;
    }

    public void setPspdfkey(String pspdfkey) {
        this.pspdfkey = pspdfkey;
    }
    public String getPspdfkey(){
        return pspdfkey;
    }

    @Override
    public String toString() {
        // Eight of the 22 fields are listed here, mostly under their JSON key names, with every
        // value wrapped in single quotes, for example success = 'true'. The remaining flags, ids,
        // lists, city detail, iframe_url and pspdfkey are left out of the output.
        return "ProviderDetailResponse{" +
                "partner_detail = '" + partnerDetail + '\'' +
                ",provider = '" + provider + '\'' +
                ",success = '" + success + '\'' +
                ",deviceTokenChange = '" + deviceTokenChange + '\'' +
                ",current_vehicle = '" + currentVehicle + '\'' +
                ",is_vehicle_document_uploaded = '" + isVehicleDocumentUploaded + '\'' +
                ",message = '" + message + '\'' +
                ",type_details = '" + typeDetails + '\'' +
                "}";
    }
}
