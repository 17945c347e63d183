// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in backend's data, in memory, seeded from standin/seed.json when the server starts.
 * Records are kept as JSON objects under the app's own JSON keys (the @SerializedName keys of its
 * models), so endpoints can answer them as they are. Tests read and change these fields directly;
 * endpoints run while holding this object's lock, so a test that changes several things at once
 * can do it inside synchronized (server.state).
 */
public final class State {

    /**
     * The keys answered by provider/get-app-keys (AppKeyResponse's keys, without "success").
     */
    public JsonObject appKeys = new JsonObject();

    /**
     * Provider (driver) records by "_id", under the keys of the app's Provider model. The
     * stand-in keeps the device token of the app on a provider under "device_token".
     */
    public final Map<String, JsonObject> providers = new LinkedHashMap<>();

    /**
     * Session token by provider id. A request belongs to a session when its provider id and token
     * are an entry here and the provider exists.
     */
    public final Map<String, String> sessions = new LinkedHashMap<>();

    /**
     * True when providerId and token are a session of a known provider.
     */
    public boolean isSession(String providerId, String token) {
        return providerId != null && token != null && providers.containsKey(providerId)
                && token.equals(sessions.get(providerId));
    }

    /**
     * A state from the seed's JSON text: {"app_keys": {...}, "providers": [{"_id": ...}, ...],
     * "sessions": {"provider id": "token", ...}}.
     */
    static State fromSeed(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        State state = new State();
        if (seed.has("app_keys")) {
            state.appKeys = seed.getAsJsonObject("app_keys");
        }
        if (seed.has("providers")) {
            for (JsonElement provider : seed.getAsJsonArray("providers")) {
                JsonObject record = provider.getAsJsonObject();
                state.providers.put(record.get("_id").getAsString(), record);
            }
        }
        if (seed.has("sessions")) {
            for (Map.Entry<String, JsonElement> session : seed.getAsJsonObject("sessions").entrySet()) {
                state.sessions.put(session.getKey(), session.getValue().getAsString());
            }
        }
        return state;
    }
}
