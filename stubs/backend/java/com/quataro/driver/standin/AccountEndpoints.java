// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Accounts: sign in, registration, the cities offered at registration, and the terms and privacy
 * pages that the app keys point at.
 */
final class AccountEndpoints {

    /**
     * No provider has this e-mail.
     */
    static final int ERROR_EMAIL_NOT_REGISTERED = 601;
    /**
     * The password does not match.
     */
    static final int ERROR_WRONG_PASSWORD = 602;
    /**
     * A provider with this e-mail exists already.
     */
    static final int ERROR_EMAIL_ALREADY_REGISTERED = 603;

    private AccountEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/login", AccountEndpoints::login);
        routes.post("provider/register", AccountEndpoints::registerProvider);
        routes.post("provider/get-cities", AccountEndpoints::getCities);
        routes.get("terms", AccountEndpoints::page);
        routes.get("privacy", AccountEndpoints::page);
    }

    /**
     * email + password: a new session. Answers ProviderDetailResponse: the provider with its new
     * token, is_main_provider, and deviceTokenChange when the app's device token is another one
     * than the stored one.
     */
    static Answer login(ApiRequest request, StandInServer server) {
        State state = server.state;
        String email = request.param("email");
        String password = request.param("password");
        if (isEmpty(email) || isEmpty(password)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject provider = state.providerByEmail(email);
        if (provider == null) {
            return Answer.error(ERROR_EMAIL_NOT_REGISTERED);
        }
        String id = provider.get("_id").getAsString();
        if (!password.equals(state.passwords.get(id))) {
            return Answer.error(ERROR_WRONG_PASSWORD);
        }
        String token = UUID.randomUUID().toString();
        state.sessions.put(id, token);
        provider.addProperty("token", token);
        String deviceToken = request.param("device_token");
        boolean deviceTokenChange = deviceToken != null && provider.has("device_token")
                && !deviceToken.equals(provider.get("device_token").getAsString());
        if (deviceToken != null) {
            provider.addProperty("device_token", deviceToken);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Signed in.");
        answer.add("provider", provider.deepCopy());
        answer.addProperty("is_main_provider", !provider.has("main_provider_id"));
        answer.addProperty("deviceTokenChange", deviceTokenChange);
        return Answer.json(answer);
    }

    /**
     * A new provider from first_name, last_name, email, password, country_phone_code, phone,
     * country and city (a city _id). Answers ProviderDataResponse with the provider_detail; the
     * provider signs in afterwards. A new provider is not approved and has no vehicle yet; it keeps
     * the city's _id as "city_id" (the app keeps it too, and asks for that city's market trips).
     */
    static Answer registerProvider(ApiRequest request, StandInServer server) {
        State state = server.state;
        String[] required = {"first_name", "last_name", "email", "password", "country_phone_code", "phone", "city"};
        for (String key : required) {
            if (isEmpty(request.param(key))) {
                return Answer.error(Answer.ERROR_BAD_REQUEST);
            }
        }
        String email = request.param("email");
        if (state.providerByEmail(email) != null) {
            return Answer.error(ERROR_EMAIL_ALREADY_REGISTERED);
        }
        JsonObject city = city(state, request.param("city"));
        if (city == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        JsonObject provider = new JsonObject();
        provider.addProperty("_id", id);
        provider.addProperty("unique_id", 1000 + state.providers.size() + 1);
        for (String key : new String[]{"first_name", "last_name", "email", "country_phone_code", "phone"}) {
            provider.addProperty(key, request.param(key));
        }
        provider.addProperty("cityname", city.get("cityname").getAsString());
        provider.addProperty("city_id", request.param("city"));
        provider.addProperty("working_city", city.get("cityname").getAsString());
        provider.addProperty("provider_type", 1);
        provider.addProperty("is_active", 0);
        provider.addProperty("is_approved", 0);
        provider.addProperty("is_document_uploaded", 0);
        state.providers.put(id, provider);
        state.passwords.put(id, request.param("password"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Registered.");
        answer.add("provider_detail", provider.deepCopy());
        return Answer.json(answer);
    }

    /**
     * The cities of a country (CitiesResponse).
     */
    static Answer getCities(ApiRequest request, StandInServer server) {
        String country = request.param("country");
        JsonArray cities = new JsonArray();
        for (JsonElement city : server.state.cities) {
            if (city.getAsJsonObject().get("country").getAsString().equalsIgnoreCase(country)) {
                cities.add(city);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("cities", cities);
        return Answer.json(answer);
    }

    static Answer page(ApiRequest request, StandInServer server) {
        return Answer.bytes("text/html; charset=utf-8",
                server.state.pages.get(request.path).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject city(State state, String id) {
        for (JsonElement city : state.cities) {
            if (city.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
