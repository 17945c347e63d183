/*
 * Describes one provider entry that Gson reads and writes through the @SerializedName keys; every
 * field also carries @Expose, so the set of fields stays the same whether or not the Gson instance
 * excludes unexposed fields. All fields are reference types, including the Integer id and the two
 * Boolean flags, so any key missing from the JSON leaves its field null. The accessors store and
 * return references directly.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Providers {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Boxed, so a missing "unique_id" yields null, and unboxing it to int would throw a
     * NullPointerException.
     */
    @SerializedName("unique_id")
    @Expose
    private Integer uniqueId;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("auth_token")
    @Expose
    private String authToken;
    /**
     * The explicit null matches Java's default; getTypeList hands back this same list reference,
     * so changes a caller makes to it show up here as well.
     */
    @SerializedName("type_list")
    @Expose
    private List<TypeDetail> typeList = null;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Boxed Boolean: a caller writing if (getIsFixPrice()) throws a NullPointerException when the
     * key was absent, so compare with Boolean.TRUE.equals instead.
     */
    @SerializedName("is_fix_price")
    @Expose
    private Boolean isFixPrice;
    @SerializedName("is_source_price")
    @Expose
    private Boolean isSourcePrice;
    /**
     * Kept as a raw string; this class neither parses nor validates it.
     */
    @SerializedName("offset")
    @Expose
    private String offset;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public List<TypeDetail> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeDetail> typeList) {
        this.typeList = typeList;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Boolean getIsFixPrice() {
        return isFixPrice;
    }

    public void setIsFixPrice(Boolean isFixPrice) {
        this.isFixPrice = isFixPrice;
    }

    public Boolean getIsSourcePrice() {
        return isSourcePrice;
    }

    public void setIsSourcePrice(Boolean isSourcePrice) {
        this.isSourcePrice = isSourcePrice;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

}
