// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Google's place autocomplete and place details, geocode and distance matrix web APIs, answered
 * from the state's places (the place suggestions are the places whose name or address holds the
 * typed text) and computed from the coordinates: the nearest place, and the straight line between
 * two points at the directions answer's speed.
 */
final class PlaceEndpoints {

    private PlaceEndpoints() {
    }

    static void register(Routes routes) {
        routes.get("maps/api/place/autocomplete/json", PlaceEndpoints::autocomplete);
        routes.get("maps/api/place/details/json", PlaceEndpoints::details);
        routes.get("maps/api/geocode/json", PlaceEndpoints::geocode);
        routes.get("maps/api/distancematrix/json", PlaceEndpoints::distanceMatrix);
    }

    /**
     * "predictions" for the query's input: the places whose name or address holds it (ignoring
     * case), nearest first to the query's location ("lat,lng") when it is given. Each has
     * "place_id", "description" (name and address) and "structured_formatting" {"main_text",
     * "secondary_text"}.
     */
    static Answer autocomplete(ApiRequest request, StandInServer server) {
        String input = request.param("input");
        JsonObject answer = new JsonObject();
        if (isEmpty(input)) {
            answer.addProperty("status", "INVALID_REQUEST");
            return Answer.json(answer);
        }
        String text = input.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.state.places) {
            JsonObject place = element.getAsJsonObject();
            if (string(place, "name").toLowerCase(Locale.ROOT).contains(text) || string(place, "address").toLowerCase(Locale.ROOT).contains(text)) {
                found.add(place);
            }
        }
        if (!isEmpty(request.param("location"))) {
            double[] near;
            try {
                near = BookingEndpoints.latLng(request.param("location"));
            } catch (RuntimeException e) {
                answer.addProperty("status", "INVALID_REQUEST");
                return Answer.json(answer);
            }
            found.sort(Comparator.comparingDouble(place -> BookingEndpoints.meters(near, location(place))));
        }
        JsonArray predictions = new JsonArray();
        for (JsonObject place : found) {
            JsonObject formatting = new JsonObject();
            formatting.addProperty("main_text", string(place, "name"));
            formatting.addProperty("secondary_text", string(place, "address"));
            JsonObject prediction = new JsonObject();
            prediction.add("place_id", place.get("place_id"));
            prediction.addProperty("description", string(place, "name") + ", " + string(place, "address"));
            prediction.add("structured_formatting", formatting);
            predictions.add(prediction);
        }
        answer.add("predictions", predictions);
        answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return Answer.json(answer);
    }

    /**
     * The place of the query's place_id ("result": {"place_id", "name", "formatted_address",
     * "geometry": {"location": {"lat", "lng"}}}), or status NOT_FOUND.
     */
    static Answer details(ApiRequest request, StandInServer server) {
        JsonObject answer = new JsonObject();
        for (JsonElement element : server.state.places) {
            JsonObject place = element.getAsJsonObject();
            if (string(place, "place_id").equals(request.param("place_id"))) {
                JsonObject result = new JsonObject();
                result.add("place_id", place.get("place_id"));
                result.add("name", place.get("name"));
                result.add("formatted_address", place.get("address"));
                result.add("geometry", geometry(location(place)));
                answer.add("result", result);
                answer.addProperty("status", "OK");
                return Answer.json(answer);
            }
        }
        answer.addProperty("status", "NOT_FOUND");
        return Answer.json(answer);
    }

    /**
     * The address of the query's latlng: one result from the nearest place, its address and its
     * locality, municipality (administrative_area_level_2) and country, at the asked point;
     * ZERO_RESULTS without places, INVALID_REQUEST for a latlng that is not "lat,lng".
     */
    static Answer geocode(ApiRequest request, StandInServer server) {
        JsonObject answer = new JsonObject();
        double[] point;
        try {
            point = BookingEndpoints.latLng(request.param("latlng"));
        } catch (RuntimeException e) {
            answer.addProperty("status", "INVALID_REQUEST");
            return Answer.json(answer);
        }
        JsonObject place = nearest(server.state, point);
        JsonArray results = new JsonArray();
        answer.add("results", results);
        if (place == null) {
            answer.addProperty("status", "ZERO_RESULTS");
            return Answer.json(answer);
        }
        JsonArray components = new JsonArray();
        components.add(component(string(place, "city"), string(place, "city"), "locality"));
        components.add(component(string(place, "city"), string(place, "city"), "administrative_area_level_2"));
        components.add(component(string(place, "country"), string(place, "country_code"), "country"));
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        result.add("formatted_address", place.get("address"));
        result.add("geometry", geometry(point));
        results.add(result);
        answer.addProperty("status", "OK");
        return Answer.json(answer);
    }

    /**
     * One row and element for the query's origins and destinations (each "lat,lng"): the straight
     * line's length in metres and its time in seconds at the directions answer's speed, with the
     * addresses of the nearest places; INVALID_REQUEST for a point that is not "lat,lng".
     */
    static Answer distanceMatrix(ApiRequest request, StandInServer server) {
        JsonObject answer = new JsonObject();
        double[] origin;
        double[] destination;
        try {
            origin = BookingEndpoints.latLng(request.param("origins"));
            destination = BookingEndpoints.latLng(request.param("destinations"));
        } catch (RuntimeException e) {
            answer.addProperty("status", "INVALID_REQUEST");
            return Answer.json(answer);
        }
        long meters = Math.round(BookingEndpoints.meters(origin, destination));
        long seconds = Math.round(meters / BookingEndpoints.SPEED);
        JsonObject element = new JsonObject();
        element.add("distance", BookingEndpoints.textValue(String.format(Locale.US, "%.1f km", meters / 1000.0), meters));
        element.add("duration", BookingEndpoints.textValue(Math.round(seconds / 60.0) + " mins", seconds));
        element.addProperty("status", "OK");
        JsonArray elements = new JsonArray();
        elements.add(element);
        JsonObject row = new JsonObject();
        row.add("elements", elements);
        JsonArray rows = new JsonArray();
        rows.add(row);
        answer.add("origin_addresses", addresses(server.state, origin));
        answer.add("destination_addresses", addresses(server.state, destination));
        answer.add("rows", rows);
        answer.addProperty("status", "OK");
        return Answer.json(answer);
    }

    private static JsonObject nearest(State state, double[] point) {
        JsonObject nearest = null;
        for (JsonElement element : state.places) {
            JsonObject place = element.getAsJsonObject();
            if (nearest == null || BookingEndpoints.meters(point, location(place)) < BookingEndpoints.meters(point, location(nearest))) {
                nearest = place;
            }
        }
        return nearest;
    }

    /**
     * The nearest place's address, else the point as "lat,lng".
     */
    private static JsonArray addresses(State state, double[] point) {
        JsonObject place = nearest(state, point);
        JsonArray addresses = new JsonArray();
        addresses.add(place == null ? point[0] + "," + point[1] : string(place, "address"));
        return addresses;
    }

    private static double[] location(JsonObject place) {
        JsonArray location = place.getAsJsonArray("location");
        return new double[]{location.get(0).getAsDouble(), location.get(1).getAsDouble()};
    }

    private static JsonObject geometry(double[] point) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", point[0]);
        location.addProperty("lng", point[1]);
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        return geometry;
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        JsonObject component = new JsonObject();
        component.addProperty("long_name", longName);
        component.addProperty("short_name", shortName);
        component.add("types", types);
        return component;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
