/*
 * Holds one JSON object as Gson maps it: each field takes the value of the key named in its
 * @SerializedName, and each getter and setter only reads or writes its field with no checks or
 * conversions. Gson fills the fields by reflection, so the setters run only when other code calls
 * them. A field whose key is missing from the JSON stays null, including the Boolean, Integer and
 * List fields. Nested objects go into SubscriptionItems and PaymentSettings, and fields typed
 * Object receive whatever shape Gson's default handling gives the JSON value.
 */
package com.quataro.driver.models.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("object")
    @Expose
    private String object;
    /**
     * Typed Object, so Gson picks the runtime type from the JSON value: an object becomes a
     * LinkedTreeMap, an array a List, a string a String, a number a Double and true or false a
     * Boolean. Callers must check the type before casting, and the same holds for every other
     * Object field here.
     */
    @SerializedName("application")
    @Expose
    private Object application;
    @SerializedName("application_fee_percent")
    @Expose
    private Object applicationFeePercent;
    @SerializedName("billing")
    @Expose
    private String billing;
    /**
     * Gson reads this into a 32-bit Integer, so a JSON number above 2147483647 or with a
     * fractional part such as 1.5 makes the whole parse throw a JsonSyntaxException rather than
     * failing just this field; created, currentPeriodEnd, currentPeriodStart, start and startDate
     * share that limit.
     */
    @SerializedName("billing_cycle_anchor")
    @Expose
    private Integer billingCycleAnchor;
    @SerializedName("billing_thresholds")
    @Expose
    private Object billingThresholds;
    @SerializedName("cancel_at")
    @Expose
    private Object cancelAt;
    /**
     * Boxed, so it is null when the key is absent, and code such as if (getCancelAtPeriodEnd())
     * would then throw a NullPointerException on unboxing; livemode behaves the same way.
     */
    @SerializedName("cancel_at_period_end")
    @Expose
    private Boolean cancelAtPeriodEnd;
    @SerializedName("canceled_at")
    @Expose
    private Object canceledAt;
    @SerializedName("collection_method")
    @Expose
    private String collectionMethod;
    @SerializedName("created")
    @Expose
    private Integer created;
    @SerializedName("current_period_end")
    @Expose
    private Integer currentPeriodEnd;
    @SerializedName("current_period_start")
    @Expose
    private Integer currentPeriodStart;
    @SerializedName("customer")
    @Expose
    private String customer;
    @SerializedName("days_until_due")
    @Expose
    private Object daysUntilDue;
    @SerializedName("default_payment_method")
    @Expose
    private Object defaultPaymentMethod;
    @SerializedName("default_source")
    @Expose
    private Object defaultSource;
    /**
     * The explicit null is the same as the default: a missing key leaves no list, not an empty
     * one, so callers must null-check before iterating. Elements are built under the same Object
     * rules as the untyped fields.
     */
    @SerializedName("default_tax_rates")
    @Expose
    private List<Object> defaultTaxRates = null;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("discount")
    @Expose
    private Object discount;
    @SerializedName("ended_at")
    @Expose
    private Object endedAt;
    /**
     * Parsed with SubscriptionItems' own mapping; null when the key is missing or its value is
     * JSON null.
     */
    @SerializedName("items")
    @Expose
    private SubscriptionItems items;
    @SerializedName("latest_invoice")
    @Expose
    private String latestInvoice;
    @SerializedName("livemode")
    @Expose
    private Boolean livemode;
    @SerializedName("next_pending_invoice_item_invoice")
    @Expose
    private Object nextPendingInvoiceItemInvoice;
    @SerializedName("pause_collection")
    @Expose
    private Object pauseCollection;
    /**
     * Like items, a nested object bound to its own class; a JSON value of another shape here, such
     * as a plain string, fails the parse.
     */
    @SerializedName("payment_settings")
    @Expose
    private PaymentSettings paymentSettings;
    @SerializedName("pending_invoice_item_interval")
    @Expose
    private Object pendingInvoiceItemInterval;
    @SerializedName("pending_setup_intent")
    @Expose
    private Object pendingSetupIntent;
    @SerializedName("pending_update")
    @Expose
    private Object pendingUpdate;
    @SerializedName("plan")
    @Expose
    private Object plan;
    /**
     * Even a whole-number quantity arrives as a Double through Gson's default Object handling, so
     * a JSON 1 reads back as 1.0 and needs ((Number) q).intValue() rather than a cast to Integer.
     */
    @SerializedName("quantity")
    @Expose
    private Object quantity;
    @SerializedName("schedule")
    @Expose
    private Object schedule;
    @SerializedName("start")
    @Expose
    private Integer start;
    @SerializedName("start_date")
    @Expose
    private Integer startDate;
    /**
     * Kept as the raw string from the JSON; no set of allowed values is checked here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("tax_percent")
    @Expose
    private Object taxPercent;
    @SerializedName("test_clock")
    @Expose
    private Object testClock;
    @SerializedName("transfer_data")
    @Expose
    private Object transferData;
    @SerializedName("trial_end")
    @Expose
    private Object trialEnd;
    @SerializedName("trial_start")
    @Expose
    private Object trialStart;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Object getApplication() {
        return application;
    }

    public void setApplication(Object application) {
        this.application = application;
    }

    public Object getApplicationFeePercent() {
        return applicationFeePercent;
    }

    public void setApplicationFeePercent(Object applicationFeePercent) {
        this.applicationFeePercent = applicationFeePercent;
    }

    public String getBilling() {
        return billing;
    }

    public void setBilling(String billing) {
        this.billing = billing;
    }

    public Integer getBillingCycleAnchor() {
        return billingCycleAnchor;
    }

    public void setBillingCycleAnchor(Integer billingCycleAnchor) {
        this.billingCycleAnchor = billingCycleAnchor;
    }

    public Object getBillingThresholds() {
        return billingThresholds;
    }

    public void setBillingThresholds(Object billingThresholds) {
        this.billingThresholds = billingThresholds;
    }

    public Object getCancelAt() {
        return cancelAt;
    }

    public void setCancelAt(Object cancelAt) {
        this.cancelAt = cancelAt;
    }

    public Boolean getCancelAtPeriodEnd() {
        return cancelAtPeriodEnd;
    }

    public void setCancelAtPeriodEnd(Boolean cancelAtPeriodEnd) {
        this.cancelAtPeriodEnd = cancelAtPeriodEnd;
    }

    public Object getCanceledAt() {
        return canceledAt;
    }

    public void setCanceledAt(Object canceledAt) {
        this.canceledAt = canceledAt;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public Integer getCurrentPeriodEnd() {
        return currentPeriodEnd;
    }

    public void setCurrentPeriodEnd(Integer currentPeriodEnd) {
        this.currentPeriodEnd = currentPeriodEnd;
    }

    public Integer getCurrentPeriodStart() {
        return currentPeriodStart;
    }

    public void setCurrentPeriodStart(Integer currentPeriodStart) {
        this.currentPeriodStart = currentPeriodStart;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Object getDaysUntilDue() {
        return daysUntilDue;
    }

    public void setDaysUntilDue(Object daysUntilDue) {
        this.daysUntilDue = daysUntilDue;
    }

    public Object getDefaultPaymentMethod() {
        return defaultPaymentMethod;
    }

    public void setDefaultPaymentMethod(Object defaultPaymentMethod) {
        this.defaultPaymentMethod = defaultPaymentMethod;
    }

    public Object getDefaultSource() {
        return defaultSource;
    }

    public void setDefaultSource(Object defaultSource) {
        this.defaultSource = defaultSource;
    }

    public List<Object> getDefaultTaxRates() {
        return defaultTaxRates;
    }

    /**
     * Stores the given list reference as-is, so later changes to that list are visible through
     * getDefaultTaxRates.
     */
    public void setDefaultTaxRates(List<Object> defaultTaxRates) {
        this.defaultTaxRates = defaultTaxRates;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getDiscount() {
        return discount;
    }

    public void setDiscount(Object discount) {
        this.discount = discount;
    }

    public Object getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(Object endedAt) {
        this.endedAt = endedAt;
    }

    /**
     * Returns the nested instance held in this object, so changes made through it show up here as
     * well.
     */
    public SubscriptionItems getItems() {
        return items;
    }

    public void setItems(SubscriptionItems items) {
        this.items = items;
    }

    public String getLatestInvoice() {
        return latestInvoice;
    }

    public void setLatestInvoice(String latestInvoice) {
        this.latestInvoice = latestInvoice;
    }

    public Boolean getLivemode() {
        return livemode;
    }

    public void setLivemode(Boolean livemode) {
        this.livemode = livemode;
    }

    public Object getNextPendingInvoiceItemInvoice() {
        return nextPendingInvoiceItemInvoice;
    }

    public void setNextPendingInvoiceItemInvoice(Object nextPendingInvoiceItemInvoice) {
        this.nextPendingInvoiceItemInvoice = nextPendingInvoiceItemInvoice;
    }

    public Object getPauseCollection() {
        return pauseCollection;
    }

    public void setPauseCollection(Object pauseCollection) {
        this.pauseCollection = pauseCollection;
    }

    public PaymentSettings getPaymentSettings() {
        return paymentSettings;
    }

    public void setPaymentSettings(PaymentSettings paymentSettings) {
        this.paymentSettings = paymentSettings;
    }

    public Object getPendingInvoiceItemInterval() {
        return pendingInvoiceItemInterval;
    }

    public void setPendingInvoiceItemInterval(Object pendingInvoiceItemInterval) {
        this.pendingInvoiceItemInterval = pendingInvoiceItemInterval;
    }

    public Object getPendingSetupIntent() {
        return pendingSetupIntent;
    }

    public void setPendingSetupIntent(Object pendingSetupIntent) {
        this.pendingSetupIntent = pendingSetupIntent;
    }

    public Object getPendingUpdate() {
        return pendingUpdate;
    }

    public void setPendingUpdate(Object pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    public Object getPlan() {
        return plan;
    }

    public void setPlan(Object plan) {
        this.plan = plan;
    }

    public Object getQuantity() {
        return quantity;
    }

    public void setQuantity(Object quantity) {
        this.quantity = quantity;
    }

    public Object getSchedule() {
        return schedule;
    }

    public void setSchedule(Object schedule) {
        this.schedule = schedule;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    /**
     * May return null when status is absent; comparing as "x".equals(getStatus()) avoids a
     * NullPointerException.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getTaxPercent() {
        return taxPercent;
    }

    public void setTaxPercent(Object taxPercent) {
        this.taxPercent = taxPercent;
    }

    public Object getTestClock() {
        return testClock;
    }

    public void setTestClock(Object testClock) {
        this.testClock = testClock;
    }

    public Object getTransferData() {
        return transferData;
    }

    public void setTransferData(Object transferData) {
        this.transferData = transferData;
    }

    public Object getTrialEnd() {
        return trialEnd;
    }

    public void setTrialEnd(Object trialEnd) {
        this.trialEnd = trialEnd;
    }

    /**
     * Like the other Object getters, returns whatever Gson built from trial_start, or null when
     * the key was absent or JSON null; a caller expecting a number must handle a Double.
     */
    public Object getTrialStart() {
        return trialStart;
    }

    public void setTrialStart(Object trialStart) {
        this.trialStart = trialStart;
    }

}
