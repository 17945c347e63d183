// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What an endpoint answers: an HTTP status, a content type and the body bytes.
 */
public final class Answer {

    /**
     * Const.ERROR_CODE_INVALID_TOKEN: no session for this provider id and token.
     */
    public static final int ERROR_INVALID_TOKEN = 451;
    /**
     * A required parameter is missing or wrong (the app has a message for error_code 400).
     */
    public static final int ERROR_BAD_REQUEST = 400;

    public final int status;
    public final String contentType;
    public final byte[] body;
    /**
     * Where a redirect sends the client (the Location header), else null.
     */
    public final String location;

    private Answer(int status, String contentType, byte[] body) {
        this(status, contentType, body, null);
    }

    private Answer(int status, String contentType, byte[] body, String location) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.location = location;
    }

    /**
     * HTTP 200 with the JSON.
     */
    public static Answer json(JsonElement json) {
        return status(200, json);
    }

    /**
     * Any HTTP status with a JSON body.
     */
    public static Answer status(int status, JsonElement json) {
        return new Answer(status, "application/json; charset=utf-8",
                json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * {"success":true,"message":message}.
     */
    public static Answer success(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        json.addProperty("message", message);
        return json(json);
    }

    /**
     * The app's error form: HTTP 200 with {"success":false,"error_code":errorCode}; the app maps
     * the code to its message (Utils.showErrorToast).
     */
    public static Answer error(int errorCode) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("error_code", errorCode);
        return json(json);
    }

    /**
     * Raw bytes, e.g. a PDF.
     */
    public static Answer bytes(String contentType, byte[] body) {
        return new Answer(200, contentType, body);
    }

    /**
     * HTTP 303 See Other: the client goes on to location with a GET.
     */
    public static Answer redirect(String location) {
        return new Answer(303, "text/plain; charset=utf-8", new byte[0], location);
    }
}
