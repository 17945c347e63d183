// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The create-trip page: the partners a trip can be made for and their companies, and creating a
 * trip, which is stored as the bookings and the market read trips.
 */
final class CreateTripEndpoints {

    private CreateTripEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-partner-and-company", CreateTripEndpoints::partners);
        routes.post("provider/get-partner-and-companies", CreateTripEndpoints::companies);
        routes.post("provider/create-trip", CreateTripEndpoints::createTrip);
    }

    /**
     * The body's partner_id (the provider's own partner) and the partners it accepted
     * ("partners": PartnerList's partner_id, name, unique_id). The app's body has no token here,
     * so only the provider is checked; 400 for another partner_id.
     */
    static Answer partners(ApiRequest request, StandInServer server) {
        State state = server.state;
        JsonObject provider = request.providerId() == null ? null : state.providers.get(request.providerId());
        if (provider == null) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String partnerId = PartnerEndpoints.partnerId(provider);
        if (partnerId == null || !partnerId.equals(request.param("partner_id"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonArray partners = new JsonArray();
        partners.add(partner(state, partnerId));
        for (JsonObject link : PartnerEndpoints.requestsOf(state, provider)) {
            if (link.get("status").getAsInt() == 1) {
                String sender = link.get("provider_partner_id").getAsString();
                partners.add(partner(state, sender.equals(partnerId) ? link.get("partner_id").getAsString() : sender));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("partners", partners);
        return Answer.json(answer);
    }

    /**
     * The companies a trip of the body's partner_id can come from ("company_list": its own company
     * first, then its accepted client companies, each {unique_id, partner_id, company_detail}) and
     * the partner ("partners"). 400 for a partner the state does not hold.
     */
    static Answer companies(ApiRequest request, StandInServer server) {
        State state = server.state;
        if (request.providerId() == null || !state.providers.containsKey(request.providerId())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String partnerId = request.param("partner_id");
        JsonObject main = partnerId == null ? null : state.partnerProvider(partnerId);
        if (main == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonArray list = new JsonArray();
        if (main.has("main_company_id")) {
            list.add(companyEntry(partnerId, company(state, main.get("main_company_id").getAsInt())));
        }
        for (JsonObject link : state.partnerRequests.values()) {
            if (link.has("company_id") && partnerId.equals(link.get("partner_id").getAsString()) && link.get("status").getAsInt() == 1) {
                JsonObject client = state.clientCompanies.get(link.get("company_id").getAsString());
                list.add(companyEntry(partnerId, company(state, client.get("unique_id").getAsInt())));
            }
        }
        JsonArray partners = new JsonArray();
        partners.add(partner(state, partnerId));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("company_list", list);
        answer.add("partners", partners);
        return Answer.json(answer);
    }

    /**
     * Stores a trip made by the provider trip_type_id (with its token): the addresses and points,
     * the customer, the start (start_time ms from now), the service type (service_type_id, a
     * city's type: the trip's city is that type's), payment mode, the price (a fixed price and the
     * driver's fare, or with the meter the fare estimated from the distance and time, which the
     * app took from the distance matrix of the points, at the type's prices) and who it is open
     * for: a driver (provider_id, confirmed with is_self_assign), the market (is_trip_for_market:
     * it goes on the market), a team (assignOption is its _id), the nearest driver (pending now),
     * else booked for later (upcoming). Answers its "trip_id"; 400 for a missing or wrong value
     * (or a master_company the state does not hold), 479 for a driver the state does not hold.
     */
    static Answer createTrip(ApiRequest request, StandInServer server) {
        State state = server.state;
        String creatorId = request.param("trip_type_id");
        if (!state.isSession(creatorId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject type = null;
        for (JsonElement element : state.vehicleTypes) {
            if (element.getAsJsonObject().get("_id").getAsString().equals(request.param("service_type_id"))) {
                type = element.getAsJsonObject();
            }
        }
        boolean meter = "1".equals(request.param("is_used_meter_price"));
        double[] source;
        double distance = number(request.param("total_distance"));
        double time = number(request.param("total_time"));
        double profit;
        double fixedPrice;
        int pax;
        int paymentMode;
        long startTime;
        try {
            source = new double[]{Double.parseDouble(request.param("latitude")), Double.parseDouble(request.param("longitude"))};
            profit = Double.parseDouble(request.param("admin_profit"));
            fixedPrice = meter ? 0 : Double.parseDouble(request.param("fixed_price"));
            pax = Integer.parseInt(request.param("pax").trim());
            paymentMode = Integer.parseInt(request.param("payment_mode"));
            startTime = Long.parseLong(request.param("start_time"));
        } catch (NumberFormatException | NullPointerException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject master = company(state, (int) number(request.param("master_company")));
        if (type == null || master == null || isEmpty(request.param("source_address"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String driverId = request.param("provider_id");
        JsonObject driver = isEmpty(driverId) ? null : state.providers.get(driverId);
        if (!isEmpty(driverId) && driver == null) {
            return Answer.error(TripActionEndpoints.ERROR_DRIVER_NOT_FOUND);
        }
        JsonObject trip = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        int uniqueId = 0;
        for (JsonObject other : state.trips.values()) {
            uniqueId = Math.max(uniqueId, other.get("unique_id").getAsInt());
        }
        trip.addProperty("_id", id);
        trip.addProperty("unique_id", uniqueId + 1);
        trip.addProperty("source_address", request.param("source_address").trim());
        trip.add("sourceLocation", point(source[0], source[1]));
        trip.addProperty("destination_address", request.param("destination_address") == null ? "" : request.param("destination_address"));
        if (!isEmpty(request.param("d_latitude"))) {
            trip.add("destinationLocation", point(number(request.param("d_latitude")), number(request.param("d_longitude"))));
        }
        for (JsonElement city : state.cities) {
            if (city.getAsJsonObject().get("_id").getAsString().equals(type.get("city_id").getAsString())) {
                trip.add("city", city.getAsJsonObject().get("cityname"));
            }
        }
        trip.addProperty("dcity", request.param("dcity"));
        SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        trip.addProperty("server_start_time_for_schedule", webFormat.format(new Date(now + startTime)));
        trip.addProperty("user_create_time", webFormat.format(new Date(now)));
        trip.addProperty("created_at", webFormat.format(new Date(now)));
        trip.addProperty("timezone", request.param("timezone"));
        trip.addProperty("payment_mode", paymentMode);
        trip.addProperty("is_used_meter_price", meter ? 1 : 0);
        trip.add("currency", state.typeDetails.get("currency"));
        JsonObject country = new JsonObject();
        country.add("currencysign", state.typeDetails.get("currency"));
        trip.add("country_detail", country);
        // The fare at the type's prices: the base price covers base_price_distance km.
        double estimate = Math.max(number(string(type, "min_fare")), number(string(type, "base_price"))
                + Math.max(0, distance - number(string(type, "base_price_distance"))) * number(string(type, "price_per_unit_distance"))
                + time * number(string(type, "price_for_total_time")));
        double total = meter ? estimate : fixedPrice;
        double driverFare = meter || isEmpty(request.param("driver_fare")) ? total * (100 - profit) / 100 : number(request.param("driver_fare"));
        trip.addProperty("total", Math.round(total * 100) / 100.0);
        trip.addProperty("provider_service_fees", Math.round(driverFare * 100) / 100.0);
        trip.addProperty("fixed_price", fixedPrice);
        trip.addProperty("is_fixed_fare", !meter);
        trip.addProperty("admin_profit", profit);
        trip.addProperty("market_price", number(request.param("market_price")));
        trip.addProperty("pax", pax);
        trip.addProperty("bags", request.param("bags") == null ? "" : request.param("bags").trim());
        trip.addProperty("note", request.param("note") == null ? "" : request.param("note"));
        String flightNo = request.param("flight_no") == null ? "" : request.param("flight_no").trim();
        JsonArray flight = new JsonArray();
        if (!flightNo.isEmpty()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("flight_no", flightNo);
            flight.add(entry);
        }
        trip.addProperty("flight_no", flightNo);
        trip.add("flight", flight);
        trip.addProperty("distance", distance);
        trip.addProperty("total_distance", distance);
        trip.addProperty("total_time", Math.round(time));
        trip.addProperty("unit", 1);
        trip.addProperty("trip_types", number(request.param("trip_types")) == 1 ? 1 : 0);
        trip.addProperty("is_schedule_trip", !"0".equals(request.param("is_schedule_trip")));
        trip.addProperty("isQuote", false);
        trip.addProperty("is_trip_in_auction", false);
        trip.addProperty("currentTripType", "");
        for (String flag : new String[]{"is_trip_for_team", "is_trip_for_market", "isNearest", "open_assign_later"}) {
            trip.addProperty(flag, "true".equals(request.param(flag)));
        }
        trip.addProperty("assignOption", request.param("assignOption"));
        trip.addProperty("origin", request.param("origin"));
        for (String flag : new String[]{"is_provider_status", "is_trip_completed", "is_trip_cancelled", "is_trip_cancelled_by_user",
                "is_trip_cancelled_by_provider", "is_no_show"}) {
            trip.addProperty(flag, 0);
        }
        trip.add("type_detail", type.get("type_details").deepCopy());
        trip.add("service_type_id", type.get("_id"));
        JsonObject user = new JsonObject();
        for (String[] keys : new String[][]{{"first_name", "user_first_name"}, {"last_name", "user_last_name"}, {"country_phone_code", "country_phone_code"}, {"phone", "phone"}}) {
            String value = request.param(keys[0]) == null ? "" : request.param(keys[0]).trim();
            user.addProperty(keys[0], value);
            trip.addProperty(keys[1], value);
        }
        trip.add("user_detail", user);
        trip.addProperty("user_phone", string(user, "country_phone_code") + string(user, "phone"));
        JsonObject origin = company(state, (int) number(request.param("origin_company")));
        trip.add("master_company_detail", master);
        trip.add("origin_company_detail", origin != null ? origin : master);
        trip.add("driver_company_detail", master);
        BookingEndpoints.log(trip, "Trip created", string(master, "name"));
        if (driver != null) {
            trip.addProperty("provider_id", driverId);
            JsonObject partner = state.partnerProvider(string(driver, "provider_type_id"));
            if (partner != null && partner.has("main_company_id")) {
                trip.add("driver_company_detail", company(state, partner.get("main_company_id").getAsInt()));
            }
            if ("true".equals(request.param("is_self_assign"))) {
                trip.addProperty("confirmed_provider", driverId);
                trip.addProperty("is_provider_status", 1);
            }
            BookingEndpoints.log(trip, "Assigned to " + BookingEndpoints.name(driver), string(master, "name"));
        } else if (state.teams.containsKey(request.param("assignOption"))) {
            trip.addProperty("is_trip_for_team", true);
            trip.addProperty("team_id", request.param("assignOption"));
        }
        trip.addProperty("status", trip.get("isNearest").getAsBoolean() || !trip.get("is_schedule_trip").getAsBoolean() ? "pending" : "upcoming");
        state.trips.put(id, trip);
        if (driver == null && trip.get("is_trip_for_market").getAsBoolean()) {
            MainScreenEndpoints.putOnMarket(server, trip);
            BookingEndpoints.log(trip, "Put on the market", string(master, "name"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Trip created.");
        answer.addProperty("trip_id", id);
        return Answer.json(answer);
    }

    /**
     * A partner as PartnerList lists it: its _id and partner_id, and the name and unique_id of its
     * company (that of its main provider, else the main provider's own).
     */
    private static JsonObject partner(State state, String partnerId) {
        JsonObject main = state.partnerProvider(partnerId);
        JsonObject partner = new JsonObject();
        partner.addProperty("_id", partnerId);
        partner.addProperty("partner_id", partnerId);
        if (main != null && main.has("main_company_id")) {
            JsonObject company = company(state, main.get("main_company_id").getAsInt());
            partner.add("name", company.get("name"));
            partner.add("unique_id", company.get("unique_id"));
        } else if (main != null) {
            partner.addProperty("name", PartnerEndpoints.name(main));
            partner.add("unique_id", main.get("unique_id"));
        }
        return partner;
    }

    private static JsonObject companyEntry(String partnerId, JsonObject company) {
        JsonObject entry = new JsonObject();
        entry.add("unique_id", company.get("unique_id"));
        entry.addProperty("partner_id", partnerId);
        entry.add("company_detail", company);
        return entry;
    }

    /**
     * The company of this unique_id as a trip names it ({unique_id, name, picture,
     * country_phone_code, phone, telegram_no ("" for none)}): a provider's business (its
     * main_company_id) or a client company; null for none.
     */
    static JsonObject company(State state, int uniqueId) {
        JsonObject record = null;
        for (JsonObject provider : state.providers.values()) {
            if (provider.has("main_company_id") && provider.get("main_company_id").getAsInt() == uniqueId) {
                record = state.companies.get(provider.get("_id").getAsString());
                record = record != null ? record : provider;
            }
        }
        for (JsonObject client : state.clientCompanies.values()) {
            if (client.get("unique_id").getAsInt() == uniqueId) {
                record = client;
            }
        }
        if (record == null) {
            return null;
        }
        JsonObject company = new JsonObject();
        company.addProperty("unique_id", uniqueId);
        company.addProperty("name", record.has("name") ? string(record, "name") : PartnerEndpoints.name(record));
        company.addProperty("picture", record.has("picture") ? string(record, "picture") : "");
        company.addProperty("country_phone_code", string(record, "country_phone_code"));
        company.addProperty("phone", string(record, "phone"));
        company.addProperty("telegram_no", record.has("telegram_no") ? string(record, "telegram_no") : "");
        return company;
    }

    private static JsonArray point(double lat, double lng) {
        JsonArray point = new JsonArray();
        point.add(lat);
        point.add(lng);
        return point;
    }

    /**
     * The number in text, 0 for none.
     */
    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
