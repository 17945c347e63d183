// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in backend's data, in memory, seeded from standin/seed.json when the server starts.
 * Records are kept as JSON objects under the app's own JSON keys (the @SerializedName keys of its
 * models), so endpoints can answer them as they are. Tests read and change these fields directly;
 * endpoints run while holding this object's lock, so a test that changes several things at once
 * can do it inside synchronized (server.state).
 */
public final class State {

    /**
     * The keys answered by provider/get-app-keys (AppKeyResponse's keys, without "success").
     */
    public JsonObject appKeys = new JsonObject();

    /**
     * Provider (driver) records by "_id", under the keys of the app's Provider model. The
     * stand-in keeps the device token of the app on a provider under "device_token".
     */
    public final Map<String, JsonObject> providers = new LinkedHashMap<>();

    /**
     * Session token by provider id. A request belongs to a session when its provider id and token
     * are an entry here and the provider exists.
     */
    public final Map<String, String> sessions = new LinkedHashMap<>();

    /**
     * Password by provider id (kept apart from the records, which are answered as they are).
     */
    public final Map<String, String> passwords = new LinkedHashMap<>();

    /**
     * Cities the app offers at registration: {"_id", "cityname", "country"}.
     */
    public JsonArray cities = new JsonArray();

    /**
     * The HTML of the pages the app keys point at (terms, privacy), by path.
     */
    public final Map<String, String> pages = new LinkedHashMap<>();

    /**
     * Each provider's company (business) details by provider id, under the keys of the app's
     * CompanyDetail model, with "iframe_url": the page where its customers book (the link it shares).
     */
    public final Map<String, JsonObject> companies = new LinkedHashMap<>();

    /**
     * The Chamber of Commerce (KVK) register that the backend looks numbers up in, by KVK number:
     * {"kvk", "name", "addresses": [{"street", "housenumber", "postcode", "city"}, ...]}.
     */
    public final Map<String, JsonObject> kvkRegister = new LinkedHashMap<>();

    /**
     * The type details answered with a provider's detail (TypeDetails' keys: typename, currency,
     * base_price, ...); provider/get-provider-detail adds server_time.
     */
    public JsonObject typeDetails = new JsonObject();

    /**
     * Trips by "_id", under the keys of the app's trip models (MarketTripNewModel,
     * ClosedTripResponseModel, TripDetailsResponseModel: source/destination address and
     * sourceLocation/destinationLocation [lat, lng], server_start_time_for_schedule,
     * is_provider_status, payment_mode, total, currency, user_detail, master/origin/driver
     * company details with their unique_id, logs [[time, what, by], ...], ...), plus the
     * stand-in's own bookkeeping:
     * - "provider_id": the provider the trip is assigned to (absent while none); answers give
     *   the trip's "driver_detail" from this provider's record when the state has it;
     * - "status": which list the trip is in: "market" (offered on the market, no provider),
     *   "pending" (being dispatched or driven now; is_provider_status says how far: 0 waiting,
     *   1 accepted, 2 coming, 4 arrived, 6 started), "upcoming" (booked for later; a trip taken
     *   from the market becomes one), "completed" or "cancelled" (is_no_show 1 for a no-show);
     * - "quotes": [{"provider_id", "price"}], one per provider, on a market trip that takes bids.
     * - "current_provider": a provider the trip is offered to, who has not answered yet;
     * - the running trip's (TripEndpoints): "toll_amount", "taximeter" (a meter trip's fare) and
     *   "total_waiting_time" (minutes), "provider_trip_start_time" and "provider_trip_end_time"
     *   (ISO time); once ended (is_provider_status 9, "completed") its fare: "total_time",
     *   "distance_cost", "time_cost", "waiting_time_cost", "surge_fee", "is_min_fare_used",
     *   "total" and "provider_service_fees"; "provider_rating" and "provider_review" of its
     *   passenger.
     * A market trip with "partnerIds" is offered to those partners only, one with a pickup "city"
     * (a city's cityname) to that city's providers; an auction trip keeps the "auction_percentage"
     * it was taken at.
     * A trip belongs to a company when its master, origin or driver company's unique_id is the
     * company's (a provider's main_company_id), and to its provider.
     */
    public final Map<String, JsonObject> trips = new LinkedHashMap<>();

    /**
     * A provider's bought plan by its "provider_type_id" (the partner id), under the keys that
     * provider/get-subcription-detail answers (isConnectWithOtherDriver, isSendTripToMarket, ...).
     * A partner without an entry has no plan.
     */
    public final Map<String, JsonObject> schedulePlans = new LinkedHashMap<>();

    /**
     * The prices that the plans are made of: {"id", "nickname", "unit_amount_decimal" (cents, as
     * text), "currency"}.
     */
    public JsonArray prices = new JsonArray();

    /**
     * The plans on offer: {"_id", "name", the feature flags (isCreateTeam, isInvitePartner, ...),
     * "items": [{"price" (a price's id), "maxQuantity", "isDynamic" (its quantity is the driver
     * count)}]}. A partner's bought plan is its entry in schedulePlans (a copy of one of these).
     */
    public JsonArray plans = new JsonArray();

    /**
     * Subscriptions by "id" (BillingEndpoints): {"id", "partner_id" (absent when the request named
     * no provider), "scheduleId" (the plan's _id, when sent), "status" ("incomplete": billing took
     * no payment, "active": the partner's plan is bought, "canceled"), "items": [{"id", "price",
     * "quantity"}]}.
     */
    public final Map<String, JsonObject> subscriptions = new LinkedHashMap<>();

    /**
     * Each provider's saved cards by provider id: [{"id", "brand", "last4", "exp_month",
     * "exp_year", "is_selected" (the default card)}]. The first card gives the provider its
     * "customerId".
     */
    public final Map<String, JsonArray> cards = new LinkedHashMap<>();

    /**
     * Payment intents by "id": {"id", "client_secret", "amount" (cents), "currency", "status"
     * (always "requires_payment_method": nothing is paid here), "provider_id"}.
     */
    public final Map<String, JsonObject> paymentIntents = new LinkedHashMap<>();

    /**
     * The airport queues: {"_id", "name", "reach_time" (seconds to reach the airport from its
     * buffer), "remove_time" (seconds after which an inactive driver leaves the queue), "users"
     * (queued drivers in queue order), "buffer" (drivers waiting in the buffer zone)}; each driver
     * under AirportUser's keys (providerId, name, phone, picture, date in ms, isArrived,
     * isFromBuffer).
     */
    public JsonArray airports = new JsonArray();

    /**
     * The airport-queue log (the transaction log): one entry per queue visit, {"provider_id",
     * "airport_id", "amount", "entry_time" and "exit_time" (ms), "number_plat", "is_schedule"}.
     */
    public JsonArray airportLogs = new JsonArray();

    /**
     * Partner links between providers (partner requests) by "_id", under PartnerRequest's keys:
     * "provider_id" (the provider who sent it), "provider_partner_id" (that provider's partner id),
     * "partner_id" (the partner id it was sent to), "status" (0 sent, 1 accepted), "is_team" (the
     * partner_id side marks the sender as team) and "provider_is_team" (the sender marks the
     * partner_id side as team). Answers add both sides' names and images
     * (PartnerEndpoints.publicRequest). Links with a client company have "company_id" and
     * "partner_id", "status" and "is_company_send" (the company sent it); links with a user have
     * "provider_id", "user_id" and "status" (the user accepts).
     */
    public final Map<String, JsonObject> partnerRequests = new LinkedHashMap<>();

    /**
     * Client companies by "_id", under CompanyDetail's keys (name, email, country_phone_code,
     * phone, kvk, btw, iban, bic, profit, tax, picture, ...) and "unique_id".
     */
    public final Map<String, JsonObject> clientCompanies = new LinkedHashMap<>();

    /**
     * Users (riders) by "_id", under User's keys (first_name, last_name, email,
     * country_phone_code, phone, picture).
     */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();

    /**
     * Uploaded pictures by their path (a record's "picture"), served under that path.
     */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();

    /**
     * Teams by "_id": {"_id", "teamName", "created_at" (ISO time), "provider_id" (the provider who
     * made it), "partnerIds" (the partner ids of its members)}.
     */
    public final Map<String, JsonObject> teams = new LinkedHashMap<>();

    /**
     * A provider's trip assignment rules by provider id: [{"to": a team's _id}, ...].
     */
    public final Map<String, JsonArray> tripAssignmentLogic = new LinkedHashMap<>();

    /**
     * The places that the stand-in's Google place, geocode and distance answers know: {"place_id",
     * "name", "address", "location": [lat, lng], "city", "country", "country_code"}.
     */
    public JsonArray places = new JsonArray();

    /**
     * The documents each provider is asked for, by provider id: [{"_id", "name", "option" (1:
     * required), "is_expired_date" (it has an expiry date), "is_uploaded" (0 or 1), "expired_date"
     * (yyyy-MM-dd), "document_picture" (a path in pictures)}].
     */
    public final Map<String, JsonArray> documents = new LinkedHashMap<>();

    /**
     * Each provider's wallet history by provider id, oldest first: [{"unique_id", "created_at" (ISO
     * time), "wallet_status" (1 added, 2 deducted), "wallet_comment_id" (1 by the admin, 2 by card,
     * 3 referral, 6 trip profit), "added_wallet" (the amount), "total_wallet_amount" (the balance
     * after it)}]. The provider's "wallet" is its balance.
     */
    public final Map<String, JsonArray> walletHistory = new LinkedHashMap<>();

    /**
     * Each provider's bank account by provider id: {"account_holder_type", "account_holder_name",
     * "account_number", "routing_number", "personal_id_number"}.
     */
    public final Map<String, JsonObject> bankDetails = new LinkedHashMap<>();

    /**
     * Invoices by "_id", as provider/newAllInvoices answers them: "invoiceNo", "connectedId" (the
     * trip's _id), "invoiceType" (1 user, 2 partner, 3 clients, ...), "invoiceDate" (ISO time),
     * "total" {"total_excl", "tax", "total_incl"}, "senderCompany" and "receiverCompany" ({"name",
     * address, register numbers, IBAN, and "unique_id" for a company}) and "trip" (its number,
     * addresses and start time). InvoiceEndpoints.invoiceTrip makes them from a trip that ended
     * and whose invoice was submitted.
     */
    public final Map<String, JsonObject> invoices = new LinkedHashMap<>();

    /**
     * The platform's own details that a trip's invoice screen shows (setting_detail: admin_address,
     * admin_btw, admin_kvk, admin_iban, admin_email, admin_phone).
     */
    public JsonObject settingDetail = new JsonObject();

    /**
     * The products on offer by "_id", under Product's keys: "lable", "description", "amount" and
     * "oneVehicleAmount" (text), "file" (the path its contract PDF is served under), "signature"
     * (signed through SignEasy, from the template "field_id") and "product_terms_and_condition".
     */
    public final Map<String, JsonObject> products = new LinkedHashMap<>();

    /**
     * Product requests by "_id": "partner_id", "productId", "noOfVehicle", "amount" (the product's
     * amount plus oneVehicleAmount per vehicle, as text), "isApproved" (by the admin), "isPayment"
     * (paid, with the invoice's "invoiceNo" and "updated_at"), "file" (the path of the contract
     * submitted for it, in contracts; "" before) and "signed_file_id" ("" until it is signed).
     */
    public final Map<String, JsonObject> productRequests = new LinkedHashMap<>();

    /**
     * SignEasy's envelopes by "id": "template_id", "recipients", "merge_fields" and "request_info"
     * as the app sent them, "status" ("pending" or "signed"), "redirect_url" (from the signing
     * URL's request) and "signed_file_id" once signed.
     */
    public final Map<String, JsonObject> envelopes = new LinkedHashMap<>();

    /**
     * Contract PDFs: the ones submitted for product requests by their path, the signed ones of the
     * envelopes by their signed_file_id.
     */
    public final Map<String, byte[]> contracts = new LinkedHashMap<>();

    /**
     * The notifications that the stand-in has sent, under NotificationsNew's keys: "_id",
     * "notification_unique_id" (what happened, as NotificationAdapter words it: 1 a new trip, 2
     * assigned to doneBy, 3 put in team teamName, 4 put in the market, 10 accepted by doneBy, 18
     * added to the airport queue, 20 "changes", 21 details changed, ...), "trip_id",
     * "trip_unique_id", "created_at" (ISO time), "doneByType", "doneBy" (the _id of the provider or
     * user who did it; provider/notifications answers their name) and "provider_ids" (the
     * providers it was sent to). The stand-in sends no pushes itself (they go through OneSignal,
     * which is offline here), so these are the seed's.
     * Referrals are kept on the records: a provider's own code is its "referral_code", and a
     * provider or user who joined with a provider's code names that provider under "referred_by"
     * (provider/refferByYou lists them).
     */
    public JsonArray notifications = new JsonArray();

    /**
     * The main provider of a partner (the one whose provider_type_id it is, without a
     * main_provider_id), or null.
     */
    public JsonObject partnerProvider(String partnerId) {
        for (JsonObject provider : providers.values()) {
            if (provider.has("provider_type_id") && provider.get("provider_type_id").getAsString().equals(partnerId)
                    && !provider.has("main_provider_id")) {
                return provider;
            }
        }
        return null;
    }

    /**
     * The service types of the cities (TypesResponse's city_types), under CityType's keys: "_id",
     * "city_id" (a city's "_id"), "typeid" (the admin type that a vehicle's admin_type_id names),
     * "type_details" {"typename"} and the prices. A provider's vehicle names its type's "_id" under
     * "service_type".
     */
    public JsonArray vehicleTypes = new JsonArray();

    /**
     * The register that the backend looks licence plates up in, by plate in upper case without
     * dashes or spaces: {"licencePlate", "brand", "model", "type", "nrSeats", "color"}.
     */
    public final Map<String, JsonObject> plateRegister = new LinkedHashMap<>();

    /**
     * The provider whose email is this one (ignoring case), or null.
     */
    public JsonObject providerByEmail(String email) {
        for (JsonObject provider : providers.values()) {
            if (provider.has("email") && provider.get("email").getAsString().equalsIgnoreCase(email)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * A licence plate as the register and the vehicles are compared by: upper case, without
     * dashes or spaces.
     */
    public static String plateKey(String plate) {
        return plate.replaceAll("[\\s-]", "").toUpperCase(java.util.Locale.ROOT);
    }

    /**
     * True when providerId and token are a session of a known provider.
     */
    public boolean isSession(String providerId, String token) {
        return providerId != null && token != null && providers.containsKey(providerId)
                && token.equals(sessions.get(providerId));
    }

    /**
     * A state from the seed's JSON text: {"app_keys": {...}, "providers": [{"_id": ...}, ...],
     * "sessions": {"provider id": "token", ...}, "passwords": {"provider id": "password", ...},
     * "cities": [...], "pages": {"terms": "<html>...", ...}, "companies": {"provider id": {...}, ...},
     * "kvk_register": [{"kvk": ...}, ...], "type_details": {...},
     * "trips": [{"_id": ...}, ...], "schedule_plans": {"partner id": {...}, ...}, "airports": [...],
     * "airport_logs": [...],
     * "vehicle_types": [...], "plate_register": [{"licencePlate": ...}, ...],
     * "partner_requests": [{"_id": ...}, ...], "teams": [{"_id": ...}, ...],
     * "trip_assignment_logic": {"provider id": [...], ...}, "client_companies": [{"_id": ...}, ...],
     * "users": [{"_id": ...}, ...], "setting_detail": {...}, "invoiced_trips": {"trip id": the
     * time it ended, ...} (trips that ended and whose invoices were submitted),
     * "documents": {"provider id": [...], ...}, "wallet_history": {"provider id": [...], ...},
     * "bank_details": {"provider id": {...}, ...}, "notifications": [...],
     * "places": [{"place_id": ...}, ...],
     * "products": [{"_id": ...}, ...], "product_requests": [{"_id": ...}, ...], "prices": [...],
     * "plans": [...]}.
     */
    static State fromSeed(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        State state = new State();
        if (seed.has("app_keys")) {
            state.appKeys = seed.getAsJsonObject("app_keys");
        }
        if (seed.has("providers")) {
            for (JsonElement provider : seed.getAsJsonArray("providers")) {
                JsonObject record = provider.getAsJsonObject();
                state.providers.put(record.get("_id").getAsString(), record);
            }
        }
        if (seed.has("sessions")) {
            for (Map.Entry<String, JsonElement> session : seed.getAsJsonObject("sessions").entrySet()) {
                state.sessions.put(session.getKey(), session.getValue().getAsString());
            }
        }
        if (seed.has("passwords")) {
            for (Map.Entry<String, JsonElement> password : seed.getAsJsonObject("passwords").entrySet()) {
                state.passwords.put(password.getKey(), password.getValue().getAsString());
            }
        }
        if (seed.has("cities")) {
            state.cities = seed.getAsJsonArray("cities");
        }
        if (seed.has("pages")) {
            for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("pages").entrySet()) {
                state.pages.put(page.getKey(), page.getValue().getAsString());
            }
        }
        if (seed.has("companies")) {
            for (Map.Entry<String, JsonElement> company : seed.getAsJsonObject("companies").entrySet()) {
                state.companies.put(company.getKey(), company.getValue().getAsJsonObject());
            }
        }
        if (seed.has("kvk_register")) {
            for (JsonElement entry : seed.getAsJsonArray("kvk_register")) {
                JsonObject record = entry.getAsJsonObject();
                state.kvkRegister.put(record.get("kvk").getAsString(), record);
            }
        }
        if (seed.has("type_details")) {
            state.typeDetails = seed.getAsJsonObject("type_details");
        }
        if (seed.has("trips")) {
            for (JsonElement trip : seed.getAsJsonArray("trips")) {
                JsonObject record = trip.getAsJsonObject();
                state.trips.put(record.get("_id").getAsString(), record);
            }
        }
        if (seed.has("schedule_plans")) {
            for (Map.Entry<String, JsonElement> plan : seed.getAsJsonObject("schedule_plans").entrySet()) {
                state.schedulePlans.put(plan.getKey(), plan.getValue().getAsJsonObject());
            }
        }
        if (seed.has("prices")) {
            state.prices = seed.getAsJsonArray("prices");
        }
        if (seed.has("plans")) {
            state.plans = seed.getAsJsonArray("plans");
        }
        if (seed.has("airports")) {
            state.airports = seed.getAsJsonArray("airports");
        }
        if (seed.has("airport_logs")) {
            state.airportLogs = seed.getAsJsonArray("airport_logs");
        }
        if (seed.has("partner_requests")) {
            for (JsonElement request : seed.getAsJsonArray("partner_requests")) {
                JsonObject record = request.getAsJsonObject();
                state.partnerRequests.put(record.get("_id").getAsString(), record);
            }
        }
        if (seed.has("teams")) {
            for (JsonElement team : seed.getAsJsonArray("teams")) {
                JsonObject record = team.getAsJsonObject();
                state.teams.put(record.get("_id").getAsString(), record);
            }
        }
        if (seed.has("trip_assignment_logic")) {
            for (Map.Entry<String, JsonElement> rules : seed.getAsJsonObject("trip_assignment_logic").entrySet()) {
                state.tripAssignmentLogic.put(rules.getKey(), rules.getValue().getAsJsonArray());
            }
        }
        for (String key : new String[]{"products", "product_requests"}) {
            for (JsonElement record : seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray()) {
                (key.equals("products") ? state.products : state.productRequests).put(record.getAsJsonObject().get("_id").getAsString(), record.getAsJsonObject());
            }
        }
        for (String key : new String[]{"client_companies", "users"}) {
            for (JsonElement record : seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray()) {
                (key.equals("users") ? state.users : state.clientCompanies).put(record.getAsJsonObject().get("_id").getAsString(), record.getAsJsonObject());
            }
        }
        if (seed.has("places")) {
            state.places = seed.getAsJsonArray("places");
        }
        if (seed.has("vehicle_types")) {
            state.vehicleTypes = seed.getAsJsonArray("vehicle_types");
        }
        if (seed.has("plate_register")) {
            for (JsonElement entry : seed.getAsJsonArray("plate_register")) {
                JsonObject record = entry.getAsJsonObject();
                state.plateRegister.put(plateKey(record.get("licencePlate").getAsString()), record);
            }
        }
        if (seed.has("setting_detail")) {
            state.settingDetail = seed.getAsJsonObject("setting_detail");
        }
        if (seed.has("invoiced_trips")) {
            for (Map.Entry<String, JsonElement> ended : seed.getAsJsonObject("invoiced_trips").entrySet()) {
                JsonObject trip = state.trips.get(ended.getKey());
                trip.add("provider_trip_end_time", ended.getValue());
                InvoiceEndpoints.invoiceTrip(state, trip);
            }
        }
        for (String key : new String[]{"documents", "wallet_history"}) {
            for (Map.Entry<String, JsonElement> entry : seed.has(key) ? seed.getAsJsonObject(key).entrySet() : new JsonObject().entrySet()) {
                (key.equals("documents") ? state.documents : state.walletHistory).put(entry.getKey(), entry.getValue().getAsJsonArray());
            }
        }
        if (seed.has("bank_details")) {
            for (Map.Entry<String, JsonElement> bankDetail : seed.getAsJsonObject("bank_details").entrySet()) {
                state.bankDetails.put(bankDetail.getKey(), bankDetail.getValue().getAsJsonObject());
            }
        }
        if (seed.has("notifications")) {
            state.notifications = seed.getAsJsonArray("notifications");
        }
        return state;
    }
}
