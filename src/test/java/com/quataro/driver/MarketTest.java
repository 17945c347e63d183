/*
 * Covers the market page inside MainDrawerActivity. setUp saves a session for DAAN, start runs the
 * splash screen and builds the main screen from its next intent, and marketList finds the
 * TabMarketFragment's child page and its list. Helpers read the list through its adapter count,
 * rows scrolled into view, the filter sheet, drawer badges and the prices shown, while
 * server.state supplies trip status, providers and quotes. Trips reach the list both through
 * server answers and through the market socket, which tests wait on via
 * MarketTripFragment.mSocketForMarket before offering new trips. marketList sets the page field
 * that filter and the filter-text check read, so it has to run first.
 */
package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quataro.driver.fragments.MarketTripFragment;
import com.quataro.driver.fragments.TabMarketFragment;
import com.quataro.driver.standin.StandInServer;
import com.quataro.driver.utils.PreferenceHelper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The market page: the live list of the provider's partners and city, its
 * filters, accepting and bidding, reached from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * Provider and city ids that exist in the server's state; the ids are used as they stand.
     */
    private static final String DAAN = "64f000000000000000000001";
    private static final String SANNE = "64f000000000000000000002";
    private static final String AMSTERDAM = "64f0000000000000000c0001";

    private StandInServer server;
    private Context context;
    private PreferenceHelper preferenceHelper;
    private ActivityController<MainDrawerActivity> controller;
    private MainDrawerActivity main;
    /**
     * Null until marketList runs; filter and the tvFilterText lookup depend on it.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        preferenceHelper = PreferenceHelper.getInstance(context);
        TestSupport.signIn(server, context, DAAN);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Unlike the main-screen tests, this does not check which screen the splash screen chose; it
     * builds MainDrawerActivity from whatever intent came next.
     */
    private void start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        controller = Robolectric.buildActivity(MainDrawerActivity.class, next).setup();
        main = controller.get();
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
    }

    /**
     * The market page's list, once its page is selected.
     */
    private RecyclerView marketList() {
        // bottom_navigation is a static field of MainDrawerActivity; the assert makes sure the
        // market item was actually selected before the page is read.
        assertEquals(R.id.nav_market, MainDrawerActivity.bottom_navigation.getSelectedItemId());
        TabMarketFragment tab = (TabMarketFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof TabMarketFragment).findFirst().get();
        TestSupport.waitFor("the market page", () -> !tab.getChildFragmentManager().getFragments().isEmpty());
        // The first child fragment's view is kept in page, so later helpers can reach the filter
        // button and the filter text.
        page = tab.getChildFragmentManager().getFragments().get(0).getView();
        return page.findViewById(R.id.rcvUpcomming);
    }

    /**
     * Returns -1 when there is no adapter yet, so a wait for an exact count cannot pass before the
     * list is set up.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * The row of the trip that starts at this address, scrolled onto the screen.
     */
    private static View row(RecyclerView list, String from) {
        // Each position is scrolled to, and the main looper idled, so the RecyclerView lays out
        // that row; findViewHolderForAdapterPosition returns null for rows that are not laid out.
        // The search matches tvfrom exactly and throws an AssertionError if no row matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (from.equals(((TextView) row.findViewById(R.id.tvfrom)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row from " + from);
    }

    private void filter(int box) {
        // Opens the filter sheet and ticks the given box. cbAll is followed by Clear All, and
        // every other box by Apply.
        page.findViewById(R.id.floationFilter).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(box).performClick();
        sheet.findViewById(box == R.id.cbAll ? R.id.tvClearAll : R.id.tvApply).performClick();
    }

    private String drawerBadge(int title) {
        RecyclerView drawer = main.findViewById(R.id.rvDrawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView rowTitle = drawer.getChildAt(i).findViewById(R.id.tvDrawerItemTitle);
            if (rowTitle != null && context.getString(title).contentEquals(rowTitle.getText())) {
                return ((TextView) drawer.getChildAt(i).findViewById(R.id.tvTripCount)).getText().toString();
            }
        }
        return null;
    }

    /**
     * The shown prices of the rows without an auction (an auction's price moves with time).
     */
    private static List<String> prices(RecyclerView list) {
        List<String> prices = new ArrayList<>();
        // Only laid-out rows are read. A row whose auction timer is shown is skipped, so two calls
        // some time apart should return equal lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!list.getChildAt(i).findViewById(R.id.tvAuctionTimer).isShown())
                prices.add(((TextView) list.getChildAt(i).findViewById(R.id.tvprice)).getText().toString());
        }
        return prices;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // isShown is also false when an ancestor is hidden, so a label inside a collapsed view
            // does not count.
            return view.isShown() && text.contentEquals(((TextView) view).getText());
        }
        // Searches depth first through every child. A view that is neither a TextView nor a
        // ViewGroup gives false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private String status(String tripId) {
        // An unknown trip id makes get return null and throws here.
        return server.state.trips.get(tripId).get("status").getAsString();
    }

    @Test
    public void aStripCardOpensTheFilteredListWhichFollowsTheSocket() throws Exception {
        server.state.providers.get(DAAN).addProperty("is_active", 1);
        preferenceHelper.putIsProviderOnline(1);
        // As registration leaves it.
        preferenceHelper.putCityid(AMSTERDAM);
        start();
        // The strip shows the trips for the provider's partners in its city, as the page does.
        RecyclerView strip = main.findViewById(R.id.rvMarketTrips);
        TestSupport.waitFor("the strip", () -> count(strip) == 5);
        // Tapping the strip's first card selects the market page, whose list and bottom badge show
        // the same 5 trips.
        TestSupport.tapRow(strip, 0);
        RecyclerView list = marketList();
        TestSupport.waitFor("the market list", () -> count(list) == 5);
        assertEquals(5, MainDrawerActivity.bottom_navigation.getBadge(R.id.nav_market).getNumber());
        TextView filterText = page.findViewById(R.id.tvFilterText);

        // Worked through this data, the filters give: teams 1, own trips 4, the provider's city 3,
        // and Clear All back to 5; each count is awaited, because filtering may refresh from the
        // server.
        filter(R.id.cbTeams);
        TestSupport.waitFor("the team trips", () -> count(list) == 1);
        assertEquals(context.getString(R.string.text_trip_team), filterText.getText().toString());
        filter(R.id.cbMe);
        TestSupport.waitFor("my trips", () -> count(list) == 4);
        filter(R.id.cbMyCity);
        TestSupport.waitFor("the trips to my city", () -> count(list) == 3);
        filter(R.id.cbAll);
        TestSupport.waitFor("all trips", () -> count(list) == 5);

        // A row opens the trip's detail.
        row(list, "Damrak 1, Amsterdam").performClick();
        Intent detail = TestSupport.nextStarted(main);
        assertEquals("64f0000000000000000a7201", detail.getStringExtra("tripId"));
        // The detail screen is built from the intent the row click started, and it loads the
        // trip's addresses on its own.
        BookingDetailActivity booking = Robolectric.buildActivity(BookingDetailActivity.class, detail).setup().get();
        TestSupport.waitFor("the market trip's detail", () -> "Damrak 1, Amsterdam".equals(
                ((TextView) booking.findViewById(R.id.tvfrom)).getText().toString()));

        // A trip put on the market while the list shows joins it; taken by another driver, it leaves.
        TestSupport.waitFor("the market socket", () -> MarketTripFragment.mSocketForMarket != null && MarketTripFragment.mSocketForMarket.isConnected());
        // A copy of trip a7201 with a new id, unique id and start address, so row() can find it by
        // that address once the socket delivers it.
        JsonObject offered = server.state.trips.get("64f0000000000000000a7201").deepCopy();
        offered.addProperty("_id", "64f0000000000000000a7208");
        offered.addProperty("unique_id", 7208);
        offered.addProperty("source_address", "Kalverstraat 1, Amsterdam");
        server.offerTrip(offered);
        TestSupport.waitFor("the offered trip", () -> count(list) == 6);
        row(list, "Kalverstraat 1, Amsterdam");

        // Another provider, SANNE, accepts the trip through a direct HTTP call; execute blocks
        // until the server answers, and close releases the response.
        String accept = "{\"provider_id\":\"" + SANNE + "\",\"trip_id\":\"64f0000000000000000a7208\",\"isAccepted\":\"true\"}";
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "provider/unassign-booking")
                .post(RequestBody.create(accept, MediaType.get("application/json"))).build()).execute().close();
        // The server tells the list over the socket that the trip was taken, and the list drops it
        // back to 5.
        TestSupport.waitFor("the taken trip gone", () -> count(list) == 5);
        // Rows reused from the auction's keep their own trips' prices as time passes.
        List<String> prices = prices(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(prices, prices(list));
        assertEquals(SANNE, server.state.trips.get("64f0000000000000000a7208").get("provider_id").getAsString());
    }

    @Test
    public void aStripCardReusedFromTheAuctionKeepsItsTripsPrice() {
        server.state.providers.get(DAAN).addProperty("is_active", 1);
        preferenceHelper.putIsProviderOnline(1);
        start();
        RecyclerView strip = main.findViewById(R.id.rvMarketTrips);
        // With no saved city, the strip holds all 6 trips.
        TestSupport.waitFor("the strip", () -> count(strip) == 6);
        // Swiped along to the end and back to the start, so that the auction's card is reused.
        while (strip.canScrollHorizontally(1)) {
            // Scrolls half a card at a time and idles after each step, so cards leave the screen
            // and their views are reused.
            strip.scrollBy(strip.getChildAt(0).getWidth() / 2, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Back at the start, the visible cards may be reused auction views; their non-auction
        // prices must not change over a second of looper time.
        strip.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> prices = prices(strip);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(prices, prices(strip));
    }

    @Test
    public void acceptedTripsBecomeTheProvidersAndTheBadgesFollow() {
        start();
        // The drawer counts the trips that the list shows (one offered to another partner is not).
        TestSupport.waitFor("the market badge", () -> "6".equals(drawerBadge(R.string.text_market)));
        // Drawer row 3, as laid out, opens the market page.
        TestSupport.tapRow(main.findViewById(R.id.rvDrawer), 3);
        RecyclerView list = marketList();
        TestSupport.waitFor("the market list", () -> count(list) == 6);

        // A van's trip, for a sedan's driver (the accept scenarios): refused on the screen.
        row(list, "Dam 1, Amsterdam").findViewById(R.id.tvAssign).performClick();
        assertEquals(context.getString(R.string.msg_not_valid_vehicle_type), ShadowToast.getTextOfLatestToast());
        assertEquals("market", status("64f0000000000000000a7204"));

        row(list, "Damrak 1, Amsterdam").findViewById(R.id.tvAssign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fbYes).performClick();
        // Accepting Damrak moves the trip to DAAN with status upcoming, and the list drops from 6
        // to 5.
        TestSupport.waitFor("the accepted trip gone", () -> count(list) == 5);
        assertEquals(DAAN, server.state.trips.get("64f0000000000000000a7201").get("provider_id").getAsString());
        assertEquals("upcoming", status("64f0000000000000000a7201"));
        // The page stores the new counts; the drawer shows them when it opens.
        TestSupport.waitFor("the new counts", () -> "5".equals(preferenceHelper.getMarketCount()));
        // The drawer opens without animation, so its rows are laid out straight away and the
        // badges can be read.
        MainDrawerActivity.drawerLayout.openDrawer(GravityCompat.START, false);
        TestSupport.waitFor("the new badges", () -> "5".equals(drawerBadge(R.string.text_market)) && "4".equals(drawerBadge(R.string.text_bookings)));

        // The auction moves on (the socket brings its new price); it is taken at that price.
        TestSupport.waitFor("the market socket", () -> MarketTripFragment.mSocketForMarket != null && MarketTripFragment.mSocketForMarket.isConnected());
        // The copy keeps a7202's id and changes only provider_service_fees to 66. The list later
        // goes from 5 to 4 on taking the trip, so this offer updated the existing row instead of
        // adding one.
        JsonObject auction = server.state.trips.get("64f0000000000000000a7202").deepCopy();
        auction.addProperty("provider_service_fees", 66.0);
        server.offerTrip(auction);
        TestSupport.waitFor("the new price", () -> ((TextView) row(list, "Museumplein 6, Amsterdam").findViewById(R.id.tvprice)).getText().toString().contains("66"));
        row(list, "Museumplein 6, Amsterdam").findViewById(R.id.tvAssign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fbYes).performClick();
        TestSupport.waitFor("the auction trip gone", () -> count(list) == 4);
        JsonObject taken = server.state.trips.get("64f0000000000000000a7202");
        assertEquals(DAAN, taken.get("provider_id").getAsString());
        // auction_percentage stores 66.0, the price on the screen when the trip was accepted.
        assertEquals(66.0, taken.get("auction_percentage").getAsDouble(), 0.001);
    }

    @Test
    public void aBidIsStoredAndAnEmptyOneRefused() {
        start();
        // The bottom items show their words, unselected ones too.
        assertTrue(shows(main.findViewById(R.id.nav_market), context.getString(R.string.text_market)));
        main.findViewById(R.id.nav_market).performClick();
        RecyclerView list = marketList();
        TestSupport.waitFor("the market list", () -> count(list) == 6);
        TextView bid = row(list, "Leidseplein 12, Amsterdam").findViewById(R.id.tvAssign);
        // This trip's assign button reads bid rather than accept.
        assertEquals(context.getString(R.string.bid), bid.getText().toString());

        bid.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvBid).performClick();
        // An empty amount only shows the text_plz_enter_amount toast, and the dialog stays open.
        assertEquals(context.getString(R.string.text_plz_enter_amount), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edtBid)).setText("30");
        dialog.findViewById(R.id.tvBid).performClick();
        // The amount "30" arrives as one quote from DAAN on trip a7203, with price 30.0.
        TestSupport.waitFor("the bid", () -> server.state.trips.get("64f0000000000000000a7203").getAsJsonArray("quotes").size() == 1);
        JsonObject quote = server.state.trips.get("64f0000000000000000a7203").getAsJsonArray("quotes").get(0).getAsJsonObject();
        assertEquals(DAAN, quote.get("provider_id").getAsString());
        assertEquals(30.0, quote.get("price").getAsDouble(), 0.001);
    }
}
