/*
 * Holds the invoice figures of one trip as Gson reads them: user identity, currency and unit,
 * payment mode and trip type codes, and each fare part from distance and time costs to taxes,
 * tips, tolls and payments. Every field is a String or a primitive, so Java serialization of a
 * Trip needs no other Serializable type. Fields have getters only, so a Trip is filled by parsing
 * and afterwards only read.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The trip of an invoice. Serializable because it is passed in an Intent extra. Amounts are
 * primitives, so a missing key reads as 0.
 */
public class Trip implements Serializable {

    /**
     * These strings are null when their keys are absent. First and last names are kept apart, so
     * the caller must join them to get a full name.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_first_name")
    @Expose
    private String userFirstName;
    @SerializedName("user_last_name")
    @Expose
    private String userLastName;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("unit")
    @Expose
    private int unit;
    @SerializedName("invoice_number")
    @Expose
    private String invoiceNumber;
    /**
     * An int code, so a missing key yields 0, which a caller cannot tell apart from a real 0 code.
     */
    @SerializedName("payment_mode")
    @Expose
    private int paymentMode;
    @SerializedName("trip_type")
    @Expose
    private int tripType;
    @SerializedName("trip_type_amount")
    @Expose
    private double tripTypeAmount;
    /**
     * A boolean, unlike the int flags around it; its getter is isFixedFare rather than a get form.
     */
    @SerializedName("is_fixed_fare")
    @Expose
    private boolean isFixedFare;
    /**
     * An int (1 means used) despite the "is" prefix of its getter.
     */
    @SerializedName("is_used_meter_price")
    @Expose
    private int is_used_meter_price;
    /**
     * An int like is_used_meter_price, so compare it with a number rather than test it as a
     * boolean.
     */
    @SerializedName("is_min_fare_used")
    @Expose
    private int isMinFareUsed;
    /**
     * Text; Gson also reads a JSON number into it.
     */
    @SerializedName("admin_profit")
    @Expose
    private String admin_profit;
    /**
     * A missing total reads as 0.0, the same as a trip that cost nothing, so a zero here does not
     * prove the key was sent.
     */
    @SerializedName("total")
    @Expose
    private double total;
    @SerializedName("total_distance")
    @Expose
    private double totalDistance;
    /**
     * In minutes, possibly fractional.
     */
    @SerializedName("total_time")
    @Expose
    private double totalTime;
    @SerializedName("distance_cost")
    @Expose
    private double distanceCost;
    @SerializedName("time_cost")
    @Expose
    private double timeCost;
    @SerializedName("waiting_time_cost")
    @Expose
    private double waitingTimeCost;
    @SerializedName("surge_fee")
    @Expose
    private double surgeFee;
    @SerializedName("tax_fee")
    @Expose
    private double taxFee;
    @SerializedName("tip_amount")
    @Expose
    private double tipAmount;
    @SerializedName("toll_amount")
    @Expose
    private double tollAmount;
    /**
     * Promo, referral and wallet payments are separate doubles that this class never sums, so any
     * total a screen shows comes from total or remainingPayment as parsed.
     */
    @SerializedName("promo_payment")
    @Expose
    private double promoPayment;
    @SerializedName("referral_payment")
    @Expose
    private double referralPayment;
    @SerializedName("wallet_payment")
    @Expose
    private double walletPayment;
    @SerializedName("remaining_payment")
    @Expose
    private double remainingPayment;
    @SerializedName("user_miscellaneous_fee")
    @Expose
    private double userMiscellaneousFee;
    @SerializedName("user_tax_fee")
    @Expose
    private double userTaxFee;
    @SerializedName("provider_miscellaneous_fee")
    @Expose
    private double providerMiscellaneousFee;
    @SerializedName("provider_tax_fee")
    @Expose
    private double providerTaxFee;
    @SerializedName("provider_service_fees")
    @Expose
    private double providerServiceFees;

    public String getUserId() {
        return userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public String getCurrency() {
        return currency;
    }

    public int getUnit() {
        return unit;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public int getTripType() {
        return tripType;
    }

    public double getTripTypeAmount() {
        return tripTypeAmount;
    }

    public boolean isFixedFare() {
        return isFixedFare;
    }

    /**
     * Returns the int flag unchanged; a caller that needs a boolean must compare it, for example
     * isIs_used_meter_price() == 1.
     */
    public int isIs_used_meter_price() {
        return is_used_meter_price;
    }

    public int getIsMinFareUsed() {
        return isMinFareUsed;
    }

    /**
     * May be null when the key is absent, unlike the double amounts, so check for null before
     * parsing it as a number.
     */
    public String getAdmin_profit() {
        return admin_profit;
    }

    public double getTotal() {
        return total;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    /**
     * Minutes as a double, so 12.5 means twelve and a half minutes; round before showing whole
     * minutes.
     */
    public double getTotalTime() {
        return totalTime;
    }

    public double getDistanceCost() {
        return distanceCost;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public double getWaitingTimeCost() {
        return waitingTimeCost;
    }

    public double getSurgeFee() {
        return surgeFee;
    }

    public double getTaxFee() {
        return taxFee;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public double getTollAmount() {
        return tollAmount;
    }

    public double getPromoPayment() {
        return promoPayment;
    }

    public double getReferralPayment() {
        return referralPayment;
    }

    public double getWalletPayment() {
        return walletPayment;
    }

    public double getRemainingPayment() {
        return remainingPayment;
    }

    public double getUserMiscellaneousFee() {
        return userMiscellaneousFee;
    }

    public double getUserTaxFee() {
        return userTaxFee;
    }

    public double getProviderMiscellaneousFee() {
        return providerMiscellaneousFee;
    }

    public double getProviderTaxFee() {
        return providerTaxFee;
    }

    public double getProviderServiceFees() {
        return providerServiceFees;
    }
}
