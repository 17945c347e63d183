// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.UUID;

/**
 * Plans, subscriptions, saved cards and payment intents: the stand-in for the backend's billing
 * part. The plans and prices are the platform's own (State.plans, State.prices), answered to
 * anyone. Billing itself (taking money from a card) cannot be reached, so it answers unpaid: a
 * new subscription stays "incomplete" and its plan is not bought (State.schedulePlans gets no
 * entry), and a payment intent stays "requires_payment_method". Only test code can give a partner
 * a paid plan; its subscription can then be changed and cancelled. Saved cards are checked for
 * form (number with its check digit, expiry, CVC) and kept without the number and CVC. The
 * provider comes from the provider_id and token parameters or headers; answers are 451 without a
 * session, 400 for a wrong parameter and 404 for an unknown card or subscription.
 */
final class BillingEndpoints {

    /**
     * A subscription was asked for without a card to pay it with.
     */
    static final int ERROR_NO_CARD = 481;
    /**
     * The first payment of a subscription could not be taken: it stays unpaid.
     */
    static final int ERROR_UNPAID = 482;
    static final int ERROR_NOT_FOUND = 404;

    private BillingEndpoints() {
    }

    static void register(Routes routes) {
        routes.get("provider/list-price", BillingEndpoints::listPrice);
        routes.get("provider/list-schedule-plan", BillingEndpoints::listSchedulePlan);
        routes.get("provider/get-schedule-plans", BillingEndpoints::listSchedulePlan);
        routes.get("provider/list-subcription", BillingEndpoints::listSubscription);
        routes.post("provider/create-subcription", BillingEndpoints::createSubscription);
        routes.post("provider/update-subcription", BillingEndpoints::updateSubscription);
        routes.post("provider/remove-subcription", BillingEndpoints::removeSubscription);
        routes.post("provider/get-payment-intent", BillingEndpoints::getPaymentIntent);
        routes.post("provider/get-cards", BillingEndpoints::getCards);
        routes.post("provider/add-card", BillingEndpoints::addCard);
        routes.post("provider/delete-card", BillingEndpoints::changeCard);
        routes.post("provider/select-card", BillingEndpoints::changeCard);
    }

    /**
     * The prices, as a list: "price": {"data": [...]}.
     */
    static Answer listPrice(ApiRequest request, StandInServer server) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("price", list(server.state.prices.deepCopy()));
        return Answer.json(answer);
    }

    /**
     * The plans on offer, under "schedule_plan" (list-schedule-plan) or "schedulePlan"
     * (get-schedule-plans).
     */
    static Answer listSchedulePlan(ApiRequest request, StandInServer server) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add(request.path.endsWith("list-schedule-plan") ? "schedule_plan" : "schedulePlan", server.state.plans.deepCopy());
        return Answer.json(answer);
    }

    /**
     * The active (paid) subscriptions: the session partner's, or every one that the stand-in holds
     * when the request names no provider. "subscription": {"data": [{"id", "status", "items":
     * {"data": [{"id", "plan": {"id": the price, "amount_decimal"}, "quantity"}]}}]}.
     */
    static Answer listSubscription(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        boolean anyone = providerId == null && request.token() == null;
        if (!anyone && !state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray data = new JsonArray();
        if (anyone) {
            for (String partnerId : state.schedulePlans.keySet().toArray(new String[0])) {
                activeSubscription(state, partnerId);
            }
            for (JsonObject subscription : state.subscriptions.values()) {
                if ("active".equals(string(subscription, "status"))) {
                    data.add(publicSubscription(state, subscription));
                }
            }
        } else {
            JsonObject subscription = activeSubscription(state, PartnerEndpoints.partnerId(state.providers.get(providerId)));
            if (subscription != null) {
                data.add(publicSubscription(state, subscription));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("subscription", list(data));
        return Answer.json(answer);
    }

    /**
     * A subscription to the items [{"price", "quantity"}] (and the plan "scheduleId", when sent),
     * for the session's partner or, when the request names no provider, for no one. It goes to
     * billing, which cannot take the first payment: it is stored as "incomplete" and answered
     * unpaid (ERROR_UNPAID, or ERROR_NO_CARD when the provider has no saved card).
     */
    static Answer createSubscription(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        boolean anyone = providerId == null && request.token() == null;
        if (!anyone && !state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray items = items(state, request.body.get("items"), null);
        String scheduleId = request.param("scheduleId");
        if (items == null || (scheduleId != null && plan(state, scheduleId) == null)) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", newId("sub_"));
        if (!anyone) {
            subscription.addProperty("partner_id", PartnerEndpoints.partnerId(state.providers.get(providerId)));
        }
        if (scheduleId != null) {
            subscription.addProperty("scheduleId", scheduleId);
        }
        subscription.addProperty("status", "incomplete");
        subscription.add("items", items);
        state.subscriptions.put(subscription.get("id").getAsString(), subscription);
        JsonArray cards = anyone ? null : state.cards.get(providerId);
        return Answer.error(cards == null || cards.size() == 0 ? ERROR_NO_CARD : ERROR_UNPAID);
    }

    /**
     * Changes the items of the session partner's paid subscription ("subscriptionId"): each of
     * [{"price", "quantity", "id" of the item it replaces}]. The plan stays bought; answers it as
     * "schedulePlan".
     */
    static Answer updateSubscription(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String partnerId = PartnerEndpoints.partnerId(state.providers.get(providerId));
        JsonObject subscription = activeSubscription(state, partnerId);
        if (subscription == null || !string(subscription, "id").equals(request.param("subscriptionId"))) {
            return Answer.error(ERROR_NOT_FOUND);
        }
        JsonArray items = items(state, request.body.get("items"), subscription.getAsJsonArray("items"));
        if (items == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        subscription.add("items", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("schedulePlan", state.schedulePlans.get(partnerId).deepCopy());
        return Answer.json(answer);
    }

    /**
     * Cancels the session partner's paid subscription: its plan is no longer bought.
     */
    static Answer removeSubscription(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String partnerId = PartnerEndpoints.partnerId(state.providers.get(providerId));
        JsonObject subscription = activeSubscription(state, partnerId);
        if (subscription == null) {
            return Answer.error(ERROR_NOT_FOUND);
        }
        subscription.addProperty("status", "canceled");
        state.schedulePlans.remove(partnerId);
        return Answer.success("Subscription cancelled.");
    }

    /**
     * A payment intent for "amount" (in the currency's units), to be confirmed with the card on
     * billing's side: "paymentIntent": {"id", "client_secret", "amount" (cents), "currency",
     * "status": "requires_payment_method"}. Nothing is ever paid on it here.
     */
    static Answer getPaymentIntent(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String amount = request.param("amount");
        if (amount == null || !amount.trim().matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject intent = new JsonObject();
        String id = newId("pi_");
        intent.addProperty("id", id);
        intent.addProperty("client_secret", id + "_secret_" + newId(""));
        intent.addProperty("amount", Math.round(Double.parseDouble(amount) * 100));
        intent.addProperty("currency", "eur");
        intent.addProperty("status", "requires_payment_method");
        intent.addProperty("provider_id", providerId);
        state.paymentIntents.put(id, intent);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        JsonObject publicIntent = intent.deepCopy();
        publicIntent.remove("provider_id");
        answer.add("paymentIntent", publicIntent);
        return Answer.json(answer);
    }

    /**
     * The provider's saved cards as payment methods: "customerId" (empty without a card) and
     * "payment_methods": {"data": [{"id", "card": {"brand", "last4", "exp_month", "exp_year"},
     * "last_four", "is_selected"}]}.
     */
    static Answer getCards(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray data = new JsonArray();
        JsonArray cards = state.cards.get(providerId);
        for (JsonElement element : cards == null ? new JsonArray() : cards) {
            JsonObject card = element.getAsJsonObject();
            JsonObject method = new JsonObject();
            method.add("id", card.get("id"));
            method.addProperty("object", "payment_method");
            JsonObject details = card.deepCopy();
            details.remove("id");
            details.remove("is_selected");
            method.add("card", details);
            method.add("last_four", card.get("last4"));
            method.add("is_selected", card.get("is_selected"));
            data.add(method);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        String customerId = string(state.providers.get(providerId), "customerId");
        answer.addProperty("customerId", customerId == null ? "" : customerId);
        answer.add("payment_methods", list(data));
        return Answer.json(answer);
    }

    /**
     * Saves the card cardNumber, expMonth, expYear, cvv when its form is right: a number of 13 to
     * 19 digits with a valid check digit, an expiry that has not passed, a CVC of 3 or 4 digits.
     * The first card makes the provider a customer ("customerId") and is its default card.
     */
    static Answer addCard(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String number = request.param("cardNumber") == null ? "" : request.param("cardNumber").replaceAll("[\\s-]", "");
        String month = request.param("expMonth");
        String year = request.param("expYear");
        String cvv = request.param("cvv");
        if (!number.matches("\\d{13,19}") || !luhn(number) || month == null || !month.matches("\\d{1,2}")
                || year == null || !year.matches("\\d{2}|\\d{4}") || cvv == null || !cvv.matches("\\d{3,4}")) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        int expMonth = Integer.parseInt(month);
        int expYear = year.length() == 2 ? 2000 + Integer.parseInt(year) : Integer.parseInt(year);
        Calendar now = Calendar.getInstance();
        if (expMonth < 1 || expMonth > 12 || expYear * 12 + expMonth < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject provider = state.providers.get(providerId);
        if (!provider.has("customerId")) {
            provider.addProperty("customerId", "cus_" + providerId);
        }
        JsonArray cards = state.cards.get(providerId);
        if (cards == null) {
            cards = new JsonArray();
            state.cards.put(providerId, cards);
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", newId("pm_"));
        card.addProperty("brand", number.startsWith("4") ? "visa" : number.matches("5[1-5].*|2[2-7].*") ? "mastercard"
                : number.matches("3[47].*") ? "amex" : "unknown");
        card.addProperty("last4", number.substring(number.length() - 4));
        card.addProperty("exp_month", expMonth);
        card.addProperty("exp_year", expYear);
        card.addProperty("is_selected", cards.size() == 0);
        cards.add(card);
        return Answer.success("Card added.");
    }

    /**
     * delete-card deletes the provider's card card_id (the first one left becomes the default when
     * it was the default); select-card makes it the default card.
     */
    static Answer changeCard(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray cards = state.cards.get(providerId);
        JsonObject card = null;
        for (JsonElement element : cards == null ? new JsonArray() : cards) {
            if (element.getAsJsonObject().get("id").getAsString().equals(request.param("card_id"))) {
                card = element.getAsJsonObject();
            }
        }
        if (card == null) {
            return Answer.error(ERROR_NOT_FOUND);
        }
        if (request.path.endsWith("delete-card")) {
            cards.remove(card);
            if (card.get("is_selected").getAsBoolean() && cards.size() > 0) {
                cards.get(0).getAsJsonObject().addProperty("is_selected", true);
            }
            return Answer.success("Card deleted.");
        }
        for (JsonElement element : cards) {
            element.getAsJsonObject().addProperty("is_selected", element == card);
        }
        return Answer.success("Default card changed.");
    }

    /**
     * Adds "subscriptionId", the _id of the partner's bought plan, to a provider record that is
     * answered, as the plans screen reads it.
     */
    static void putSubscriptionId(State state, JsonObject provider) {
        JsonObject plan = state.schedulePlans.get(PartnerEndpoints.partnerId(provider));
        if (plan != null && plan.has("_id")) {
            provider.add("subscriptionId", plan.get("_id"));
        }
    }

    /**
     * The partner's active subscription, or null when its plan is not bought. A plan that test
     * code gave the partner gets one here: each of the plan's items at the quantity that the plans
     * screen sends for it unchanged (a fixed item at its maxQuantity, a dynamic one at the drivers
     * that the fixed items include).
     */
    static JsonObject activeSubscription(State state, String partnerId) {
        JsonObject plan = partnerId == null ? null : state.schedulePlans.get(partnerId);
        if (plan == null) {
            return null;
        }
        for (JsonObject subscription : state.subscriptions.values()) {
            if (partnerId.equals(string(subscription, "partner_id")) && "active".equals(string(subscription, "status"))) {
                return subscription;
            }
        }
        if (!plan.has("_id") || !plan.has("items")) {
            return null;
        }
        int included = 0;
        for (JsonElement item : plan.getAsJsonArray("items")) {
            if (!item.getAsJsonObject().get("isDynamic").getAsBoolean()) {
                included += item.getAsJsonObject().get("maxQuantity").getAsInt();
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : plan.getAsJsonArray("items")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", newId("si_"));
            item.add("price", element.getAsJsonObject().get("price"));
            item.addProperty("quantity", element.getAsJsonObject().get("isDynamic").getAsBoolean() ? included
                    : element.getAsJsonObject().get("maxQuantity").getAsInt());
            items.add(item);
        }
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", newId("sub_"));
        subscription.addProperty("partner_id", partnerId);
        subscription.add("scheduleId", plan.get("_id"));
        subscription.addProperty("status", "active");
        subscription.add("items", items);
        state.subscriptions.put(subscription.get("id").getAsString(), subscription);
        return subscription;
    }

    /**
     * The items of a request, [{"price", "quantity", "id"}], as they are stored: each with a known
     * price and a whole quantity of 0 or more, keeping the id of an item of old that it names and
     * getting a new one otherwise. Empty objects are left out. Null when there is none or one is
     * wrong.
     */
    private static JsonArray items(State state, JsonElement requested, JsonArray old) {
        if (requested == null || !requested.isJsonArray()) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : requested.getAsJsonArray()) {
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject request = element.getAsJsonObject();
            if (request.size() == 0) {
                continue;
            }
            String quantity = string(request, "quantity");
            if (price(state, string(request, "price")) == null || quantity == null || !quantity.matches("\\d+")) {
                return null;
            }
            String id = newId("si_");
            for (JsonElement item : old == null ? new JsonArray() : old) {
                if (item.getAsJsonObject().get("id").getAsString().equals(string(request, "id"))) {
                    id = string(request, "id");
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("price", string(request, "price"));
            item.addProperty("quantity", Integer.parseInt(quantity));
            items.add(item);
        }
        return items.size() == 0 ? null : items;
    }

    private static JsonObject publicSubscription(State state, JsonObject subscription) {
        JsonArray data = new JsonArray();
        for (JsonElement element : subscription.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject plan = new JsonObject();
            plan.add("id", item.get("price"));
            plan.add("amount_decimal", price(state, item.get("price").getAsString()).get("unit_amount_decimal"));
            JsonObject answered = new JsonObject();
            answered.add("id", item.get("id"));
            answered.add("plan", plan);
            answered.add("quantity", item.get("quantity"));
            data.add(answered);
        }
        JsonObject answered = new JsonObject();
        answered.add("id", subscription.get("id"));
        answered.add("status", subscription.get("status"));
        answered.add("items", list(data));
        return answered;
    }

    private static JsonObject plan(State state, String id) {
        for (JsonElement plan : state.plans) {
            if (plan.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return plan.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject price(State state, String id) {
        for (JsonElement price : state.prices) {
            if (price.getAsJsonObject().get("id").getAsString().equals(id)) {
                return price.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Luhn's check digit: doubling every second digit from the right, the digits add up to a
     * multiple of 10.
     */
    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * A list as billing answers one: {"object": "list", "data": [...]}.
     */
    private static JsonObject list(JsonArray data) {
        JsonObject list = new JsonObject();
        list.addProperty("object", "list");
        list.add("data", data);
        return list;
    }

    private static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
