// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The provider's own account, from the account screens: profile, documents, wallet history, bank
 * account, notification permissions, earnings over a period, and deleting the account.
 */
final class ProfileEndpoints {

    /**
     * The profile fields that provider/update-profile keeps.
     */
    private static final String[] PROFILE_KEYS = {"first_name", "last_name", "phone", "address", "zipcode", "bio"};
    /**
     * The bank account fields that provider/add-bank-detail keeps.
     */
    private static final String[] BANK_KEYS = {"account_holder_type", "account_holder_name", "account_number",
            "routing_number", "personal_id_number"};
    private static final String PICTURES = "pictures/";

    private ProfileEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/update-profile", ProfileEndpoints::updateProfile);
        routes.post("provider/get-documents", ProfileEndpoints::getDocuments);
        routes.post("provider/upload-document", ProfileEndpoints::uploadDocument);
        routes.post("provider/get-wallet-history", ProfileEndpoints::getWalletHistory);
        routes.post("provider/get-bank-detail", ProfileEndpoints::getBankDetail);
        routes.post("provider/add-bank-detail", ProfileEndpoints::addBankDetail);
        routes.post("provider/update-permissions", ProfileEndpoints::updatePermissions);
        routes.post("provider/get-earning", ProfileEndpoints::getEarning);
        routes.post("provider/delete-account", ProfileEndpoints::deleteAccount);
    }

    /**
     * Stores the sent profile fields (multipart) and the picture part pictureData; a new password
     * (new_password, at least 6 characters) only with the current one (old_password, else 602).
     * First name, last name and phone may not be empty (400). Answers the provider as
     * ProviderDetailResponse.
     */
    static Answer updateProfile(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        for (String key : new String[]{"first_name", "last_name", "phone"}) {
            if (isEmpty(request.param(key))) {
                return Answer.error(Answer.ERROR_BAD_REQUEST);
            }
        }
        String newPassword = request.param("new_password");
        if (newPassword != null) {
            if (newPassword.length() < 6) {
                return Answer.error(Answer.ERROR_BAD_REQUEST);
            }
            String oldPassword = request.param("old_password");
            if (oldPassword == null || !oldPassword.equals(state.passwords.get(providerId))) {
                return Answer.error(AccountEndpoints.ERROR_WRONG_PASSWORD);
            }
            state.passwords.put(providerId, newPassword);
        }
        JsonObject provider = state.providers.get(providerId);
        for (String key : PROFILE_KEYS) {
            if (request.param(key) != null) {
                provider.addProperty(key, request.param(key).trim());
            }
        }
        byte[] picture = request.files.get("pictureData");
        if (picture != null && picture.length > 0) {
            String path = PICTURES + providerId + "_" + System.currentTimeMillis() + ".jpg";
            state.pictures.put(path, picture);
            provider.addProperty("picture", path);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "Profile updated.");
        JsonObject copy = provider.deepCopy();
        copy.remove("vehicles");
        answer.add("provider", copy);
        return Answer.json(answer);
    }

    /**
     * The provider's documents, with is_document_uploaded (every required one uploaded) and
     * is_documents_expired (an expiry date before today), which are also kept on the provider.
     */
    static Answer getDocuments(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray documents = state.documents.containsKey(providerId) ? state.documents.get(providerId) : new JsonArray();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        boolean isUploaded = true;
        boolean isExpired = false;
        for (JsonElement element : documents) {
            JsonObject document = element.getAsJsonObject();
            isUploaded &= document.get("option").getAsInt() != 1 || document.get("is_uploaded").getAsInt() == 1;
            isExpired |= document.has("expired_date") && document.get("expired_date").getAsString().compareTo(today) < 0;
        }
        JsonObject provider = state.providers.get(providerId);
        provider.addProperty("is_document_uploaded", isUploaded ? 1 : 0);
        provider.addProperty("is_documents_expired", isExpired);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("documents", documents.deepCopy());
        answer.addProperty("is_document_uploaded", isUploaded ? 1 : 0);
        answer.addProperty("is_documents_expired", isExpired);
        return Answer.json(answer);
    }

    /**
     * A new picture (file part "file") of the provider's document document_id, and for a
     * document with an expiry date its new expired_date (yyyy-MM-dd); 400 without either.
     */
    static Answer uploadDocument(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject document = null;
        for (JsonElement element : state.documents.containsKey(providerId) ? state.documents.get(providerId) : new JsonArray()) {
            if (element.getAsJsonObject().get("_id").getAsString().equals(request.param("document_id"))) {
                document = element.getAsJsonObject();
            }
        }
        byte[] file = request.files.get("file");
        String expiredDate = request.param("expired_date");
        if (document == null || file == null || file.length == 0
                || (document.get("is_expired_date").getAsBoolean() && !isDate(expiredDate))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String path = PICTURES + document.get("_id").getAsString() + "_" + System.currentTimeMillis() + ".jpg";
        state.pictures.put(path, file);
        document.addProperty("document_picture", path);
        document.addProperty("is_uploaded", 1);
        if (document.get("is_expired_date").getAsBoolean()) {
            document.addProperty("expired_date", expiredDate);
        }
        return Answer.success("Document uploaded.");
    }

    /**
     * The provider's wallet ("wallet", its balance), the currency and its history, newest first.
     */
    static Answer getWalletHistory(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonArray history = new JsonArray();
        JsonArray stored = state.walletHistory.containsKey(providerId) ? state.walletHistory.get(providerId) : new JsonArray();
        for (int i = stored.size() - 1; i >= 0; i--) {
            history.add(stored.get(i).deepCopy());
        }
        JsonObject provider = state.providers.get(providerId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("wallet", provider.has("wallet") ? provider.get("wallet").getAsDouble() : 0);
        answer.add("currency", state.typeDetails.get("currency"));
        answer.add("wallet_history", history);
        return Answer.json(answer);
    }

    /**
     * The provider's bank account as "bank_detail"; success without it when none is stored.
     */
    static Answer getBankDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (state.bankDetails.containsKey(providerId)) {
            answer.add("bank_detail", state.bankDetails.get(providerId).deepCopy());
        }
        return Answer.json(answer);
    }

    /**
     * Replaces the provider's bank account; the holder's name and the account number are required
     * (400).
     */
    static Answer addBankDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        if (isEmpty(request.param("account_holder_name")) || isEmpty(request.param("account_number"))) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject bankDetail = new JsonObject();
        for (String key : BANK_KEYS) {
            if (request.param(key) != null) {
                bankDetail.addProperty(key, request.param(key).trim());
            }
        }
        state.bankDetails.put(providerId, bankDetail);
        return Answer.success("Bank details saved.");
    }

    /**
     * Sets the sent "permissions" (whatsappMarketNotification, emailMarketNotification) on the
     * provider, where provider/get-provider-detail answers them.
     */
    static Answer updatePermissions(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonElement sent = request.body.get("permissions");
        if (sent == null || !sent.isJsonObject()) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonObject provider = state.providers.get(providerId);
        JsonObject permissions = provider.has("permissions") ? provider.getAsJsonObject("permissions") : new JsonObject();
        for (String key : new String[]{"whatsappMarketNotification", "emailMarketNotification"}) {
            if (sent.getAsJsonObject().has(key)) {
                permissions.addProperty(key, sent.getAsJsonObject().get(key).getAsBoolean());
            }
        }
        provider.add("permissions", permissions);
        return Answer.success("Settings saved.");
    }

    /**
     * The sums over the provider's completed trips that ended from start_date to end_date
     * (yyyy-MM-dd, both included; 400 when missing or the wrong way round), by payment_mode: cash
     * (1), invoice (3), else paid online. A trip ended on its provider_trip_end_time, else its
     * server_start_time_for_schedule. Its total less the waiting, surge and tip amounts is its
     * price; admin_profit is the platform's fee and tax_fee the tax. Answers
     * ProviderEarningResponse: "currency" and "detail" (EarningDetail's keys).
     */
    static Answer getEarning(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String start = request.param("start_date");
        String end = request.param("end_date");
        if (!isDate(start) || !isDate(end) || start.compareTo(end) > 0) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String[] keys = {"online_price", "online_surge_price", "online_waiting_charges", "online_qatch_fees",
                "online_tax_fees", "online_tip_amount", "invoice_total", "invoice_waiting_charges", "invoice_net",
                "invoice_tax", "cash_price", "cash_qatch_fees", "cash_tax_fees", "provider_cash_service_fees",
                "provider_card_on_taxi_service_fees"};
        JsonObject detail = new JsonObject();
        for (String key : keys) {
            detail.addProperty(key, 0.0);
        }
        for (JsonObject trip : state.trips.values()) {
            String ended = string(trip, trip.has("provider_trip_end_time") ? "provider_trip_end_time" : "server_start_time_for_schedule");
            if (!providerId.equals(string(trip, "provider_id")) || !"completed".equals(string(trip, "status"))
                    || ended == null || ended.substring(0, 10).compareTo(start) < 0 || ended.substring(0, 10).compareTo(end) > 0) {
                continue;
            }
            double total = number(trip, "total");
            double waiting = number(trip, "waiting_time_cost");
            double fee = number(trip, "admin_profit");
            double tax = number(trip, "tax_fee");
            int paymentMode = trip.has("payment_mode") ? trip.get("payment_mode").getAsInt() : 1;
            if (paymentMode == 1) {
                add(detail, "cash_price", total);
                add(detail, "cash_qatch_fees", fee);
                add(detail, "provider_cash_service_fees", fee);
                add(detail, "cash_tax_fees", tax);
            } else if (paymentMode == 3) {
                add(detail, "invoice_total", total - waiting);
                add(detail, "invoice_waiting_charges", waiting);
                add(detail, "invoice_net", total - tax);
                add(detail, "invoice_tax", tax);
            } else {
                double surge = number(trip, "surge_fee");
                double tip = number(trip, "tip_amount");
                add(detail, "online_price", total - waiting - surge - tip);
                add(detail, "online_surge_price", surge);
                add(detail, "online_waiting_charges", waiting);
                add(detail, "online_tip_amount", tip);
                add(detail, "online_qatch_fees", fee);
                add(detail, "online_tax_fees", tax);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("currency", state.typeDetails.get("currency"));
        answer.add("detail", detail);
        return Answer.json(answer);
    }

    /**
     * Forgets the session's provider: its record, session, password, company, documents, wallet
     * history and bank account. Its e-mail is then unknown to sign-in.
     */
    static Answer deleteAccount(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        state.providers.remove(providerId);
        state.sessions.remove(providerId);
        state.passwords.remove(providerId);
        state.companies.remove(providerId);
        state.documents.remove(providerId);
        state.walletHistory.remove(providerId);
        state.bankDetails.remove(providerId);
        return Answer.success("Your account is deleted.");
    }

    private static void add(JsonObject detail, String key, double amount) {
        detail.addProperty(key, detail.get(key).getAsDouble() + amount);
    }

    private static double number(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isDate(String text) {
        if (text == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(text);
            return text.length() == 10;
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
