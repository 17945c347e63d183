/*
 * Holds one earnings breakdown that Gson parses from JSON, with each @SerializedName key mapped
 * onto its matching field and read back through plain getters and setters. The amounts fall into
 * cash, invoice, online and provider fee groups. No method computes, totals or checks any of them,
 * so callers combine the values themselves.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class EarningDetail {

/**
 * Typed as Object so Gson keeps whatever JSON shape "_id" arrives in: a string stays a String, a
 * number becomes a Double, and a nested object becomes a map.
 */
@SerializedName("_id")
private Object id;
/**
 * Every amount is a boxed Double, so a key missing from the JSON leaves the field null rather than
 * 0.0. Assigning such a getter result to a primitive double throws a NullPointerException, so
 * check for null first.
 */
@SerializedName("cash_price")
private Double cashPrice;
@SerializedName("cash_qatch_fees")
private Double cashQatchFees;
@SerializedName("cash_tax_fees")
private Double cashTaxFees;
@SerializedName("invoice_net")
private Double invoiceNet;
@SerializedName("invoice_tax")
private Double invoiceTax;
@SerializedName("invoice_total")
private Double invoiceTotal;
    /**
     * No method ties invoiceTotal to invoiceNet, invoiceTax or this value; each is stored exactly
     * as received.
     */
    @SerializedName("invoice_waiting_charges")
    private Double invoiceWaitingCharges;


@SerializedName("online_price")
private Double onlinePrice;
    @SerializedName("online_surge_price")
private Double onlineSurgePrice;
@SerializedName("online_waiting_charges")
private Double onlineWaitingCharges;
@SerializedName("online_qatch_fees")
private Double onlineQatchFees;
@SerializedName("online_tax_fees")
private Double onlineTaxFees;
@SerializedName("online_tip_amount")
private Double onlineTipAmount;

    /**
     * These two fields keep the JSON key spelling as their Java names, so their accessors carry
     * underscores, as in getProvider_cash_service_fees.
     */
    @SerializedName("provider_card_on_taxi_service_fees")
    private Double provider_card_on_taxi_service_fees;

    @SerializedName("provider_cash_service_fees")
    private Double provider_cash_service_fees;


    /**
     * Callers that expect a String must check the runtime type, since the value is whatever Gson
     * built for "_id".
     */
    public Object getId() {
return id;
}

public void setId(Object id) {
this.id = id;
}

public Double getInvoiceNet() {
return invoiceNet;
}

public void setInvoiceNet(Double invoiceNet) {
this.invoiceNet = invoiceNet;
}

public Double getInvoiceTax() {
return invoiceTax;
}

public void setInvoiceTax(Double invoiceTax) {
this.invoiceTax = invoiceTax;
}

public Double getInvoiceWaitingCharges() {
        return invoiceWaitingCharges;
        }

public void setInvoiceWaitingCharges(Double invoiceWaitingCharges) {
        this.invoiceWaitingCharges = invoiceWaitingCharges;
        }

public Double getInvoiceTotal() {
return invoiceTotal;
}

public void setInvoiceTotal(Double invoiceTotal) {
this.invoiceTotal = invoiceTotal;
}

public Double getCashPrice() {
return cashPrice;
}

public void setCashPrice(Double cashPrice) {
this.cashPrice = cashPrice;
}

public Double getCashQatchFees() {
return cashQatchFees;
}

public void setCashQatchFees(Double cashQatchFees) {
this.cashQatchFees = cashQatchFees;
}

public Double getCashTaxFees() {
return cashTaxFees;
}

public void setCashTaxFees(Double cashTaxFees) {
this.cashTaxFees = cashTaxFees;
}

public Double getOnlinePrice() {
return onlinePrice;
}

public void setOnlinePrice(Double onlinePrice) {
this.onlinePrice = onlinePrice;
}

public Double getOnlineSurgePrice() {
        return onlineSurgePrice;
        }

public void setOnlineSurgePrice(Double onlineSurgePrice) {
        this.onlineSurgePrice = onlineSurgePrice;
        }

public Double getOnlineWaitingCharges() {
        return onlineWaitingCharges;
        }

public void setOnlineWaitingCharges(Double onlineWaitingCharges) {
        this.onlineWaitingCharges = onlineWaitingCharges;
        }

public Double getOnlineQatchFees() {
return onlineQatchFees;
}

public void setOnlineQatchFees(Double onlineQatchFees) {
this.onlineQatchFees = onlineQatchFees;
}

public Double getOnlineTaxFees() {
return onlineTaxFees;
}

public void setOnlineTaxFees(Double onlineTaxFees) {
this.onlineTaxFees = onlineTaxFees;
}

public Double getOnlineTipAmount() {
return onlineTipAmount;
}

public void setOnlineTipAmount(Double onlineTipAmount) {
this.onlineTipAmount = onlineTipAmount;
}


    public void setProvider_card_on_taxi_service_fees(Double provider_card_on_taxi_service_fees) {
        this.provider_card_on_taxi_service_fees = provider_card_on_taxi_service_fees;
    }

    public void setProvider_cash_service_fees(Double provider_cash_service_fees) {
        this.provider_cash_service_fees = provider_cash_service_fees;
    }

    public Double getProvider_card_on_taxi_service_fees() {
        return provider_card_on_taxi_service_fees;
    }

    public Double getProvider_cash_service_fees() {
        return provider_cash_service_fees;
    }




}
