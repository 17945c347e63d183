// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner network: a provider's partner requests (State.partnerRequests), the partners that
 * the provider marks as team among them, and the details of a partner.
 */
final class PartnerEndpoints {

    private PartnerEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-partner-requests", PartnerEndpoints::getPartnerRequests);
    }

    /**
     * The session provider's partner requests, sent or received (PartnerRequestResponse), with
     * its own partner as "partner_detail". With is_team true, only the accepted ones whose other
     * side it marks as team. Error 451 for no session.
     */
    static Answer getPartnerRequests(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(providerId);
        boolean teamOnly = "true".equals(request.param("is_team"));
        JsonArray requests = new JsonArray();
        for (JsonObject link : requestsOf(state, provider)) {
            if (!teamOnly || isTeamPartner(link, provider)) {
                requests.add(publicRequest(state, link));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("partner_requests", requests);
        if (partnerId(provider) != null) {
            JsonObject own = new JsonObject();
            own.addProperty("_id", partnerId(provider));
            own.add("first_name", provider.get("first_name"));
            own.add("last_name", provider.get("last_name"));
            answer.add("partner_detail", own);
        }
        return Answer.json(answer);
    }

    /**
     * The provider's partner id (its provider_type_id), or null.
     */
    static String partnerId(JsonObject provider) {
        return provider.has("provider_type_id") ? provider.get("provider_type_id").getAsString() : null;
    }

    /**
     * The partner requests that the provider sent or that were sent to its partner.
     */
    static List<JsonObject> requestsOf(State state, JsonObject provider) {
        List<JsonObject> links = new ArrayList<>();
        for (JsonObject link : state.partnerRequests.values()) {
            if (isReceiver(link, provider) || provider.get("_id").getAsString().equals(string(link, "provider_id"))
                    || (partnerId(provider) != null && partnerId(provider).equals(string(link, "provider_partner_id")))) {
                links.add(link);
            }
        }
        return links;
    }

    /**
     * The partner ids of the accepted partners that the provider marks as team.
     */
    static List<String> teamPartnerIds(State state, JsonObject provider) {
        List<String> partnerIds = new ArrayList<>();
        for (JsonObject link : requestsOf(state, provider)) {
            if (isTeamPartner(link, provider)) {
                partnerIds.add(string(link, isReceiver(link, provider) ? "provider_partner_id" : "partner_id"));
            }
        }
        return partnerIds;
    }

    /**
     * {"_id", "first_name", "last_name", "email", "country_phone_code", "phone"} of the partner,
     * from its main provider; null for a partner without one.
     */
    static JsonObject partnerDetail(State state, String partnerId) {
        JsonObject provider = state.partnerProvider(partnerId);
        if (provider == null) {
            return null;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("_id", partnerId);
        for (String key : new String[]{"first_name", "last_name", "email", "country_phone_code", "phone"}) {
            detail.addProperty(key, provider.has(key) ? provider.get(key).getAsString() : "");
        }
        return detail;
    }

    /**
     * A copy of the request with the names and images of both sides (partner_name, partner_image,
     * provider_name, provider_image).
     */
    static JsonObject publicRequest(State state, JsonObject link) {
        JsonObject copy = link.deepCopy();
        JsonObject partner = state.partnerProvider(string(link, "partner_id"));
        JsonObject sender = state.providers.get(string(link, "provider_id"));
        copy.addProperty("partner_name", name(partner));
        copy.addProperty("partner_image", partner == null || !partner.has("picture") ? "" : partner.get("picture").getAsString());
        copy.addProperty("provider_name", name(sender));
        copy.addProperty("provider_image", sender == null || !sender.has("picture") ? "" : sender.get("picture").getAsString());
        return copy;
    }

    /**
     * True when the request was sent to the provider's partner.
     */
    private static boolean isReceiver(JsonObject link, JsonObject provider) {
        return partnerId(provider) != null && partnerId(provider).equals(string(link, "partner_id"));
    }

    /**
     * True for an accepted request whose other side the provider marks as team.
     */
    private static boolean isTeamPartner(JsonObject link, JsonObject provider) {
        JsonElement mark = link.get(isReceiver(link, provider) ? "is_team" : "provider_is_team");
        return link.has("status") && link.get("status").getAsInt() == 1 && mark != null && mark.getAsBoolean();
    }

    private static String name(JsonObject provider) {
        return provider == null ? "" : provider.get("first_name").getAsString() + " " + provider.get("last_name").getAsString();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
