/*
 * Holds trip counts and money amounts read from JSON through Gson, with one getter and one setter
 * per field and no arithmetic between them. Every field starts at 0 or 0.0, and because the class
 * has only the implicit no-argument constructor, Gson runs those initializers before reading, so a
 * key missing from the JSON reads back as zero instead of null. A key present with the value JSON
 * null still replaces the zero with null.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Double fields hold binary floating-point values, so amounts such as 0.1 + 0.2 add up to
 * 0.30000000000000004; round or format before display or before comparing two amounts for
 * equality.
 */
public class TripTotalList {
    /**
     * An Integer, so a fractional JSON value such as 3.5, or one beyond the int range, fails the
     * whole parse with a JsonSyntaxException; completedTrip follows the same rule.
     */
    @SerializedName("total_trip")
    @Expose
    private Integer totalTrip = 0;
    @SerializedName("vat21")
    @Expose
    private Double vat21 = 0.0;
    @SerializedName("completed_trip")
    @Expose
    private Integer completedTrip = 0;
    @SerializedName("received_earning")
    @Expose
    private Double receivedEarning = 0.0;
    @SerializedName("send_earning")
    @Expose
    private Double sendEarning = 0.0;
    @SerializedName("total")
    @Expose
    private Double total = 0.0;
    @SerializedName("promo_payment")
    @Expose
    private Double promoPayment = 0.0;
    @SerializedName("card_payment")
    @Expose
    private Double cardPayment = 0.0;
    @SerializedName("cash_payment")
    @Expose
    private Double cashPayment = 0.0;
    @SerializedName("invoice_payment")
    @Expose
    private Double invoicePayment = 0.0;
    @SerializedName("online_payment")
    @Expose
    private Double onlinePayment = 0.0;
    @SerializedName("meter_payment")
    @Expose
    private Double meterPayment = 0.0;
    @SerializedName("wallet_payment")
    @Expose
    private Double walletPayment = 0.0;
    @SerializedName("waiting_time_cost")
    @Expose
    private Double waitingTimeCost = 0.0;
    @SerializedName("surge_fee")
    @Expose
    private Double surgeFee = 0.0;
    @SerializedName("tip_amount")
    @Expose
    private Double tipAmount = 0.0;
    @SerializedName("fee")
    @Expose
    private Double fee = 0.0;
    @SerializedName("admin_earning_in_currency")
    @Expose
    private Double adminEarningInCurrency = 0.0;
    @SerializedName("provider_earning")
    @Expose
    private Double providerEarning = 0.0;
    @SerializedName("provider_have_cash")
    @Expose
    private Double providerHaveCash = 0.0;
    @SerializedName("pay_to_provider")
    @Expose
    private Double payToProvider = 0.0;
    /**
     * Unlike most keys here, this one and the two below are matched in camelCase exactly as
     * written, so a snake_case key such as cash_fee_sent in the JSON would leave the field at 0.0.
     */
    @SerializedName("cashFeeSent")
    @Expose
    private Double cashFeeSent = 0.0;
    @SerializedName("cashFeeReceived")
    @Expose
    private Double cashFeeReceived = 0.0;
    @SerializedName("invoiceFeeSent")
    @Expose
    private Double invoiceFeeSent = 0.0;
    @SerializedName("me_earning")
    @Expose
    private Double meEarning = 0.0;

    /**
     * Returns a boxed Integer that is null when the JSON held null for this key, so unboxing it
     * into an int can throw a NullPointerException even though the field starts at 0.
     */
    public Integer getTotalTrip() {
        return totalTrip;
    }

    public void setTotalTrip(Integer totalTrip) {
        this.totalTrip = totalTrip;
    }

    public Double getVat21() {
        return vat21;
    }

    public void setVat21(Double vat21) {
        this.vat21 = vat21;
    }

    public Integer getCompletedTrip() {
        return completedTrip;
    }

    public void setCompletedTrip(Integer completedTrip) {
        this.completedTrip = completedTrip;
    }

    public Double getReceivedEarning() {
        return receivedEarning;
    }

    public void setReceivedEarning(Double receivedEarning) {
        this.receivedEarning = receivedEarning;
    }

    public Double getSendEarning() {
        return sendEarning;
    }

    public void setSendEarning(Double sendEarning) {
        this.sendEarning = sendEarning;
    }

    /**
     * Returns the stored value only; it is not computed from the payment fields, so it matches
     * their sum only if the JSON sent it that way.
     */
    public Double getTotal() {
        return total;
    }

    /**
     * Accepts null, which replaces the 0.0 default; no other field changes with it.
     */
    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getPromoPayment() {
        return promoPayment;
    }

    public void setPromoPayment(Double promoPayment) {
        this.promoPayment = promoPayment;
    }

    public Double getCardPayment() {
        return cardPayment;
    }

    public void setCardPayment(Double cardPayment) {
        this.cardPayment = cardPayment;
    }

    public Double getCashPayment() {
        return cashPayment;
    }

    public void setCashPayment(Double cashPayment) {
        this.cashPayment = cashPayment;
    }

    public Double getInvoicePayment() {
        return invoicePayment;
    }

    public void setInvoicePayment(Double invoicePayment) {
        this.invoicePayment = invoicePayment;
    }

    public Double getOnlinePayment() {
        return onlinePayment;
    }

    public void setOnlinePayment(Double onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public Double getMeterPayment() {
        return meterPayment;
    }

    public void setMeterPayment(Double meterPayment) {
        this.meterPayment = meterPayment;
    }

    public Double getWalletPayment() {
        return walletPayment;
    }

    public void setWalletPayment(Double walletPayment) {
        this.walletPayment = walletPayment;
    }

    public Double getWaitingTimeCost() {
        return waitingTimeCost;
    }

    public void setWaitingTimeCost(Double waitingTimeCost) {
        this.waitingTimeCost = waitingTimeCost;
    }

    public Double getSurgeFee() {
        return surgeFee;
    }

    public void setSurgeFee(Double surgeFee) {
        this.surgeFee = surgeFee;
    }

    public Double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(Double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public Double getAdminEarningInCurrency() {
        return adminEarningInCurrency;
    }

    public void setAdminEarningInCurrency(Double adminEarningInCurrency) {
        this.adminEarningInCurrency = adminEarningInCurrency;
    }

    public Double getProviderEarning() {
        return providerEarning;
    }

    public void setProviderEarning(Double providerEarning) {
        this.providerEarning = providerEarning;
    }

    /**
     * Returns a boxed Double; compare with Double.compare or after unboxing, since == between two
     * Double objects checks identity, not value.
     */
    public Double getProviderHaveCash() {
        return providerHaveCash;
    }

    public void setProviderHaveCash(Double providerHaveCash) {
        this.providerHaveCash = providerHaveCash;
    }

    public Double getPayToProvider() {
        return payToProvider;
    }

    public void setPayToProvider(Double payToProvider) {
        this.payToProvider = payToProvider;
    }

    public Double getCashFeeSent() {
        return cashFeeSent;
    }

    public void setCashFeeSent(Double cashFeeSent) {
        this.cashFeeSent = cashFeeSent;
    }

    public Double getCashFeeReceived() {
        return cashFeeReceived;
    }

    public void setCashFeeReceived(Double cashFeeReceived) {
        this.cashFeeReceived = cashFeeReceived;
    }

    public Double getInvoiceFeeSent() {
        return invoiceFeeSent;
    }

    public void setInvoiceFeeSent(Double invoiceFeeSent) {
        this.invoiceFeeSent = invoiceFeeSent;
    }

    /**
     * Returns 0.0 when me_earning was absent from the JSON, since the initializer value is kept;
     * the same holds for every other getter in the class.
     */
    public Double getMeEarning() {
        return meEarning;
    }

    public void setMeEarning(Double meEarning) {
        this.meEarning = meEarning;
    }

}
