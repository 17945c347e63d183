package com.quataro.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.onesignal.OneSignalHost;
import com.quataro.driver.components.CustomDialogEnable;
import com.quataro.driver.components.CustomLogDialog;
import com.quataro.driver.fragments.MyBookingFragment;
import com.quataro.driver.fragments.TabMyBookingFragment;
import com.quataro.driver.mapUtils.PathDrawOnMap;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The bookings page: pending, upcoming and closed trips, the transaction log, and a
 * trip's detail screens, reached from the app's start with a saved session, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    /**
     * The id that TestSupport.signIn stores as the session of the provider whose bookings every
     * test reads.
     */
    private static final String DAAN = "64f000000000000000000001";

    private StandInServer server;
    private Context context;
    private PreferenceHelper preferenceHelper;
    /**
     * Kept so tearDown can take the main screen through pause, stop and destroy. It stays null in
     * the route test, which opens no screen.
     */
    private ActivityController<MainDrawerActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so trips a test adds or removes do not reach the next test.
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(context);
        preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MyBookingFragment openBookings() {
        return openBookings(false);
    }

    /**
     * Start, splash, main screen, then the bottom navigation's bookings item, or the drawer's
     * Bookings row (its first row, after the two headers).
     */
    private MyBookingFragment openBookings(boolean fromDrawer) {
        // Signed in before the splash is built, so the splash finds a saved session and moves on
        // to the main screen.
        TestSupport.signIn(server, context, DAAN);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = TestSupport.nextStarted(splash);
        // Built from the intent the splash started, so the main screen receives whatever extras
        // the splash put on it.
        controller = Robolectric.buildActivity(MainDrawerActivity.class, next).setup();
        MainDrawerActivity main = controller.get();
        // Both waits must pass before the bookings item is chosen. The transaction-log tests rely
        // on the provider detail, which decides how many tabs the bookings page gets.
        TestSupport.waitFor("the provider detail", () -> main.providerDetailResponse != null);
        // The other provider detail request, whose answer also stores the company's name.
        TestSupport.waitFor("the provider's company", () -> preferenceHelper.getCompany_name() != null);
        if (fromDrawer) {
            TestSupport.tapRow(main.findViewById(R.id.rvDrawer), 2);
        } else {
            MainDrawerActivity.bottom_navigation.setSelectedItemId(R.id.nav_mybooking);
        }
        // Holds for both paths, so a tap on the drawer row must also select the bottom item.
        assertEquals(R.id.nav_mybooking, MainDrawerActivity.bottom_navigation.getSelectedItemId());
        // findFirst().get() throws NoSuchElementException if no bookings tab fragment was added.
        TabMyBookingFragment tab = (TabMyBookingFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof TabMyBookingFragment).findFirst().get();
        // The tab fragment adds its pages after it is attached, so the test waits; child 0 is the
        // MyBookingFragment that holds the list pages.
        TestSupport.waitFor("the bookings tabs", () -> !tab.getChildFragmentManager().getFragments().isEmpty());
        return (MyBookingFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A trip of the seed, copied under a new id, number, list and start time, as a customer would
     * book it.
     */
    private JsonObject putTrip(String seedId, String id, int uniqueId, String status, Calendar start) {
        // The pattern writes a literal Z, which marks UTC. The formatter must therefore run in
        // UTC, or local time would be written under that label.
        SimpleDateFormat webFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        webFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // deepCopy leaves the seed trip unchanged; get throws NullPointerException if seedId is
        // not in the trip map, so copies must be made before any seed is removed.
        JsonObject trip = server.state.trips.get(seedId).deepCopy();
        trip.addProperty("_id", id);
        trip.addProperty("unique_id", uniqueId);
        trip.addProperty("status", status);
        trip.addProperty("server_start_time_for_schedule", webFormat.format(start.getTime()));
        // Put under server.state's monitor, the same lock taken for the removal in the
        // upcoming-trips test.
        synchronized (server.state) {
            server.state.trips.put(id, trip);
        }
        // The stored object itself is returned, so a caller's addProperty or remove changes the
        // trip that the server serves.
        return trip;
    }

    private static Calendar daysFromNow(int days) {
        // Keeps the current clock time; for example, daysFromNow(-3) is the same time three days
        // back.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    /**
     * Picks a date in the date picker that a tap on the view opens.
     */
    private void pickDate(View view, Calendar date) {
        view.performClick();
        // The cast fails if the tap opened any dialog other than a date picker.
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // Calendar.MONTH counts from zero, as DatePickerDialog does, so it is passed unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted to the main looper before the caller reads
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the filter sheet of a list page, ticks the boxes and applies.
     */
    private void filter(View page, int... boxes) {
        page.findViewById(R.id.floationFilter).performClick();
        Dialog sheet = latestDialog();
        for (int box : boxes) {
            sheet.findViewById(box).performClick();
        }
        // No idling after Apply: callers wait for the list count they expect.
        sheet.findViewById(R.id.tvApply).performClick();
    }

    /**
     * A row of a list, scrolled onto the screen.
     */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and the looper idled first. Without that, .itemView would throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        // Called only for its scroll, so the row is on screen before TestSupport taps it.
        row(list, position);
        TestSupport.tapRow(list, position);
    }

    /**
     * One text of every row of a list, in order.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A row lacking the id gives null. This is how the closed and log lists tell day
            // headers from entries, for example null in the client-name column on a date
            // separator.
            texts.add(row.findViewById(id) == null ? null : text(row, id));
        }
        return texts;
    }

    @Test
    public void pendingTripsAreListedNewestFirstFilteredByStatusAndOpenTheirDetail() {
        MyBookingFragment bookings = openBookings();
        View page = bookings.pendingTripsFragment.getView();
        RecyclerView list = page.findViewById(R.id.rcvUpcomming);
        // Three rows are expected from the seed's pending trips.
        TestSupport.waitFor("the pending trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The condition never holds, so this just lets 200 ms of posted work run before the badge
        // and row texts are read.
        TestSupport.runUntil(() -> false, 200);
        // Pickup addresses in the order expected for newest first.
        assertEquals(Arrays.asList("Koningin Julianaplein 10, Den Haag", "Damrak 1, Amsterdam", "Schiphol Airport, Amsterdam"), column(list, R.id.tvfrom));
        // The badge on the first tab counts the pending trips, here 3.
        assertEquals("3", String.valueOf(MyBookingFragment.bookingTripTablayout.getTabAt(0).getBadge().getNumber()));
        assertEquals(context.getString(R.string.text_started_str), text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tvStatus));
        // The pending page shows no date range (its card is hidden).
        assertEquals(View.GONE, page.findViewById(R.id.cardFilterLayout).getVisibility());

        filter(page, R.id.cbStarted);
        TestSupport.waitFor("the started trips", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(context.getString(R.string.text_started_str), text(page, R.id.tvFilterText));
        // Only one of the three trips is started, so the filtered list keeps just that one.
        assertEquals(Arrays.asList("Schiphol Airport, Amsterdam"), column(list, R.id.tvfrom));

        TestSupport.tapRow(list, 0);
        Intent detail = TestSupport.nextStarted(controller.get());
        assertEquals(PendingTripDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The pending detail screen receives the trip id under the extra "tripId".
        assertEquals("64f0000000000000000a7003", detail.getStringExtra("tripId"));

        // Rows that showed a driver before show none for a trip that nobody has taken.
        filter(page, R.id.cbWaiting);
        TestSupport.waitFor("the waiting trips", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Koningin Julianaplein 10, Den Haag", "Damrak 1, Amsterdam"), column(list, R.id.tvfrom));
        assertEquals(Arrays.asList("", "Daan de Vries"), column(list, R.id.tvProviderName));
    }

    @Test
    public void upcomingTripsAreListedOldestFirstByDateRangeAndFilterAndOpenTheirDetail() {
        // Trips for days around today: one overdue, one due, and one sent to a partner company.
        putTrip("64f0000000000000000a7005", "64f0000000000000000a7101", 7101, "upcoming", daysFromNow(-3))
                .addProperty("source_address", "Museumplein 6, Amsterdam");
        putTrip("64f0000000000000000a7005", "64f0000000000000000a7102", 7102, "upcoming", daysFromNow(2))
                .addProperty("source_address", "Stationsplein 1, Utrecht");
        putTrip("64f0000000000000000a7007", "64f0000000000000000a7103", 7103, "upcoming", daysFromNow(5));
        // The seeds are removed only after copying, since putTrip reads them. The upcoming list
        // then holds just the three copies.
        synchronized (server.state) {
            server.state.trips.keySet().removeAll(Arrays.asList("64f0000000000000000a7005", "64f0000000000000000a7006", "64f0000000000000000a7007"));
        }
        MyBookingFragment bookings = openBookings();
        MyBookingFragment.bookingTripTablayout.getTabAt(1).select();
        View page = bookings.upcomingTripsFragment.getView();
        RecyclerView list = page.findViewById(R.id.rcvUpcomming);
        TestSupport.waitFor("the upcoming trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Oldest first: the copy three days back, then two days ahead, then the partner copy five
        // days ahead.
        assertEquals(Arrays.asList("Museumplein 6, Amsterdam", "Stationsplein 1, Utrecht", "Damrak 1, Amsterdam"), column(list, R.id.tvfrom));

        // A date range (the pickers reach back from today).
        pickDate(page.findViewById(R.id.rlFromDate), daysFromNow(-4));
        // A range from four days back to two days back holds only the copy three days back; the
        // search icon below applies it.
        pickDate(page.findViewById(R.id.rlToDate), daysFromNow(-2));
        page.findViewById(R.id.ivSearchHistory).performClick();
        TestSupport.waitFor("the trips in the range", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Museumplein 6, Amsterdam"), column(list, R.id.tvfrom));

        // The toolbar's clear, then the trips sent to another company.
        bookings.getView().findViewById(R.id.ivToolbarIcon).performClick();
        // The toolbar icon drops the date range, so all three copies return.
        TestSupport.waitFor("all upcoming trips", () -> list.getAdapter().getItemCount() == 3);
        filter(page, R.id.cbSend);
        // Of the three copies, only the one taken from the partner seed is counted as sent,
        // leaving one row.
        TestSupport.waitFor("the sent trips", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(context.getString(R.string.text_send), text(page, R.id.tvFilterText));
        assertEquals(Arrays.asList("Damrak 1, Amsterdam"), column(list, R.id.tvfrom));

        TestSupport.tapRow(list, 0);
        Intent detail = TestSupport.nextStarted(controller.get());
        assertEquals(BookingDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The copy's id: the detail screen is opened for the new trip, not its seed.
        assertEquals("64f0000000000000000a7103", detail.getStringExtra("tripId"));
    }

    @Test
    public void closedTripsAreGroupedByDayFilteredToCancelledAndOpenTheirDetailAndLogs() {
        MyBookingFragment bookings = openBookings();
        MyBookingFragment.bookingTripTablayout.getTabAt(2).select();
        View page = bookings.historyFragment.getView();
        RecyclerView list = page.findViewById(R.id.history_recycler_view);
        // Five rows: two day headers, the first with one trip and the second with two.
        TestSupport.waitFor("the completed trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("12th January 2025", null, "10th January 2025", null, null), column(list, R.id.tvDateSeparator));
        assertEquals(Arrays.asList(null, "Noah Visser", null, "Lucas de Boer", "Emma Jansen"), column(list, R.id.tvHistoryClientName));

        // The cancelled filter is a row and a card rather than a tick box, so the sheet is worked
        // by hand instead of with filter().
        page.findViewById(R.id.floationFilter).performClick();
        Dialog sheet = latestDialog();
        sheet.findViewById(R.id.llCancelled).performClick();
        sheet.findViewById(R.id.cvAllCancelled).performClick();
        sheet.findViewById(R.id.tvApply).performClick();
        // Three rows: one day header and two cancelled trips, each with its own cancel text.
        TestSupport.waitFor("the cancelled trips", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(context.getString(R.string.cancelall), text(page, R.id.tvFilterText));
        assertEquals(Arrays.asList(null, context.getString(R.string.text_you_canceled_a_trip), context.getString(R.string.text_no_show)),
                column(list, R.id.tvCanceledBy));

        // The logs of the customer's cancellation, then its detail.
        View row = row(list, 1);
        row.findViewById(R.id.tvLogs).performClick();
        assertTrue(latestDialog() instanceof CustomLogDialog);
        RecyclerView logs = latestDialog().findViewById(R.id.rcvLogs);
        // Two log entries for the chosen trip.
        assertEquals(2, logs.getAdapter().getItemCount());
        latestDialog().dismiss();

        row.findViewById(R.id.llHistory).performClick();
        Intent intent = TestSupport.nextStarted(controller.get());
        // The closed-trip detail takes its id under "trip_id", not "tripId" as the pending and
        // upcoming screens do.
        assertEquals("64f0000000000000000a7014", intent.getStringExtra("trip_id"));
        TripHistoryDetailActivity detail = TestSupport.open(intent, TripHistoryDetailActivity.class);
        TestSupport.waitFor("the trip", () -> !text(detail.getWindow().getDecorView(), R.id.tvCustomer).isEmpty());
        View screen = detail.getWindow().getDecorView();
        assertEquals("Sem Mulder", text(screen, R.id.tvCustomer));
        assertEquals(context.getString(R.string.text_cancelled), text(screen, R.id.tvStatus));
        // The price is shown with a comma as the decimal separator and a space after the euro
        // sign.
        assertEquals("€ 54,00", text(screen, R.id.tvPrice));
        assertEquals("De Vries Taxi", text(screen, R.id.tvCompanyName));
        screen.findViewById(R.id.tvLogs).performClick();
        assertTrue(latestDialog() instanceof CustomLogDialog);

        // The lost network reaches this screen too, which asks to turn it on.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // setPackage limits the broadcast to this app's receivers, including the detail screen's.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(context.getPackageName()));
        // Only a network dialog whose base context is the detail screen counts, so one shown by
        // the main screen would not satisfy the wait.
        TestSupport.waitFor("the network dialog", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof CustomDialogEnable && ((ContextWrapper) dialog.getContext()).getBaseContext() == detail));
    }

    /**
     * Daan has paid for a product, so the provider detail gives his bookings the log's tab.
     */
    @Test
    public void transactionLogTabOfABuyerIsSearchedByPlateAndFilteredBySchedule() {
        MyBookingFragment bookings = openBookings();
        // Four tabs, the fourth being the log, because the seeded provider has paid.
        assertEquals(4, MyBookingFragment.bookingTripTablayout.getTabCount());
        MyBookingFragment.bookingTripTablayout.getTabAt(3).select();
        View page = bookings.transactionHistoryFragment.getView();
        RecyclerView list = page.findViewById(R.id.history_recycler_view);
        TestSupport.waitFor("the log", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Five rows: two day headers, which give null, and three entries.
        assertEquals(Arrays.asList(null, "HX-456-Z", null, "GZ-123-X", "GZ-123-X"), column(list, R.id.tvVehiclePlateNo));

        // Each day's header stays a header; the matches lie on the older day.
        ((EditText) page.findViewById(R.id.etSearch)).setText("gz");
        // The search "gz" matches both entries with the upper-case plate GZ-123-X. The two headers
        // stay, so 2 + 2 = 4 rows remain.
        TestSupport.waitFor("the plate found", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList(null, null, "GZ-123-X", "GZ-123-X"), column(list, R.id.tvVehiclePlateNo));
        ((EditText) page.findViewById(R.id.etSearch)).setText("");

        // After a search, a filter shows its own entries, and the search works on them.
        filter(page, R.id.cbSChedule);
        // Two rows: one header and the single scheduled entry.
        TestSupport.waitFor("the scheduled entries", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(context.getString(R.string.is_schedule), text(page, R.id.tvFilterText));
        assertEquals(Arrays.asList(null, "Schedule"), column(list, R.id.tvType));
        ((EditText) page.findViewById(R.id.etSearch)).setText("gz");
        // Still two rows, since the scheduled entry carries the matching plate and its header
        // stays.
        TestSupport.waitFor("the plate found", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList(null, "GZ-123-X"), column(list, R.id.tvVehiclePlateNo));
    }

    @Test
    public void withoutAPaidProductTheBookingsHaveNoTransactionLogTab() {
        // Every product request is marked unpaid before the main screen loads its provider detail.
        server.state.productRequests.values().forEach(request -> request.addProperty("isPayment", false));
        // As a session before the product was refunded left it.
        preferenceHelper.putIsPurchasedProduct(true);
        openBookings();
        // Three tabs despite the stored flag, so the tab count follows the server's answer, not
        // the saved preference.
        assertEquals(3, MyBookingFragment.bookingTripTablayout.getTabCount());
    }

    /**
     * The upcoming trip 7005 (assigned to the provider, with stops, a flight and a note) and the
     * pending trip 7003, each opened from its list.
     */
    @Test
    public void tripDetailScreensShowTheTripItsStopsAndItsLogs() {
        MyBookingFragment bookings = openBookings();
        MyBookingFragment.bookingTripTablayout.getTabAt(1).select();
        RecyclerView upcoming = bookings.upcomingTripsFragment.getView().findViewById(R.id.rcvUpcomming);
        TestSupport.waitFor("the upcoming trips", () -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() == 3);
        // The row is found by its flight number rather than by position. indexOf gives -1 if the
        // number is absent, and row() would then fail.
        tap(upcoming, column(upcoming, R.id.tvfNo).indexOf("KL1234"));
        BookingDetailActivity booking = TestSupport.open(TestSupport.nextStarted(controller.get()), BookingDetailActivity.class);
        View screen = booking.getWindow().getDecorView();
        TestSupport.waitFor("the trip", () -> !text(screen, R.id.tvUsername).isEmpty());
        // The trip number text is the label string followed by the trip's number, 7005.
        assertEquals(context.getString(R.string.text_trip_number) + "7005", text(screen, R.id.tvTripNumber));
        assertEquals("Sophie van Dijk", text(screen, R.id.tvUsername));
        assertEquals("Damrak 1, Amsterdam", text(screen, R.id.tvfrom));
        assertEquals("Schiphol Airport, Amsterdam", text(screen, R.id.tvto));
        assertEquals("€58,00", text(screen, R.id.tvprice));
        assertEquals(context.getString(R.string.text_invoice), text(screen, R.id.tvpay));
        assertEquals("KL1234", text(screen, R.id.tvfNo));
        assertEquals("3", text(screen, R.id.tvpassangers));
        assertEquals("2", text(screen, R.id.tvbags));
        assertEquals("Two suitcases and a stroller", text(screen, R.id.tvnote));
        assertEquals("Daan de Vries", text(screen, R.id.tvProviderName));
        assertEquals("De Vries Taxi", text(screen, R.id.tvCompanyname));
        screen.findViewById(R.id.ivStopFlag).performClick();
        // The stops come as the standard message of an alert dialog; the message is also the
        // failure text, so a miss shows what was listed.
        String stops = ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
        // Stops are numbered in their stored order, first then second.
        assertTrue(stops, stops.contains("1. Museumplein") && stops.contains("2. Zuidas"));
        screen.findViewById(R.id.tvlogs).performClick();
        assertEquals(2, ((RecyclerView) latestDialog().findViewById(R.id.rcvLogs)).getAdapter().getItemCount());

        // Back on the same main screen, the pending tab is chosen to open the second detail.
        MyBookingFragment.bookingTripTablayout.getTabAt(0).select();
        RecyclerView pending = bookings.pendingTripsFragment.getView().findViewById(R.id.rcvUpcomming);
        TestSupport.waitFor("the pending trips", () -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 3);
        tap(pending, column(pending, R.id.tvfNo).indexOf("KL1002"));
        PendingTripDetailActivity started = TestSupport.open(TestSupport.nextStarted(controller.get()), PendingTripDetailActivity.class);
        View pendingScreen = started.getWindow().getDecorView();
        TestSupport.waitFor("the trip", () -> !text(pendingScreen, R.id.tvUsername).isEmpty());
        assertEquals("Finn Peters", text(pendingScreen, R.id.tvUsername));
        assertEquals("Koningin Julianaplein 10, Den Haag", text(pendingScreen, R.id.tvto));
        assertEquals("€50,00", text(pendingScreen, R.id.tvprice));
        assertEquals(context.getString(R.string.text_onliine), text(pendingScreen, R.id.tvpay));
        assertEquals("KL1002", text(pendingScreen, R.id.tvfNo));
        assertEquals("Daan de Vries", text(pendingScreen, R.id.tvProviderName));
        pendingScreen.findViewById(R.id.tvlogs).performClick();
        assertEquals(2, ((RecyclerView) latestDialog().findViewById(R.id.rcvLogs)).getAdapter().getItemCount());
    }

    @Test
    public void userCancelPushTakesAnOpenDetailScreenBackToTheMainScreen() throws Exception {
        // Reaches the bookings through the drawer row rather than the bottom navigation.
        MyBookingFragment bookings = openBookings(true);
        RecyclerView pending = bookings.pendingTripsFragment.getView().findViewById(R.id.rcvUpcomming);
        TestSupport.waitFor("the pending trips", () -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 3);
        TestSupport.tapRow(pending, 0);
        PendingTripDetailActivity detail = TestSupport.open(TestSupport.nextStarted(controller.get()), PendingTripDetailActivity.class);
        TestSupport.waitFor("the trip", () -> !text(detail.getWindow().getDecorView(), R.id.tvUsername).isEmpty());

        // Delivers a push with the code "205" and an empty JSON extra through OneSignalHost; the
        // open detail screen must answer it by starting the main screen.
        OneSignalHost.push(context, "205", OneSignalHost.extra(new JSONObject()));
        Intent next = TestSupport.nextStarted(detail);
        assertEquals(MainDrawerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPendingTripWithoutAStartTimeIsListed() {
        // The start time written by putTrip is removed again, so this trip reaches the app without
        // it.
        putTrip("64f0000000000000000a7002", "64f0000000000000000a7301", 7301, "pending", daysFromNow(1))
                .remove("server_start_time_for_schedule");
        MyBookingFragment bookings = openBookings();
        RecyclerView list = bookings.pendingTripsFragment.getView().findViewById(R.id.rcvUpcomming);
        // Four rows: the three seed trips plus the copy lacking a start time.
        TestSupport.waitFor("the pending trips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void pendingTripsLoadTheirNextPageWhenScrolledToTheEnd() {
        for (int i = 0; i < 11; i++) {
            // Eleven copies, with ids ending 7210 to 7220, numbers 7210 to 7220, and start times
            // one to eleven days back.
            putTrip("64f0000000000000000a7002", "64f0000000000000000a72" + (10 + i), 7210 + i, "pending", daysFromNow(-i - 1));
        }
        MyBookingFragment bookings = openBookings();
        RecyclerView list = bookings.pendingTripsFragment.getView().findViewById(R.id.rcvUpcomming);
        // The first page stops at 10 rows, although 14 trips are pending.
        TestSupport.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The badge counts all 14 (the 3 seed trips plus 11 copies), not just the loaded page.
        assertEquals(14, MyBookingFragment.bookingTripTablayout.getTabAt(0).getBadge().getNumber());
        // Scrolling far past the end reaches the last row, which asks for the next page; the
        // remaining 4 trips then bring the list to 14.
        list.scrollBy(0, 100000);
        TestSupport.waitFor("the second page", () -> list.getAdapter().getItemCount() == 14);
    }

    /**
     * The route between pickup and destination, through the stops in their order; without the
     * Maps runtime (as here) there is no polyline to draw, only the distance and time.
     */
    @Test
    public void routeGoesThroughTheStopsInTheirOrder() {
        // Signed in without any screen, since PathDrawOnMap is called directly.
        TestSupport.signIn(server, context, DAAN);
        String[] direct = new String[1];
        String[] viaStops = new String[1];
        // Arrays carry the callbacks' results out of the lambdas: index 0 holds the direct route's
        // minutes, index 1 the route through stops.
        int[] minutes = new int[2];
        boolean[] drawn = new boolean[1];
        LatLng damrak = new LatLng(52.3747, 4.8986);
        LatLng schiphol = new LatLng(52.3105, 4.7683);
        new PathDrawOnMap(context, (polyline, distance, eta) -> {
            direct[0] = distance;
            minutes[0] = eta;
            // The |= keeps drawn true once either callback receives a polyline.
            drawn[0] |= polyline != null;
        }).getPathDrawOnMap(damrak, schiphol, true, false);
        new PathDrawOnMap(context, (polyline, distance, eta) -> {
            viaStops[0] = distance;
            minutes[1] = eta;
            drawn[0] |= polyline != null;
        }).getPathDrawOnMapWithStops(damrak, schiphol, true, false,
                new ArrayList<>(Arrays.asList(new LatLng(52.3579, 4.8812), new LatLng(52.3383, 4.8735))));
        // Both requests finish on their own, so the test waits for both distances.
        TestSupport.waitFor("both routes", () -> direct[0] != null && viaStops[0] != null);
        assertEquals("11.4 km", direct[0]);
        assertEquals("12.2 km", viaStops[0]);
        // The route through the stops is longer (12.2 km against 11.4 km), so its time must be
        // greater.
        assertTrue(minutes[1] > minutes[0]);
        assertFalse(drawn[0]);
    }
}
