/*
 * Holds the values an invoice needs as plain fields: trip identifiers and type, provider and user
 * names, trip time, payment mode, two amounts, two invoice numbers, a city, and four parallel
 * blocks of party details that share the same eight attributes (name, address, btw, kvk, iban,
 * phone, city, email). Each getter and setter reads or writes one field directly with no
 * validation, conversion or copying, so whatever is set, null included, comes back unchanged. The
 * fields are package-private, so classes in this package can also read and write them without
 * going through the accessors.
 */
package com.quataro.driver.models.datamodels;

public class PdfInvoiceResponse {
    /**
     * None of these has an initializer, so each stays null until its setter runs; trip_type and
     * trip_type_id are kept as two independent strings, and nothing here keeps them consistent
     * with each other.
     */
    String trip_id, unique_id, currentProvider, provider_name, trip_time,
            payment_mode, user_name, trip_type, trip_type_id;

    /**
     * Both amounts are boxed Doubles that start at 0.0, so a fresh instance yields 0.0 rather than
     * null; the setters accept null, though, and code that unboxes the result in arithmetic must
     * handle that case or it throws a NullPointerException.
     */
    Double trip_total = 0.0, provider_service_fee = 0.0;
    /**
     * Stored as a string with no format check; it is independent of second_invoice_number, and
     * nothing here links or orders the two.
     */
    String provider_invoice_number;
    String second_invoice_number;
    /**
     * A trip-level city, separate from the city field in each of the four party blocks below;
     * setting one never changes the others.
     */
    String city;
    /**
     * In a comma-separated declaration an initializer binds only to the name it follows, so every
     * field in this group starts as null.
     */
    String master_name, master_address, master_btw, master_kvk, master_iban,
            master_phone, master_city ;
            /**
             * Declared on its own line with an empty-string default, so getMaster_email returns ""
             * on a new instance, while its sibling master fields return null.
             */
            String master_email ="";


    /**
     * Only master_admin_email gets the "" initializer; for example, on a new instance
     * getMaster_admin_name() returns null but getMaster_admin_email() returns "".
     */
    String master_admin_name, master_admin_address, master_admin_btw, master_admin_kvk, master_admin_iban, master_admin_phone, master_admin_city, master_admin_email ="" ;

    /**
     * The email field sits in the middle of the list, yet the "" still applies to it alone; the
     * name, address, btw, kvk, iban, phone and city fields before and after it start as null.
     */
    String driver_company_name, driver_company_address, driver_company_btw, driver_company_kvk, driver_company_iban, driver_company_email ="", driver_company_phone, driver_company_city ;



    /**
     * Same pattern as the other party blocks: company_email defaults to "" and the other seven
     * company fields default to null, so callers that format these values must treat the two
     * defaults differently.
     */
    String company_name, company_address, company_btw, company_kvk, company_iban, company_email ="", company_phone, company_city ;

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getTrip_time() {
        return trip_time;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    /**
     * Returns the stored Double reference itself, which is 0.0 unless a setter has replaced it,
     * possibly with null.
     */
    public Double getTrip_total() {
        return trip_total;
    }

    public void setTrip_total(Double trip_total) {
        this.trip_total = trip_total;
    }

    public Double getProvider_service_fee() {
        return provider_service_fee;
    }

    public void setProvider_service_fee(Double provider_service_fee) {
        this.provider_service_fee = provider_service_fee;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    /**
     * Kept apart from provider_name, and neither setter updates the other, so the two strings can
     * disagree.
     */
    public String getCurrentProvider() {
        return currentProvider;
    }

    public void setCurrentProvider(String currentProvider) {
        this.currentProvider = currentProvider;
    }

    public String getTrip_type_id() {
        return trip_type_id;
    }

    public void setTrip_type_id(String trip_type_id) {
        this.trip_type_id = trip_type_id;
    }

    public void setProvider_invoice_number(String provider_invoice_number) {
        this.provider_invoice_number = provider_invoice_number;
    }

    public String getProvider_invoice_number() {
        return provider_invoice_number;
    }

    public void setSecond_invoice_number(String second_invoice_number) {
        this.second_invoice_number = second_invoice_number;
    }

    public String getSecond_invoice_number() {
        return second_invoice_number;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    public String getMaster_address() {
        return master_address;
    }

    public void setMaster_address(String master_address) {
        this.master_address = master_address;
    }

    public String getMaster_btw() {
        return master_btw;
    }

    public void setMaster_btw(String master_btw) {
        this.master_btw = master_btw;
    }

    public String getMaster_kvk() {
        return master_kvk;
    }

    public void setMaster_kvk(String master_kvk) {
        this.master_kvk = master_kvk;
    }

    public String getMaster_iban() {
        return master_iban;
    }

    public void setMaster_iban(String master_iban) {
        this.master_iban = master_iban;
    }

    /**
     * Returns "" until setMaster_email is called; passing null to the setter removes that
     * guarantee.
     */
    public String getMaster_email() {
        return master_email;
    }

    public void setMaster_email(String master_email) {
        this.master_email = master_email;
    }

    public String getMaster_phone() {
        return master_phone;
    }

    public void setMaster_phone(String master_phone) {
        this.master_phone = master_phone;
    }

    public String getMaster_city() {
        return master_city;
    }

    public void setMaster_city(String master_city) {
        this.master_city = master_city;
    }

    public String getMaster_admin_name() {
        return master_admin_name;
    }

    public void setMaster_admin_name(String master_admin_name) {
        this.master_admin_name = master_admin_name;
    }

    public String getMaster_admin_address() {
        return master_admin_address;
    }

    public void setMaster_admin_address(String master_admin_address) {
        this.master_admin_address = master_admin_address;
    }

    public String getMaster_admin_btw() {
        return master_admin_btw;
    }

    public void setMaster_admin_btw(String master_admin_btw) {
        this.master_admin_btw = master_admin_btw;
    }

    public String getMaster_admin_kvk() {
        return master_admin_kvk;
    }

    public void setMaster_admin_kvk(String master_admin_kvk) {
        this.master_admin_kvk = master_admin_kvk;
    }

    public String getMaster_admin_iban() {
        return master_admin_iban;
    }

    public void setMaster_admin_iban(String master_admin_iban) {
        this.master_admin_iban = master_admin_iban;
    }

    /**
     * Like getMaster_email, this returns "" by default, whereas every other getter for a string
     * party field returns null by default.
     */
    public String getMaster_admin_email() {
        return master_admin_email;
    }

    public void setMaster_admin_email(String master_admin_email) {
        this.master_admin_email = master_admin_email;
    }

    public String getMaster_admin_phone() {
        return master_admin_phone;
    }

    public void setMaster_admin_phone(String master_admin_phone) {
        this.master_admin_phone = master_admin_phone;
    }

    public String getMaster_admin_city() {
        return master_admin_city;
    }

    public void setMaster_admin_city(String master_admin_city) {
        this.master_admin_city = master_admin_city;
    }

    public String getDriver_company_name() {
        return driver_company_name;
    }

    public void setDriver_company_name(String driver_company_name) {
        this.driver_company_name = driver_company_name;
    }

    public String getDriver_company_address() {
        return driver_company_address;
    }

    public void setDriver_company_address(String driver_company_address) {
        this.driver_company_address = driver_company_address;
    }

    public String getDriver_company_btw() {
        return driver_company_btw;
    }

    public void setDriver_company_btw(String driver_company_btw) {
        this.driver_company_btw = driver_company_btw;
    }

    public String getDriver_company_kvk() {
        return driver_company_kvk;
    }

    public void setDriver_company_kvk(String driver_company_kvk) {
        this.driver_company_kvk = driver_company_kvk;
    }

    public String getDriver_company_iban() {
        return driver_company_iban;
    }

    public void setDriver_company_iban(String driver_company_iban) {
        this.driver_company_iban = driver_company_iban;
    }

    /**
     * Defaults to "" because of the initializer on the declaration line; the other driver_company
     * getters default to null.
     */
    public String getDriver_company_email() {
        return driver_company_email;
    }

    public void setDriver_company_email(String driver_company_email) {
        this.driver_company_email = driver_company_email;
    }

    public String getDriver_company_phone() {
        return driver_company_phone;
    }

    public void setDriver_company_phone(String driver_company_phone) {
        this.driver_company_phone = driver_company_phone;
    }

    public String getDriver_company_city() {
        return driver_company_city;
    }

    public void setDriver_company_city(String driver_company_city) {
        this.driver_company_city = driver_company_city;
    }


    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_btw() {
        return company_btw;
    }

    public void setCompany_btw(String company_btw) {
        this.company_btw = company_btw;
    }

    public String getCompany_kvk() {
        return company_kvk;
    }

    public void setCompany_kvk(String company_kvk) {
        this.company_kvk = company_kvk;
    }

    public String getCompany_iban() {
        return company_iban;
    }

    public void setCompany_iban(String company_iban) {
        this.company_iban = company_iban;
    }

    /**
     * Defaults to "" on a new instance; the setter overwrites it without any check.
     */
    public String getCompany_email() {
        return company_email;
    }

    public void setCompany_email(String company_email) {
        this.company_email = company_email;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_city() {
        return company_city;
    }

    /**
     * The last accessor of the company block; like every setter here, it just assigns the
     * argument, so an empty or null city is stored as given.
     */
    public void setCompany_city(String company_city) {
        this.company_city = company_city;
    }

}
