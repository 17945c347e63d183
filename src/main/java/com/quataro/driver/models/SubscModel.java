/*
 * Mutable record for one subscription plan: a name and id, two state flags for subscribed and
 * selected, a list of item models, and 25 boolean feature flags. Every field is public, and each
 * accessor is a plain read or write with no validation, copying or side effects, so direct field
 * access and the accessors behave alike. A new instance starts with null strings and list and
 * every flag false. The 25 flag names match the JSON keys declared in
 * SubscriptionDetailsModel.SchedulePlan.
 */
package com.quataro.driver.models;

import java.util.List;

public class SubscModel {
    /**
     * Display name of the plan; null until set.
     */
    public String name;
    /**
     * Plan identifier, kept under the underscore name with accessors get_id and set_id.
     */
    public String _id;
    /**
     * Independent of isSelected; nothing in this class sets one from the other.
     */
    public boolean isSubscribed;
    /**
     * Separate from isSubscribed, so an item can be selected whether or not it is subscribed.
     */
    public boolean isSelected;

    /**
     * Stored and returned as the same list reference; callers that change the list change this
     * model's contents.
     */
    public List<SubscItemsModel> subscItemsList;
    /**
     * Feature flags start here and run to isTeamMessage; each defaults to false, so an unfilled
     * model reports every feature as off.
     */
    public boolean isAddProduct;
    public boolean isAdminDashboard;
    public boolean isApi;
    public boolean isAutomatedGroupDispatch;
    public boolean isContactPassangers;
    public boolean isCreateCustomer;
    public boolean isCreateOwnTrips;
    public boolean isCustomerDashboard;
    public boolean isEstimateFees;
    public boolean isExclusiveProductOffers;
    public boolean isInvoicing;
    public boolean isOnlinePayments;
    public boolean isPassangerApp;
    public boolean isPremiumSupport;
    public boolean isReceiveRequest;
    public boolean isTrackTrace;
    public boolean isWebBookingTool;
    public boolean isConnectWithOtherDriver;
    public boolean isNotifications;
    public boolean isSendTripToMarket;
    public boolean isCreateTeam;
    public boolean isInvitePartner;
    public boolean isLogInWeb;
    public boolean isTeamAssignmentOption;
    public boolean isTeamMessage;

    /**
     * Field and method share the name isAddProduct; Java keeps fields and methods apart, so the
     * call with parentheses picks the method, and the same holds for every flag getter below.
     */
    public boolean isAddProduct() {
        return isAddProduct;
    }

    /**
     * Flag setters drop the is prefix from the field name, so setAddProduct writes isAddProduct;
     * the other flag setters follow this pattern.
     */
    public void setAddProduct(boolean addProduct) {
        isAddProduct = addProduct;
    }

    public boolean isAdminDashboard() {
        return isAdminDashboard;
    }

    public void setAdminDashboard(boolean adminDashboard) {
        isAdminDashboard = adminDashboard;
    }

    public boolean isApi() {
        return isApi;
    }

    public void setApi(boolean api) {
        isApi = api;
    }

    public boolean isAutomatedGroupDispatch() {
        return isAutomatedGroupDispatch;
    }

    public void setAutomatedGroupDispatch(boolean automatedGroupDispatch) {
        isAutomatedGroupDispatch = automatedGroupDispatch;
    }

    public boolean isContactPassangers() {
        return isContactPassangers;
    }

    public void setContactPassangers(boolean contactPassangers) {
        isContactPassangers = contactPassangers;
    }

    public boolean isCreateCustomer() {
        return isCreateCustomer;
    }

    public void setCreateCustomer(boolean createCustomer) {
        isCreateCustomer = createCustomer;
    }

    public boolean isCreateOwnTrips() {
        return isCreateOwnTrips;
    }

    public void setCreateOwnTrips(boolean createOwnTrips) {
        isCreateOwnTrips = createOwnTrips;
    }

    public boolean isCustomerDashboard() {
        return isCustomerDashboard;
    }

    public void setCustomerDashboard(boolean customerDashboard) {
        isCustomerDashboard = customerDashboard;
    }

    public boolean isEstimateFees() {
        return isEstimateFees;
    }

    public void setEstimateFees(boolean estimateFees) {
        isEstimateFees = estimateFees;
    }

    public boolean isExclusiveProductOffers() {
        return isExclusiveProductOffers;
    }

    public void setExclusiveProductOffers(boolean exclusiveProductOffers) {
        isExclusiveProductOffers = exclusiveProductOffers;
    }

    public boolean isInvoicing() {
        return isInvoicing;
    }

    public void setInvoicing(boolean invoicing) {
        isInvoicing = invoicing;
    }

    public boolean isOnlinePayments() {
        return isOnlinePayments;
    }

    public void setOnlinePayments(boolean onlinePayments) {
        isOnlinePayments = onlinePayments;
    }

    public boolean isPassangerApp() {
        return isPassangerApp;
    }

    public void setPassangerApp(boolean passangerApp) {
        isPassangerApp = passangerApp;
    }

    public boolean isPremiumSupport() {
        return isPremiumSupport;
    }

    public void setPremiumSupport(boolean premiumSupport) {
        isPremiumSupport = premiumSupport;
    }

    public boolean isReceiveRequest() {
        return isReceiveRequest;
    }

    public void setReceiveRequest(boolean receiveRequest) {
        isReceiveRequest = receiveRequest;
    }

    public boolean isTrackTrace() {
        return isTrackTrace;
    }

    public void setTrackTrace(boolean trackTrace) {
        isTrackTrace = trackTrace;
    }

    public boolean isWebBookingTool() {
        return isWebBookingTool;
    }

    public void setWebBookingTool(boolean webBookingTool) {
        isWebBookingTool = webBookingTool;
    }

    public boolean isConnectWithOtherDriver() {
        return isConnectWithOtherDriver;
    }

    public void setConnectWithOtherDriver(boolean connectWithOtherDriver) {
        isConnectWithOtherDriver = connectWithOtherDriver;
    }

    public boolean isNotifications() {
        return isNotifications;
    }

    public void setNotifications(boolean notifications) {
        isNotifications = notifications;
    }

    public boolean isSendTripToMarket() {
        return isSendTripToMarket;
    }

    public void setSendTripToMarket(boolean sendTripToMarket) {
        isSendTripToMarket = sendTripToMarket;
    }

    public boolean isCreateTeam() {
        return isCreateTeam;
    }

    public void setCreateTeam(boolean createTeam) {
        isCreateTeam = createTeam;
    }

    public boolean isInvitePartner() {
        return isInvitePartner;
    }

    public void setInvitePartner(boolean invitePartner) {
        isInvitePartner = invitePartner;
    }

    public boolean isLogInWeb() {
        return isLogInWeb;
    }

    public void setLogInWeb(boolean logInWeb) {
        isLogInWeb = logInWeb;
    }

    public boolean isTeamAssignmentOption() {
        return isTeamAssignmentOption;
    }

    public void setTeamAssignmentOption(boolean teamAssignmentOption) {
        isTeamAssignmentOption = teamAssignmentOption;
    }

    public boolean isTeamMessage() {
        return isTeamMessage;
    }

    public void setTeamMessage(boolean teamMessage) {
        isTeamMessage = teamMessage;
    }

    /**
     * Reads the selection flag, which no other method here changes.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads the subscription flag; false on a fresh instance.
     */
    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    /**
     * Getter keeps the underscore from the field name, giving get_id rather than getId.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored reference itself, or null if the list was never set.
     */
    public List<SubscItemsModel> getSubscItemsList() {
        return subscItemsList;
    }

    /**
     * Keeps the passed list as is, with no copy and no null check.
     */
    public void setSubscItemsList(List<SubscItemsModel> subscItemsList) {
        this.subscItemsList = subscItemsList;
    }
}
