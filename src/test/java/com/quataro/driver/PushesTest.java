package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.onesignal.OneSignalHost;
import com.quataro.driver.servicee.SoundService;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes and what runs in the background: the pushes that OneSignal
 * hands to NotificationReceivedHandler, the shown notifications and their taps, the trampoline,
 * the device token, the referral codes and the update check on start, against the stand-in. The
 * host's part (a push arriving, the player id, the Play Store) is played by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PushesTest {

    private static final String DAAN = "64f000000000000000000001";
    private static final String LINK = "https://api.referhost.example/referal/DAAN2024";

    private StandInServer server;
    private Application context;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Start with a saved session; answers the screen that the splash screen opens.
     */
    private Intent start(Intent launch) {
        TestSupport.signIn(server, context, DAAN);
        return TestSupport.nextStarted(Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get());
    }

    private static JSONObject trip(double fee, String date, String from, String to) throws Exception {
        return OneSignalHost.extra(new JSONObject().put("provider_service_fees", fee).put("server_start_time_for_schedule", date)
                .put("source_address", from).put("destination_address", to));
    }

    /**
     * A push with this body and additional data; answers the notification that it shows.
     */
    private Notification push(String body, JSONObject data) throws Exception {
        List<Notification> shown = new ArrayList<>(shadowOf(notifications).getAllNotifications());
        OneSignalHost.push(context, body, data);
        List<Notification> added = new ArrayList<>(shadowOf(notifications).getAllNotifications());
        added.removeAll(shown);
        return added.get(0);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A new-trip push shows the trip's fare, date and addresses and brings the main screen
     * forward, unless it shows already.
     */
    @Test
    public void newTripPushShowsTheTripAndBringsTheMainScreenForward() throws Exception {
        Intent main = start(null);
        Notification notification = push("201", trip(12.5, "2025-05-01T10:00:00.000Z", "Schiphol", "Dam 1, Amsterdam"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("channel_01", notification.getChannelId());
        View trip = notification.bigContentView.apply(context, null);
        assertEquals("€12.5", text(trip, R.id.tvEarning));
        assertEquals("2025-05-01", text(trip, R.id.tvDate));
        assertEquals("Schiphol", text(trip, R.id.tvPickupAddress));
        assertEquals("Dam 1, Amsterdam", text(trip, R.id.tvDropoffAddress));
        assertEquals(MainDrawerActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());

        ActivityController<MainDrawerActivity> shown = Robolectric.buildActivity(MainDrawerActivity.class, main).setup();
        shadowOf(context).clearNextStartedActivities();
        push("2113", trip(40, "2025-05-02T08:00:00.000Z", "Utrecht", "Breda"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(context).getNextStartedActivity());
        shown.pause().stop().destroy();
    }

    /**
     * A "New Trip In Market…" push shows its own text on the market channel, as code 2012 does.
     */
    @Test
    public void marketTripPushShowsOnTheMarketChannel() throws Exception {
        start(null);
        Notification market = push("New Trip In Market: Utrecht to Breda", trip(40, "2025-05-02T08:00:00.000Z", "Utrecht", "Breda"));
        assertEquals("Market", market.getChannelId());
        assertEquals("Utrecht", text(market.bigContentView.apply(context, null), R.id.tvPickupAddress));
        assertEquals("Market", push("2012", trip(30, "2025-05-03T08:00:00.000Z", "Delft", "Leiden")).getChannelId());
    }

    /**
     * A logout push ends the session and opens MainActivity.
     */
    @Test
    public void logoutPushEndsTheSessionAndOpensMainActivity() throws Exception {
        start(null);
        Notification loggedOut = push("230", OneSignalHost.extra(new JSONObject()));
        assertNull(PreferenceHelper.getInstance(context).getSessionToken());
        Intent next = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(context.getString(R.string.push_message_230), String.valueOf(loggedOut.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /**
     * The other pushes show their message (a product's approval its own, an unknown body itself);
     * the airport request starts the beep, its time-out clears the request time.
     */
    @Test
    public void otherPushesShowTheirMessage() throws Exception {
        start(null);
        String[][] pushes = {
                {"1", context.getString(R.string.push_message_1)},
                {"2", context.getString(R.string.push_message_2)},
                {"231", context.getString(R.string.push_message_231)},
                {"2110", context.getString(R.string.push_message_2110)},
                {"511", context.getString(R.string.text_product_approve)},
                {"512", context.getString(R.string.text_product_reject)},
                {"Your documents are about to expire", "Your documents are about to expire"}};
        PreferenceHelper.getInstance(context).putRequestTime(5000L);
        for (String[] push : pushes) {
            Notification shown = push(push[0], OneSignalHost.extra(new JSONObject()));
            assertEquals(push[1], String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertEquals(SoundService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(Long.valueOf(0), PreferenceHelper.getInstance(context).getRequestTime());
    }

    /**
     * A tap on a shown notification opens the main screen with isNewTrip; OneSignal's report
     * of an open is logged.
     */
    @Test
    public void tappingANotificationOpensTheMainScreenAndTheOpenIsLogged() throws Exception {
        start(null);
        JSONObject payload = OneSignalHost.push(context, "300", trip(25, "2025-06-01T09:00:00.000Z", "Gouda", "Delft"));
        String id = new JSONObject(payload.getString("custom")).getString("i");
        shadowOf(context).clearNextStartedActivities();
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertTrue(opened.getBooleanExtra("isNewTrip", false));
        TestSupport.open(opened, MainDrawerActivity.class);

        OneSignalHost.open(payload);
        assertTrue(ShadowLog.getLogsForTag("TAG_Notification").stream()
                .anyMatch(log -> log.msg.startsWith("notificationOpened: ") && log.msg.contains(id)));
    }

    /**
     * The trampoline starts the intent it carries and finishes.
     */
    @Test
    public void trampolineForwardsItsIntentAndFinishes() {
        Intent original = new Intent(context, MainDrawerActivity.class).putExtra("isNewTrip", true);
        TrampolineActivity trampoline = Robolectric.buildActivity(TrampolineActivity.class,
                new Intent(context, TrampolineActivity.class).putExtra("originalIntent", original)).setup().get();
        Intent next = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(MainDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNewTrip", false));
        assertTrue(trampoline.isFinishing());
    }

    /**
     * Once OneSignal has given the device its id, the next start sends it to the server.
     */
    @Test
    public void deviceTokenIsSentOnStart() {
        start(null);
        assertFalse(server.state.providers.get(DAAN).has("device_token"));
        OneSignalHost.register("3f5b8a2e-player");
        try {
            start(null);
            TestSupport.waitFor("the device token", () -> server.state.providers.get(DAAN).has("device_token"));
            assertEquals("3f5b8a2e-player", server.state.providers.get(DAAN).get("device_token").getAsString());
            assertEquals("3f5b8a2e-player", PreferenceHelper.getInstance(context).getDeviceToken());
        } finally {
            // OneSignal keeps the id for the process: the other tests start without one.
            OneSignalHost.register(null);
        }
    }

    /**
     * The code of a referral link that opens the app, and of the Play Store's install
     * referrer, are read on start.
     */
    @Test
    public void referralCodesAreReadOnStart() {
        ComponentName referrerService = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 80837300;
        shadowOf(context.getPackageManager()).installPackage(playStore);
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(referrerService);
        shadowOf(context.getPackageManager()).addIntentFilterForService(referrerService,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(context).setComponentNameAndServiceForBindService(referrerService, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "https://api.referhost.example/referal/FINN77");
                return answer;
            }
        });

        start(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        assertTrue(ShadowLog.getLogsForTag("referralcode:::inline").stream().anyMatch(log -> log.msg.equals("DAAN2024")));
        assertTrue(ShadowLog.getLogsForTag("params:::").stream().anyMatch(log -> log.msg.equals("[referal, FINN77]")));
    }

    /**
     * The update check finds no update (the real client, without the Play Store, answers that
     * the Play Store is not found) and the app goes on to the main screen.
     */
    @Test
    public void updateCheckFindsNoUpdateAndTheAppGoesOn() {
        assertEquals(MainDrawerActivity.class.getName(), start(null).getComponent().getClassName());
        Task<AppUpdateInfo> check = AppUpdateManagerFactory.create(context).getAppUpdateInfo();
        TestSupport.waitFor("the update check", check::isComplete);
        assertEquals(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND, ((InstallException) check.getException()).getErrorCode());
    }
}
