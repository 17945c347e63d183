/*
 * Carries one page of transaction logs decoded by Gson, together with the page number, total page
 * count, timezone and currency sent alongside it, behind plain accessors.
 */
package com.quataro.driver.models.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quataro.driver.models.datamodels.TransactionLog;

import java.util.List;

public class TransactionLogResponse {

    /**
     * It is a boxed Boolean, so it is null rather than false when the key is missing, and unboxing
     * it directly in a condition would throw.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;


    /**
     * It is filled from the JSON key "logs" and read through getLogs/setLogs; it stays null when
     * that key is absent, so callers check it before iterating.
     */
    @SerializedName("logs")
    @Expose
    private List<TransactionLog> transactionLogs = null;

    /**
     * It is kept as a String while totalPage is an Integer, so comparing the two needs a
     * conversion first.
     */
    @SerializedName("page")
    @Expose
    private String page;

    @SerializedName("timezone")
    @Expose
    private String timezone;

    @SerializedName("totalPage")
    @Expose
    private Integer totalPage;

    @SerializedName("currency")
    @Expose
    private String currency;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<TransactionLog> getLogs() {
        return transactionLogs;
    }

    public void setLogs(List<TransactionLog> transactionLogs) {
        this.transactionLogs = transactionLogs;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
