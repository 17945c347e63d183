/*
 * Drives the app's launch through SplashScreenActivity under Robolectric, against a StandInServer
 * that each test starts and stops. Each test builds the splash screen, lets it talk to the server,
 * and then checks one outcome: the screen it starts next, the values it saved in PreferenceHelper,
 * the dialog it shows, or the broadcast receiver it leaves registered. The launch helper polls for
 * the next screen because the splash screen decides only after the server's answers arrive.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.quataro.driver.components.CustomDialogEnable;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launch, from SplashScreenActivity, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Tests read the server's state maps directly to compare what the app stored with what the
     * server served.
     */
    private StandInServer server;
    private Context context;

    /**
     * JUnit runs this before every test, so each test gets its own server and its own Firebase
     * setup on the Robolectric application.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
    }

    /**
     * JUnit runs this after every test, failed ones included, so no server outlives its test.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the splash screen, waits until it has started another activity, and returns that
     * intent. The one-element array lets the lambda keep the intent it saw, because a lambda can
     * only capture effectively final locals. Keeping it matters: getNextStartedActivity takes the
     * intent off the shadow's queue, so calling it a second time would not return it again.
     */
    private Intent launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the next screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * With nothing saved, the launch ends on MainActivity. By then the splash screen has copied
     * four app keys from the server into preferences and saved the server's URL under cronUrl.
     */
    @Test
    public void newUserGetsTheAppKeysAndLandsOnMainActivity() {
        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        assertEquals(appKey("android_provider_app_google_key"), preferenceHelper.getGoogleServerKey());
        assertEquals(appKey("terms_and_condition_provider_url"), preferenceHelper.getProviderTermsUrl());
        assertEquals(appKey("privacy_policy_url"), preferenceHelper.getPrivacyUrl());
        assertEquals(appKey("contact_us_email"), preferenceHelper.getContactUsEmail());
        assertEquals(server.url(), preferenceHelper.getKey("cronUrl"));
    }

    @Test
    public void rememberedSessionSkipsSignIn() {
        // Takes the first provider in the server's map and saves its id, its session token and
        // isRememberMe "yes", so the launch looks like a remembered sign-in.
        String providerId = server.state.providers.keySet().iterator().next();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        preferenceHelper.putProviderId(providerId);
        preferenceHelper.putSessionToken(server.state.sessions.get(providerId));
        preferenceHelper.putKey("isRememberMe", "yes");

        Intent next = launch();

        assertEquals(MainDrawerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheInternetDialogShows() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check find no connection.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The condition never holds, so this only lets queued work run for the given span before
        // the checks.
        TestSupport.runUntil(() -> false, 300);

        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogEnable);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessageEnable);
        assertEquals(context.getString(R.string.msg_internet_enable), message.getText().toString());
        // While the internet dialog shows, no next screen has been started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aDestroyedScreenNoLongerTakesTripBroadcasts() {
        Intent cancel = new Intent("qatch.provider.USER_CANCEL_TRIP");
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash screen registers a receiver for this action while it is alive.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(cancel));

        // Once the activity is destroyed, its receiver must be unregistered, so the same intent no
        // longer finds a receiver.
        splash.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(cancel));
    }

    /**
     * If the key is missing, get returns null and getAsString throws a NullPointerException, so
     * the test fails instead of comparing against null.
     */
    private String appKey(String key) {
        return server.state.appKeys.get(key).getAsString();
    }
}
