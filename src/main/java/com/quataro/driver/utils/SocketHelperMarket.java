package com.quataro.driver.utils;

import android.text.TextUtils;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The socket.io connection of the market feed ("market" events: a trip put on or taken off the
 * market). The URL is the socket URL of the app keys (cronUrl), else Const.getProvider_urlsocket().
 * After socketDisconnect the next getInstance builds a new connection.
 */
public class SocketHelperMarket {

    private static SocketHelperMarket socketHelperMarket;
    private Socket socket;

    private SocketHelperMarket() {
        String url = TextUtils.isEmpty(Const.PROVIDER_BASE_URL_SOCKET_DYNAMIC) ? Const.getProvider_urlsocket() : Const.PROVIDER_BASE_URL_SOCKET_DYNAMIC;
        try {
            socket = IO.socket(url);
        } catch (URISyntaxException e) {
            AppLog.handleException("SocketHelperMarket", e);
        }
    }

    public static synchronized SocketHelperMarket getInstance() {
        if (socketHelperMarket == null) {
            socketHelperMarket = new SocketHelperMarket();
        }
        return socketHelperMarket;
    }

    public Socket getSocket() {
        return socket;
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /**
     * Disconnects and drops the listeners.
     */
    public void socketDisconnect() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        synchronized (SocketHelperMarket.class) {
            if (socketHelperMarket == this) {
                socketHelperMarket = null;
            }
        }
    }
}
