// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The main screen: the provider's detail and plan, going online, the trip market (list, accept,
 * give back, bid, socket "market" events), the trip counts, the airport queues and signing out.
 */
final class MainScreenEndpoints {

    /**
     * The trip is not on the market any more (or, given back, not this provider's).
     */
    static final int ERROR_NOT_ON_MARKET = 605;

    private MainScreenEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-provider-detail", MainScreenEndpoints::getProviderDetail);
        routes.get("provider/get-subcription-detail", MainScreenEndpoints::getSubscriptionDetail);
        routes.post("provider/toggle-state", MainScreenEndpoints::toggleState);
        routes.post("provider/get-market-trips", MainScreenEndpoints::getMarketTrips);
        routes.post("provider/unassign-booking", MainScreenEndpoints::unassignBooking);
        routes.post("provider/add-quote", MainScreenEndpoints::addQuote);
        routes.post("provider/get-trip-counts", MainScreenEndpoints::getTripCounts);
        routes.post("provider/get-airport-queue", MainScreenEndpoints::getAirportQueue);
        routes.post("provider/logout", MainScreenEndpoints::logout);
    }

    /**
     * The session's provider (ProviderDetailResponse): its record with its company's name
     * (company_name) and whether it has paid for a product (is_purchased_product), vehicles, type
     * details, partner ids (its own and its accepted partners') and its company's booking link
     * (iframe_url).
     */
    static Answer getProviderDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject provider = state.providers.get(request.providerId()).deepCopy();
        BillingEndpoints.putSubscriptionId(state, provider);
        JsonElement vehicles = provider.remove("vehicles");
        vehicles = vehicles == null || vehicles.isJsonNull() ? new JsonArray() : vehicles;
        JsonObject typeDetails = state.typeDetails.deepCopy();
        SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        typeDetails.addProperty("server_time", webFormat.format(new Date()));
        JsonArray partnerIds = partnerIds(state, state.providers.get(request.providerId()));
        JsonObject company = state.companies.get(request.providerId());
        if (company != null && company.has("name")) {
            provider.add("company_name", company.get("name"));
        }
        provider.addProperty("is_purchased_product", ProductEndpoints.hasPaidRequest(state, PartnerEndpoints.partnerId(provider)));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("provider", provider);
        answer.addProperty("is_main_provider", !provider.has("main_provider_id"));
        int mainCompanyId = provider.has("main_company_id") ? provider.get("main_company_id").getAsInt() : 0;
        answer.addProperty("main_company_id", mainCompanyId);
        answer.add("type_details", typeDetails);
        answer.add("vehicle_detail", vehicles);
        for (JsonElement vehicle : vehicles.getAsJsonArray()) {
            JsonElement selected = vehicle.getAsJsonObject().get("is_selected");
            if (selected != null && selected.getAsBoolean()) {
                answer.add("current_vehicle", vehicle);
                VehicleEndpoints.putVehicleType(state, vehicle.getAsJsonObject(), typeDetails);
                break;
            }
        }
        answer.add("partner_ids", partnerIds);
        if (company != null && company.has("iframe_url")) {
            answer.add("iframe_url", company.get("iframe_url"));
        }
        return Answer.json(answer);
    }

    /**
     * The partner ids whose market trips the provider sees (the app sends them back as
     * partner_ids): its own and its accepted partners'.
     */
    static JsonArray partnerIds(State state, JsonObject provider) {
        JsonArray partnerIds = new JsonArray();
        if (provider.has("provider_type_id")) {
            partnerIds.add(provider.get("provider_type_id"));
        }
        for (JsonObject link : PartnerEndpoints.requestsOf(state, provider)) {
            if ("1".equals(string(link, "status"))) {
                String sender = string(link, "provider_partner_id");
                partnerIds.add(sender.equals(PartnerEndpoints.partnerId(provider)) ? string(link, "partner_id") : sender);
            }
        }
        return partnerIds;
    }

    /**
     * The plan of the partner id in the query ("schedulePlan", JSON null when it has none).
     */
    static Answer getSubscriptionDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String partnerId = request.param("partnerId");
        if (isEmpty(partnerId)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject plan = state.schedulePlans.get(partnerId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("schedulePlan", plan == null ? JsonNull.INSTANCE : plan.deepCopy());
        return Answer.json(answer);
    }

    /**
     * Stores is_active (0 or 1) on the provider; answers it as "provider": {"is_active"}.
     */
    static Answer toggleState(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String isActive = request.param("is_active");
        if (!"0".equals(isActive) && !"1".equals(isActive)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        int active = Integer.parseInt(isActive);
        state.providers.get(request.providerId()).addProperty("is_active", active);
        JsonObject provider = new JsonObject();
        provider.addProperty("is_active", active);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", active == 1 ? "You are online." : "You are offline.");
        answer.add("provider", provider);
        return Answer.json(answer);
    }

    /**
     * The trips on the market ("trips") for the body's partner_ids and city_id, without the
     * stand-in's bookkeeping keys: a trip offered to some partners ("partnerIds") is listed only
     * when partner_ids names one of them, and a trip with a pickup "city" only when city_id is
     * that city's _id (with no city_id, every city's).
     */
    static Answer getMarketTrips(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray trips = new JsonArray();
        for (JsonObject trip : marketTrips(state, request.body.get("partner_ids"), request.param("city_id"))) {
            trips.add(publicTrip(trip));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("trips", trips);
        return Answer.json(answer);
    }

    /**
     * The trips on the market for these partner ids and this city _id (null for every city).
     */
    static List<JsonObject> marketTrips(State state, JsonElement partnerIds, String cityId) {
        String cityName = null;
        for (JsonElement city : state.cities) {
            if (city.getAsJsonObject().get("_id").getAsString().equals(cityId)) {
                cityName = city.getAsJsonObject().get("cityname").getAsString();
            }
        }
        List<JsonObject> trips = new ArrayList<>();
        for (JsonObject trip : state.trips.values()) {
            boolean forPartners = true;
            if (trip.has("partnerIds") && trip.getAsJsonArray("partnerIds").size() > 0) {
                forPartners = false;
                for (JsonElement partnerId : trip.getAsJsonArray("partnerIds")) {
                    forPartners |= partnerIds != null && partnerIds.isJsonArray() && partnerIds.getAsJsonArray().contains(partnerId);
                }
            }
            boolean inCity = cityName == null || string(trip, "city") == null || cityName.equalsIgnoreCase(string(trip, "city"));
            if (isOnMarket(trip) && forPartners && inCity) {
                trips.add(trip);
            }
        }
        return trips;
    }

    /**
     * isAccepted "true" takes a market trip (an auction trip at the auction_percentage sent, which
     * is stored), "false" gives the provider's trip back; else 605. Without isAccepted it is a trip
     * screen's reassign (TripActionEndpoints.reassign).
     */
    static Answer unassignBooking(ApiRequest request, StandInServer server) {
        if (request.param("isAccepted") == null) {
            return TripActionEndpoints.reassign(request, server);
        }
        State state = server.state;
        String providerId = request.providerId();
        // The app's body has no token here (MarketTripFragment.assignMe), so only the provider is checked.
        if (providerId == null || !state.providers.containsKey(providerId)) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String isAccepted = request.param("isAccepted");
        if (isEmpty(request.param("trip_id")) || !("true".equals(isAccepted) || "false".equals(isAccepted))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject trip = state.trips.get(request.param("trip_id"));
        if ("true".equals(isAccepted)) {
            if (trip == null || !isOnMarket(trip)) {
                return Answer.error(ERROR_NOT_ON_MARKET);
            }
            trip.addProperty("provider_id", providerId);
            trip.addProperty("status", "upcoming");
            trip.addProperty("is_trip_for_market", false);
            if (request.param("auction_percentage") != null) {
                trip.addProperty("auction_percentage", Double.parseDouble(request.param("auction_percentage")));
            }
            BookingEndpoints.log(trip, "Accepted from the market", BookingEndpoints.name(state.providers.get(providerId)));
            JsonObject event = new JsonObject();
            event.add("unique_id", trip.get("unique_id"));
            event.addProperty("market", false);
            server.emit("market", event);
            return Answer.success("Trip accepted.");
        }
        boolean his = trip != null && providerId.equals(string(trip, "provider_id"));
        if (!his || !"upcoming".equals(string(trip, "status"))) {
            return Answer.error(ERROR_NOT_ON_MARKET);
        }
        putOnMarket(server, trip);
        return Answer.success("Trip given back to the market.");
    }

    /**
     * Stores the provider's bid {provider_id, price} on a market trip that takes quotes (one per provider).
     */
    static Answer addQuote(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String priceText = request.param("price");
        if (isEmpty(priceText) || !priceText.trim().matches("\\d+(\\.\\d+)?")) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        double price = Double.parseDouble(priceText.trim());
        JsonObject trip = request.param("trip_id") == null ? null : state.trips.get(request.param("trip_id"));
        if (trip == null || !isOnMarket(trip) || !"true".equals(string(trip, "isQuote"))) {
            return Answer.error(ERROR_NOT_ON_MARKET);
        }
        JsonArray quotes = trip.has("quotes") ? trip.getAsJsonArray("quotes") : new JsonArray();
        for (int i = quotes.size() - 1; i >= 0; i--) {
            if (providerId.equals(string(quotes.get(i).getAsJsonObject(), "provider_id"))) {
                quotes.remove(i);
            }
        }
        JsonObject quote = new JsonObject();
        quote.addProperty("provider_id", providerId);
        quote.addProperty("price", price);
        quotes.add(quote);
        trip.add("quotes", quotes);
        return Answer.success("Quote added.");
    }

    /**
     * The provider's completed and current (pending or upcoming) trips, the trips its market list
     * shows and its partner requests.
     */
    static Answer getTripCounts(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        // The app's body has no token here (MarketTripFragment.getTripCount), so only the provider is checked.
        if (providerId == null || !state.providers.containsKey(providerId)) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        int completed = 0;
        int current = 0;
        for (JsonObject trip : state.trips.values()) {
            boolean own = providerId.equals(string(trip, "provider_id"));
            if (own && "completed".equals(string(trip, "status"))) {
                completed++;
            } else if (own && ("pending".equals(string(trip, "status")) || "upcoming".equals(string(trip, "status")))) {
                current++;
            }
        }
        // The trips that the provider's market list shows: for its partners, in the city it
        // registered in on the app (the app sends that one with the list, and none when it has none).
        JsonObject provider = state.providers.get(providerId);
        int market = marketTrips(state, partnerIds(state, provider), string(provider, "city_id")).size();
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("completed_trips", completed);
        answer.addProperty("current_trips", current);
        answer.addProperty("market_trips", market);
        answer.addProperty("partner_requests", PartnerEndpoints.awaitingAnswer(state, state.providers.get(providerId)));
        return Answer.json(answer);
    }

    /**
     * The airport queues of the state ("airports").
     */
    static Answer getAirportQueue(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (!state.isSession(request.providerId(), request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("airports", state.airports.deepCopy());
        return Answer.json(answer);
    }

    /**
     * Ends the session (IsSuccessResponse with a message).
     */
    static Answer logout(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        state.sessions.remove(providerId);
        state.providers.get(providerId).remove("token");
        return Answer.success("Signed out.");
    }

    /**
     * Puts a trip of the state on the market (no provider) and emits "market" with "trip_data".
     */
    static void putOnMarket(StandInServer server, JsonObject trip) {
        trip.remove("provider_id");
        trip.addProperty("status", "market");
        trip.addProperty("is_trip_for_market", true);
        if (!trip.has("quotes")) {
            trip.add("quotes", new JsonArray());
        }
        JsonObject event = new JsonObject();
        event.add("unique_id", trip.get("unique_id"));
        event.addProperty("market", true);
        event.add("trip_data", publicTrip(trip));
        server.emit("market", event);
    }

    private static boolean isOnMarket(JsonObject trip) {
        return "market".equals(string(trip, "status"));
    }

    /**
     * A copy of the trip without the stand-in's bookkeeping (provider_id, status, quotes).
     */
    private static JsonObject publicTrip(JsonObject trip) {
        JsonObject copy = trip.deepCopy();
        copy.remove("provider_id");
        copy.remove("status");
        copy.remove("quotes");
        return copy;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
