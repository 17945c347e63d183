// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The records of the partner network: client companies (State.clientCompanies, added and edited
 * with their picture, searched by e-mail), a partner's sub-drivers (providers with a
 * main_provider_id, added and edited by their main provider) and users (State.users, searched by
 * e-mail). The requests between them are PartnerEndpoints'.
 */
final class NetworkEndpoints {

    /**
     * The client company fields that provider/add-company keeps, under CompanyDetail's keys.
     */
    private static final String[] COMPANY_KEYS = {"name", "email", "phone", "telegram_no", "whatsapp_no", "btw",
            "kvk", "iban", "bic", "profit", "tax", "address", "street", "latitude", "longitude", "servicetype", "service_types"};
    /**
     * The sub-driver fields that provider/partner-add-provider and partner-edit-provider keep.
     */
    private static final String[] DRIVER_KEYS = {"first_name", "last_name", "email", "country_phone_code", "phone", "country"};
    private static final String PICTURES = "pictures/";

    private NetworkEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/search-company", NetworkEndpoints::searchCompany);
        routes.post("provider/add-company", NetworkEndpoints::addCompany);
        routes.post("provider/get-company-list", NetworkEndpoints::companyList);
        routes.get(PICTURES + "{name}", NetworkEndpoints::picture);
        routes.get("provider/get-drivers", NetworkEndpoints::drivers);
        routes.post("provider/partner-add-provider", NetworkEndpoints::addDriver);
        routes.post("provider/partner-edit-provider", NetworkEndpoints::editDriver);
        routes.post("provider/search-user", NetworkEndpoints::searchUser);
    }

    /**
     * The client company with this e-mail as "company" (SingleProviderResponse: _id, name, email,
     * country_phone_code, phone); none, and still success, for an unknown e-mail.
     */
    static Answer searchCompany(ApiRequest request, StandInServer server) {
        JsonObject company = byEmail(server.state.clientCompanies.values(), request.param("email"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (company != null) {
            JsonObject found = new JsonObject();
            for (String key : new String[]{"_id", "name", "email", "country_phone_code", "phone"}) {
                found.add(key, company.get(key));
            }
            answer.add("company", found);
        }
        return Answer.json(answer);
    }

    /**
     * A new client company from the multipart fields, or the company _id edited; the file part
     * pictureData becomes its picture (served under pictures/). Name, e-mail and, for a new one,
     * a password are required; 603 for an e-mail that another company has. The app sends no
     * session here.
     */
    static Answer addCompany(ApiRequest request, StandInServer server) {
        State state = server.state;
        String id = request.param("_id");
        JsonObject company = id == null ? new JsonObject() : state.clientCompanies.get(id);
        String email = request.param("email");
        if (company == null || isEmpty(request.param("name")) || isEmpty(email) || (id == null && isEmpty(request.param("password")))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject other = byEmail(state.clientCompanies.values(), email);
        if (other != null && other != company) {
            return Answer.error(AccountEndpoints.ERROR_EMAIL_ALREADY_REGISTERED);
        }
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            company.addProperty("_id", id);
            company.addProperty("unique_id", 2001 + state.clientCompanies.size());
            state.clientCompanies.put(id, company);
        }
        for (String key : COMPANY_KEYS) {
            if (request.param(key) != null) {
                company.addProperty(key, request.param(key).trim());
            }
        }
        byte[] picture = request.files.get("pictureData");
        if (picture != null && picture.length > 0) {
            String path = PICTURES + id + "_" + System.currentTimeMillis() + ".jpg";
            state.pictures.put(path, picture);
            company.addProperty("picture", path);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Company saved.");
        return Answer.json(answer);
    }

    /**
     * The client companies connected (request accepted) to the partner partner_id ("company_list").
     */
    static Answer companyList(ApiRequest request, StandInServer server) {
        State state = server.state;
        String partnerId = request.param("partner_id");
        JsonArray companies = new JsonArray();
        for (JsonObject link : state.partnerRequests.values()) {
            JsonElement companyId = link.get("company_id");
            if (companyId != null && link.get("partner_id").getAsString().equals(partnerId) && link.get("status").getAsInt() == 1
                    && state.clientCompanies.containsKey(companyId.getAsString())) {
                companies.add(state.clientCompanies.get(companyId.getAsString()).deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("company_list", companies);
        return Answer.json(answer);
    }

    static Answer picture(ApiRequest request, StandInServer server) {
        byte[] picture = server.state.pictures.get(request.path);
        return picture == null ? Answer.status(404, new JsonObject()) : Answer.bytes("image/jpeg", picture);
    }

    /**
     * The sub-drivers of the session's provider (its id and token come as headers): "providers",
     * each with its "name".
     */
    static Answer drivers(ApiRequest request, StandInServer server) {
        String providerId = request.providerId();
        if (!server.state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray drivers = new JsonArray();
        for (JsonObject provider : server.state.providers.values()) {
            if (provider.has("main_provider_id") && providerId.equals(provider.get("main_provider_id").getAsString())) {
                JsonObject driver = provider.deepCopy();
                driver.remove("vehicles");
                driver.remove("token");
                driver.remove("device_token");
                driver.addProperty("name", PartnerEndpoints.name(provider));
                drivers.add(driver);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("providers", drivers);
        return Answer.json(answer);
    }

    /**
     * A new sub-driver of the session's main provider (provider_id, whose partner is partner_id),
     * with the sent fields and password, in its main provider's city unless one is sent; approved,
     * without a vehicle. 603 for a taken e-mail.
     */
    static Answer addDriver(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject main = state.providers.get(providerId);
        String partnerId = request.param("partner_id");
        if (main.has("main_provider_id") || partnerId == null || !partnerId.equals(PartnerEndpoints.partnerId(main))
                || isEmpty(request.param("password"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject driver = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        driver.addProperty("_id", id);
        driver.addProperty("unique_id", 1000 + state.providers.size() + 1);
        driver.add("cityname", main.get("cityname"));
        Answer refused = putDriverFields(state, driver, request);
        if (refused != null) {
            return refused;
        }
        driver.addProperty("provider_type", 1);
        driver.addProperty("provider_type_id", partnerId);
        driver.addProperty("main_provider_id", providerId);
        driver.addProperty("is_active", 0);
        driver.addProperty("is_approved", 1);
        driver.addProperty("is_document_uploaded", 0);
        state.providers.put(id, driver);
        state.passwords.put(id, request.param("password"));
        return Answer.success("Driver added.");
    }

    /**
     * Edits the sub-driver provider_id: the token must be a session of its partner (partner_id);
     * a password, when sent, replaces its password. 603 for a taken e-mail.
     */
    static Answer editDriver(ApiRequest request, StandInServer server) {
        State state = server.state;
        JsonObject driver = request.providerId() == null ? null : state.providers.get(request.providerId());
        String partnerId = request.param("partner_id");
        if (!PartnerEndpoints.isPartnerSession(state, partnerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        if (driver == null || !driver.has("main_provider_id") || !partnerId.equals(PartnerEndpoints.partnerId(driver))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        Answer refused = putDriverFields(state, driver, request);
        if (refused != null) {
            return refused;
        }
        if (!isEmpty(request.param("password"))) {
            state.passwords.put(request.providerId(), request.param("password"));
        }
        return Answer.success("Driver updated.");
    }

    /**
     * The user with this e-mail ("user"); error 404 for an unknown e-mail.
     */
    static Answer searchUser(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject user = byEmail(state.users.values(), request.param("email"));
        if (user == null) {
            return Answer.error(404);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("user", user.deepCopy());
        return Answer.json(answer);
    }

    /**
     * Puts DRIVER_KEYS from the request on the driver, and the cityname of its city (a city _id);
     * first and last name, e-mail and phone are required (400) and the e-mail must be no other
     * provider's (603). Null when stored.
     */
    private static Answer putDriverFields(State state, JsonObject driver, ApiRequest request) {
        for (String key : new String[]{"first_name", "last_name", "email", "phone"}) {
            if (isEmpty(request.param(key))) {
                return Answer.error(Answer.ERROR_BAD_REQUEST);
            }
        }
        JsonObject other = state.providerByEmail(request.param("email").trim());
        if (other != null && other != driver) {
            return Answer.error(AccountEndpoints.ERROR_EMAIL_ALREADY_REGISTERED);
        }
        for (String key : DRIVER_KEYS) {
            if (request.param(key) != null) {
                driver.addProperty(key, request.param(key).trim());
            }
        }
        JsonObject city = AccountEndpoints.city(state, request.param("city"));
        if (city != null) {
            driver.add("cityname", city.get("cityname"));
        }
        return null;
    }

    /**
     * The record whose "email" is this one (ignoring case and surrounding blanks), or null.
     */
    private static JsonObject byEmail(Iterable<JsonObject> records, String email) {
        for (JsonObject record : records) {
            if (email != null && record.has("email") && record.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return record;
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
