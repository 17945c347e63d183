// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The provider's own company (business details, CompanyDetailActivity): read, update, and the
 * lookup of a KVK number in the Chamber of Commerce register.
 */
final class CompanyEndpoints {

    /**
     * The request keys of provider/update-company and the keys of CompanyDetail they are kept
     * under (the app sends "pNumber" and reads "p_number").
     */
    private static final String[][] UPDATE_KEYS = {
            {"name", "name"}, {"kvk", "kvk"}, {"btw", "btw"}, {"address", "address"},
            {"postcode", "postcode"}, {"city", "city"}, {"country_phone_code", "country_phone_code"},
            {"phone", "phone"}, {"invoice_email", "invoice_email"}, {"iban", "iban"},
            {"pNumber", "p_number"}};

    private CompanyEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-company", CompanyEndpoints::getCompany);
        routes.post("provider/update-company", CompanyEndpoints::updateCompany);
        routes.post("provider/get-detail-by-kvk", CompanyEndpoints::getDetailByKvk);
    }

    /**
     * The company of the session's provider (CompanyDetailResponse); without a stored company,
     * success with no "company". Error 451 for no session.
     */
    static Answer getCompany(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        JsonObject company = state.companies.get(providerId);
        if (company != null) {
            answer.add("company", company.deepCopy());
        }
        return Answer.json(answer);
    }

    /**
     * Stores the sent fields on the company of the session's provider, making one when it has
     * none. Answers IsSuccessResponse; error 451 for no session, 400 without a name.
     */
    static Answer updateCompany(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String name = request.param("name");
        if (name == null || name.trim().isEmpty()) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject company = state.companies.get(providerId);
        if (company == null) {
            company = new JsonObject();
            company.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            state.companies.put(providerId, company);
        }
        for (String[] key : UPDATE_KEYS) {
            String value = request.param(key[0]);
            if (value != null) {
                company.addProperty(key[1], value);
            }
        }
        return Answer.success("Company updated.");
    }

    /**
     * Looks kvk up in the register: {"success": true, "company": {"isValid", "kvk", "name",
     * "addresses"}}, with isValid false for a number the register does not hold. Error 451 for no
     * session (provider id and token come as headers), 400 without a number.
     */
    static Answer getDetailByKvk(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String kvk = request.param("kvk");
        if (kvk == null || kvk.trim().isEmpty()) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject record = state.kvkRegister.get(kvk.trim());
        JsonObject company = record != null ? record.deepCopy() : new JsonObject();
        company.addProperty("isValid", record != null);
        company.addProperty("kvk", kvk.trim());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("company", company);
        return Answer.json(answer);
    }
}
