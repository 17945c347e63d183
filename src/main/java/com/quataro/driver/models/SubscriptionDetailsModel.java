/*
 * Gson-annotated data shape for a response carrying a success flag, a provider count and one
 * schedule plan, which in turn holds a list of priced items and 25 feature flags. Each
 * @SerializedName fixes the JSON key, so Java field names may differ from the wire names, as id
 * does for _id and v for __v. Only the outer class has getters and setters; the two nested classes
 * expose their data only through toString.
 */
package com.quataro.driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionDetailsModel {
    /**
     * Bound to the JSON key success; false when the key is absent, since the field keeps Java's
     * default.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * Nested object under schedulePlan; null if the key is missing or null in the JSON.
     */
    @SerializedName("schedulePlan")
    private SchedulePlan schedulePlan;

    /**
     * Integer count under providerCount; stays 0 when the key is absent.
     */
    @SerializedName("providerCount")
    private int providerCount;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public SchedulePlan getSchedulePlan() {
        return schedulePlan;
    }

    public void setSchedulePlan(SchedulePlan schedulePlan) {
        this.schedulePlan = schedulePlan;
    }

    public int getProviderCount() {
        return providerCount;
    }

    public void setProviderCount(int providerCount) {
        this.providerCount = providerCount;
    }

    /**
     * Builds a one-line dump; the plan is appended through its own toString, or as the text null
     * when no plan is set.
     */
    @Override
    public String toString() {
        return "SubscriptionDetailsModel{" +
                "success=" + success +
                ", schedulePlan=" + schedulePlan +
                ", providerCount=" + providerCount +
                '}';
    }

    // Inner class for schedulePlan
    public static class SchedulePlan {
        /**
         * SchedulePlan fields are private with no accessors, so Gson fills them by reflection and
         * toString is the only way this code reads them; the JSON key _id lands in id.
         */
        @SerializedName("_id")
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * Each element is parsed as a ScheduleItem from the items array.
         */
        @SerializedName("items")
        private List<ScheduleItem> items;

        /**
         * Timestamps stay raw strings; nothing here parses them into dates.
         */
        @SerializedName("created_at")
        private String createdAt;

        @SerializedName("updated_at")
        private String updatedAt;

        /**
         * The JSON key __v is read into v as an int.
         */
        @SerializedName("__v")
        private int v;

        // Features
        @SerializedName("isAdminDashboard")
        private boolean isAdminDashboard;

        /**
         * Each flag binds by its exact JSON key, spellings like Passangers included, so a field
         * can be renamed without changing parsing only while its annotation keeps the key.
         */
        @SerializedName("isAutomatedGroupDispatch")
        private boolean isAutomatedGroupDispatch;

        @SerializedName("isPassangerApp")
        private boolean isPassangerApp;

        @SerializedName("isTrackTrace")
        private boolean isTrackTrace;

        @SerializedName("isCreateOwnTrips")
        private boolean isCreateOwnTrips;

        @SerializedName("isSendTripToMarket")
        private boolean isSendTripToMarket;

        @SerializedName("isCustomerDashboard")
        private boolean isCustomerDashboard;

        @SerializedName("isCreateTeam")
        private boolean isCreateTeam;

        @SerializedName("isCreateCustomer")
        private boolean isCreateCustomer;

        @SerializedName("isEstimateFees")
        private boolean isEstimateFees;

        @SerializedName("isExclusiveProductOffers")
        private boolean isExclusiveProductOffers;

        @SerializedName("isWebBookingTool")
        private boolean isWebBookingTool;

        @SerializedName("isApi")
        private boolean isApi;

        @SerializedName("isInvitePartner")
        private boolean isInvitePartner;

        @SerializedName("isPremiumSupport")
        private boolean isPremiumSupport;

        @SerializedName("isContactPassangers")
        private boolean isContactPassangers;

        @SerializedName("isInvoicing")
        private boolean isInvoicing;

        @SerializedName("isLogInWeb")
        private boolean isLogInWeb;

        @SerializedName("isReceiveRequest")
        private boolean isReceiveRequest;

        @SerializedName("isOnlinePayments")
        private boolean isOnlinePayments;

        @SerializedName("isConnectWithOtherDriver")
        private boolean isConnectWithOtherDriver;

        @SerializedName("isNotifications")
        private boolean isNotifications;

        @SerializedName("isAddProduct")
        private boolean isAddProduct;

        @SerializedName("isTeamAssignmentOption")
        private boolean isTeamAssignmentOption;

        @SerializedName("isTeamMessage")
        private boolean isTeamMessage;

        /**
         * Lists the flags in alphabetical order rather than declaration order; items print through
         * List.toString, which calls each ScheduleItem's toString.
         */
        @Override
        public String toString() {
            return "SchedulePlan{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", items=" + items +
                    ", createdAt='" + createdAt + '\'' +
                    ", updatedAt='" + updatedAt + '\'' +
                    ", v=" + v +
                    ", isAddProduct=" + isAddProduct +
                    ", isAdminDashboard=" + isAdminDashboard +
                    ", isApi=" + isApi +
                    ", isAutomatedGroupDispatch=" + isAutomatedGroupDispatch +
                    ", isConnectWithOtherDriver=" + isConnectWithOtherDriver +
                    ", isContactPassangers=" + isContactPassangers +
                    ", isCreateCustomer=" + isCreateCustomer +
                    ", isCreateOwnTrips=" + isCreateOwnTrips +
                    ", isCreateTeam=" + isCreateTeam +
                    ", isCustomerDashboard=" + isCustomerDashboard +
                    ", isEstimateFees=" + isEstimateFees +
                    ", isExclusiveProductOffers=" + isExclusiveProductOffers +
                    ", isInvitePartner=" + isInvitePartner +
                    ", isInvoicing=" + isInvoicing +
                    ", isLogInWeb=" + isLogInWeb +
                    ", isNotifications=" + isNotifications +
                    ", isOnlinePayments=" + isOnlinePayments +
                    ", isPassangerApp=" + isPassangerApp +
                    ", isPremiumSupport=" + isPremiumSupport +
                    ", isReceiveRequest=" + isReceiveRequest +
                    ", isSendTripToMarket=" + isSendTripToMarket +
                    ", isTeamAssignmentOption=" + isTeamAssignmentOption +
                    ", isTeamMessage=" + isTeamMessage +
                    ", isTrackTrace=" + isTrackTrace +
                    ", isWebBookingTool=" + isWebBookingTool +
                    '}';
        }
    }

    // Inner class for items in schedulePlan
    public static class ScheduleItem {
        /**
         * ScheduleItem has private fields and no accessors; price is kept as a string, so no
         * numeric parsing or rounding happens here.
         */
        @SerializedName("price")
        private String price;

        /**
         * Integer limit from maxQuantity; 0 when the key is absent.
         */
        @SerializedName("maxQuantity")
        private int maxQuantity;

        /**
         * Bound to the key isDynamic; false by default.
         */
        @SerializedName("isDynamic")
        private boolean isDynamic;

        /**
         * Prints price in quotes and the other two fields bare, for example
         * ScheduleItem{price='10', maxQuantity=3, isDynamic=false}.
         */
        @Override
        public String toString() {
            return "ScheduleItem{" +
                    "price='" + price + '\'' +
                    ", maxQuantity=" + maxQuantity +
                    ", isDynamic=" + isDynamic +
                    '}';
        }
    }
}
