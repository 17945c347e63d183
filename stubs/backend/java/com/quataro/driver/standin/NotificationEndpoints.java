// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The notifications sent to the provider (paged), the changes to the provider's trips as trip
 * notifications, and the drivers and riders that the provider referred.
 */
final class NotificationEndpoints {

    /**
     * TripNotification's changed_by_type: by a company (dispatcher), a user, a provider.
     */
    private static final int BY_DISPATCHER = 1;
    private static final int BY_USER = 2;
    private static final int BY_PROVIDER = 3;

    private NotificationEndpoints() {
    }

    static void register(Routes routes) {
        routes.get("provider/notifications", NotificationEndpoints::notifications);
        routes.post("provider/trip-notifications", NotificationEndpoints::tripNotifications);
        routes.get("provider/refferByYou", NotificationEndpoints::referredBy);
    }

    /**
     * One page (query page, from 1) of the notifications sent to the provider, newest first, each
     * with its "doneBy" id replaced by that provider's or user's {first_name, last_name} (left as
     * the id when neither is known).
     */
    static Answer notifications(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        int page;
        try {
            page = Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (page < 1) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        List<JsonObject> sent = new ArrayList<>();
        for (JsonElement element : state.notifications) {
            JsonObject notification = element.getAsJsonObject();
            if (notification.has("provider_ids") && notification.getAsJsonArray("provider_ids").contains(new JsonPrimitive(providerId))) {
                sent.add(notification);
            }
        }
        sent.sort((a, b) -> string(b, "created_at").compareTo(string(a, "created_at")));
        JsonArray notifications = new JsonArray();
        for (int i = (page - 1) * BookingEndpoints.PAGE_SIZE; i < Math.min(sent.size(), page * BookingEndpoints.PAGE_SIZE); i++) {
            JsonObject notification = sent.get(i).deepCopy();
            String doneBy = string(notification, "doneBy");
            JsonObject who = doneBy == null ? null : state.providers.containsKey(doneBy) ? state.providers.get(doneBy) : state.users.get(doneBy);
            if (who != null) {
                JsonObject name = new JsonObject();
                name.add("first_name", who.get("first_name"));
                name.add("last_name", who.get("last_name"));
                notification.add("doneBy", name);
            }
            notifications.add(notification);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("notifications", notifications);
        return Answer.json(answer);
    }

    /**
     * One page (body page, from 0) of the log entries of the provider's trips as TripNotification
     * ("detail"), sorted by sort_item ["created_at", -1 newest first or 1 oldest first]: who made
     * the change (a provider, a user or else a company), the trip, what changed and when.
     */
    static Answer tripNotifications(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        int page;
        try {
            page = Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (page < 0) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        SimpleDateFormat logTime = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
        logTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<JsonObject> changes = new ArrayList<>();
        for (JsonObject trip : state.trips.values()) {
            if (!providerId.equals(string(trip, "provider_id")) || !trip.has("logs")) {
                continue;
            }
            for (JsonElement log : trip.getAsJsonArray("logs")) {
                JsonArray entry = log.getAsJsonArray();
                String by = entry.get(2).getAsString();
                JsonObject who = byName(state.providers.values(), by);
                int type = who != null ? BY_PROVIDER : BY_DISPATCHER;
                if (who == null && (who = byName(state.users.values(), by)) != null) {
                    type = BY_USER;
                }
                JsonObject change = new JsonObject();
                change.add("trip_unique_id", trip.get("unique_id"));
                change.addProperty("changed_by_name", by);
                change.addProperty("changed_by_email", who == null ? "" : orEmpty(string(who, "email")));
                change.addProperty("changed_by_phone", who == null ? "" : orEmpty(string(who, "country_phone_code")) + orEmpty(string(who, "phone")));
                change.addProperty("changed_by_type", type);
                JsonArray what = new JsonArray();
                what.add(entry.get(1));
                change.add("logs", what);
                try {
                    change.addProperty("created_at", webFormat.format(logTime.parse(entry.get(0).getAsString())));
                } catch (ParseException e) {
                    return Answer.error(Answer.ERROR_BAD_REQUEST);
                }
                changes.add(change);
            }
        }
        changes.sort((a, b) -> string(a, "created_at").compareTo(string(b, "created_at")));
        for (int i = 0; i < changes.size(); i++) {
            changes.get(i).addProperty("unique_id", i + 1);
        }
        JsonElement sortItem = request.body.get("sort_item");
        if (sortItem != null && sortItem.isJsonArray() && sortItem.getAsJsonArray().size() == 2
                && sortItem.getAsJsonArray().get(1).getAsInt() == -1) {
            Collections.reverse(changes);
        }
        JsonArray detail = new JsonArray();
        for (int i = page * BookingEndpoints.PAGE_SIZE; i < Math.min(changes.size(), (page + 1) * BookingEndpoints.PAGE_SIZE); i++) {
            detail.add(changes.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("detail", detail);
        return Answer.json(answer);
    }

    /**
     * The providers ("drivers") and users ("users") whose "referred_by" is the query's
     * referred_by, under "data", each with its _id, name and e-mail.
     */
    static Answer referredBy(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String referrer = request.param("referred_by");
        if (isEmpty(referrer)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject data = new JsonObject();
        data.add("drivers", referred(state.providers.values(), referrer));
        data.add("users", referred(state.users.values(), referrer));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return Answer.json(answer);
    }

    private static JsonArray referred(Iterable<JsonObject> records, String referrer) {
        JsonArray found = new JsonArray();
        for (JsonObject record : records) {
            if (referrer.equals(string(record, "referred_by"))) {
                JsonObject entry = new JsonObject();
                for (String key : new String[]{"_id", "first_name", "last_name", "email"}) {
                    entry.add(key, record.get(key));
                }
                found.add(entry);
            }
        }
        return found;
    }

    /**
     * The record whose first and last name are this name, or null.
     */
    private static JsonObject byName(Iterable<JsonObject> records, String name) {
        for (JsonObject record : records) {
            if (name.equals(string(record, "first_name") + " " + string(record, "last_name"))) {
                return record;
            }
        }
        return null;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
