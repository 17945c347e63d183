/*
 * Holds one queued driver, filled through setters and added to a QueueConfiguration list with
 * setQueueDrivers. Fields start as empty strings, false and 0, so an unset driver reads as blank
 * rather than null.
 */
package com.quataro.driver.models.airportQueue;

public class QueueDrivers {

    public String _providerId = "";
    public String _name = "";
    public String _phone = "";
    public String _picture = "";
    public Boolean _isArrived = false;
    /**
     * getQueueDriversForTableView does not copy this flag, so the display objects lose it.
     */
    public Boolean _isFromBuffer = false;
    /**
     * Epoch milliseconds. diffInMinstoReachAirportfromBuffer measures elapsed minutes from it, and
     * getQueueDriversForTableView copies it into AirportUser.date. If left at 0, the elapsed time
     * spans the whole epoch.
     */
    public long _date = 0;

    public String get_providerId() {
        return _providerId;
    }

    public void set_providerId(String _providerId) {
        this._providerId = _providerId;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_phone() {
        return _phone;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }

    public String get_picture() {
        return _picture;
    }

    public void set_picture(String _picture) {
        this._picture = _picture;
    }

    public Boolean get_isArrived() {
        return _isArrived;
    }

    public void set_isArrived(Boolean _isArrived) {
        this._isArrived = _isArrived;
    }

    public Boolean get_isFromBuffer() {
        return _isFromBuffer;
    }

    public void set_isFromBuffer(Boolean _isFromBuffer) {
        this._isFromBuffer = _isFromBuffer;
    }

    public long get_date() {
        return _date;
    }

    public void set_date(long _date) {
        this._date = _date;
    }
}
