package com.onesignal;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What OneSignal's servers and the device do for the app, played by the tests in OneSignal's own
 * package (its servers can't be reached here): a push arriving, run as WorkManager runs the work
 * that OneSignal's receiver enqueues for it; the player id that registration gives; a
 * notification's open, reported to the opened handler that the app set.
 */
public class OneSignalHost {

    /**
     * A push with this body and additional data, as FCM hands it to OneSignal's receiver. Its work
     * runs on a worker thread, as WorkManager runs it: OneSignal's NotificationWorker builds the
     * received event and hands it to the service extension of the manifest. Answers the payload,
     * once the extension has run; what the extension threw is thrown here.
     */
    public static JSONObject push(Context context, String body, JSONObject additionalData) throws Exception {
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString()).put("a", additionalData);
        JSONObject payload = new JSONObject().put("custom", custom.toString()).put("alert", body);
        Data input = new Data.Builder()
                .putInt("android_notif_id", 0)
                .putString("json_payload", payload.toString())
                .putLong("timestamp", System.currentTimeMillis() / 1000)
                .putBoolean("is_restoring", false)
                .build();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        RuntimeException[] thrown = new RuntimeException[1];
        Thread worker = new Thread(() -> {
            try {
                new OSNotificationWorkManager.NotificationWorker(context, parameters).doWork();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        worker.start();
        worker.join();
        if (thrown[0] != null) {
            throw thrown[0];
        }
        return payload;
    }

    public static JSONObject extra(JSONObject extra) throws JSONException {
        return new JSONObject().put("extra", extra);
    }

    /**
     * OneSignal's server registers the device and gives it this player id (null forgets it).
     */
    public static void register(String playerId) {
        OneSignal.updateUserIdDependents(playerId);
    }

    /**
     * The notification of this payload was tapped: OneSignal reports the open to the app's handler.
     */
    public static void open(JSONObject payload) {
        OneSignal.notificationOpenedHandler.notificationOpened(new OSNotificationOpenedResult(
                new OSNotification(null, payload, 0), new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
    }
}
