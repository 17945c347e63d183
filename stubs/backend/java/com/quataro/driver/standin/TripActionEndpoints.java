// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What a trip's screens do to a booked trip: reassign it (provider/unassign-booking without
 * isAccepted), cancel it, edit it, and the drivers near its pickup that it can be given to.
 */
final class TripActionEndpoints {

    /**
     * Without fullList, the drivers within this many metres of the point.
     */
    private static final double NEARBY_METERS = 10000;
    /**
     * The driver to assign does not exist (the app's "Driver details not found").
     */
    static final int ERROR_DRIVER_NOT_FOUND = 479;

    private TripActionEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/nearByProvider", TripActionEndpoints::nearByProvider);
        routes.post("provider/cancel-trip", TripActionEndpoints::cancelTrip);
        routes.post("provider/update-trip", TripActionEndpoints::updateTrip);
    }

    /**
     * The online drivers (is_active 1) other than the provider with a "providerLocation" [lat,
     * lng], nearest first to the body's latitude and longitude ("partnerIds", under
     * NearByDriverOnMapModel's keys): all of them with fullList true, else those within 10 km; a
     * driver whose city lies in another country than the body's country is left out.
     */
    static Answer nearByProvider(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        double[] point;
        try {
            point = new double[]{Double.parseDouble(request.param("latitude")), Double.parseDouble(request.param("longitude"))};
        } catch (NumberFormatException | NullPointerException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String country = request.param("country");
        boolean fullList = "true".equals(request.param("fullList"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject provider : state.providers.values()) {
            JsonElement location = provider.get("providerLocation");
            if (provider.get("_id").getAsString().equals(providerId) || !"1".equals(string(provider, "is_active"))
                    || location == null || !location.isJsonArray() || location.getAsJsonArray().size() != 2
                    || !isEmpty(country) && !isEmpty(cityCountry(state, string(provider, "cityname"))) && !country.equalsIgnoreCase(cityCountry(state, string(provider, "cityname")))
                    || !fullList && BookingEndpoints.meters(point, location(provider)) > NEARBY_METERS) {
                continue;
            }
            found.add(provider);
        }
        found.sort(Comparator.comparingDouble(provider -> BookingEndpoints.meters(point, location(provider))));
        JsonArray drivers = new JsonArray();
        for (JsonObject provider : found) {
            JsonObject driver = new JsonObject();
            for (String key : new String[]{"_id", "first_name", "last_name", "email", "country_phone_code", "phone", "picture", "updated_at", "providerLocation"}) {
                if (provider.has(key)) {
                    driver.add(key, provider.get(key));
                }
            }
            driver.add("working_city", provider.get("cityname"));
            drivers.add(driver);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("partnerIds", drivers);
        return Answer.json(answer);
    }

    /**
     * Cancels an open (pending or upcoming) trip of the provider or its company, with the body's
     * cancel_reason and is_no_show (1 a no-show); error 404 for another trip, 400 without a reason.
     */
    static Answer cancelTrip(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(providerId);
        int companyId = provider.has("main_company_id") ? provider.get("main_company_id").getAsInt() : 0;
        JsonObject trip = openTrip(state, request.param("trip_id"));
        if (trip == null || "market".equals(string(trip, "status")) || !BookingEndpoints.isOfCompany(trip, companyId, providerId)) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        String reason = request.param("cancel_reason");
        if (isEmpty(reason)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        trip.addProperty("status", "cancelled");
        trip.addProperty("is_trip_cancelled", 1);
        trip.addProperty("is_trip_cancelled_by_provider", 1);
        trip.addProperty("is_no_show", "1".equals(request.param("is_no_show")) ? 1 : 0);
        trip.addProperty("cancel_reason", reason.trim());
        BookingEndpoints.log(trip, "Cancelled: " + reason.trim(), BookingEndpoints.name(provider));
        return Answer.success("Trip cancelled.");
    }

    /**
     * Edits an open trip (the app's body has no token here, so the trip alone is checked):
     * addresses and points, customer, start (start_time ms from now), note, pax, bags, flight, the distance
     * (updated_distance, m) and time (updated_time, s), payment mode (payment_mode1), meter or
     * fixed price with the admin profit (the driver's fee is the fixed price less the profit's
     * percentage) and the vehicle type (typeid, the admin type, preferring the trip's city's).
     * Error 404 for no open trip, 400 for a value that is missing or not a number.
     */
    static Answer updateTrip(ApiRequest request, StandInServer server) {
        State state = server.state;
        JsonObject trip = openTrip(state, request.param("trip_id"));
        if (trip == null) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        boolean meter = "1".equals(request.param("is_used_meter_price"));
        double[] source;
        double[] destination;
        double distance;
        double time;
        double profit;
        double fixedPrice;
        int pax;
        int paymentMode;
        long startTime;
        try {
            source = new double[]{Double.parseDouble(request.param("latitude")), Double.parseDouble(request.param("longitude"))};
            destination = new double[]{Double.parseDouble(request.param("d_latitude")), Double.parseDouble(request.param("d_longitude"))};
            distance = Double.parseDouble(request.param("updated_distance")) / 1000;
            time = Double.parseDouble(request.param("updated_time")) / 60;
            profit = Double.parseDouble(request.param("admin_profit"));
            fixedPrice = meter ? 0 : Double.parseDouble(request.param("fixed_price"));
            pax = Integer.parseInt(request.param("pax").trim());
            paymentMode = Integer.parseInt(request.param("payment_mode1"));
            startTime = Long.parseLong(request.param("start_time"));
        } catch (NumberFormatException | NullPointerException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (isEmpty(request.param("source_address")) || isEmpty(request.param("destination_address"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        trip.addProperty("source_address", request.param("source_address").trim());
        trip.addProperty("destination_address", request.param("destination_address").trim());
        trip.add("sourceLocation", point(source));
        trip.add("destinationLocation", point(destination));
        JsonObject user = trip.has("user_detail") ? trip.getAsJsonObject("user_detail") : new JsonObject();
        for (String[] keys : new String[][]{{"user_first_name", "first_name"}, {"user_last_name", "last_name"}, {"user_phone", "phone"}, {"country_phone_code", "country_phone_code"}}) {
            String value = request.param(keys[0]) == null ? "" : request.param(keys[0]).trim();
            trip.addProperty(keys[0], value);
            user.addProperty(keys[1], value);
        }
        trip.add("user_detail", user);
        SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        trip.addProperty("server_start_time_for_schedule", webFormat.format(new Date(System.currentTimeMillis() + startTime)));
        trip.addProperty("note", request.param("note") == null ? "" : request.param("note"));
        trip.addProperty("pax", pax);
        trip.addProperty("bags", request.param("bags") == null ? "" : request.param("bags").trim());
        String flightNo = request.param("flight_no") == null ? "" : request.param("flight_no").trim();
        JsonArray flight = new JsonArray();
        if (!flightNo.isEmpty()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("flight_no", flightNo);
            flight.add(entry);
        }
        trip.addProperty("flight_no", flightNo);
        trip.add("flight", flight);
        trip.addProperty("distance", Math.round(distance * 100) / 100.0);
        trip.addProperty("total_distance", Math.round(distance * 100) / 100.0);
        trip.addProperty("total_time", Math.round(time));
        trip.addProperty("payment_mode", paymentMode);
        trip.addProperty("is_used_meter_price", meter ? 1 : 0);
        trip.addProperty("admin_profit", profit);
        trip.addProperty("fixed_price", fixedPrice);
        if (!meter) {
            trip.addProperty("total", fixedPrice);
            trip.addProperty("provider_service_fees", Math.round(fixedPrice * (100 - profit)) / 100.0);
        }
        JsonObject type = cityType(state, request.param("typeid"), string(trip, "city"));
        if (type != null) {
            trip.add("service_type_id", type.get("_id"));
            trip.add("type_detail", type.get("type_details").deepCopy());
        }
        logByCompany(trip, "Trip edited");
        return Answer.success("Trip updated.");
    }

    /**
     * The trip screens' reassign, for the body's trip_id (the app's body has no token here, so
     * the trip alone is checked): provider_id (with is_self_assign for the provider itself) to that
     * driver; is_trip_for_market true to the market, false off it again (without a driver);
     * team_id with is_trip_for_team to that team; isNearest to the nearest driver (pending);
     * open_assign_later to be assigned later; assignOption 6 to the drivers who log in. Each but
     * the market's leaves the trip upcoming (or pending) without a driver, unless it names one.
     * Error 404 for no open trip or a team the state does not hold, 479 for such a driver, 400
     * for no choice.
     */
    static Answer reassign(ApiRequest request, StandInServer server) {
        State state = server.state;
        JsonObject trip = openTrip(state, request.param("trip_id"));
        if (trip == null) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        String driverId = request.param("provider_id");
        String teamId = request.param("team_id");
        boolean toMarket = "true".equals(request.param("is_trip_for_market"));
        String what;
        if (!isEmpty(driverId)) {
            JsonObject driver = state.providers.get(driverId);
            if (driver == null) {
                return Answer.error(ERROR_DRIVER_NOT_FOUND);
            }
            what = "Assigned to " + BookingEndpoints.name(driver);
        } else if (toMarket) {
            what = "Put on the market";
        } else if ("false".equals(request.param("is_trip_for_market")) && "market".equals(string(trip, "status"))) {
            what = "Taken off the market";
        } else if (!isEmpty(teamId) && "true".equals(request.param("is_trip_for_team"))) {
            if (!state.teams.containsKey(teamId)) {
                return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
            }
            what = "Offered to the team " + string(state.teams.get(teamId), "teamName");
        } else if ("true".equals(request.param("isNearest"))) {
            what = "Offered to the nearest driver";
        } else if ("true".equals(request.param("open_assign_later"))) {
            what = "Unassigned, to be assigned later";
        } else if ("6".equals(request.param("assignOption"))) {
            what = "Offered to the drivers who log in";
        } else {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        boolean wasOnMarket = "market".equals(string(trip, "status"));
        for (String flag : new String[]{"is_trip_for_market", "is_trip_for_team", "isNearest", "open_assign_later"}) {
            trip.addProperty(flag, false);
        }
        trip.remove("provider_id");
        trip.remove("confirmed_provider");
        trip.remove("team_id");
        trip.remove("assignOption");
        trip.addProperty("is_provider_status", 0);
        if (toMarket && isEmpty(driverId)) {
            MainScreenEndpoints.putOnMarket(server, trip);
        } else {
            trip.addProperty("status", "true".equals(request.param("isNearest")) ? "pending" : wasOnMarket ? "upcoming" : string(trip, "status"));
            if (!isEmpty(driverId)) {
                trip.addProperty("provider_id", driverId);
                if ("true".equals(request.param("is_self_assign"))) {
                    trip.addProperty("confirmed_provider", driverId);
                    trip.addProperty("is_provider_status", 1);
                }
            } else if (!isEmpty(teamId)) {
                trip.addProperty("is_trip_for_team", true);
                trip.addProperty("team_id", teamId);
            } else if ("true".equals(request.param("isNearest"))) {
                trip.addProperty("isNearest", true);
            } else if ("true".equals(request.param("open_assign_later"))) {
                trip.addProperty("open_assign_later", true);
            } else if ("6".equals(request.param("assignOption"))) {
                trip.addProperty("assignOption", 6);
            }
            if (wasOnMarket) {
                JsonObject event = new JsonObject();
                event.add("unique_id", trip.get("unique_id"));
                event.addProperty("market", false);
                server.emit("market", event);
            }
        }
        logByCompany(trip, what);
        return Answer.success(what + ".");
    }

    /**
     * The trip of this id while it is open (on the market, pending or upcoming), else null.
     */
    private static JsonObject openTrip(State state, String tripId) {
        JsonObject trip = tripId == null ? null : state.trips.get(tripId);
        String status = trip == null ? null : string(trip, "status");
        return "market".equals(status) || "pending".equals(status) || "upcoming".equals(status) ? trip : null;
    }

    /**
     * Logs a change made by the trip's (master) company, whose screens send no provider.
     */
    private static void logByCompany(JsonObject trip, String what) {
        JsonElement company = trip.get("master_company_detail");
        BookingEndpoints.log(trip, what, company != null && company.isJsonObject() ? string(company.getAsJsonObject(), "name") : "");
    }

    /**
     * The city type of this admin type, the one of the city of that name when there is one.
     */
    private static JsonObject cityType(State state, String typeId, String cityName) {
        String cityId = null;
        for (JsonElement city : state.cities) {
            if (string(city.getAsJsonObject(), "cityname").equalsIgnoreCase(cityName == null ? "" : cityName)) {
                cityId = string(city.getAsJsonObject(), "_id");
            }
        }
        JsonObject found = null;
        for (JsonElement element : state.vehicleTypes) {
            JsonObject type = element.getAsJsonObject();
            if (string(type, "typeid").equals(typeId) && (found == null || string(type, "city_id").equals(cityId))) {
                found = type;
            }
        }
        return found;
    }

    private static String cityCountry(State state, String cityName) {
        for (JsonElement city : state.cities) {
            if (string(city.getAsJsonObject(), "cityname").equalsIgnoreCase(cityName)) {
                return string(city.getAsJsonObject(), "country");
            }
        }
        return "";
    }

    private static double[] location(JsonObject provider) {
        JsonArray location = provider.getAsJsonArray("providerLocation");
        return new double[]{location.get(0).getAsDouble(), location.get(1).getAsDouble()};
    }

    private static JsonArray point(double[] latLng) {
        JsonArray point = new JsonArray();
        point.add(latLng[0]);
        point.add(latLng[1]);
        return point;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
