// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.websocket.server.NativeWebSocketServletContainerInitializer;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeFilter;
import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import io.socket.engineio.server.EngineIoServer;
import io.socket.engineio.server.JettyWebSocketHandler;
import io.socket.socketio.server.SocketIoNamespace;
import io.socket.socketio.server.SocketIoServer;
import io.socket.socketio.server.SocketIoSocket;

/**
 * The stand-in for the app's backend (Const.getProvider_url()), its socket.io server, Google's
 * geocode / distance-matrix web APIs and SignEasy: one Jetty server on 127.0.0.1. Point the app at
 * it with the system property driver.backend.url = url(). Requests under /socket.io/ go to a
 * socket.io server; every other request to the endpoint of its verb and path (see Routes), which
 * computes its answer from the request and {@link #state}.
 */
public final class StandInServer {

    private static final String SEED = "/standin/seed.json";

    static {
        // Jetty's own log (when no SLF4J is present) would print its start-up lines to stderr.
        if (System.getProperty("org.eclipse.jetty.LEVEL") == null) {
            System.setProperty("org.eclipse.jetty.LEVEL", "WARN");
        }
        if (System.getProperty("org.eclipse.jetty.util.log.announce") == null) {
            System.setProperty("org.eclipse.jetty.util.log.announce", "false");
        }
    }

    /**
     * The in-memory data; tests read and change it directly.
     */
    public final State state;

    private final Server jetty;
    private final ServerConnector connector;
    private final EngineIoServer engineIo;
    private final SocketIoNamespace sockets;
    private final AtomicInteger connectedSockets = new AtomicInteger();

    private StandInServer(int port) throws Exception {
        jetty = new Server(new QueuedThreadPool(32, 2));
        connector = new ServerConnector(jetty);
        connector.setHost("127.0.0.1");
        connector.setPort(port);
        jetty.addConnector(connector);
        // Bound here so that url() is known before the seed (which may name it) is read.
        connector.open();
        try {
            state = State.fromSeed(readSeed().replace("${url}", url())
                    .replace("\"${now}\"", String.valueOf(System.currentTimeMillis()))
                    .replace("\"${now+1h}\"", String.valueOf(System.currentTimeMillis() + 3600000)));
        } catch (IOException | RuntimeException e) {
            connector.close();
            throw e;
        }

        engineIo = new EngineIoServer();
        SocketIoServer socketIo = new SocketIoServer(engineIo);
        sockets = socketIo.namespace("/");
        sockets.on("connection", args -> {
            SocketIoSocket socket = (SocketIoSocket) args[0];
            connectedSockets.incrementAndGet();
            socket.on("disconnect", ignored -> connectedSockets.decrementAndGet());
        });

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath("/");
        ServletHolder api = new ServletHolder(new ApiServlet(this, routes()));
        api.getRegistration().setMultipartConfig(new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        context.addServlet(api, "/*");
        ServletHolder polling = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                engineIo.handleRequest(request, response);
            }
        });
        polling.setAsyncSupported(true);
        context.addServlet(polling, "/socket.io/*");
        NativeWebSocketServletContainerInitializer.configure(context, (servletContext, config) ->
                config.addMapping("/socket.io/*", (request, response) -> new JettyWebSocketHandler(engineIo)));
        WebSocketUpgradeFilter.configure(context);
        jetty.setHandler(context);
        jetty.setStopTimeout(1000);
    }

    /**
     * Every endpoint. Each area adds its own in its register method.
     */
    private static Routes routes() {
        Routes routes = new Routes();
        AppEndpoints.register(routes);
        AccountEndpoints.register(routes);
        BillingEndpoints.register(routes);
        CompanyEndpoints.register(routes);
        MainScreenEndpoints.register(routes);
        BookingEndpoints.register(routes);
        InvoiceEndpoints.register(routes);
        NetworkEndpoints.register(routes);
        PartnerEndpoints.register(routes);
        ProductEndpoints.register(routes);
        ProfileEndpoints.register(routes);
        TeamEndpoints.register(routes);
        VehicleEndpoints.register(routes);
        TripActionEndpoints.register(routes);
        PlaceEndpoints.register(routes);
        NotificationEndpoints.register(routes);
        CreateTripEndpoints.register(routes);
        TripEndpoints.register(routes);
        return routes;
    }

    /**
     * Starts a server on 127.0.0.1:port (0 = a free port), seeded from standin/seed.json.
     */
    public static StandInServer start(int port) throws Exception {
        StandInServer server = new StandInServer(port);
        try {
            server.jetty.start();
        } catch (Exception e) {
            server.stop();
            throw e;
        }
        return server;
    }

    /**
     * "http://127.0.0.1:PORT/", the value for the system property driver.backend.url.
     */
    public String url() {
        return "http://127.0.0.1:" + connector.getLocalPort() + "/";
    }

    /**
     * Emits a socket.io event to every connected client. json is sent as a JSON object or array:
     * an org.json value as it is, a String holding JSON parsed, a Gson JsonElement, Map, List or
     * bean converted; another String, a number or a boolean as it is.
     */
    public void emit(String event, Object json) {
        sockets.broadcast(null, event, toSocketValue(json));
    }

    /**
     * Puts a copy of trip (it needs "_id" and "unique_id") on the market: status "market",
     * is_trip_for_market true, no provider, and emits "market" {"unique_id", "market": true,
     * "trip_data"} to every socket. Answers the stored trip (state.trips holds it by "_id").
     */
    public JsonObject offerTrip(JsonObject trip) {
        if (!trip.has("_id") || !trip.has("unique_id")) {
            throw new IllegalArgumentException("a trip needs _id and unique_id: " + trip);
        }
        JsonObject stored = trip.deepCopy();
        synchronized (state) {
            state.trips.put(stored.get("_id").getAsString(), stored);
            MainScreenEndpoints.putOnMarket(this, stored);
        }
        return stored;
    }

    /**
     * How many socket.io clients are connected now.
     */
    public int connectedSockets() {
        return connectedSockets.get();
    }

    public void stop() {
        try {
            jetty.stop();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not stop", e);
        } finally {
            engineIo.shutdown();
        }
    }

    private static Object toSocketValue(Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean
                || value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            return value;
        }
        String text;
        if (value instanceof String) {
            text = ((String) value).trim();
            if (!text.startsWith("{") && !text.startsWith("[")) {
                return value;
            }
        } else {
            text = value instanceof JsonElement ? value.toString() : new Gson().toJson(value);
        }
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            // Checked in Android's org.json, unchecked in org.json:json; caught for both.
            throw new IllegalArgumentException("not JSON: " + text, e);
        }
    }

    private static String readSeed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IOException("no " + SEED + " on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Runs the stand-in alone: java ... StandInServer [port]; prints its url.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend at " + server.url());
        server.jetty.join();
    }
}
