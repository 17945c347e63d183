// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The partner network, all links kept in State.partnerRequests: a provider's partner requests
 * (sent, answered, cancelled, and the partners that it marks as team among them), the requests
 * between a partner and its client companies, and those between a provider and users. Error 451
 * for no session, 400 for a link that is not the provider's or a wrong parameter, 671 for a
 * request between two sides that have one already.
 */
final class PartnerEndpoints {

    /**
     * The two sides have a request between them already.
     */
    static final int ERROR_REQUEST_EXISTS = 671;

    private PartnerEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-partner-requests", PartnerEndpoints::getPartnerRequests);
        routes.post("provider/search-provider", PartnerEndpoints::searchProvider);
        routes.post("provider/partner-send-request", PartnerEndpoints::sendRequest);
        routes.post("provider/responds-partner-request", PartnerEndpoints::respondsRequest);
        routes.post("provider/cancel-partner-request", PartnerEndpoints::cancelRequest);
        routes.post("provider/partner-update-request", PartnerEndpoints::updateRequest);
        routes.post("provider/partner-company-request", PartnerEndpoints::companyRequests);
        routes.post("provider/send-partner-request-to-company", PartnerEndpoints::sendRequestToCompany);
        routes.post("provider/partner-responds-partner-request", PartnerEndpoints::respondsCompanyRequest);
        routes.post("provider/get-partner-user-requests", PartnerEndpoints::userRequests);
        routes.post("provider/partner-user-send-request", PartnerEndpoints::sendUserRequest);
        routes.post("provider/partner-user-remove-request", PartnerEndpoints::removeUserRequest);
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
     * The main provider with this e-mail as "provider" (with its "name"); none, and still success,
     * for an e-mail that no partner has.
     */
    static Answer searchProvider(ApiRequest request, StandInServer server) {
        JsonObject provider = request.param("email") == null ? null : server.state.providerByEmail(request.param("email").trim());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (provider != null && partnerId(provider) != null && !provider.has("main_provider_id")) {
            JsonObject found = new JsonObject();
            for (String key : new String[]{"_id", "first_name", "last_name", "email", "country_phone_code", "phone"}) {
                found.add(key, provider.get(key));
            }
            found.addProperty("name", name(provider));
            answer.add("provider", found);
        }
        return Answer.json(answer);
    }

    /**
     * A request (status 0) from the session's provider to the partner of other_provider_id.
     */
    static Answer sendRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(providerId);
        String otherId = request.param("other_provider_id");
        JsonObject other = otherId == null ? null : state.providers.get(otherId);
        if (partnerId(provider) == null || other == null || partnerId(other) == null || partnerId(other).equals(partnerId(provider))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        for (JsonObject link : requestsOf(state, provider)) {
            if (partnerId(other).equals(string(link, "partner_id")) || partnerId(other).equals(string(link, "provider_partner_id"))) {
                return Answer.error(ERROR_REQUEST_EXISTS);
            }
        }
        JsonObject link = newLink(state);
        link.addProperty("provider_id", providerId);
        link.addProperty("provider_partner_id", partnerId(provider));
        link.addProperty("partner_id", partnerId(other));
        link.addProperty("is_team", false);
        link.addProperty("provider_is_team", false);
        return Answer.success("Partner request sent.");
    }

    /**
     * The receiver's answer to a sent request (request_id): status 1 accepts it, 2 rejects it
     * (the request is gone).
     */
    static Answer respondsRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject link = request.param("request_id") == null ? null : state.partnerRequests.get(request.param("request_id"));
        if (link == null || !requestsOf(state, state.providers.get(providerId)).contains(link)
                || !isReceiver(link, state.providers.get(providerId)) || link.get("status").getAsInt() != 0) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        return answer(state, link, request.param("status"), "Partner request");
    }

    /**
     * Removes the partner request request_id (sent, received or accepted) of the session's
     * provider.
     */
    static Answer cancelRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject link = request.param("request_id") == null ? null : state.partnerRequests.get(request.param("request_id"));
        if (link == null || !requestsOf(state, state.providers.get(providerId)).contains(link)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        state.partnerRequests.remove(string(link, "_id"));
        return Answer.success("Partner removed.");
    }

    /**
     * Sets whether the session's provider marks the other side of its accepted request id as team
     * (is_team "true" or "false"): "is_team" when the provider received it, else
     * "provider_is_team".
     */
    static Answer updateRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(providerId);
        JsonObject link = request.param("id") == null ? null : state.partnerRequests.get(request.param("id"));
        String isTeam = request.param("is_team");
        if (link == null || !requestsOf(state, provider).contains(link) || link.get("status").getAsInt() != 1
                || !("true".equals(isTeam) || "false".equals(isTeam))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        link.addProperty(isReceiver(link, provider) ? "is_team" : "provider_is_team", Boolean.parseBoolean(isTeam));
        return Answer.success("Partner updated.");
    }

    /**
     * The requests between the partner partner_id and client companies ("company_request", each
     * with its "company_detail"). The token must be a session of one of the partner's providers.
     */
    static Answer companyRequests(ApiRequest request, StandInServer server) {
        State state = server.state;
        String partnerId = request.param("partner_id");
        if (!isPartnerSession(state, partnerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray requests = new JsonArray();
        for (JsonObject link : state.partnerRequests.values()) {
            JsonObject company = link.has("company_id") ? state.clientCompanies.get(string(link, "company_id")) : null;
            if (company != null && partnerId.equals(string(link, "partner_id"))) {
                JsonObject copy = link.deepCopy();
                copy.add("company_detail", company.deepCopy());
                requests.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("company_request", requests);
        return Answer.json(answer);
    }

    /**
     * A request (status 0, not sent by the company) from the partner partner_id to the client
     * company company_id. The app's body has no session here, so only the partner is checked.
     */
    static Answer sendRequestToCompany(ApiRequest request, StandInServer server) {
        State state = server.state;
        String partnerId = request.param("partner_id");
        String companyId = request.param("company_id");
        if (partnerId == null || state.partnerProvider(partnerId) == null || companyId == null || !state.clientCompanies.containsKey(companyId)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        for (JsonObject link : state.partnerRequests.values()) {
            if (companyId.equals(string(link, "company_id")) && partnerId.equals(string(link, "partner_id"))) {
                return Answer.error(ERROR_REQUEST_EXISTS);
            }
        }
        JsonObject link = newLink(state);
        link.addProperty("company_id", companyId);
        link.addProperty("partner_id", partnerId);
        link.addProperty("is_company_send", false);
        return Answer.success("Request sent to the company.");
    }

    /**
     * The partner's answer about its client company request id: status 1 accepts a request that
     * the company sent, 2 rejects or removes any (the request is gone).
     */
    static Answer respondsCompanyRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject link = request.param("id") == null ? null : state.partnerRequests.get(request.param("id"));
        String partnerId = partnerId(state.providers.get(providerId));
        if (link == null || !link.has("company_id") || partnerId == null || !partnerId.equals(string(link, "partner_id"))
                || ("1".equals(request.param("status")) && (link.get("status").getAsInt() != 0 || !link.get("is_company_send").getAsBoolean()))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        return answer(state, link, request.param("status"), "Company request");
    }

    /**
     * The session's provider's requests with users ("partner_requests"), each with the user as
     * its partner side (partner_id, partner_name, partner_image).
     */
    static Answer userRequests(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray requests = new JsonArray();
        for (JsonObject link : state.partnerRequests.values()) {
            JsonObject user = link.has("user_id") ? state.users.get(string(link, "user_id")) : null;
            if (user != null && providerId.equals(string(link, "provider_id"))) {
                JsonObject copy = link.deepCopy();
                copy.add("partner_id", link.get("user_id"));
                copy.addProperty("partner_name", name(user));
                copy.addProperty("partner_image", user.has("picture") ? user.get("picture").getAsString() : "");
                copy.addProperty("provider_name", name(state.providers.get(providerId)));
                requests.add(copy);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("partner_requests", requests);
        return Answer.json(answer);
    }

    /**
     * A request (status 0) from the session's provider to the user other_user_id; the user
     * accepts it in the user's app.
     */
    static Answer sendUserRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String userId = request.param("other_user_id");
        if (userId == null || !state.users.containsKey(userId)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        for (JsonObject link : state.partnerRequests.values()) {
            if (userId.equals(string(link, "user_id")) && providerId.equals(string(link, "provider_id"))) {
                return Answer.error(ERROR_REQUEST_EXISTS);
            }
        }
        JsonObject link = newLink(state);
        link.addProperty("provider_id", providerId);
        link.addProperty("user_id", userId);
        return Answer.success("Request sent to the user.");
    }

    /**
     * Removes the session's provider's request request_id with a user.
     */
    static Answer removeUserRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject link = request.param("request_id") == null ? null : state.partnerRequests.get(request.param("request_id"));
        if (link == null || !link.has("user_id") || !providerId.equals(string(link, "provider_id"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        state.partnerRequests.remove(string(link, "_id"));
        return Answer.success("User request removed.");
    }

    /**
     * How many requests wait for the provider's answer: partner requests sent to its partner and
     * requests that client companies sent to it, not answered yet.
     */
    static int awaitingAnswer(State state, JsonObject provider) {
        int count = 0;
        for (JsonObject link : state.partnerRequests.values()) {
            boolean toProvider = !link.has("user_id") && (!link.has("company_id") || link.get("is_company_send").getAsBoolean());
            if (toProvider && isReceiver(link, provider) && link.get("status").getAsInt() == 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when token is a session of a provider of the partner partnerId.
     */
    static boolean isPartnerSession(State state, String partnerId, String token) {
        for (JsonObject provider : state.providers.values()) {
            if (partnerId != null && partnerId.equals(partnerId(provider)) && state.isSession(provider.get("_id").getAsString(), token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status "1" accepts the link, "2" removes it.
     */
    private static Answer answer(State state, JsonObject link, String status, String what) {
        if ("1".equals(status)) {
            link.addProperty("status", 1);
            return Answer.success(what + " accepted.");
        } else if ("2".equals(status)) {
            state.partnerRequests.remove(string(link, "_id"));
            return Answer.success(what + " removed.");
        }
        return Answer.error(Answer.ERROR_BAD_REQUEST);
    }

    /**
     * A new link (status 0) in State.partnerRequests.
     */
    private static JsonObject newLink(State state) {
        JsonObject link = new JsonObject();
        link.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        link.addProperty("status", 0);
        state.partnerRequests.put(link.get("_id").getAsString(), link);
        return link;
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
            if (link.has("company_id") || link.has("user_id")) {
                continue;
            }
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

    static String name(JsonObject provider) {
        return provider == null ? "" : provider.get("first_name").getAsString() + " " + provider.get("last_name").getAsString();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
