package com.quataro.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.quataro.driver.standin.StandInServer;

import java.util.function.BooleanSupplier;

/**
 * What the host does for the app on a device, and the stand-in server: tests and the launcher
 * start the server, point the app's one setting at it, and initialise Firebase (a content
 * provider does that on a device; Robolectric runs none).
 */
public class TestSupport {

    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("driver.backend.url", server.url());
        return server;
    }

    public static void initFirebase(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId(context.getString(R.string.google_app_id))
                    .setApiKey(context.getString(R.string.google_api_key))
                    .setProjectId(context.getString(R.string.project_id))
                    .build());
        }
    }

    /**
     * Runs the main looper until the condition holds: answers from the server arrive on other
     * threads and are handed to the main looper.
     */
    public static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, runUntil(condition, 10000));
    }
}
