// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The invoices: the ones a trip makes once it ended and its invoice was submitted (invoiceTrip),
 * a company's invoices (filtered by type and dates, newest first, paged), one invoice as a PDF,
 * and a trip as the invoice screen reads it.
 */
final class InvoiceEndpoints {

    /**
     * Invoice types: to a user (the customer), to a partner's company, to a client company.
     */
    static final int TYPE_USER = 1;
    static final int TYPE_PARTNER = 2;
    static final int TYPE_CLIENTS = 3;
    /**
     * Prices include this VAT (per cent), as the app's invoice layout reads them.
     */
    private static final double VAT = 9;
    private static final String[] PARTY_KEYS = {"name", "address", "postcode", "city", "country_phone_code", "phone", "kvk", "btw", "iban"};

    private InvoiceEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/newAllInvoices", InvoiceEndpoints::allInvoices);
        routes.get("provider/downloadInvoices", InvoiceEndpoints::downloadInvoice);
    }

    /**
     * Makes the invoices of a trip that ended and whose invoice was submitted, keeps them in
     * state.invoices and answers them: the trip's origin company bills the customer the trip's
     * total; when another company drove it, that company bills the origin company the driver's
     * fee (provider_service_fees), as a client invoice when either is a client company. They are
     * dated at the trip's provider_trip_end_time (now when it has none), and the trip is marked
     * is_provider_invoice_show 1.
     */
    static List<JsonObject> invoiceTrip(State state, JsonObject trip) {
        String date = string(trip, "provider_trip_end_time");
        if (date == null) {
            date = webFormat().format(new Date());
        }
        JsonObject origin = party(state, trip.getAsJsonObject("origin_company_detail"));
        JsonObject driver = party(state, trip.getAsJsonObject("driver_company_detail"));
        JsonObject user = trip.has("user_detail") ? trip.getAsJsonObject("user_detail") : new JsonObject();
        JsonObject customer = new JsonObject();
        customer.addProperty("name", (orEmpty(string(user, "first_name")) + " " + orEmpty(string(user, "last_name"))).trim());
        for (String key : new String[]{"country_phone_code", "phone"}) {
            customer.addProperty(key, orEmpty(string(user, key)));
        }
        List<JsonObject> made = new ArrayList<>();
        made.add(addInvoice(state, trip, TYPE_USER, date, origin, customer, trip.get("total").getAsDouble()));
        if (!origin.get("unique_id").equals(driver.get("unique_id"))) {
            int type = isClient(state, origin) || isClient(state, driver) ? TYPE_CLIENTS : TYPE_PARTNER;
            made.add(addInvoice(state, trip, type, date, driver, origin, trip.get("provider_service_fees").getAsDouble()));
        }
        trip.addProperty("is_provider_invoice_show", 1);
        return made;
    }

    /**
     * One page of the invoices that the provider's company sent or received, newest first. Body:
     * page (from 1), invoiceType (empty any), start_date and end_date (yyyy-MM-dd, on
     * invoiceDate, empty for no bound), sortBy (default invoiceDate) and sortValue (-1
     * descending).
     */
    static Answer allInvoices(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        int page;
        Integer type;
        try {
            page = Integer.parseInt(request.param("page"));
            type = isEmpty(request.param("invoiceType")) ? null : Integer.valueOf(request.param("invoiceType"));
        } catch (NumberFormatException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (page < 1) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        String startDate = request.param("start_date");
        String endDate = request.param("end_date");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject invoice : state.invoices.values()) {
            String day = invoice.get("invoiceDate").getAsString().substring(0, 10);
            if (isOfCompany(state, invoice, providerId)
                    && (type == null || type == invoice.get("invoiceType").getAsInt())
                    && (isEmpty(startDate) || day.compareTo(startDate) >= 0)
                    && (isEmpty(endDate) || day.compareTo(endDate) <= 0)) {
                found.add(invoice);
            }
        }
        String sortBy = isEmpty(request.param("sortBy")) ? "invoiceDate" : request.param("sortBy");
        Comparator<JsonObject> order = Comparator.comparing(invoice -> orEmpty(string(invoice, sortBy)));
        found.sort("-1".equals(request.param("sortValue")) ? order.reversed() : order);
        JsonArray invoices = new JsonArray();
        for (int i = (page - 1) * BookingEndpoints.PAGE_SIZE; i < Math.min(found.size(), page * BookingEndpoints.PAGE_SIZE); i++) {
            invoices.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("invoices", invoices);
        return Answer.json(answer);
    }

    /**
     * An invoice of the provider's company as a PDF ("base64") with its "invoiceNo". Query:
     * invoiceId (the invoice's _id), or connectedId (a trip's _id: the trip's invoice that the
     * company sent, else the one it received); error 404 when there is none.
     */
    static Answer downloadInvoice(ApiRequest request, StandInServer server) throws IOException {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        JsonObject invoice = null;
        if (!isEmpty(request.param("invoiceId"))) {
            invoice = state.invoices.get(request.param("invoiceId"));
        } else if (!isEmpty(request.param("connectedId"))) {
            for (JsonObject candidate : state.invoices.values()) {
                if (request.param("connectedId").equals(string(candidate, "connectedId")) && isOfCompany(state, candidate, providerId)
                        && (invoice == null || companyId(state, providerId) == uniqueId(candidate.getAsJsonObject("senderCompany")))) {
                    invoice = candidate;
                }
            }
        }
        if (invoice == null || !isOfCompany(state, invoice, providerId)) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("base64", Base64.getEncoder().encodeToString(pdf(invoice)));
        answer.add("invoiceNo", invoice.get("invoiceNo"));
        return Answer.json(answer);
    }

    /**
     * The trip of the query's tripId as the invoice screen reads it (the app's get_Trip_detail,
     * which sends the trip id and no "apptype"): the trip with the platform's details
     * (setting_detail), its driver company, company (the origin company, is_main_company when it
     * is the master) and master company with their addresses and numbers, its driver
     * (confirmed_provider_detail), city, trip_type, and provider_invoice_number / second_invoice_number as the trip has them
     * (empty: its invoices are kept apart, so the screen downloads the PDF).
     */
    static Answer invoiceTripDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        JsonObject trip = request.param("tripId") == null ? null : state.trips.get(request.param("tripId"));
        if (trip == null || "market".equals(string(trip, "status"))) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        JsonObject view = BookingEndpoints.bookingView(state, trip);
        view.add("setting_detail", state.settingDetail);
        view.add("driver_company_detail", party(state, trip.getAsJsonObject("driver_company_detail")));
        JsonObject company = party(state, trip.getAsJsonObject("origin_company_detail"));
        JsonObject master = party(state, trip.getAsJsonObject("master_company_detail"));
        company.addProperty("is_main_company", company.get("unique_id").equals(master.get("unique_id")));
        view.add("company_detail", company);
        view.add("master_company_detail", master);
        JsonObject driver = state.providers.get(string(trip, "provider_id"));
        JsonObject confirmed = new JsonObject();
        for (String key : new String[]{"first_name", "last_name"}) {
            confirmed.addProperty(key, driver == null ? "" : orEmpty(string(driver, key)));
        }
        view.add("confirmed_provider_detail", confirmed);
        JsonObject city = new JsonObject();
        city.addProperty("cityname", orEmpty(string(trip, "city")));
        view.add("city_type_detail", city);
        view.addProperty("current_provider", orEmpty(string(trip, "provider_id")));
        view.addProperty("trip_type", trip.has("trip_type") ? trip.get("trip_type").getAsInt() : 0);
        for (String key : new String[]{"provider_invoice_number", "second_invoice_number"}) {
            view.addProperty(key, orEmpty(string(trip, key)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("trip", view);
        return Answer.json(answer);
    }

    private static JsonObject addInvoice(State state, JsonObject trip, int type, String date, JsonObject sender,
                                         JsonObject receiver, double totalIncl) {
        int number = state.invoices.size() + 1;
        JsonObject total = new JsonObject();
        double excl = Math.round(totalIncl * 100 / (100 + VAT) * 100) / 100.0;
        total.addProperty("total_excl", excl);
        total.addProperty("tax", Math.round((totalIncl - excl) * 100) / 100.0);
        total.addProperty("total_incl", totalIncl);
        JsonObject tripLine = new JsonObject();
        for (String key : new String[]{"unique_id", "source_address", "destination_address", "server_start_time_for_schedule"}) {
            tripLine.add(key, trip.get(key));
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("_id", String.format(Locale.ROOT, "64f0000000000000001%05x", number));
        invoice.addProperty("invoiceNo", String.format(Locale.ROOT, "%s-%04d", date.substring(0, 4), number));
        invoice.add("connectedId", trip.get("_id"));
        invoice.addProperty("invoiceType", type);
        invoice.addProperty("invoiceDate", date);
        invoice.add("total", total);
        invoice.add("senderCompany", sender);
        invoice.add("receiverCompany", receiver);
        invoice.add("trip", tripLine);
        state.invoices.put(invoice.get("_id").getAsString(), invoice);
        return invoice;
    }

    /**
     * A company of a trip as an invoice names it: its unique_id and the trip's details, completed
     * with the address, register numbers and bank account of its record (a provider's company or
     * a client company) when the state has one; "" for what neither has.
     */
    private static JsonObject party(State state, JsonObject tripCompany) {
        int id = uniqueId(tripCompany);
        JsonObject record = new JsonObject();
        for (JsonObject provider : state.providers.values()) {
            if (provider.has("main_company_id") && provider.get("main_company_id").getAsInt() == id && state.companies.containsKey(string(provider, "_id"))) {
                record = state.companies.get(string(provider, "_id"));
            }
        }
        for (JsonObject client : state.clientCompanies.values()) {
            if (uniqueId(client) == id) {
                record = client;
            }
        }
        JsonObject party = new JsonObject();
        party.addProperty("unique_id", id);
        for (String key : PARTY_KEYS) {
            String value = string(tripCompany, key);
            party.addProperty(key, value != null ? value : orEmpty(string(record, key)));
        }
        return party;
    }

    private static boolean isClient(State state, JsonObject party) {
        for (JsonObject client : state.clientCompanies.values()) {
            if (uniqueId(client) == uniqueId(party)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The invoice is the provider's when its company (main_company_id) sent or received it.
     */
    private static boolean isOfCompany(State state, JsonObject invoice, String providerId) {
        int companyId = companyId(state, providerId);
        return companyId != 0 && (companyId == uniqueId(invoice.getAsJsonObject("senderCompany"))
                || companyId == uniqueId(invoice.getAsJsonObject("receiverCompany")));
    }

    private static int companyId(State state, String providerId) {
        JsonObject provider = state.providers.get(providerId);
        return provider.has("main_company_id") ? provider.get("main_company_id").getAsInt() : 0;
    }

    private static int uniqueId(JsonObject company) {
        return company != null && company.has("unique_id") ? company.get("unique_id").getAsInt() : -1;
    }

    /**
     * The invoice as one A4 page: sender, receiver, number and date, the trip, and the amounts.
     */
    private static byte[] pdf(JsonObject invoice) throws IOException {
        JsonObject sender = invoice.getAsJsonObject("senderCompany");
        JsonObject receiver = invoice.getAsJsonObject("receiverCompany");
        JsonObject trip = invoice.getAsJsonObject("trip");
        JsonObject total = invoice.getAsJsonObject("total");
        List<String> lines = new ArrayList<>();
        lines.add(string(sender, "name"));
        lines.add(string(sender, "address"));
        lines.add((string(sender, "postcode") + " " + string(sender, "city")).trim());
        lines.add("KVK " + string(sender, "kvk") + "   BTW " + string(sender, "btw") + "   IBAN " + string(sender, "iban"));
        lines.add("");
        lines.add("Invoice " + string(invoice, "invoiceNo") + "   Date " + string(invoice, "invoiceDate").substring(0, 10));
        lines.add("To: " + string(receiver, "name"));
        lines.add(orEmpty(string(receiver, "address")));
        lines.add("");
        lines.add("Trip " + string(trip, "unique_id") + " on " + string(trip, "server_start_time_for_schedule").substring(0, 10));
        lines.add("From: " + string(trip, "source_address"));
        lines.add("To: " + string(trip, "destination_address"));
        lines.add("");
        lines.add(String.format(Locale.ROOT, "Amount excl. VAT: EUR %.2f", total.get("total_excl").getAsDouble()));
        lines.add(String.format(Locale.ROOT, "VAT %.0f%%: EUR %.2f", VAT, total.get("tax").getAsDouble()));
        lines.add(String.format(Locale.ROOT, "Total: EUR %.2f", total.get("total_incl").getAsDouble()));
        return textPdf(lines);
    }

    /**
     * The lines as one A4 page of text.
     */
    static byte[] textPdf(List<String> lines) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
                content.setLeading(16);
                content.newLineAtOffset(50, 780);
                for (String line : lines) {
                    content.showText(line);
                    content.newLine();
                }
                content.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Without object streams, so that a reader sees the page objects as they are.
            document.save(out, CompressParameters.NO_COMPRESSION);
            return out.toByteArray();
        }
    }

    private static SimpleDateFormat webFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
