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
 * The bookings: a company's pending, upcoming and closed trips (filtered, sorted and paged), one
 * trip's detail with its logs, the drivers its screens can assign, the provider's airport-queue
 * transaction log, and Google's directions web API (a route computed from the coordinates).
 */
final class BookingEndpoints {

    /**
     * Trips (and transaction log entries) per page.
     */
    static final int PAGE_SIZE = 10;
    /**
     * The requested trip does not exist or is not the provider's.
     */
    static final int ERROR_NOT_FOUND = 404;
    /**
     * The statuses of the closed-trips tabs 0 (pending), 1 (upcoming), 3 (completed), 4 (cancelled).
     */
    private static final String[] TAB_STATUS = {"pending", "upcoming", null, "completed", "cancelled"};
    /**
     * Average speed of the computed routes, in metres per second (36 km/h).
     */
    static final double SPEED = 10;

    private BookingEndpoints() {
    }

    static void register(Routes routes) {
        routes.get("provider/v2/closed-trips", BookingEndpoints::closedTrips);
        routes.get("provider/trip-detail", BookingEndpoints::tripDetail);
        routes.post("provider/get-transaction-history", BookingEndpoints::transactionHistory);
        routes.get("maps/api/directions/json", BookingEndpoints::directions);
        routes.post("provider/get-providers", BookingEndpoints::getProviders);
    }

    /**
     * One page of the company's trips in a tab, with "totalTrips" (all pages). Query: companyId,
     * tab, subTab (-1 all), page (from 1), sortItem and sortValue (1 ascending, -1 descending),
     * start_date and end_date (yyyy-MM-dd, on server_start_time_for_schedule), searchBy and
     * searchValue, payment (100 any), is_used_meter_price (-1 any), origin (empty any).
     */
    static Answer closedTrips(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        int companyId;
        int tab;
        int subTab;
        int page;
        int payment;
        int meter;
        try {
            companyId = Integer.parseInt(request.param("companyId"));
            tab = Integer.parseInt(request.param("tab"));
            subTab = Integer.parseInt(request.param("subTab"));
            page = Integer.parseInt(request.param("page"));
            payment = intOr(request.param("payment"), 100);
            meter = intOr(request.param("is_used_meter_price"), -1);
        } catch (NumberFormatException | NullPointerException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (tab < 0 || tab >= TAB_STATUS.length || TAB_STATUS[tab] == null || page < 1) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String startDate = request.param("start_date");
        String endDate = request.param("end_date");
        String searchBy = request.param("searchBy");
        String searchValue = request.param("searchValue");
        String origin = request.param("origin");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject trip : state.trips.values()) {
            if (!TAB_STATUS[tab].equals(string(trip, "status")) || !isOfCompany(trip, companyId, providerId)
                    || !inSubTab(trip, tab, subTab, companyId, providerId)
                    || payment != 100 && payment != intOr(string(trip, "payment_mode"), -2)
                    || meter != -1 && meter != intOr(string(trip, "is_used_meter_price"), -2)
                    || !isEmpty(origin) && !origin.equals(string(trip, "origin"))) {
                continue;
            }
            String day = string(trip, "server_start_time_for_schedule");
            day = day == null || day.length() < 10 ? "" : day.substring(0, 10);
            if (!isEmpty(startDate) && day.compareTo(startDate) < 0 || !isEmpty(endDate) && day.compareTo(endDate) > 0) {
                continue;
            }
            if (!isEmpty(searchBy) && !isEmpty(searchValue)) {
                String value = string(trip, searchBy);
                if (value == null || !value.toLowerCase(Locale.ROOT).contains(searchValue.toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            found.add(trip);
        }
        String sortItem = isEmpty(request.param("sortItem")) ? "server_start_time_for_schedule" : request.param("sortItem");
        Comparator<JsonObject> order = Comparator.comparing(trip -> {
            String value = string(trip, sortItem);
            return value == null ? "" : value;
        });
        found.sort("-1".equals(request.param("sortValue")) ? order.reversed() : order);
        JsonArray trips = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            trips.add(bookingView(state, found.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("trips", trips);
        answer.addProperty("totalTrips", found.size());
        return Answer.json(answer);
    }

    /**
     * The trip of the query's tripId ("trip"), with its logs; error 404 when the trip is not the
     * provider's or its company's.
     */
    static Answer tripDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (request.header("apptype") == null) {
            // The invoice screen's get_Trip_detail (Retrofit) sends the trip id and the session
            // headers alone; the other screens' AndroidNetworking calls also send "apptype".
            return InvoiceEndpoints.invoiceTripDetail(request, server);
        }
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String tripId = request.param("tripId");
        JsonObject trip = tripId == null ? null : state.trips.get(tripId);
        JsonObject provider = state.providers.get(providerId);
        int companyId = provider.has("main_company_id") ? provider.get("main_company_id").getAsInt() : 0;
        // A market trip is open to every provider (the market page opens its detail).
        if (trip == null || !"market".equals(string(trip, "status")) && !isOfCompany(trip, companyId, providerId)) {
            return Answer.error(ERROR_NOT_FOUND);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("trip", bookingView(state, trip));
        return Answer.json(answer);
    }

    /**
     * One page of the provider's airport-queue log (TransactionLogResponse), newest first. Body:
     * page (from 1), airportId (empty any), isSchedule (0 or 1, absent any), start_date and
     * end_date (yyyy-MM-dd, on entry_time, both or neither).
     */
    static Answer transactionHistory(ApiRequest request, StandInServer server) {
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
        String airportId = request.param("airportId");
        String isSchedule = request.param("isSchedule");
        String startDate = request.param("start_date");
        String endDate = request.param("end_date");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.airportLogs) {
            JsonObject log = element.getAsJsonObject();
            String entryDay = day.format(new Date(log.get("entry_time").getAsLong()));
            if (providerId.equals(string(log, "provider_id"))
                    && (isEmpty(airportId) || airportId.equals(string(log, "airport_id")))
                    && (isSchedule == null || log.get("is_schedule").getAsBoolean() == "1".equals(isSchedule))
                    && (isEmpty(startDate) || isEmpty(endDate) || entryDay.compareTo(startDate) >= 0 && entryDay.compareTo(endDate) <= 0)) {
                found.add(log);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject log) -> log.get("entry_time").getAsLong()).reversed());
        JsonArray logs = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject log = found.get(i).deepCopy();
            log.remove("provider_id");
            log.remove("airport_id");
            log.add("provider_detail", providerDetail(state.providers.get(providerId)));
            logs.add(log);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("logs", logs);
        answer.addProperty("page", String.valueOf(page));
        answer.addProperty("totalPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.add("currency", state.typeDetails.get("currency"));
        answer.add("timezone", state.typeDetails.get("timezone"));
        return Answer.json(answer);
    }

    /**
     * The drivers a trip's screens can assign it to (ProviderList's "providers"): the providers of
     * the partner ids in the body's partner_ids (the provider's own and its accepted partners').
     */
    static Answer getProviders(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        // The app's body has no token here (the detail screens' getProviders), so only the provider is checked.
        if (providerId == null || !state.providers.containsKey(providerId)) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonElement partnerIds = request.body.get("partner_ids");
        if (partnerIds == null || !partnerIds.isJsonArray()) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonArray providers = new JsonArray();
        for (JsonObject provider : state.providers.values()) {
            if (provider.has("provider_type_id") && partnerIds.getAsJsonArray().contains(provider.get("provider_type_id"))) {
                JsonObject driver = providerDetail(provider);
                driver.add("provider_type_id", provider.get("provider_type_id"));
                providers.add(driver);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("providers", providers);
        return Answer.json(answer);
    }

    /**
     * Google's directions answer for origin, destination and waypoints ("lat,lng", waypoints
     * joined by "|"): one leg between each two points in their order, the straight line between
     * them, its length, and the time at 36 km/h. A point that is not "lat,lng" gives
     * INVALID_REQUEST.
     */
    static Answer directions(ApiRequest request, StandInServer server) {
        List<double[]> points = new ArrayList<>();
        JsonObject answer = new JsonObject();
        answer.add("routes", new JsonArray());
        try {
            points.add(latLng(request.param("origin")));
            if (!isEmpty(request.param("waypoints"))) {
                for (String waypoint : request.param("waypoints").split("\\|")) {
                    points.add(latLng(waypoint));
                }
            }
            points.add(latLng(request.param("destination")));
        } catch (RuntimeException e) {
            answer.addProperty("status", "INVALID_REQUEST");
            return Answer.json(answer);
        }
        JsonArray legs = new JsonArray();
        for (int i = 1; i < points.size(); i++) {
            long meters = Math.round(meters(points.get(i - 1), points.get(i)));
            long seconds = Math.round(meters / SPEED);
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", encode(points.subList(i - 1, i + 1)));
            JsonObject step = new JsonObject();
            step.add("polyline", polyline);
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject leg = new JsonObject();
            leg.add("distance", textValue(String.format(Locale.US, "%.1f km", meters / 1000.0), meters));
            leg.add("duration", textValue(Math.round(seconds / 60.0) + " mins", seconds));
            leg.add("steps", steps);
            legs.add(leg);
        }
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(points));
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.add("overview_polyline", overview);
        answer.getAsJsonArray("routes").add(route);
        answer.addProperty("status", "OK");
        return Answer.json(answer);
    }

    /**
     * Adds a log entry to a trip: [time, what happened, by whom], as the app's log dialog shows
     * them.
     */
    static void log(JsonObject trip, String what, String by) {
        SimpleDateFormat time = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray entry = new JsonArray();
        entry.add(time.format(new Date()));
        entry.add(what);
        entry.add(by);
        if (!trip.has("logs") || !trip.get("logs").isJsonArray()) {
            trip.add("logs", new JsonArray());
        }
        trip.getAsJsonArray("logs").add(entry);
    }

    /**
     * A provider's name for a log entry.
     */
    static String name(JsonObject provider) {
        return string(provider, "first_name") + " " + string(provider, "last_name");
    }

    /**
     * The trip as the app reads it: without the stand-in's "status" and "quotes", with the
     * driver's details from the provider it is assigned to (when the state knows it), with
     * "flight" and "logs" as arrays, with its driver as "current_provider" unless it is offered
     * to another one, and with its company's detail ("company_detail", with its Telegram number).
     */
    static JsonObject bookingView(State state, JsonObject trip) {
        JsonObject view = trip.deepCopy();
        view.remove("status");
        view.remove("quotes");
        if (!view.has("current_provider") && view.has("provider_id")) {
            view.add("current_provider", view.get("provider_id"));
        }
        JsonObject driver = state.providers.get(string(trip, "provider_id"));
        if (driver != null) {
            view.add("driver_detail", providerDetail(driver));
        }
        for (String key : new String[]{"flight", "logs"}) {
            if (!view.has(key) || !view.get(key).isJsonArray()) {
                view.add(key, new JsonArray());
            }
        }
        JsonObject company = CreateTripEndpoints.company(state, companyId(trip, "master_company_detail"));
        if (company == null) {
            company = new JsonObject();
            company.addProperty("telegram_no", "");
        }
        view.add("company_detail", company);
        return view;
    }

    private static JsonObject providerDetail(JsonObject provider) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"_id", "unique_id", "first_name", "last_name", "email", "country_phone_code", "phone", "picture"}) {
            if (provider.has(key)) {
                detail.add(key, provider.get(key));
            }
        }
        return detail;
    }

    /**
     * A trip is the company's when one of its master, origin and driver companies is the company,
     * and the provider's when it is assigned to the provider.
     */
    static boolean isOfCompany(JsonObject trip, int companyId, String providerId) {
        return companyId != 0 && (companyId == companyId(trip, "master_company_detail")
                || companyId == companyId(trip, "origin_company_detail") || companyId == companyId(trip, "driver_company_detail"))
                || providerId.equals(string(trip, "provider_id"));
    }

    /**
     * The sub-tabs: pending 0 waiting, 1 accepted, 2 coming, 3 started (is_provider_status 0, 1,
     * 2, 6), 4 nearest driver, 5 team assignment; upcoming 1 assign later (no driver), 2 received
     * (another company's trip driven by the company), 3 sent (the company's trip given to another
     * company), 4 me (assigned to the provider), 5 team assignment, 6 a driver assigned; completed
     * 2 received, 3 sent, 4 me; cancelled 1 no-show, 2 cancelled. -1 is every trip of the tab.
     */
    private static boolean inSubTab(JsonObject trip, int tab, int subTab, int companyId, String providerId) {
        if (subTab == -1) {
            return true;
        }
        boolean received = companyId(trip, "origin_company_detail") != companyId && companyId(trip, "driver_company_detail") == companyId;
        boolean sent = companyId(trip, "origin_company_detail") == companyId && companyId(trip, "driver_company_detail") != companyId;
        boolean me = providerId.equals(string(trip, "provider_id"));
        switch (tab * 10 + subTab) {
            case 0:
            case 1:
            case 2:
                return intOr(string(trip, "is_provider_status"), -1) == subTab;
            case 3:
                return intOr(string(trip, "is_provider_status"), -1) == 6;
            case 4:
                return "true".equals(string(trip, "isNearest"));
            case 5:
            case 15:
                return "true".equals(string(trip, "is_trip_for_team"));
            case 11:
                return "true".equals(string(trip, "open_assign_later")) && isEmpty(string(trip, "provider_id"));
            case 12:
            case 32:
                return received;
            case 13:
            case 33:
                return sent;
            case 14:
            case 34:
                return me;
            case 16:
                return !isEmpty(string(trip, "provider_id"));
            case 41:
                return "1".equals(string(trip, "is_no_show"));
            case 42:
                return !"1".equals(string(trip, "is_no_show"));
            default:
                return false;
        }
    }

    private static int companyId(JsonObject trip, String key) {
        JsonElement company = trip.get(key);
        if (company == null || !company.isJsonObject() || !company.getAsJsonObject().has("unique_id")) {
            return -1;
        }
        return company.getAsJsonObject().get("unique_id").getAsInt();
    }

    static double[] latLng(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException(text);
        }
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /**
     * The great-circle distance in metres.
     */
    static double meters(double[] from, double[] to) {
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to[1] - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The points in Google's encoded polyline form (5 decimals, zig-zag, 5-bit chunks from 63).
     */
    private static String encode(List<double[]> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                encoded.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    static JsonObject textValue(String text, long value) {
        JsonObject json = new JsonObject();
        json.addProperty("text", text);
        json.addProperty("value", value);
        return json;
    }

    private static int intOr(String text, int otherwise) {
        if (isEmpty(text)) {
            return otherwise;
        }
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
