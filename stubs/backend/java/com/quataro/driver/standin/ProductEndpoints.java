// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The products: those on offer to a partner (paged), their contract PDFs, a partner's product
 * requests (enrol, submit the contract, a request's invoice), and SignEasy's part: envelopes made
 * from a product's template, the signing page that redirects once signed, and the signed PDF.
 * Signing an envelope is reported to the backend as SignEasy would: the product request that its
 * request_info names gets the signed file; when it names a product, a request for that product is
 * made for the signer's partner.
 */
final class ProductEndpoints {

    private static final String CONTRACTS = "product_contracts/";
    private static final String SIGN = "sign/";

    private ProductEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-product-list", ProductEndpoints::productList);
        routes.post("provider/product-request-list", ProductEndpoints::requestList);
        routes.get("provider/product-request-detail", ProductEndpoints::requestDetail);
        routes.post("provider/new-product-request-with-approve", ProductEndpoints::newRequest);
        routes.post("provider/submit-product-request", ProductEndpoints::submitRequest);
        routes.get(CONTRACTS + "{file}", ProductEndpoints::contract);
        routes.post("v3/rs/envelope/", ProductEndpoints::createEnvelope);
        routes.post("v3/rs/embedded/{pending_file_id}/signing/url/", ProductEndpoints::signingUrl);
        routes.get(SIGN + "{envelope_id}", ProductEndpoints::signingPage);
        routes.post(SIGN + "{envelope_id}", ProductEndpoints::sign);
        routes.get("v3/rs/envelope/signed/{signed_file_id}/download/", ProductEndpoints::signedPdf);
    }

    /**
     * One page (from 1) of the products that the partner has no request for yet. The app sends
     * only partner_id and page: a known partner is all that is checked.
     */
    static Answer productList(ApiRequest request, StandInServer server) {
        State state = server.state;
        String partnerId = request.param("partner_id");
        int page;
        try {
            page = Integer.parseInt(request.param("page"));
        } catch (NumberFormatException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (partnerId == null || state.partnerProvider(partnerId) == null || page < 1) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        List<JsonObject> offered = new ArrayList<>();
        for (JsonObject product : state.products.values()) {
            if (requestOf(state, partnerId, product.get("_id").getAsString()) == null) {
                offered.add(product);
            }
        }
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * BookingEndpoints.PAGE_SIZE; i < Math.min(offered.size(), page * BookingEndpoints.PAGE_SIZE); i++) {
            products.add(offered.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("products", products);
        return Answer.json(answer);
    }

    /**
     * The partner's product requests, each with its product ("product_detail") and the product's
     * per-vehicle amount, terms and signature.
     */
    static Answer requestList(ApiRequest request, StandInServer server) {
        State state = server.state;
        String partnerId = request.param("partner_id");
        if (partnerId == null || state.partnerProvider(partnerId) == null) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        JsonArray requests = new JsonArray();
        for (JsonObject productRequest : state.productRequests.values()) {
            if (partnerId.equals(productRequest.get("partner_id").getAsString())) {
                requests.add(requestView(state, productRequest));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("requests", requests);
        return Answer.json(answer);
    }

    /**
     * Whether the partner has paid for a product (a provider's detail answers it as
     * is_purchased_product).
     */
    static boolean hasPaidRequest(State state, String partnerId) {
        for (JsonObject productRequest : state.productRequests.values()) {
            if (partnerId != null && partnerId.equals(string(productRequest, "partner_id")) && productRequest.get("isPayment").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request of the query's request_id with the invoice's two companies: the platform
     * (sender_company, from setting_detail) and the partner's company (receiver_company).
     */
    static Answer requestDetail(ApiRequest request, StandInServer server) {
        State state = server.state;
        JsonObject productRequest = request.param("request_id") == null ? null : state.productRequests.get(request.param("request_id"));
        if (productRequest == null) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        JsonObject sender = new JsonObject();
        for (String key : new String[]{"name", "address", "kvk", "btw", "iban"}) {
            sender.add(key, state.settingDetail.get(key.equals("name") ? "admin_name" : "admin_" + key));
        }
        JsonObject provider = state.partnerProvider(productRequest.get("partner_id").getAsString());
        JsonObject receiver = provider == null ? null : state.companies.get(provider.get("_id").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("request", requestView(state, productRequest));
        answer.add("sender_company", sender);
        answer.add("receiver_company", receiver == null ? new JsonObject() : receiver);
        return Answer.json(answer);
    }

    /**
     * Enrols the partner for a product with noOfVehicle vehicles (a whole number from 1): a new
     * request, waiting for the admin's approval, whose amount is the product's plus its
     * per-vehicle amount for each vehicle. The contract ("file") that the provider accepted is
     * kept as the request's file.
     */
    static Answer newRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String partnerId = request.param("partner_id");
        JsonObject product = request.param("productId") == null ? null : state.products.get(request.param("productId"));
        int vehicles;
        try {
            vehicles = Integer.parseInt(request.param("noOfVehicle"));
        } catch (NumberFormatException e) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (partnerId == null || state.partnerProvider(partnerId) == null || vehicles < 1) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        if (product == null) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        JsonObject productRequest = addRequest(state, partnerId, product, vehicles);
        if (request.files.containsKey("file")) {
            putContract(state, productRequest, request.files.get("file"));
        }
        return Answer.success("Your request for " + product.get("lable").getAsString() + " has been sent.");
    }

    /**
     * Submits the contract ("file") of one of the partner's requests (requestId): it becomes the
     * request's file.
     */
    static Answer submitRequest(ApiRequest request, StandInServer server) {
        State state = server.state;
        String partnerId = request.param("partner_id");
        JsonObject productRequest = request.param("requestId") == null ? null : state.productRequests.get(request.param("requestId"));
        if (productRequest == null || !productRequest.get("partner_id").getAsString().equals(partnerId)) {
            return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
        }
        if (!request.files.containsKey("file")) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        putContract(state, productRequest, request.files.get("file"));
        return Answer.success("Your contract has been submitted.");
    }

    /**
     * The contract PDF of the product whose "file" is this path.
     */
    static Answer contract(ApiRequest request, StandInServer server) throws IOException {
        for (JsonObject product : server.state.products.values()) {
            if (request.path.equals(string(product, "file"))) {
                return Answer.bytes("application/pdf", InvoiceEndpoints.textPdf(contractLines(product)));
            }
        }
        return Answer.error(BookingEndpoints.ERROR_NOT_FOUND);
    }

    /**
     * SignEasy: an envelope from the template of sources[0].id (a product's field_id) for the
     * recipients (each with an email), with the merge fields and request_info; answers its "id".
     */
    static Answer createEnvelope(ApiRequest request, StandInServer server) {
        State state = server.state;
        JsonArray recipients = array(request.body, "recipients");
        JsonArray sources = array(request.body, "sources");
        if (recipients.size() == 0 || sources.size() == 0) {
            return signEasyError(400, "recipients and sources are required");
        }
        for (JsonElement recipient : recipients) {
            if (string(recipient.getAsJsonObject(), "email") == null) {
                return signEasyError(400, "a recipient needs an email");
            }
        }
        String templateId = string(sources.get(0).getAsJsonObject(), "id");
        if (template(state, templateId) == null) {
            return signEasyError(404, "no template " + templateId);
        }
        String id = String.valueOf(9000001 + state.envelopes.size());
        JsonObject envelope = new JsonObject();
        envelope.addProperty("id", id);
        envelope.addProperty("template_id", templateId);
        envelope.add("recipients", recipients);
        envelope.add("merge_fields", array(request.body, "merge_fields"));
        envelope.add("request_info", request.body.has("request_info") ? request.body.get("request_info") : new JsonObject());
        envelope.addProperty("status", "pending");
        state.envelopes.put(id, envelope);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", Long.parseLong(id));
        return Answer.json(answer);
    }

    /**
     * SignEasy: the embedded signing page ("url") of a pending envelope for one of its recipients
     * (recipient_email); the page sends the browser to redirect_url once signed.
     */
    static Answer signingUrl(ApiRequest request, StandInServer server) {
        JsonObject envelope = server.state.envelopes.get(request.pathParam("pending_file_id"));
        if (envelope == null || !"pending".equals(string(envelope, "status"))) {
            return signEasyError(404, "no pending envelope " + request.pathParam("pending_file_id"));
        }
        if (recipient(envelope, request.param("recipient_email")) == null || request.param("redirect_url") == null) {
            return signEasyError(400, "recipient_email must be a recipient's, and redirect_url is required");
        }
        envelope.addProperty("redirect_url", request.param("redirect_url"));
        JsonObject answer = new JsonObject();
        answer.addProperty("url", server.url() + SIGN + envelope.get("id").getAsString());
        return Answer.json(answer);
    }

    /**
     * The signing page: the contract with its merge fields and a Sign button.
     */
    static Answer signingPage(ApiRequest request, StandInServer server) {
        JsonObject envelope = server.state.envelopes.get(request.pathParam("envelope_id"));
        if (envelope == null || !envelope.has("redirect_url")) {
            return Answer.status(404, message("no signing page"));
        }
        StringBuilder html = new StringBuilder("<html><body>");
        for (String line : envelopeLines(server.state, envelope)) {
            html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</p>");
        }
        html.append("signed".equals(string(envelope, "status")) ? "<p>Signed.</p>"
                : "<form method=\"post\"><button type=\"submit\">Sign</button></form>");
        return Answer.bytes("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The Sign button: the envelope is signed by its first recipient (the signed PDF is kept under
     * a new signed_file_id and reported to the backend), and the browser goes on to the
     * redirect_url.
     */
    static Answer sign(ApiRequest request, StandInServer server) throws IOException {
        State state = server.state;
        JsonObject envelope = state.envelopes.get(request.pathParam("envelope_id"));
        if (envelope == null || !envelope.has("redirect_url")) {
            return Answer.status(404, message("no signing page"));
        }
        if ("pending".equals(string(envelope, "status"))) {
            JsonObject signer = envelope.getAsJsonArray("recipients").get(0).getAsJsonObject();
            List<String> lines = envelopeLines(state, envelope);
            lines.add("");
            lines.add("Signed by " + string(signer, "first_name") + " " + string(signer, "last_name") + " (" + string(signer, "email")
                    + ") on " + new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date()));
            String signedFileId = String.valueOf(Long.parseLong(envelope.get("id").getAsString()) - 1000000);
            state.contracts.put(signedFileId, InvoiceEndpoints.textPdf(lines));
            envelope.addProperty("status", "signed");
            envelope.addProperty("signed_file_id", signedFileId);
            signed(state, envelope, string(signer, "email"));
        }
        return Answer.redirect(envelope.get("redirect_url").getAsString());
    }

    /**
     * SignEasy: the signed PDF of signed_file_id.
     */
    static Answer signedPdf(ApiRequest request, StandInServer server) {
        byte[] pdf = server.state.contracts.get(request.pathParam("signed_file_id"));
        return pdf == null ? signEasyError(404, "no signed file " + request.pathParam("signed_file_id"))
                : Answer.bytes("application/pdf", pdf);
    }

    /**
     * What the backend does when SignEasy reports an envelope signed: the request named by
     * request_info.requestId gets the signed_file_id; a product named there gets a new request of
     * the signer's partner (no vehicles), waiting for approval, with the signed_file_id.
     */
    private static void signed(State state, JsonObject envelope, String email) {
        String requestId = string(envelope.getAsJsonObject("request_info"), "requestId");
        JsonObject productRequest = requestId == null ? null : state.productRequests.get(requestId);
        JsonObject signer = state.providerByEmail(email);
        if (productRequest == null && requestId != null && state.products.containsKey(requestId)
                && signer != null && signer.has("provider_type_id")) {
            productRequest = addRequest(state, signer.get("provider_type_id").getAsString(), state.products.get(requestId), 0);
        }
        if (productRequest != null) {
            productRequest.add("signed_file_id", envelope.get("signed_file_id"));
        }
    }

    private static JsonObject addRequest(State state, String partnerId, JsonObject product, int vehicles) {
        BigDecimal amount = new BigDecimal(product.get("amount").getAsString())
                .add(new BigDecimal(product.get("oneVehicleAmount").getAsString()).multiply(BigDecimal.valueOf(vehicles)));
        JsonObject productRequest = new JsonObject();
        productRequest.addProperty("_id", String.format(Locale.ROOT, "64f0000000000000000a%04x", 0x9001 + state.productRequests.size()));
        productRequest.addProperty("partner_id", partnerId);
        productRequest.add("productId", product.get("_id"));
        productRequest.addProperty("noOfVehicle", vehicles);
        productRequest.addProperty("amount", amount.toPlainString());
        productRequest.addProperty("isApproved", false);
        productRequest.addProperty("isPayment", false);
        productRequest.addProperty("file", "");
        productRequest.addProperty("signed_file_id", "");
        state.productRequests.put(productRequest.get("_id").getAsString(), productRequest);
        return productRequest;
    }

    private static void putContract(State state, JsonObject productRequest, byte[] pdf) {
        String path = "product_requests/" + productRequest.get("_id").getAsString() + ".pdf";
        state.contracts.put(path, pdf);
        productRequest.addProperty("file", path);
    }

    private static JsonObject requestOf(State state, String partnerId, String productId) {
        for (JsonObject productRequest : state.productRequests.values()) {
            if (partnerId.equals(string(productRequest, "partner_id")) && productId.equals(string(productRequest, "productId"))) {
                return productRequest;
            }
        }
        return null;
    }

    private static JsonObject requestView(State state, JsonObject productRequest) {
        JsonObject view = productRequest.deepCopy();
        JsonObject product = state.products.get(string(productRequest, "productId"));
        view.add("product_detail", product);
        view.add("oneVehicleAmount", product.get("oneVehicleAmount"));
        view.add("product_terms_and_condition", product.get("product_terms_and_condition"));
        view.add("isSignature", product.get("signature"));
        return view;
    }

    /**
     * A template is a product's field_id.
     */
    private static JsonObject template(State state, String templateId) {
        for (JsonObject product : state.products.values()) {
            if (templateId != null && templateId.equals(string(product, "field_id"))) {
                return product;
            }
        }
        return null;
    }

    private static List<String> contractLines(JsonObject product) {
        List<String> lines = new ArrayList<>();
        lines.add("Contract: " + string(product, "lable"));
        lines.add(string(product, "description"));
        lines.add(string(product, "product_terms_and_condition"));
        return lines;
    }

    /**
     * The template's contract followed by the envelope's merge fields ("label: value").
     */
    private static List<String> envelopeLines(State state, JsonObject envelope) {
        List<String> lines = contractLines(template(state, string(envelope, "template_id")));
        lines.add("");
        for (JsonElement field : envelope.getAsJsonArray("merge_fields")) {
            lines.add(string(field.getAsJsonObject(), "label") + ": " + string(field.getAsJsonObject(), "value"));
        }
        return lines;
    }

    private static JsonObject recipient(JsonObject envelope, String email) {
        for (JsonElement recipient : envelope.getAsJsonArray("recipients")) {
            if (email != null && email.equalsIgnoreCase(string(recipient.getAsJsonObject(), "email"))) {
                return recipient.getAsJsonObject();
            }
        }
        return null;
    }

    private static Answer signEasyError(int status, String text) {
        return Answer.status(status, message(text));
    }

    private static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("message", text);
        return json;
    }

    private static JsonArray array(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
