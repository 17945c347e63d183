// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

/**
 * One request as the endpoints see it. The fields of a JSON body, of a form body and the text
 * parts of a multipart body all land in {@link #body}; query parameters in {@link #query}; file
 * parts in {@link #files}.
 */
public final class ApiRequest {

    public final String method;
    /**
     * Without the leading slash, e.g. "provider/get-app-keys".
     */
    public final String path;
    public final JsonObject body;
    public final Map<String, String> query;
    public final Map<String, byte[]> files;
    private final Map<String, String> headers;
    private final Map<String, String> pathParams;

    public ApiRequest(String method, String path, JsonObject body, Map<String, String> query,
                      Map<String, byte[]> files, Map<String, String> headers,
                      Map<String, String> pathParams) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.query = query;
        this.files = files;
        this.headers = headers;
        this.pathParams = pathParams;
    }

    /**
     * The value of key from the body, else from the query, else null. Strings come back as they
     * are, numbers and booleans as their text, objects and arrays as JSON text.
     */
    public String param(String key) {
        JsonElement value = body.get(key);
        if (value != null && !value.isJsonNull()) {
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }
        return query.get(key);
    }

    /**
     * The value of the path segment that the route writes "{name}", or null.
     */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /**
     * A request header (case-insensitive name), or null.
     */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /**
     * The provider id: the "provider_id" parameter, else the "providerid" header that the
     * AndroidNetworking calls send.
     */
    public String providerId() {
        String id = param("provider_id");
        return id != null ? id : header("providerid");
    }

    /**
     * The session token: the "token" parameter, else the "token" header.
     */
    public String token() {
        String token = param("token");
        return token != null ? token : header("token");
    }

    /**
     * The path of the request without the leading slash.
     */
    static String pathOf(HttpServletRequest request) {
        String uri = request.getRequestURI();
        return uri.startsWith("/") ? uri.substring(1) : uri;
    }

    static ApiRequest from(HttpServletRequest request, Map<String, String> pathParams)
            throws IOException, ServletException {
        String path = pathOf(request);

        Map<String, String> headers = new LinkedHashMap<>();
        for (Enumeration<String> names = request.getHeaderNames(); names.hasMoreElements(); ) {
            String name = names.nextElement();
            headers.put(name.toLowerCase(), request.getHeader(name));
        }

        Map<String, String> query = new LinkedHashMap<>();
        String queryString = request.getQueryString();
        if (queryString != null) {
            for (String pair : queryString.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(key), decode(value));
            }
        }

        JsonObject body = new JsonObject();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String contentType = request.getContentType() == null ? "" : request.getContentType().toLowerCase();
        if (contentType.startsWith("multipart/form-data")) {
            for (Part part : request.getParts()) {
                byte[] bytes = readAll(part.getInputStream());
                if (part.getSubmittedFileName() != null) {
                    files.put(part.getName(), bytes);
                } else {
                    body.addProperty(part.getName(), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
                if (!query.containsKey(entry.getKey())) {
                    body.addProperty(entry.getKey(), entry.getValue()[0]);
                }
            }
        } else {
            String text = new String(readAll(request.getInputStream()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            }
        }
        return new ApiRequest(request.getMethod(), path, body, Collections.unmodifiableMap(query),
                Collections.unmodifiableMap(files), headers, pathParams);
    }

    private static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
