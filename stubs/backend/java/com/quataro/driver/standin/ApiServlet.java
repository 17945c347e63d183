// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Every request outside /socket.io/: finds the endpoint by verb and path and writes its answer.
 * An unknown path answers HTTP 404, a known path with another verb HTTP 405, a body that is not
 * JSON where JSON is expected HTTP 400, an endpoint that throws HTTP 500 (the stack trace goes to
 * stderr).
 */
final class ApiServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    private final StandInServer server;
    private final Routes routes;

    ApiServlet(StandInServer server, Routes routes) {
        this.server = server;
        this.routes = routes;
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        String path = ApiRequest.pathOf(req);
        Routes.Route route = routes.find(req.getMethod(), path);
        Answer answer;
        if (route == null) {
            boolean known = routes.hasPath(path);
            answer = Answer.status(known ? 405 : 404,
                    message((known ? "method not allowed: " : "no such endpoint: ") + req.getMethod() + " /" + path));
        } else {
            Map<String, String> pathParams = route.match(path);
            ApiRequest request;
            try {
                request = ApiRequest.from(req, pathParams);
            } catch (RuntimeException e) {
                request = null;
            }
            if (request == null) {
                answer = Answer.status(400, message("unreadable request body"));
            } else {
                try {
                    synchronized (server.state) {
                        answer = route.endpoint.handle(request, server);
                    }
                } catch (Exception e) {
                    System.err.println("[stand-in] " + req.getMethod() + " /" + path + " failed:");
                    e.printStackTrace();
                    answer = Answer.status(500, message(e.toString()));
                }
            }
        }
        resp.setStatus(answer.status);
        if (answer.location != null) {
            resp.setHeader("Location", answer.location);
        }
        resp.setContentType(answer.contentType);
        resp.setContentLength(answer.body.length);
        resp.getOutputStream().write(answer.body);
    }

    private static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("success", false);
        json.addProperty("message", text);
        return json;
    }
}
