// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints by verb and path. Paths are written without the leading slash, as the app writes
 * them after its base URL ("provider/get-app-keys"; Google's under "maps/api/...", SignEasy's
 * under "v3/..."). A segment written "{name}" matches any one segment, whose value the endpoint
 * reads with ApiRequest.pathParam(name).
 */
public final class Routes {

    private final List<Route> routes = new ArrayList<>();

    public Routes get(String path, Endpoint endpoint) {
        return add("GET", path, endpoint);
    }

    public Routes post(String path, Endpoint endpoint) {
        return add("POST", path, endpoint);
    }

    public Routes add(String method, String path, Endpoint endpoint) {
        for (Route route : routes) {
            if (route.method.equals(method) && route.path.equals(path)) {
                throw new IllegalStateException("endpoint added twice: " + method + " " + path);
            }
        }
        routes.add(new Route(method, path, endpoint));
        return this;
    }

    /**
     * The route for this verb and path, or null.
     */
    Route find(String method, String path) {
        for (Route route : routes) {
            if (route.method.equals(method) && route.match(path) != null) {
                return route;
            }
        }
        return null;
    }

    /**
     * True when some verb has an endpoint at this path.
     */
    boolean hasPath(String path) {
        for (Route route : routes) {
            if (route.match(path) != null) {
                return true;
            }
        }
        return false;
    }

    static final class Route {
        final String method;
        final String path;
        final Endpoint endpoint;
        private final String[] segments;

        Route(String method, String path, Endpoint endpoint) {
            this.method = method;
            this.path = path;
            this.endpoint = endpoint;
            this.segments = path.split("/", -1);
        }

        /**
         * The values of the "{name}" segments when the path matches, else null.
         */
        Map<String, String> match(String requestPath) {
            String[] parts = requestPath.split("/", -1);
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String segment = segments[i];
                if (segment.startsWith("{") && segment.endsWith("}") && !parts[i].isEmpty()) {
                    params.put(segment.substring(1, segment.length() - 1), parts[i]);
                } else if (!segment.equals(parts[i])) {
                    return null;
                }
            }
            return Collections.unmodifiableMap(params);
        }
    }
}
