// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Teams (State.teams): a provider's own teams, made, renamed and deleted; their members, who are
 * partners that the provider marks as team (PartnerEndpoints.teamPartnerIds), added and removed;
 * and the teams of others that the provider's partner is a member of. Every endpoint answers
 * error 451 for no session (provider id and token come as headers) and 400 for a team that is
 * not the provider's or a wrong parameter.
 */
final class TeamEndpoints {

    private TeamEndpoints() {
    }

    static void register(Routes routes) {
        routes.get("provider/team-list", TeamEndpoints::teamList);
        routes.get("provider/other-team-member-list", TeamEndpoints::otherTeamMemberList);
        routes.post("provider/create-team", TeamEndpoints::createTeam);
        routes.post("provider/update-team", TeamEndpoints::updateTeam);
        routes.post("provider/delete-team", TeamEndpoints::deleteTeam);
        routes.get("provider/team-member-list", TeamEndpoints::teamMemberList);
        routes.post("provider/partner-attach-list", TeamEndpoints::partnerAttachList);
        routes.post("provider/send-team-request", TeamEndpoints::sendTeamRequest);
        routes.post("provider/remove-team-request", TeamEndpoints::removeTeamRequest);
    }

    /**
     * The provider's teams ("team") and its trip assignment rules
     * ("tripAssignmentLogic": {"tripAssignmentLogic": [{"to": team id}, ...]}).
     */
    static Answer teamList(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray teams = new JsonArray();
        for (JsonObject team : state.teams.values()) {
            if (providerId.equals(team.get("provider_id").getAsString())) {
                teams.add(team.deepCopy());
            }
        }
        JsonObject logic = new JsonObject();
        JsonArray rules = state.tripAssignmentLogic.get(providerId);
        logic.add("tripAssignmentLogic", rules == null ? new JsonArray() : rules.deepCopy());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("team", teams);
        answer.add("tripAssignmentLogic", logic);
        return Answer.json(answer);
    }

    /**
     * The other providers' teams that the provider's partner is a member of: "team": [{"_id",
     * "teamName", "partner_detail": the team owner's partner}].
     */
    static Answer otherTeamMemberList(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String partnerId = PartnerEndpoints.partnerId(state.providers.get(providerId));
        JsonArray teams = new JsonArray();
        for (JsonObject team : state.teams.values()) {
            JsonObject owner = state.providers.get(team.get("provider_id").getAsString());
            JsonObject ownerDetail = owner == null || PartnerEndpoints.partnerId(owner) == null ? null
                    : PartnerEndpoints.partnerDetail(state, PartnerEndpoints.partnerId(owner));
            if (partnerId != null && ownerDetail != null && !providerId.equals(team.get("provider_id").getAsString())
                    && team.getAsJsonArray("partnerIds").contains(new JsonPrimitive(partnerId))) {
                JsonObject entry = new JsonObject();
                entry.add("_id", team.get("_id"));
                entry.add("teamName", team.get("teamName"));
                entry.add("partner_detail", ownerDetail);
                teams.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("team", teams);
        return Answer.json(answer);
    }

    /**
     * A new team of the provider, without members, named teamName.
     */
    static Answer createTeam(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String name = request.param("teamName");
        if (name == null || name.trim().isEmpty()) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject team = new JsonObject();
        team.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        team.addProperty("teamName", name.trim());
        team.addProperty("created_at", webFormat.format(new Date()));
        team.addProperty("provider_id", providerId);
        team.add("partnerIds", new JsonArray());
        state.teams.put(team.get("_id").getAsString(), team);
        return Answer.success("Team created.");
    }

    /**
     * Renames the provider's team teamId to teamName.
     */
    static Answer updateTeam(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject team = owner(state, providerId, request.param("teamId"));
        String name = request.param("teamName");
        if (team == null || name == null || name.trim().isEmpty()) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        team.addProperty("teamName", name.trim());
        return Answer.success("Team updated.");
    }

    /**
     * Deletes the provider's team teamId, and its trip assignment rules.
     */
    static Answer deleteTeam(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject team = owner(state, providerId, request.param("teamId"));
        if (team == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        state.teams.remove(team.get("_id").getAsString());
        JsonArray rules = state.tripAssignmentLogic.get(providerId);
        for (int i = rules == null ? -1 : rules.size() - 1; i >= 0; i--) {
            if (team.get("_id").equals(rules.get(i).getAsJsonObject().get("to"))) {
                rules.remove(i);
            }
        }
        return Answer.success("Team deleted.");
    }

    /**
     * The members of the provider's team teamId: "team": [{"_id": the team's, "partner_detail"}].
     */
    static Answer teamMemberList(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject team = owner(state, providerId, request.param("teamId"));
        if (team == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonArray members = new JsonArray();
        for (JsonElement partnerId : team.getAsJsonArray("partnerIds")) {
            JsonObject detail = PartnerEndpoints.partnerDetail(state, partnerId.getAsString());
            if (detail != null) {
                JsonObject member = new JsonObject();
                member.add("_id", team.get("_id"));
                member.add("partner_detail", detail);
                members.add(member);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("team", members);
        return Answer.json(answer);
    }

    /**
     * The partners that may join the provider's team teamId ("partners": [{"_id",
     * "first_name", "last_name"}]): its team partners that are not members yet.
     */
    static Answer partnerAttachList(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject team = owner(state, providerId, request.param("teamId"));
        if (team == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonArray partners = new JsonArray();
        for (String partnerId : PartnerEndpoints.teamPartnerIds(state, state.providers.get(providerId))) {
            JsonObject detail = PartnerEndpoints.partnerDetail(state, partnerId);
            if (detail != null && !team.getAsJsonArray("partnerIds").contains(new JsonPrimitive(partnerId))) {
                JsonObject partner = new JsonObject();
                partner.add("_id", detail.get("_id"));
                partner.add("first_name", detail.get("first_name"));
                partner.add("last_name", detail.get("last_name"));
                partners.add(partner);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("partners", partners);
        return Answer.json(answer);
    }

    /**
     * Puts partnerId in the provider's team teamId; it must be one of the provider's team
     * partners and not a member yet.
     */
    static Answer sendTeamRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject team = owner(state, providerId, request.param("teamId"));
        String partnerId = request.param("partnerId");
        if (team == null || !PartnerEndpoints.teamPartnerIds(state, state.providers.get(providerId)).contains(partnerId)
                || team.getAsJsonArray("partnerIds").contains(new JsonPrimitive(partnerId))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        team.getAsJsonArray("partnerIds").add(partnerId);
        return Answer.success("Partner added to the team.");
    }

    /**
     * Takes the member partnerId out of the provider's team teamId.
     */
    static Answer removeTeamRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject team = owner(state, providerId, request.param("teamId"));
        String partnerId = request.param("partnerId");
        if (team == null || partnerId == null || !team.getAsJsonArray("partnerIds").remove(new JsonPrimitive(partnerId))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        return Answer.success("Partner removed from the team.");
    }

    /**
     * The team teamId when the provider made it, else null.
     */
    private static JsonObject owner(State state, String providerId, String teamId) {
        JsonObject team = teamId == null ? null : state.teams.get(teamId);
        return team != null && providerId.equals(team.get("provider_id").getAsString()) ? team : null;
    }
}
