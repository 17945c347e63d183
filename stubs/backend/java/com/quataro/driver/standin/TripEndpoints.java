// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Driving a trip: starting an assigned trip, accepting or declining one offered to the provider,
 * the steps of the running trip (is_provider_status 2 on the way, 4 arrived, 6 trip started, 9
 * ended, as Const.ProviderStatus), its charges (toll, taximeter, waiting time), its invoice (the
 * fare computed at the end from the distance, time, waiting time, toll and the vehicle type's
 * prices), submitting the invoice, and the provider's rating of the passenger.
 */
final class TripEndpoints {

    static final int STATUS_STARTED = 2;
    static final int STATUS_ARRIVED = 4;
    static final int STATUS_TRIP_STARTED = 6;
    static final int STATUS_TRIP_END = 9;

    private TripEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/start-assign-trip", TripEndpoints::startAssignTrip);
        routes.post("provider/responds-trip", TripEndpoints::respondsTrip);
        routes.post("provider/set-trip-status", TripEndpoints::setTripStatus);
        routes.post("provider/set-trip-charges", TripEndpoints::setTripCharges);
        routes.get("provider/get-invoice", TripEndpoints::getInvoice);
        routes.post("provider/submit-invoice", TripEndpoints::submitInvoice);
        routes.post("provider/give-rating", TripEndpoints::giveRating);
    }

    /**
     * Starts the assigned trip of the body's tripId (the app sends the trip id alone): its driver
     * is on the way (status 2) and it moves to the pending trips. A trip already started stays as
     * it is. Error 404 for no open trip with a driver.
     */
    static Answer startAssignTrip(ApiRequest request, StandInServer server) {
        JsonObject trip = openTrip(server.state, request.param("tripId"));
        if (trip == null || isEmpty(string(trip, "provider_id"))) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        if (status(trip) < STATUS_STARTED) {
            trip.addProperty("confirmed_provider", string(trip, "provider_id"));
            step(server.state, trip, STATUS_STARTED);
        }
        return Answer.success("Trip started.");
    }

    /**
     * The provider's answer to an open trip offered to it (its current_provider, confirmed_provider
     * or provider_id): is_provider_accepted 1 makes it the provider's (status 1, accepted), 0 gives
     * it back without a driver. Answers is_provider_accepted. Error 404 for another trip.
     */
    static Answer respondsTrip(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject trip = openTrip(state, request.param("trip_id"));
        if (trip == null || !providerId.equals(string(trip, "current_provider")) && !providerId.equals(string(trip, "confirmed_provider"))
                && !providerId.equals(string(trip, "provider_id"))) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        boolean accepted = "1".equals(request.param("is_provider_accepted"));
        String name = BookingEndpoints.name(state.providers.get(providerId));
        trip.remove("current_provider");
        if (accepted) {
            trip.addProperty("provider_id", providerId);
            trip.addProperty("confirmed_provider", providerId);
            trip.addProperty("is_provider_status", Math.max(1, status(trip)));
            BookingEndpoints.log(trip, "Accepted by " + name, name);
        } else {
            trip.remove("provider_id");
            trip.remove("confirmed_provider");
            trip.addProperty("is_provider_status", 0);
            BookingEndpoints.log(trip, "Declined by " + name, name);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("is_provider_accepted", accepted ? 1 : 0);
        return Answer.json(answer);
    }

    /**
     * The next step of the provider's running trip (body: trip_id, is_provider_status): on the way
     * (2) from accepted or waiting, then arrived (4), trip started (6, its start time kept), ended
     * (9: its end time, fare and total kept, and it is completed). Error 404 for a trip that is not
     * the provider's open trip, 400 for a step out of this order.
     */
    static Answer setTripStatus(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject trip = openTrip(state, request.param("trip_id"));
        if (trip == null || !providerId.equals(string(trip, "provider_id"))) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        int next = status(trip) < STATUS_STARTED ? STATUS_STARTED : status(trip) == STATUS_STARTED ? STATUS_ARRIVED
                : status(trip) == STATUS_ARRIVED ? STATUS_TRIP_STARTED : STATUS_TRIP_END;
        if (!String.valueOf(next).equals(request.param("is_provider_status"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        step(state, trip, next);
        return Answer.success("Trip status changed.");
    }

    /**
     * The charges of the provider's trip once its driver arrived and before it ends (body:
     * toll_amount, teximeter for a meter trip's fare, waiting_time in minutes; an empty value is
     * 0), kept as toll_amount, taximeter and total_waiting_time. Error 404 for another trip, 400
     * for a value that is not a number or is negative.
     */
    static Answer setTripCharges(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject trip = openTrip(state, request.param("trip_id"));
        if (trip == null || !providerId.equals(string(trip, "provider_id")) || status(trip) < STATUS_ARRIVED) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        double[] charges = new double[3];
        String[] keys = {"toll_amount", "teximeter", "waiting_time"};
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = request.param(keys[i]);
                charges[i] = isEmpty(value) ? 0 : Double.parseDouble(value.trim());
                if (charges[i] < 0) {
                    return Answer.error(Answer.ERROR_BAD_REQUEST);
                }
            }
        } catch (NumberFormatException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        trip.addProperty("toll_amount", charges[0]);
        trip.addProperty("taximeter", charges[1]);
        trip.addProperty("total_waiting_time", charges[2]);
        return Answer.success("Charges saved.");
    }

    /**
     * The invoice of an ended trip (query trip_id; no session in the query): the trip with its
     * fare ("trip") and its vehicle type's prices ("trip_service"). Error 404 before it ended.
     */
    static Answer getInvoice(ApiRequest request, StandInServer server) {
        JsonObject trip = request.param("trip_id") == null ? null : server.state.trips.get(request.param("trip_id"));
        if (trip == null || status(trip) != STATUS_TRIP_END) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        JsonObject type = vehicleType(server.state, trip);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("trip", BookingEndpoints.bookingView(server.state, trip));
        answer.add("trip_service", type == null ? new JsonObject() : type);
        return Answer.json(answer);
    }

    /**
     * Submits the invoice of the provider's ended trip: its invoices are made
     * (InvoiceEndpoints.invoiceTrip). Error 404 for another trip, 400 when it was submitted
     * already.
     */
    static Answer submitInvoice(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject trip = endedTrip(state, request.param("trip_id"), providerId);
        if (trip == null) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        if ("1".equals(string(trip, "is_provider_invoice_show"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        InvoiceEndpoints.invoiceTrip(state, trip);
        BookingEndpoints.log(trip, "Invoice submitted", BookingEndpoints.name(state.providers.get(providerId)));
        return Answer.success("Invoice submitted.");
    }

    /**
     * The provider's rating (1 to 5, of the body's rating) and review of the passenger of its
     * ended trip, kept as provider_rating and provider_review. Error 404 for another trip, 400 for
     * a rating out of that range.
     */
    static Answer giveRating(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject trip = endedTrip(state, request.param("trip_id"), providerId);
        if (trip == null) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        double rating;
        try {
            rating = Double.parseDouble(request.param("rating"));
        } catch (NumberFormatException | NullPointerException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (rating <= 0 || rating > 5) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        trip.addProperty("provider_rating", rating);
        trip.addProperty("provider_review", request.param("review") == null ? "" : request.param("review").trim());
        String name = BookingEndpoints.name(state.providers.get(providerId));
        BookingEndpoints.log(trip, "Passenger rated " + rating, name);
        return Answer.success("Rating saved.");
    }

    /**
     * Puts the trip at a step, with its log entry; the end also keeps the fare.
     */
    private static void step(State state, JsonObject trip, int next) {
        JsonObject driver = state.providers.get(string(trip, "provider_id"));
        String now = webFormat().format(new Date());
        String what;
        if (next == STATUS_STARTED) {
            trip.addProperty("status", "pending");
            what = "On the way to the pickup";
        } else if (next == STATUS_ARRIVED) {
            what = "Arrived at the pickup";
        } else if (next == STATUS_TRIP_STARTED) {
            trip.addProperty("provider_trip_start_time", now);
            what = "Trip started";
        } else {
            trip.addProperty("provider_trip_end_time", now);
            trip.addProperty("status", "completed");
            trip.addProperty("is_trip_completed", 1);
            fare(state, trip);
            what = "Trip ended";
        }
        trip.addProperty("is_provider_status", next);
        BookingEndpoints.log(trip, what, driver == null ? "" : BookingEndpoints.name(driver));
    }

    /**
     * The ended trip's fare. A meter trip costs its taximeter amount plus the toll. Any other costs
     * its vehicle type's base price, the distance beyond the base price's distance and the whole
     * minutes from its start to its end and of waiting at their prices, at least the minimum fare, times the
     * surge multiplier, plus the toll. The driver's fee is the total less the admin profit's
     * percentage.
     */
    private static void fare(State state, JsonObject trip) {
        JsonObject type = vehicleType(state, trip);
        type = type == null ? new JsonObject() : type;
        double minutes = 0;
        try {
            if (trip.has("provider_trip_start_time")) {
                minutes = Math.round((webFormat().parse(string(trip, "provider_trip_end_time")).getTime()
                        - webFormat().parse(string(trip, "provider_trip_start_time")).getTime()) / 60000.0);
            }
        } catch (ParseException e) {
            minutes = 0;
        }
        double toll = number(trip, "toll_amount");
        double distanceCost = 0;
        double timeCost = 0;
        double waitingCost = 0;
        double surge = 0;
        double total;
        boolean minFare = false;
        if ("1".equals(string(trip, "is_used_meter_price"))) {
            total = number(trip, "taximeter") + toll;
        } else {
            distanceCost = Math.max(0, number(trip, "total_distance") - number(type, "base_price_distance")) * number(type, "price_per_unit_distance");
            timeCost = minutes * number(type, "price_for_total_time");
            waitingCost = number(trip, "total_waiting_time") * number(type, "price_for_waiting_time");
            double fare = number(type, "base_price") + distanceCost + timeCost + waitingCost;
            minFare = fare < number(type, "min_fare");
            fare = Math.max(fare, number(type, "min_fare"));
            surge = type.has("surge_multiplier") ? fare * (number(type, "surge_multiplier") - 1) : 0;
            total = fare + surge + toll;
        }
        trip.addProperty("total_time", round(minutes));
        trip.addProperty("distance_cost", round(distanceCost));
        trip.addProperty("time_cost", round(timeCost));
        trip.addProperty("waiting_time_cost", round(waitingCost));
        trip.addProperty("surge_fee", round(surge));
        trip.addProperty("is_min_fare_used", minFare ? 1 : 0);
        trip.addProperty("total", round(total));
        trip.addProperty("provider_service_fees", round(total * (100 - number(trip, "admin_profit")) / 100));
    }

    /**
     * The trip's vehicle type: its service_type_id, else the type of its type name in its city.
     */
    private static JsonObject vehicleType(State state, JsonObject trip) {
        JsonElement typeDetail = trip.get("type_detail");
        String typeName = typeDetail != null && typeDetail.isJsonObject() ? string(typeDetail.getAsJsonObject(), "typename") : null;
        String cityId = null;
        for (JsonElement city : state.cities) {
            if (string(city.getAsJsonObject(), "cityname") != null && string(city.getAsJsonObject(), "cityname").equalsIgnoreCase(string(trip, "city"))) {
                cityId = string(city.getAsJsonObject(), "_id");
            }
        }
        JsonObject found = null;
        for (JsonElement element : state.vehicleTypes) {
            JsonObject type = element.getAsJsonObject();
            if (string(type, "_id").equals(string(trip, "service_type_id"))) {
                return type;
            }
            if (found == null && typeName != null && typeName.equals(string(type.getAsJsonObject("type_details"), "typename"))
                    && string(type, "city_id").equals(cityId)) {
                found = type;
            }
        }
        return found;
    }

    /**
     * The trip of this id while it is pending or upcoming, else null.
     */
    private static JsonObject openTrip(State state, String tripId) {
        JsonObject trip = tripId == null ? null : state.trips.get(tripId);
        String status = trip == null ? null : string(trip, "status");
        return "pending".equals(status) || "upcoming".equals(status) ? trip : null;
    }

    /**
     * The provider's trip of this id once it ended, else null.
     */
    private static JsonObject endedTrip(State state, String tripId, String providerId) {
        JsonObject trip = tripId == null ? null : state.trips.get(tripId);
        return trip != null && status(trip) == STATUS_TRIP_END && providerId.equals(string(trip, "provider_id")) ? trip : null;
    }

    private static int status(JsonObject trip) {
        return (int) number(trip, "is_provider_status");
    }

    private static double number(JsonObject json, String key) {
        try {
            return isEmpty(string(json, key)) ? 0 : Double.parseDouble(string(json, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static SimpleDateFormat webFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
