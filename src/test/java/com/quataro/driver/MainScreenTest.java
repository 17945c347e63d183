/*
 * Exercises MainDrawerActivity, reached the way a real launch reaches it. TestSupport.signIn saves
 * a session, SplashScreenActivity runs, and its next intent starts the main screen through an
 * ActivityController that is kept in a field, so tearDown can pause, stop and destroy it. Tests
 * then click views, dialogs and drawer rows, or send broadcasts, and check what the screen shows,
 * what preferences hold and what changed in the server's state maps. Setup removes the server's
 * market trips, so each home-page test adds and counts only its own. Helpers that add providers
 * write to the server's maps inside synchronized (server.state).
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.driver.components.CustomDialogBigLabel;
import com.quataro.driver.fragments.AirportFragment;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, reached from the app's start with a saved session,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Id of a provider that already exists in the server's state; newProvider copies its record.
     */
    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;
    private PreferenceHelper preferenceHelper;
    /**
     * Null until start runs; JUnit creates a new instance for each test, so a value never carries
     * over from another test.
     */
    private ActivityController<MainDrawerActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The home page's tests offer their own market trips.
        server.state.trips.values().removeIf(trip -> "market".equals(trip.get("status").getAsString()));
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @After
    public void tearDown() {
        // A test that fails before start leaves controller null. After the restart test, the field
        // holds the second controller, because the first one was destroyed inside the test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Start, splash, then the main screen of the signed-in provider, with its first answers in.
     */
    private MainDrawerActivity start(String providerId) {
        // The session has to be saved before the splash screen runs, so that it chooses
        // MainDrawerActivity; the assert below fails early if it does not.
        TestSupport.signIn(server, context, providerId);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        assertEquals(MainDrawerActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is built from the splash screen's own intent, so it receives whatever
        // extras the splash screen put there.
        controller = Robolectric.buildActivity(MainDrawerActivity.class, next).setup();
        MainDrawerActivity main = controller.get();
        // Callers act on the screen only after providerDetailResponse has been set by the
        // provider-detail answer.
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        return main;
    }

    /**
     * Deep-copies the DAAN record, so edits leave the original alone, then gives the copy its own
     * id and email, sets is_approved and drops vehicles. The copy is registered with session
     * "session-new"; both map writes happen under the server.state lock, so they land together.
     */
    private JsonObject newProvider(int isApproved) {
        JsonObject provider = server.state.providers.get(DAAN).deepCopy();
        provider.addProperty("_id", "64f0000000000000000000aa");
        provider.addProperty("email", "new@rideapp.example");
        provider.addProperty("is_approved", isApproved);
        provider.remove("vehicles");
        synchronized (server.state) {
            server.state.providers.put("64f0000000000000000000aa", provider);
            server.state.sessions.put("64f0000000000000000000aa", "session-new");
        }
        return provider;
    }

    /**
     * Parses a fixed trip template and sets only _id, unique_id and isQuote. In the home-page
     * test, a trip with isQuote true makes its assign button open a bid dialog, while isQuote
     * false leads to an accept confirmation.
     */
    private JsonObject marketTrip(String id, int uniqueId, boolean isQuote) {
        JsonObject trip = JsonParser.parseString("{\"source_address\":\"Damrak 1, Amsterdam\","
                + "\"destination_address\":\"Schiphol\",\"dcity\":\"Amsterdam\",\"server_start_time_for_schedule\":\"2026-12-18T09:30:00.000Z\","
                + "\"payment_mode\":2,\"is_used_meter_price\":0,\"currency\":\"€\",\"total\":45.0,\"provider_service_fees\":40.0,"
                + "\"admin_profit\":10,\"pax\":2,\"distance\":18.5,\"unit\":1,\"type_detail\":{\"typename\":\"Sedan\"}}").getAsJsonObject();
        trip.addProperty("_id", id);
        trip.addProperty("unique_id", uniqueId);
        trip.addProperty("isQuote", isQuote);
        return trip;
    }

    /**
     * ShadowDialog tracks the dialog created most recently, so after a click this returns the
     * dialog that click opened.
     */
    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unapprovedProviderGetsTheAdminAlertAndCanLogOut() {
        newProvider(0);
        MainDrawerActivity main = start("64f0000000000000000000aa");

        // The alert appears only after the provider detail has been processed, so the test polls
        // for it.
        TestSupport.waitFor("the admin alert", () -> latestDialog() instanceof CustomDialogBigLabel && latestDialog().isShowing());
        Dialog alert = latestDialog();
        assertEquals(context.getString(R.string.text_email), ((TextView) alert.findViewById(R.id.btnPositive)).getText().toString());
        // The positive button reads text_email. Clicking it ends in the
        // msg_google_mail_app_not_installed toast, because no mail app is present to take the
        // request.
        alert.findViewById(R.id.btnPositive).performClick();
        assertEquals(context.getString(R.string.msg_google_mail_app_not_installed), ShadowToast.getTextOfLatestToast());

        // The negative button signs out: the app returns to MainActivity, and the server no longer
        // holds the new provider's session.
        alert.findViewById(R.id.btnNegative).performClick();
        TestSupport.waitFor("the sign-in screen", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertFalse(server.state.sessions.containsKey("64f0000000000000000000aa"));
    }

    @Test
    public void approvedProviderWithoutVehicleIsAskedToAddOne() {
        newProvider(1);
        // is_approved 1, but the record has no vehicles, so the same kind of alert is expected for
        // a different reason.
        MainDrawerActivity main = start("64f0000000000000000000aa");

        TestSupport.waitFor("the admin alert", () -> latestDialog() instanceof CustomDialogBigLabel && latestDialog().isShowing());
        latestDialog().findViewById(R.id.btnPositive).performClick();
        // This is read straight after the click, with no wait, so the app starts
        // AddVehicleDetailActivity within the click handler itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddVehicleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_add_vehicle", false));
        // isEnable is a static flag on MainDrawerActivity, so its value would outlive this
        // activity instance within the same process.
        assertFalse(MainDrawerActivity.isEnable);
    }

    @Test
    public void goOnlineAndOfflineSurvivesARestart() {
        MainDrawerActivity main = start(DAAN);
        TextView status = main.findViewById(R.id.tvOnlineStatus);
        // A freshly started provider is offline before any click.
        assertEquals(context.getString(R.string.text_you_are_offline), status.getText().toString());

        main.findViewById(R.id.btnOnlineOffline).performClick();
        TestSupport.waitFor("online", () -> context.getString(R.string.text_you_are_online).equals(status.getText().toString()));
        // Going online writes is_active 1 to the provider's record on the server.
        assertEquals(1, server.state.providers.get(DAAN).get("is_active").getAsInt());

        // The first screen is torn down by hand; start then builds a second one and overwrites the
        // controller field.
        controller.pause().stop().destroy();
        MainDrawerActivity again = start(DAAN);
        TextView statusAgain = again.findViewById(R.id.tvOnlineStatus);
        // After the restart the screen shows online again, taking the status saved on the first
        // run.
        assertEquals(context.getString(R.string.text_you_are_online), statusAgain.getText().toString());

        again.findViewById(R.id.btnOnlineOffline).performClick();
        // Unlike going online, going offline opens a confirmation dialog, and its fbYes button has
        // to be clicked.
        latestDialog().findViewById(R.id.fbYes).performClick();
        TestSupport.waitFor("offline", () -> context.getString(R.string.text_you_are_offline).equals(statusAgain.getText().toString()));
        assertEquals(0, server.state.providers.get(DAAN).get("is_active").getAsInt());
    }

    @Test
    public void offeredTripsShowOnTheHomePageAndCanBeTakenBidOnOrClosed() {
        // The provider is marked active both on the server and in preferences, so the home page
        // loads the market strip on its first answers.
        server.state.providers.get(DAAN).addProperty("is_active", 1);
        preferenceHelper.putIsProviderOnline(1);
        server.offerTrip(marketTrip("64f0000000000000000a7101", 7101, false));
        MainDrawerActivity main = start(DAAN);
        RecyclerView strip = main.findViewById(R.id.rvMarketTrips);
        // The adapter stays null until the first trips arrive, hence the null check before
        // counting.
        TestSupport.waitFor("the offered trip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);

        // A trip that arrives while the page is open joins the strip.
        TestSupport.waitFor("the market socket", () -> server.connectedSockets() > 0);
        // The page has already loaded by now, so this second trip can only reach the strip over
        // the connected socket.
        server.offerTrip(marketTrip("64f0000000000000000a7102", 7102, true));
        TestSupport.waitFor("the new trip", () -> strip.getAdapter().getItemCount() == 2);

        // Accept the first: it becomes the provider's trip and leaves the strip.
        TestSupport.tapRow(strip, 0);
        // The row is tapped before its assign button is clicked; fbYes then confirms, and the
        // server records DAAN as the trip's provider.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAssign).performClick();
        latestDialog().findViewById(R.id.fbYes).performClick();
        TestSupport.waitFor("the accepted trip", () -> strip.getAdapter().getItemCount() == 1);
        assertEquals(DAAN, server.state.trips.get("64f0000000000000000a7101").get("provider_id").getAsString());

        // Bid on the other (a quote trip).
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAssign).performClick();
        Dialog bid = latestDialog();
        ((EditText) bid.findViewById(R.id.edtBid)).setText("52.50");
        bid.findViewById(R.id.tvBid).performClick();
        // The server appends each bid to the trip's quotes array, so a size of 1 means exactly one
        // bid arrived.
        TestSupport.waitFor("the bid", () -> server.state.trips.get("64f0000000000000000a7102").getAsJsonArray("quotes").size() == 1);
        JsonObject quote = server.state.trips.get("64f0000000000000000a7102").getAsJsonArray("quotes").get(0).getAsJsonObject();
        assertEquals(DAAN, quote.get("provider_id").getAsString());
        assertEquals(52.5, quote.get("price").getAsDouble(), 0.001);

        // Close it: "Once" hides this card.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivClose).performClick();
        latestDialog().findViewById(R.id.fbYes).performClick();
        // The count is checked without waiting, so the card is hidden at once on the screen, with
        // no server round trip in between.
        assertEquals(0, strip.getAdapter().getItemCount());
    }

    @Test
    public void airportQueueListsTheQueuedDriversAndRefreshes() {
        MainDrawerActivity main = start(DAAN);
        // The zone queue button opens an AirportFragment dialog, whose two lists must match the
        // first airport's users and buffer arrays.
        main.findViewById(R.id.ivZoneQ).performClick();
        TestSupport.waitFor("the queue sheet", () -> latestDialog() instanceof AirportFragment);
        AirportFragment sheet = (AirportFragment) latestDialog();
        JsonObject airport = server.state.airports.get(0).getAsJsonObject();
        RecyclerView queued = sheet.findViewById(R.id.rvUserList);
        assertEquals(airport.getAsJsonArray("users").size(), queued.getAdapter().getItemCount());
        assertEquals(airport.getAsJsonArray("buffer").size(), ((RecyclerView) sheet.findViewById(R.id.rvUserListBuffer)).getAdapter().getItemCount());

        // A buffer entry is copied under another providerId and appended to users. The copy keeps
        // the server's buffer unchanged, and the append, done under the lock, changes what the
        // server returns next.
        JsonObject joined = airport.getAsJsonArray("buffer").get(0).getAsJsonObject().deepCopy();
        joined.addProperty("providerId", "64f000000000000000000004");
        synchronized (server.state) {
            airport.getAsJsonArray("users").add(joined);
        }
        sheet.findViewById(R.id.ivRefresh).performClick();
        // Refreshing replaces the sheet with a new AirportFragment, so the test waits for a dialog
        // other than the old one and reads the list from that.
        TestSupport.waitFor("the refreshed sheet", () -> latestDialog() != sheet && latestDialog() instanceof AirportFragment);
        RecyclerView refreshed = latestDialog().findViewById(R.id.rvUserList);
        assertEquals(airport.getAsJsonArray("users").size(), refreshed.getAdapter().getItemCount());
    }

    @Test
    public void broadcastsDoWhatAppReceiverSays() {
        // Each broadcast sets the app's package, so only this app's receivers get it.
        MainDrawerActivity main = start(DAAN);

        // A new trip while the main screen shows is left to it.
        context.sendBroadcast(new Intent("qatch.provider.PROVIDER_HAVE_NEW_TRIP").setPackage(context.getPackageName()));
        // Even after queued work has run, a new trip starts nothing while the main screen is in
        // front.
        TestSupport.runUntil(() -> false, 200);
        assertNull(shadowOf(main).getNextStartedActivity());

        boolean[] cancelled = new boolean[1];
        // A one-element array again, so the listener lambda can record that it was called.
        main.setUserCancelListener(() -> cancelled[0] = true);
        context.sendBroadcast(new Intent("qatch.provider.USER_CANCEL_TRIP").setPackage(context.getPackageName()));
        TestSupport.waitFor("the user cancel", () -> cancelled[0]);

        context.sendBroadcast(new Intent("qatch.provider.PROVIDER_DECLINE").setPackage(context.getPackageName()));
        TestSupport.waitFor("the decline", () -> shadowOf(main).getNextStartedActivity() != null);
        // A decline starts another screen and sets both the approved and the online values in
        // preferences to 0.
        assertEquals(0, preferenceHelper.getIsApproved());
        assertEquals(0, preferenceHelper.getIsProviderOnline());

        context.sendBroadcast(new Intent("qatch.provider.PROVIDER_APPROVED").setPackage(context.getPackageName()));
        TestSupport.waitFor("the approval", () -> shadowOf(main).getNextStartedActivity() != null);
        // An approval starts another screen and sets the approved value back to 1.
        assertEquals(1, preferenceHelper.getIsApproved());

        // Away from the main screen, a new trip brings it forward.
        controller.pause();
        context.sendBroadcast(new Intent("qatch.provider.PROVIDER_HAVE_NEW_TRIP").setPackage(context.getPackageName()));
        TestSupport.waitFor("the main screen", () -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && MainDrawerActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void providerDetailAndPlanAreStoredAndTheBadgesShowTheTripCounts() {
        // One market trip is offered before the start; the drawer's market badge is expected to
        // read "1" for it.
        server.offerTrip(marketTrip("64f0000000000000000a7103", 7103, false));
        MainDrawerActivity main = start(DAAN);
        String currency = server.state.typeDetails.get("currency").getAsString();
        // The provider detail's currency is stored as the main currency; its arrival marks the end
        // of the detail handling.
        TestSupport.waitFor("the provider detail", () -> currency.equals(preferenceHelper.getMainCurrency()));
        // Lets the remaining answers settle, so that "no" is the finished result, not a value read
        // before the plan answer arrived.
        TestSupport.runUntil(() -> false, 300);
        assertEquals("no", preferenceHelper.getOfflineUpgrade());

        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        TestSupport.waitFor("the market badge", () -> "1".equals(badge(drawer, R.string.text_market)));

        // Once the provider really has a plan, the refresh stores it.
        server.state.schedulePlans.put(server.state.providers.get(DAAN).get("provider_type_id").getAsString(),
                JsonParser.parseString("{\"isSendTripToMarket\":true,\"isCreateTeam\":false}").getAsJsonObject());
        main.getProviderDetailsBase();
        TestSupport.waitFor("the plan", () -> "yes".equals(preferenceHelper.getOfflineUpgrade()));
        assertEquals("yes", preferenceHelper.getisSendTripToMarket());
    }

    /**
     * Checks only the drawer rows that are laid out, since getChildCount counts attached children.
     * It returns the count text of the row whose title matches, or null when no laid-out row
     * matches, so waitFor keeps polling.
     */
    private String badge(RecyclerView drawer, int title) {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView rowTitle = drawer.getChildAt(i).findViewById(R.id.tvDrawerItemTitle);
            if (rowTitle != null && context.getString(title).contentEquals(rowTitle.getText())) {
                return ((TextView) drawer.getChildAt(i).findViewById(R.id.tvTripCount)).getText().toString();
            }
        }
        return null;
    }
}
