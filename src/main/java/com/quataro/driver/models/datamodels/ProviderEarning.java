/*
 * Holds nine money totals that Gson reads from an earnings block. Every field is a double with
 * only a getter, so the rest of the program can only read a parsed instance.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Earning totals of a day or a week. A missing block is replaced with new ProviderEarning(),
 * whose totals are all 0.
 */
public class ProviderEarning {

    /**
     * Each key below is matched to its field by the SerializedName string, so renaming a Java
     * field is harmless, but changing a string stops that total from being read and leaves it at
     * 0.0.
     */
    @SerializedName("total_toll_amount")
    @Expose
    private double totalTollAmount;
    @SerializedName("total_tip_amount")
    @Expose
    private double totalTipAmount;
    @SerializedName("total_provider_have_cash")
    @Expose
    private double totalProviderHaveCash;
    @SerializedName("total_deduct_wallet_amount")
    @Expose
    private double totalDeductWalletAmount;
    @SerializedName("total_added_wallet_amount")
    @Expose
    private double totalAddedWalletAmount;
    @SerializedName("total_provider_service_fees")
    @Expose
    private double totalProviderServiceFees;
    @SerializedName("total_paid_in_wallet_payment")
    @Expose
    private double totalPaidInWalletPayment;
    @SerializedName("total_transferred_amount")
    @Expose
    private double totalTransferredAmount;
    /**
     * Held as a plain double, so sums such as 10.1 plus 20.2 may not come out exact; format the
     * value before showing it.
     */
    @SerializedName("total_pay_to_provider")
    @Expose
    private double totalPayToProvider;

    public double getTotalTollAmount() {
        return totalTollAmount;
    }

    public double getTotalTipAmount() {
        return totalTipAmount;
    }

    public double getTotalProviderHaveCash() {
        return totalProviderHaveCash;
    }

    public double getTotalDeductWalletAmount() {
        return totalDeductWalletAmount;
    }

    public double getTotalAddedWalletAmount() {
        return totalAddedWalletAmount;
    }

    public double getTotalProviderServiceFees() {
        return totalProviderServiceFees;
    }

    public double getTotalPaidInWalletPayment() {
        return totalPaidInWalletPayment;
    }

    public double getTotalTransferredAmount() {
        return totalTransferredAmount;
    }

    public double getTotalPayToProvider() {
        return totalPayToProvider;
    }
}
