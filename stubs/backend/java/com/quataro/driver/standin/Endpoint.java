// Part of the stand-in backend for runs and tests (replaces the app's servers on loopback).
package com.quataro.driver.standin;

/**
 * One endpoint of the stand-in backend. It computes its answer from the request and the server's
 * state (server.state); it may change the state and emit socket events (server.emit).
 */
public interface Endpoint {

    Answer handle(ApiRequest request, StandInServer server) throws Exception;
}
