/*
 * Carries one product entry for Gson: each @SerializedName binds a field to its JSON key, and
 * field initializers provide fallbacks such as "", "0" and "--" for keys the JSON leaves out. The
 * nested Product arrives under "product_detail", the boolean flags and vehicle count are
 * primitives that default to false and 0, and the accessors simply read and write the fields.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class ProductRequest {

    @SerializedName("productId")
    private String productId;
    @SerializedName("amount")
    private String amount;
    @SerializedName("file")
    private String file = "";
    @SerializedName("signed_file_id")
    private String signed_file_id = "";
    @SerializedName("product_terms_and_condition")
    private String product_terms_and_condition = "";
    /**
     * Held as a string that defaults to "0"; the class never parses it or relates it to amount or
     * noOfVehicle.
     */
    @SerializedName("oneVehicleAmount")
    private String oneVehicleAmount = "0";
    /**
     * Defaults to "--", so a missing invoice number or update time shows a dash string rather than
     * null once Gson builds the object through the implicit no-argument constructor.
     */
    @SerializedName("invoiceNo")
    private String invoiceNo = "--";
    @SerializedName("updated_at")
    private String updated_at = "--";
    /**
     * A primitive int, so an absent key leaves it at 0, never null.
     */
    @SerializedName("noOfVehicle")
    private int noOfVehicle;
    /**
     * The JSON key keeps the "is" prefix, while the accessors are isSignature and setSignature;
     * Gson maps through the annotation on the field, so renaming the accessors does not affect
     * parsing.
     */
    @SerializedName("isSignature")
    private boolean isSignature;
    @SerializedName("isApproved")
    private boolean isApproved;
    @SerializedName("isPayment")
    private boolean isPayment;
    /**
     * The JSON key "product_detail" differs from the field name, so renaming this field is safe,
     * but changing the annotation would break parsing.
     */
    @SerializedName("product_detail")
    private Product product;
    /**
     * Has no annotation, so Gson reads and writes it under the field name "type"; renaming the
     * field would change its JSON key.
     */
    private int type;
    @SerializedName("_id")
    private String _id;

    public String getProduct_terms_and_condition() {
        return product_terms_and_condition;
    }

    public void setProduct_terms_and_condition(String product_terms_and_condition) {
        this.product_terms_and_condition = product_terms_and_condition;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isSignature() {
        return isSignature;
    }

    public void setSignature(boolean signature) {
        isSignature = signature;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

    public boolean isPayment() {
        return isPayment;
    }

    public void setPayment(boolean payment) {
        isPayment = payment;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_id() {
        return _id;
    }

    public void setNoOfVehicle(int noOfVehicle) {
        this.noOfVehicle = noOfVehicle;
    }

    public int getNoOfVehicle() {
        return noOfVehicle;
    }


    public void setOneVehicleAmount(String oneVehicleAmount) {
        this.oneVehicleAmount = oneVehicleAmount;
    }

    public String getOneVehicleAmount() {
        return oneVehicleAmount;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setSigned_file_id(String signed_file_id) {
        this.signed_file_id = signed_file_id;
    }

    public String getSigned_file_id() {
        return signed_file_id;
    }
}
