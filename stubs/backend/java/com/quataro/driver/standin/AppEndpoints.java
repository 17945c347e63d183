// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

import com.google.gson.JsonObject;

/**
 * The endpoints that the app calls while starting (SplashScreenActivity).
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(Routes routes) {
        routes.post("provider/get-app-keys", AppEndpoints::getAppKeys);
        routes.post("provider/update-device-token", AppEndpoints::updateDeviceToken);
    }

    /**
     * The app keys of the state (AppKeyResponse), with "success": true. The request body is an
     * empty JSON object.
     */
    static Answer getAppKeys(ApiRequest request, StandInServer server) {
        JsonObject answer = server.state.appKeys.deepCopy();
        answer.addProperty("success", true);
        return Answer.json(answer);
    }

    /**
     * Stores device_token on the provider of the session (provider_id + token). Answers
     * IsSuccessResponse: success with a message, or error_code 451 for an unknown provider or a
     * wrong token, 400 when device_token is missing.
     */
    static Answer updateDeviceToken(ApiRequest request, StandInServer server) {
        State state = server.state;
        String providerId = request.providerId();
        if (!state.isSession(providerId, request.token())) {
            return Answer.error(Answer.ERROR_INVALID_TOKEN);
        }
        String deviceToken = request.param("device_token");
        if (deviceToken == null || deviceToken.isEmpty()) {
            return Answer.error(Answer.ERROR_BAD_REQUEST);
        }
        state.providers.get(providerId).addProperty("device_token", deviceToken);
        return Answer.success("Device token updated.");
    }
}
