/*
 * Plain holder: each getter returns its field exactly as the setter stored it, with no checks,
 * copies or conversion.
 */
package com.quataro.driver.models;

import java.util.Date;

/**
 * One row of the invoice list, filled by hand from the invoice JSON. A date-only instance serves
 * as a section header. Fields stay null or 0 until their setters run.
 */
public class InvoiceNewModel {

    /**
     * The fields have package access, so other classes in this package can set them without going
     * through the setters.
     */
    String _id;
    String connectedId;
    Date date;
    String invoiceNo;
    int invoiceType;
    String receivername;
    String sendername;
    double total;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getConnectedId() {
        return connectedId;
    }

    public void setConnectedId(String connectedId) {
        this.connectedId = connectedId;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Only the reference is stored, so later changes to the caller's Date object show up through
     * getDate.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getReceivername() {
        return receivername;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
