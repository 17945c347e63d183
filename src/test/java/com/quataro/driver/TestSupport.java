package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the host does for the app on a device, and the stand-in server: tests and the launcher
 * start the server, point the app's one setting at it, and initialise Firebase (a content
 * provider does that on a device; Robolectric runs none).
 */
public class TestSupport {

    public static StandInServer startServer() throws Exception {
        // Each test is a new start of the app, with new files directories: FileProvider's paths,
        // which it keeps for the process, are dropped.
        Field fileProviderPaths = FileProvider.class.getDeclaredField("sCache");
        fileProviderPaths.setAccessible(true);
        ((Map<?, ?>) fileProviderPaths.get(null)).clear();
        StandInServer server = StandInServer.start(0);
        System.setProperty("driver.backend.url", server.url());
        return server;
    }

    /**
     * A saved session of a provider of the stand-in, as sign-in leaves it.
     */
    public static void signIn(StandInServer server, Context context, String providerId) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        preferenceHelper.putProviderId(providerId);
        preferenceHelper.putSessionToken(server.state.sessions.get(providerId));
        if (server.state.providers.get(providerId).has("provider_type_id")) {
            preferenceHelper.putPartner_id(server.state.providers.get(providerId).get("provider_type_id").getAsString());
        }
        preferenceHelper.putKey("isRememberMe", "yes");
        JsonObject provider = server.state.providers.get(providerId);
        preferenceHelper.putEmail(provider.get("email").getAsString());
        preferenceHelper.putFirstName(provider.get("first_name").getAsString());
        preferenceHelper.putLastName(provider.get("last_name").getAsString());
        JsonElement city = server.state.providers.get(providerId).get("cityname");
        preferenceHelper.putCityName(city == null ? "" : city.getAsString());
        JsonElement workCity = server.state.providers.get(providerId).get("working_city");
        preferenceHelper.putWorkCity(workCity == null ? "" : workCity.getAsString());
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

    /**
     * The activity that this one started, waiting for it (the start may follow a server answer).
     */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("the next screen after " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens the screen that an intent names, as the system would.
     */
    public static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * A finger tap on a row of a list that is on screen.
     */
    public static void tapRow(RecyclerView recyclerView, int position) {
        waitFor("row " + position, () -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, runUntil(condition, 10000));
    }
}
